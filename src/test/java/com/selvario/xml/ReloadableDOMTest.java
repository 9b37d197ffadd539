package com.selvario.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class ReloadableDOMTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static void write(File file, String xml, long modified) throws IOException {
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(xml.getBytes("UTF-8"));
    }
    file.setLastModified(modified);
  }

  private static String rootText(ReloadableDOM dom) throws IOException {
    return DOMUtility.getContentString(((Document) dom.get()).getDocumentElement());
  }

  @Test
  public void reloadsAChangedFileAndWritesBackAnUpdatedDocument() throws Exception {
    File file = folder.newFile("dom.xml");
    write(file, "<r>one</r>", 1000000000000L);
    ReloadableDOM dom = new ReloadableDOM(file);
    assertEquals("one", rootText(dom));

    write(file, "<r>two</r>", 1000000002000L);
    Document document = (Document) dom.get();
    assertEquals("two", DOMUtility.getContentString(document.getDocumentElement()));

    document.getDocumentElement().setAttribute("k", "v");
    dom.write("UTF-8");
    assertEquals("", DOMUtility.parse(file).getDocumentElement().getAttribute("k"));

    dom.setUpdated(true);
    dom.write("UTF-8");
    assertEquals("v", DOMUtility.parse(file).getDocumentElement().getAttribute("k"));
    assertArrayEquals(new String[] {"dom.xml"}, folder.getRoot().list());
    assertSame(document, dom.get());
  }

  @Test
  public void aDOMFromAURLIsReadButNotWritten() throws Exception {
    File file = folder.newFile("url.xml");
    write(file, "<r>url</r>", 1000000000000L);
    ReloadableDOM dom = new ReloadableDOM(file.toURI().toURL());
    assertEquals("url", rootText(dom));
    dom.setUpdated(true);
    try {
      dom.write("UTF-8");
      org.junit.Assert.fail();
    }
    catch (RuntimeException expected) {
      assertTrue(expected.getMessage().contains("Not writable"));
    }
  }
}
