package com.selvario.text;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Writes the XML special characters as entity references. The canonical form also writes carriage
 * return and line feed as character references.
 */
public class EntityRefEncoder {
  public static final EntityRefEncoder INSTANCE = new EntityRefEncoder(false);
  public static final EntityRefEncoder CANONICAL_INSTANCE = new EntityRefEncoder(true);

  private final boolean canonical_;

  private EntityRefEncoder(boolean canonical) {
    canonical_ = canonical;
  }

  public void translate(Reader in, Writer out) throws IOException {
    int c;
    while ((c = in.read()) != -1) {
      switch (c) {
      case '&':
        out.write("&amp;");
        break;
      case '<':
        out.write("&lt;");
        break;
      case '>':
        out.write("&gt;");
        break;
      case '"':
        out.write("&quot;");
        break;
      case '\r':
      case '\n':
        // &#13; and &#10; in the canonical form.
        if (canonical_) {
          out.write("&#" + c + ";");
        }
        else {
          out.write(c);
        }
        break;
      default:
        out.write(c);
        break;
      }
    }
  }
}
