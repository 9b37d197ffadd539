package com.selvario.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DOMPrintTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void printsCompactCanonicalIndentedAndHTML() throws Exception {
    Document doc = DOMUtilityTest.parse(
      "<a z=\"&quot;q&quot;\" b=\"x&amp;y\"><c>1 &lt; 2 &gt; 0\nend</c><e/></a>");
    Element a = doc.getDocumentElement();
    assertEquals("<a b=\"x&amp;y\" z=\"&quot;q&quot;\"><c>1 &lt; 2 &gt; 0\nend</c><e /></a>",
      DOMPrint.getString(a));
    assertEquals("<c>1 &lt; 2 &gt; 0\nend</c><e />", DOMPrint.getStringSubordinate(a));
    assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + DOMPrint.getString(a),
      DOMPrint.getString(doc).replace(System.lineSeparator(), "\n"));

    StringWriter canonical = new StringWriter();
    DOMPrint.print(new PrintWriter(canonical), a.getFirstChild(), true, null, 0);
    assertEquals("<c>1 &lt; 2 &gt; 0&#10;end</c>", canonical.toString());

    StringWriter indented = new StringWriter();
    DOMPrint.print(new PrintWriter(indented), a, null, 1);
    assertEquals("<a b=\"x&amp;y\" z=\"&quot;q&quot;\">\n  <c>\n1 &lt; 2 &gt; 0\nend  </c>\n"
      + "  <e />\n</a>\n", indented.toString().replace(System.lineSeparator(), "\n"));

    assertEquals("<e>", DOMPrint.getHTMLString(a.getLastChild()));
  }

  @Test
  public void writesAFileInTheNamedEncoding() throws Exception {
    Document doc = DOMUtilityTest.parse("<a>\uFF5E\uFF0D</a>");
    File sjis = new File(folder.getRoot(), "sjis.xml");
    DOMPrint.write(doc, sjis.getPath(), "Shift_JIS");
    byte[] bytes = Files.readAllBytes(sjis.toPath());
    String text = new String(bytes, "ISO-8859-1");
    assertEquals(0, text.indexOf("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>"));
    int start = text.indexOf("<a>") + 3;
    assertArrayEquals(new byte[] {(byte) 0x81, 0x60, (byte) 0x81, 0x7C},
      Arrays.copyOfRange(bytes, start, start + 4));

    File utf8 = new File(folder.getRoot(), "utf8.xml");
    DOMPrint.write(doc, utf8.getPath(), "UTF-8");
    Document back = DOMUtility.parse(utf8);
    assertEquals("\uFF5E\uFF0D", DOMUtility.getContentString(back.getDocumentElement()));
  }

  @Test
  public void windows31JGetsTheFullWidthFormsAndAnUnknownEncodingIsRefused() throws Exception {
    Document doc = DOMUtilityTest.parse("<a>\u301C\u2212</a>");
    File ms932 = new File(folder.getRoot(), "ms932.xml");
    DOMPrint.write(doc, ms932.getPath(), "MS932");
    assertEquals("\uFF5E\uFF0D",
      DOMUtility.getContentString(DOMUtility.parse(ms932).getDocumentElement()));
    try {
      DOMPrint.write(doc, new File(folder.getRoot(), "x.xml").getPath(), "no-such-encoding");
      org.junit.Assert.fail();
    }
    catch (UnsupportedEncodingException expected) {
    }
  }

  @Test(expected = IOException.class)
  public void aWriteThatFailsIsAnIOException() throws Exception {
    Assume.assumeTrue(new File("/dev/full").exists());
    DOMPrint.write(DOMUtilityTest.parse("<a>text</a>"), "/dev/full", "UTF-8");
  }
}
