/*
 * Serializes DOM nodes as XML, or as HTML-style markup, to a PrintWriter or a String. Every public
 * entry point ends in printNodes, which switches on the node type and recurses into children. The
 * depth argument sets the layout: 0 gives compact output with no line breaks, and any positive
 * depth puts each tag on its own line, indented two spaces per level above 1. Attributes are
 * written sorted by name, and attribute and text values are escaped through DOMUtility.normalize.
 * The html flag only changes how childless elements close.
 */
package com.selvario.xml;

import com.selvario.io.CorrectOutputStreamWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DOMPrint {
  public static String getString(Node node) {
    if (node == null) {
      return null;
    }
    StringWriter writer = new StringWriter(2048);
    // Depth 0 gives compact output, and "utf-8" appears in the declaration only when node is a
    // Document.
    printNodes(new PrintWriter(writer), node, false, false, "utf-8", 0);
    return writer.toString();
  }

  public static String getStringSubordinate(Node node) {
    if (node == null) {
      return null;
    }
    StringWriter writer = new StringWriter(2048);
    PrintWriter printer = new PrintWriter(writer);
    // Only the children are printed, so the node's own tags do not appear in the result.
    NodeList nodeList = node.getChildNodes();
    for (int i = 0; i < nodeList.getLength(); i++) {
      printNodes(printer, nodeList.item(i), false, false, null, 0);
    }
    return writer.toString();
  }

  public static String getHTMLString(Node node) {
    if (node == null) {
      return null;
    }
    StringWriter writer = new StringWriter(2048);
    printHTMLNodes(new PrintWriter(writer), node);
    return writer.toString();
  }

  public static void write(Document document, String fileName, String encoding)
    throws IOException {
    // The same encoding is used for the byte stream and for the declaration that print writes, so
    // the file says what it is encoded in.
    PrintWriter writer = new PrintWriter
      (new CorrectOutputStreamWriter(new FileOutputStream(fileName), encoding));
    // Depth 0 writes the whole document on as few lines as its content allows.
    print(writer, document, encoding, 0);
    writer.close();
    // PrintWriter keeps its I/O errors to itself, so ask for them.
    if (writer.checkError()) {
      throw new IOException("Write error : " + fileName);
    }
  }

  public static void print(PrintWriter writer, Node node, String encoding) {
    printNodes(writer, node , false, false, encoding, 0);
  }

  public static void print(PrintWriter writer, Node node, String encoding
                           , int depth) {
    printNodes(writer, node , false, false, encoding, depth);
  }

  public static void print(PrintWriter writer, Node node, boolean canonical
                           , String encoding , int depth) {
    printNodes(writer, node , canonical, false, encoding, depth);
  }

  public static void printHTML(PrintWriter writer, Node node) {
    if (node.getNodeType() == Node.DOCUMENT_NODE) {
    }
    // Depth 1 puts each tag on its own line but leaves top-level tags unindented.
    printNodes(writer, node, false, true, "utf8", 1);
  }

  public static void printNodes(PrintWriter writer, Node node
    , boolean canonical , String encoding) {
    printNodes(writer, node, canonical, false, encoding, 0);
  }

  public static void printHTMLNodes(PrintWriter writer, Node node) {
    printNodes(writer, node, false, true, "utf8", 0);
  }

  public static void printNodes(PrintWriter writer, Node node
    , boolean canonical, boolean html, String encoding, int depth) {
    // A null node prints nothing, so callers may pass possibly-null children.
    if (node == null) {
      return;
    }
    int type = node.getNodeType();
    /* ノードの種類 */
    switch (type) {
    case Node.DOCUMENT_NODE:
      // With a null encoding the declaration is just <?xml version="1.0"?>.
      writer.print("<?xml version=\"1.0");
      if (encoding != null) {
        writer.print("\" encoding=\"" + encoding);
      }
      writer.println("\"?>");
      NodeList nodeList = node.getChildNodes();
      for (int i = 0 ; i < nodeList.getLength() ; i++) {
        // Children keep the document's depth, so the root element starts at the caller's
        // indentation.
        printNodes(writer, nodeList.item(i) , canonical, html, encoding, depth);
      }
      break;
    case Node.ELEMENT_NODE:
      // Depth n prints n-1 indents: depth 3 gives four spaces, and depths 0 and 1 give none.
      for (int i = 1; i < depth; i++) {
        writer.print("  ");
      }
      writer.print('<');
      writer.print(node.getNodeName());
      NamedNodeMap namednodemap = node.getAttributes();
      if (namednodemap != null) {
        Attr[] attrs = sortAttributes(namednodemap);
        for (int i = 0; i < attrs.length; i++) {
          Attr attr = attrs[i];
          writer.print(' ');
          writer.print(attr.getNodeName());
          writer.print("=\"");
          writer.print(DOMUtility.normalize(attr.getNodeValue(), canonical));
          writer.print('"');
        }
      }
      if (node.hasChildNodes()) {
        // At depth 0 no newline is printed after any tag, which keeps whitespace-sensitive content
        // intact.
        if (depth == 0) {
          writer.print('>');
        }
        else {
          writer.println('>');
        }

        nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
          printNodes(writer, nodeList.item(i), canonical, html, encoding
                     , depth > 0 ? depth + 1 : 0);
        }
        for (int i = 1; i < depth; i++) {
          writer.print("  ");
        }
        writer.print("</");
        writer.print(node.getNodeName());
        if (depth == 0) {
          writer.print('>');
        }
        else {
          writer.println('>');
        }
      }
      else {
        // Childless elements are left open, as <br>, in HTML mode and closed as <br /> in XML
        // mode.
        if (html) {
          if (depth == 0) {
            writer.print('>');
          }
          else {
            writer.println('>');
          }
        }
        else {
          if (depth == 0) {
            writer.print(" />");
          }
          else {
            writer.println(" />");
          }
        }
      }
      break;
    case Node.ENTITY_REFERENCE_NODE:
      // In canonical mode the reference is replaced by its expanded children; otherwise it is
      // written back as &name;.
      if (canonical) {
        NodeList children = node.getChildNodes();
        int len = children.getLength();
        for (int i = 0; i < len; i++) {
          printNodes(writer, children.item(i), canonical, html
                     , encoding , depth > 0 ? depth + 1 : 0);
        }
      }
      else {
        writer.print('&');
        writer.print(node.getNodeName());
        writer.print(';');
      }
      break;
    case Node.CDATA_SECTION_NODE:
      writer.print("<![CDATA[");
      // CDATA content is written unescaped, which matches what the section allows.
      writer.print(node.getNodeValue());
      writer.print("]]>");
      break;
    case Node.TEXT_NODE:
      // Text is escaped; the canonical flag selects which encoder DOMUtility uses.
      writer.print(DOMUtility.normalize(node.getNodeValue(), canonical));
      break;
    case Node.PROCESSING_INSTRUCTION_NODE:
      /*
       <?xml-stylesheet href="th.xsl" type="text/xml"?>
          type = 7
          getNodeName()  → xml-stylesheet
          getNodeValue() → href="th.xsl" type="text/xml"
       */
      writer.print("<?");
      writer.print(node.getNodeName());
      String data = node.getNodeValue();
      {
        if (data != null && data.length() > 0) {
          writer.print(' ');
          writer.print(data);
        }
      }
      // A processing instruction always ends with a newline, even at depth 0.
      writer.println("?>");
      break;
    case Node.COMMENT_NODE:
      writer.print("<!--");
      // The comment body is written as is, without escaping.
      writer.print(node.getNodeValue());
      if (depth == 0) {
        writer.print("-->");
      }
      else {
        writer.println("-->");
      }
      break;
    case Node.DOCUMENT_TYPE_NODE:
      // Doctype nodes are dropped, so the serialized document has no DOCTYPE.
      break;
    default:
      // Any other node type is written into the output as a diagnostic line instead of markup.
      writer.println("Other_NODE:" + node.getNodeName() + ":"
        + node.getNodeValue() + ":type=" + type);
      break;
    }
    // The writer is flushed after every node, recursive calls included.
    writer.flush();
  }


  /* ノード名でソートしたAttrの配列を作成 */
  private static Attr[] sortAttributes(NamedNodeMap attrs) {
    // A null map yields an empty array, so callers need no separate check.
    int len = (attrs != null) ? attrs.getLength() : 0;
    Attr[] array = new Attr[len];
    for (int i = 0; i < len; i++) {
      array[i] = (Attr)attrs.item(i);
    }
    // Selection sort by String.compareTo, which is case-sensitive: id, Class, href become Class,
    // href, id because upper case sorts first.
    for (int i = 0; i < len - 1; i++) {
      String name  = array[i].getNodeName();
      int    index = i;
      for (int j = i + 1; j < len; j++) {
        String curName  = array[j].getNodeName();
        if (curName.compareTo(name) < 0) {
          name  = curName;
          index = j;
        }
      }
      if (index != i) {
        Attr temp    = array[i];
        array[i]     = array[index];
        array[index] = temp;
      }
    }
    return array;
  }

  /**
   * Only static methods are offered, so no instance can be created.
   */
  private DOMPrint() {
  }
}
