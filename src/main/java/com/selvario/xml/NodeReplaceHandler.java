/*
 * A SAX handler that copies a parsed document back out as XML, putting a fixed string in place of
 * each element whose qualified name is a key of the replacement map. A stack holds one
 * CurrentElement per open element. A start tag is left open until the first child event arrives:
 * tagEndCheck then prints its '>', and endElement prints " />" if nothing arrived. For a replaced
 * element only the replacement string is printed in place of its tags; its content is still
 * copied. Output is flushed at endDocument and the writer is never closed.
 */
package com.selvario.xml;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.EmptyStackException;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
   特定の要素を置換文字列に置き換えて出力する。
*/
public class NodeReplaceHandler extends DefaultHandler {
  /**
   * Holds one entry per currently open element, pushed in startElement and popped in endElement.
   */
  private Stack stack_ = new Stack();
  private PrintWriter writer_;
  private String encoding_;
  private Map replaces_; // String → String

  /**
     @param replaces 置換Map (String要素名→String置換文字列)
  */
  public NodeReplaceHandler(OutputStream out, String encoding, Map replaces)
    throws UnsupportedEncodingException {
    this.writer_    = new PrintWriter(new OutputStreamWriter(out, encoding));
    this.encoding_  = encoding;
    this.replaces_  = replaces;
  }

  public void startDocument() {
    writer_.print("<?xml version=\"1.0\"");
    if (encoding_ != null) {
      writer_.print(" encoding=\"" + encoding_ + "\"");
    }
    writer_.println("?>");
  }

  public void endDocument() {
    writer_.flush();
  }

  public void startElement(String uri, String localName, String qName, Attributes attr) {
    tagEndCheck();

    /* 置換文字列があるか */
    Object replace = replaces_.get(qName);
    if (replace != null) {
      stack_.push(new CurrentElement(qName, true));
      // Replacement values are printed with print(Object), unescaped: <a><b/></a> with b mapped to
      // X gives <a>X</a>.
      writer_.print(replace);
    }
    else {
      stack_.push(new CurrentElement(qName, false));
      writer_.print('<');
      writer_.print(qName);
      for (int i = 0; i < attr.getLength(); i++) {
        writer_.print(' ');
        writer_.print(attr.getQName(i));
        writer_.print("=\"");
        // Attribute values are escaped by DOMUtility.normalize.
        writer_.print(DOMUtility.normalize(attr.getValue(i)));
        writer_.print('"');
      }
    }
  }

  public void endElement(String uri, String localName, String qName) {
    CurrentElement element = (CurrentElement)stack_.pop();
    if (element.replaced) {
      return;
    }
    // Even whitespace-only text counts as a child, so <a> </a> keeps its end tag rather than
    // becoming <a />.
    if (element.hasChild == false) {
      writer_.print(" />");
    }
    else {
      writer_.print("</");
      writer_.print(qName);
      writer_.print('>');
    }
  }

  public void characters(char[] ch, int start, int length) {
    tagEndCheck();
    // Character data may arrive in several pieces; each is escaped and written as it comes.
    writer_.print(DOMUtility.normalize(new String(ch, start, length)));
  }

  /**
     現在の階層の子をチェックする。
   */
  private void tagEndCheck() {
    try {
      // When no element is open yet, as for the root's start, peek throws and the exception is
      // ignored.
      CurrentElement element = (CurrentElement)stack_.peek();
      // A replaced element never had its start tag printed, so no '>' is added for it.
      if (element.hasChild == false && !element.replaced) {
        element.hasChild = true;
        writer_.print('>');
      }
    } catch (EmptyStackException e) {}
  }

  private class CurrentElement {
    final String name;
    final boolean replaced; // 置換文字列による差し替えが行われた要素か
    boolean hasChild;

    CurrentElement(String name, boolean replaced) {
      this.name     = name;
      this.replaced = replaced;
      this.hasChild = false;
    }
  }
}
