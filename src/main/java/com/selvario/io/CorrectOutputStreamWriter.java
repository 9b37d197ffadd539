package com.selvario.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * OutputStreamWriter that corrects the characters which the Japanese encodings would otherwise
 * write as '?': each character of from_ is written as the character of to_ at the same index.
 */
public class CorrectOutputStreamWriter extends OutputStreamWriter {
  /* Shift_JIS, EUC-JP, ISO-2022-JP: ～∥－￠￡￢― → 〜‖−¢£¬— */
  private static final String JIS_FROM = "\uFF5E\u2225\uFF0D\uFFE0\uFFE1\uFFE2\u2015";
  private static final String JIS_TO = "\u301C\u2016\u2212\u00A2\u00A3\u00AC\u2014";
  /* Windows-31J: 〜‖−— → ～∥－― */
  private static final String MS932_FROM = "\u301C\u2016\u2212\u2014";
  private static final String MS932_TO = "\uFF5E\u2225\uFF0D\u2015";

  private String from_ = "";
  private String to_ = "";

  public CorrectOutputStreamWriter(OutputStream out, String encoding)
    throws UnsupportedEncodingException {
    super(out, encoding);
    // The charset's own name, so that aliases such as SJIS or MS932 count.
    String name = Charset.forName(encoding).name();
    if (name.equals("Shift_JIS") || name.equals("EUC-JP") || name.equals("ISO-2022-JP")) {
      from_ = JIS_FROM;
      to_ = JIS_TO;
    }
    else if (name.equals("windows-31j")) {
      from_ = MS932_FROM;
      to_ = MS932_TO;
    }
  }

  private char correct(int c) {
    int index = from_.indexOf(c);
    return index < 0 ? (char) c : to_.charAt(index);
  }

  public void write(int c) throws IOException {
    super.write(correct(c));
  }

  public void write(char[] cbuf, int off, int len) throws IOException {
    // A copy, so the caller's array is left as it was.
    char[] chars = new char[len];
    for (int i = 0; i < len; i++) {
      chars[i] = correct(cbuf[off + i]);
    }
    super.write(chars, 0, len);
  }

  public void write(String str, int off, int len) throws IOException {
    write(str.toCharArray(), off, len);
  }
}
