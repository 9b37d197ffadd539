/*
 * Holds an ordered list of strings that can be filled by splitting text on delimiters or from
 * arrays, and joined back into one string with a separator. Every parse and add call appends to
 * the same list without clearing it, so repeated parsing accumulates tokens until clear empties
 * it. getString walks the list through iterator and puts the separator only between elements.
 */
package com.selvario.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class StringValues {
  /**
   * Raw list holding the strings in insertion order; duplicates are kept.
   */
  private List src_ = new ArrayList();

  /**
   * コンストラクタです。
   */
  public StringValues() {
  }
  
  /**
   * トークンを読み込むコンストラクタです。
   * @param s　トークンを格納した文字列を渡してください
   */
  public StringValues(String s) {
    parse(s);
  }

  /**
   * トークンを読み込むコンストラクタです。
   * @param s　トークンを格納した文字列を渡してください
   * @param delim トークンの区切り文字を渡してください
   */
  public StringValues(String s, String delim) {
    parse(s, delim);
  }

  /**
   * 文字列の配列を初期値するコンストラクタです。
   * @param values　文字列の配列を渡してください
   */
  public StringValues(String[] values) {
    add(values);
  }

  public StringValues(Object[] values) {
    for (int i = 0; i < values.length; i++) {
      // Each element is stored as its toString; a null element throws NullPointerException.
      add(values[i].toString());
    }
  }

  /**
   * 文字列を解析してトークンを取り出します。
   * @param s　トークンを格納した文字列を渡してください
   */
  public void parse(String s) {
    // StringTokenizer's default delimiters are the whitespace characters and empty tokens are
    // skipped, so "a  b" yields two tokens.
    parse(new StringTokenizer(s));
  }

  /**
   * 文字列を解析してトークンを取り出します。
   * @param s トークンを格納した文字列を渡してください
   * @param delim トークンの区切り文字を渡してください
   */
  public void parse(String s, String delim) {
    // delim is a set of single characters, not a multi-character separator; "a,b;c" with ",;"
    // gives a, b and c.
    parse(new StringTokenizer(s, delim));
  }

  private void parse(StringTokenizer st) {
    while (st.hasMoreTokens()) {
      add(st.nextToken());
    }
  }

  public Iterator iterator() {
    return src_.iterator();
  }

  public String getString() { return getString(", ");}

  public String getString(String delim) {
    StringBuffer s = new StringBuffer();
    Iterator i = iterator();
    // The first element gets no leading separator, so [a, b, c] with ", " gives "a, b, c", and an
    // empty list gives "".
    if (i.hasNext()) {
      s.append(i.next());
    }
    while (i.hasNext()) {
      s.append(delim).append(i.next());
    }
    return new String(s);
  }

  public String toString() {
    return getString();
  }

  public String get(int idx) {
    // The cast holds because only strings are ever added; an index outside the list throws
    // IndexOutOfBoundsException.
    return (String) src_.get(idx);
  }

  public void add(String value) {
    src_.add(value);
  }

  public void add(String[] values) {
    for (int i = 0; i < values.length; i++) {
      src_.add(values[i]);
    }
  }

  public void clear() {
    src_.clear();
  }
}
