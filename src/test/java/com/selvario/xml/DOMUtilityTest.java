package com.selvario.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DOMUtilityTest {
  private static final String XML = "<root><a id=\"1\" empty=\"\">x<b>y</b>z</a><c/>"
    + "<a id=\"2\"><d k=\"v\">t</d></a></root>";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  public static Document parse(String xml) throws IOException {
    return DOMUtility.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
  }

  @Test
  public void parsesFindsAndReadsElements() throws Exception {
    File file = folder.newFile("doc.xml");
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(XML.getBytes("UTF-8"));
    }
    Document doc = DOMUtility.parse(file.getPath());
    Element root = doc.getDocumentElement();

    Element first = DOMUtility.getElement(root, "a");
    assertEquals("1", DOMUtility.getAttribute(first, "id"));
    assertEquals("xz", DOMUtility.getContentString(first));
    assertEquals("y", DOMUtility.getValueOfElement(first, "b"));
    assertEquals(3, DOMUtility.getElements(root, null).length);
    assertEquals(2, DOMUtility.getElements(root, "a").length);

    Element second = DOMUtility.getNextSibling(first);
    assertEquals("2", second.getAttribute("id"));
    assertSame(second, DOMUtility.getNextSibling(root, first, "a"));
    Element d = DOMUtility.searchElement(root, "d");
    assertSame(second, DOMUtility.getParent(d, "a"));
    assertSame(d, DOMUtility.searchElement(root, "d", new String[][] {{"k", "v"}}
      , new String[] {"t"}));
    assertSame(second, DOMUtility.searchElement(doc, "a", "id", "2"));
    assertSame(d, DOMUtility.searchElement(root, "k", "v"));
    assertEquals("t", DOMUtility.getValueOfSearchedElement(root, "d"));
  }

  @Test
  public void emptyAttributesCountAsMissingAndMissesGiveNull() throws Exception {
    Element root = parse(XML).getDocumentElement();
    Element first = DOMUtility.getElement(root, "a");
    assertNull(DOMUtility.getAttribute(first, "empty"));
    assertFalse(DOMUtility.existAttribute(first, "empty"));
    assertTrue(DOMUtility.existAttribute(first, "id"));
    assertFalse(DOMUtility.matchAttribute(first, "empty", null));
    assertTrue(DOMUtility.matchAttribute(first, null, "anything"));
    assertNull(DOMUtility.getElements(root, "none"));
    assertNull(DOMUtility.searchElement(root, "d", new String[][] {{"k", "w"}}, null));
    assertNull(DOMUtility.searchElement(root, "d", null, new String[] {"u"}));
    assertNull(DOMUtility.getNextSibling(DOMUtility.getElement(root, "c")));
    assertNull(DOMUtility.getContentString(DOMUtility.getElement(root, "c")));
  }

  @Test
  public void threadsCanParseAtTheSameTime() throws Exception {
    final List failures = Collections.synchronizedList(new ArrayList());
    Thread[] threads = new Thread[4];
    for (int i = 0; i < threads.length; i++) {
      threads[i] = new Thread() {
        public void run() {
          try {
            for (int j = 0; j < 200; j++) {
              assertEquals("2", DOMUtility.searchElement(parse(XML), "a", "id", "2").getAttribute("id"));
            }
          }
          catch (Throwable e) {
            failures.add(e);
          }
        }
      };
      threads[i].start();
    }
    for (int i = 0; i < threads.length; i++) {
      threads[i].join();
    }
    assertEquals("[]", failures.toString());
  }

  @Test(expected = IOException.class)
  public void aParseErrorIsAnIOException() throws Exception {
    parse("<root><a></root>");
  }

  @Test
  public void createsAndCopiesNodes() throws Exception {
    Document doc = DOMUtility.createDocument();
    Element table = doc.createElement("table");
    doc.appendChild(table);
    table.appendChild(DOMUtility.getRowNode(doc, new String[] {"h1", "h2"}, true));
    table.appendChild(DOMUtility.getRowNode(doc, new String[] {"1 < 2"}));
    table.appendChild(DOMUtility.createLinkNode(doc, "a.html?x=1&y=2", "A & B"));
    table.appendChild(DOMUtility.copy(doc,
      parse("<p q=\"r\">s<!--c--><![CDATA[<raw>]]></p>").getDocumentElement()));
    assertEquals("<table><tr><th>h1</th><th>h2</th></tr><tr><td>1 &lt; 2</td></tr>"
      + "<a href=\"a.html?x=1&amp;y=2\">A &amp; B</a><p q=\"r\">s<!--c--><![CDATA[<raw>]]></p>"
      + "</table>", DOMPrint.getString(table));
    assertEquals("a &lt;&amp;&gt; &quot;b&quot;", DOMUtility.normalize("a <&> \"b\""));
    assertEquals("", DOMUtility.normalize(null));
  }
}
