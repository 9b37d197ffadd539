/*
 * Static helpers for working with DOM trees: one shared parser, copying nodes into another
 * document, building elements, table rows and links, reading attributes and text, and several ways
 * to find elements. Some searches look only at direct children, some walk the subtree depth-first,
 * and some use getElementsByTagName. Many methods accept a null node and return null or false for
 * it, so calls can be chained. Escaping of special characters goes through EntityRefEncoder and is
 * also used by DOMPrint and NodeReplaceHandler.
 */
package com.selvario.xml;

import com.selvario.text.EntityRefEncoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class DOMUtility {
  /**
   * Every parse and createDocument call goes through this one shared instance, so they are
   * synchronized: a DocumentBuilder is not safe for use by several threads at once.
   */
  static DocumentBuilder builder;
  static {
    try {
      // The factory is left at its defaults apart from the two entity features, so it is not
      // namespace-aware.
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      /* 外部エンティティは読み込まない */
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // With both features off, references to external entity files are not resolved while
      // parsing.
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      builder = factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e){
      // A configuration failure aborts class initialization, so no DOMUtility method is usable
      // afterwards.
      throw new InternalError(e.getMessage());
    }
  }

  public static Document parse(String fileName) throws IOException {
    // Goes through the synchronized File overload, so it shares the builder lock.
    return parse(new File(fileName));
  }

  public static synchronized Document parse(File file) throws IOException {
    try {
      return builder.parse(file);
    }
    catch (SAXException ex) {
      // SAX errors become IOException; the nested exception may be null and then appears as "null"
      // in the message.
      throw new IOException("XML Parse error : " + ex.getMessage()
        + ":" + ex.getException());
    }
  }

  public static synchronized Document parse(InputStream in) throws IOException {
    try {
      return builder.parse(in);
    }
    catch (SAXException ex) {
      throw new IOException("XML Parse error : " + ex.getMessage()
        + ":" + ex.getException());
    }
  }

  public static synchronized Document createDocument() {
    return builder.newDocument();
  }

  public static Node copy(Document doc, Node src) {
    int type = src.getNodeType();
    switch (type) {
      case Node.ELEMENT_NODE : {
        // Attributes are copied by name and value with setAttribute, so namespace information is
        // not carried over.
        Element elm = doc.createElement(src.getNodeName());
        /* アトリビュート */
        NamedNodeMap nnm = src.getAttributes();
        for (int i = 0; i < nnm.getLength(); i++) {
          elm.setAttribute(nnm.item(i).getNodeName(), nnm.item(i).getNodeValue());
        }

        /* 子 */
        NodeList children = src.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
          // Children are copied recursively, so the whole subtree is rebuilt inside doc.
          elm.appendChild(copy(doc, children.item(i)));
        }
        return elm;
      }
      case Node.TEXT_NODE :{
        return doc.createTextNode(src.getNodeValue());
      }
      case Node.CDATA_SECTION_NODE : {
        return doc.createCDATASection(src.getNodeValue());
      }
      case Node.COMMENT_NODE : {
        return doc.createComment(src.getNodeValue());
      }
    }
    // Node types without a case above, such as processing instructions or entity references,
    // become a text node reading "not supported".
    return doc.createTextNode("not supported");
  }

  /**
     @param attrs String[][] {種別, 値}[]
  */
  public static Element createElement(Document doc, String type
    , String[][] attrs) {
    Element elm = doc.createElement(type);
    if (attrs != null) {
      for (int i = 0; i < attrs.length; i++) {
        // A repeated attribute name overwrites the earlier value, since setAttribute replaces an
        // existing attribute.
        elm.setAttribute(attrs[i][0], attrs[i][1]);
      }
    }
    return elm;
  }

  public static Element createLinkNode(Document doc, String refer, String text) {
    Element link = createElement(doc, "a",  new String[][] {{"href", refer}});
    link.appendChild(doc.createTextNode(text));
    return link;
  }

  public static Element getRowNode(Document doc, String[] datas) {
    return getRowNode(doc, datas, false);
  }

  public static Element getRowNode(Document doc, String[] datas
                                   , boolean isHead) {
    String name;
    if (isHead) {
      name = "th";
    }
    else {
      name = "td";
    }
    Element body = doc.createElement("tr");
    // For example, {"a","b"} with isHead true gives <tr><th>a</th><th>b</th></tr>.
    for (int i = 0; i < datas.length; i++) {
      Element child = doc.createElement(name);
      child.appendChild(doc.createTextNode(datas[i]));
      body.appendChild(child);
    }
    return body;
  }

  public static boolean existAttribute(Node node, String attr) {
    if (node == null) {
      return false;
    }
    // The node must be an Element because of the cast, and an attribute with an empty value counts
    // as absent.
    String value = ((Element)node).getAttribute(attr);
    return (value != null && value.length() > 0);
  }

  /** 値が無いAttributeはnullを返す。
   */
  public static String getAttribute(Node node, String attr) {
    if (node == null) {
      return null;
    }
    String value = ((Element)node).getAttribute(attr);
    // DOM returns "" for a missing attribute, so both missing and empty values end up as null
    // here.
    return (value.length() > 0 ? value : null);
  }

  public static Element getParent(Node node, String type) {
    if (node == null) {
      return null;
    }
    // The search starts at the parent, so node itself never matches, and the nearest ancestor with
    // that name wins.
    while ((node = node.getParentNode()) != null) {
      if (type.equals(node.getNodeName())) {
        return (Element)node;
      }
    }
    return null;
  }

  public static String getContentString(Node node) {
    if (node == null) {
      return null;
    }
    node = node.getFirstChild();
    if (node == null) {
      return null;
    }
    StringBuffer buf = new StringBuffer();
    // Only direct children are read: for <p>a<b>x</b>c</p> the result is "ac", and a node whose
    // children are all elements gives "".
    for ( ; node != null; node = node.getNextSibling()) {
      switch (node.getNodeType()) {
      case Node.ELEMENT_NODE:
        break;
      case Node.COMMENT_NODE:
        break;
      case Node.ENTITY_REFERENCE_NODE:
        // Entity references are written back in their &name; form instead of being expanded.
        buf.append('&').append(node.getNodeName()).append(';');
        break;
      default:
        buf.append(node.getNodeValue());
        break;
      }
    }
    return new String(buf);
  }

  /**
     この階層の要素を返す。
  */
  public static Element getElement(Node parent, String name) {
    if (parent == null) {
      return null;
    }
    NodeList children = parent.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      // Children are matched by node name in document order, and the first match wins.
      if (children.item(i).getNodeName().equals(name)) {
        return (Element)children.item(i);
      }
    }
    return null;
  }

  public static String getValueOfElement(Node parent, String name) {
    // Null from getElement passes through getContentString as null, so a missing element gives
    // null.
    return getContentString(getElement(parent, name));
  }

  /** parent以下の、name要素の配列を返す。nameがnullなら全て。
   */
  public static Element[] getElements(Node parent, String name) {
    NodeList childlen = parent.getChildNodes();
    // The array is sized to all children as an upper bound and trimmed afterwards: five children
    // with two matches give a result of length 2.
    Element[]  match  = new Element[childlen.getLength()];
    int count = 0;
    for (int i = 0; i < childlen.getLength(); i++) {
      if (childlen.item(i).getNodeType() == Node.ELEMENT_NODE
        && (name == null || name.equals(childlen.item(i).getNodeName()))) {
        match[count++] = (Element)childlen.item(i);
      }
    }
    if (count == 0) {
      // No match yields null, not an empty array.
      return null;
    }
    Element[] result = new Element[count];
    System.arraycopy(match, 0, result, 0, count);
    return result;
  }

  /** Elementが、nodeName = nodeValueのアトリビュートと一致するか。
      (nodeNameがnullなら常にマッチと判定)
   */
  public static boolean matchAttribute(Element element, String nodeName
    , String nodeValue) {
    if (nodeName == null) {
      return true;
    }

    // An attribute that is present but empty does not match, because getAttribute maps it to null.
    String value = getAttribute(element, nodeName);
    if (value == null) {
      return false;
    }
    // A null nodeValue accepts any non-empty value of the attribute.
    return nodeValue == null || nodeValue.equals(value);
  }

  /** Elementが全てのnodeName = nodeValueのアトリビュートと一致するか。
      (nullなら常にマッチと判定)
      @param pair String[][] {Attribute名, 値}[]
   */
  public static boolean matchAttributes(Element element, String[][] pair) {
    if (pair == null) {
      return true;
    }
    for (int i = 0; i < pair.length; i++) {
      // Every pair must match, so an empty array matches.
      if (matchAttribute(element, pair[i][0], pair[i][1]) == false) {
        return false;
      }
    }
    return true;
  }

  /** Elementが、textのいずれかと一致するか。
      (textがnullなら常にマッチと判定)
   */
  public static boolean matchTexts(Element element, String[] text) {
    if (text == null) {
      return true;
    }
    NodeList childlen = element.getChildNodes();
    for (int i = 0; i < childlen.getLength(); i++) {
      if (childlen.item(i).getNodeType() == Node.TEXT_NODE) {
        for (int j = 0; j < text.length; j++) {
          // Each direct text node is compared whole and exactly, so text split over several nodes
          // or padded with whitespace does not match, and an empty array matches nothing.
          String textNode = childlen.item(i).getNodeValue();
          if (text[j].equals(textNode)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /* 各メッソドは再起検索
     ---------------------------------------------------------- */

  /**
     nodeNameと一致する最初のノードを返す。
  */
  public static Element searchElement(Node node, String nodeName) {
    return searchElement(node, nodeName, null, null);
  }

  public static Element searchElement(Node node, String nodeName
    , String[][] attr, String[] text) {
    NodeList childlen = node.getChildNodes();
    // Pre-order, depth-first: each child is tested, then its subtree is searched before the next
    // sibling, and node itself is never tested; a null nodeName matches any element.
    for (int i = 0; i < childlen.getLength(); i++) {
      if (childlen.item(i).getNodeType() == Node.ELEMENT_NODE
        && (nodeName == null || nodeName.equals(childlen.item(i).getNodeName()))) {
        Element element = (Element)childlen.item(i);
        if (matchAttributes(element, attr) && matchTexts(element, text)) {
          return element;
        }
      }
      if (childlen.item(i).hasChildNodes()) {
        Element search = searchElement(childlen.item(i), nodeName, attr, text);
        if (search != null) {
          return search;
        }
      }
    }
    return null;
  }

  /** Document直下のnameと一致する最初のエレメントを返す。
      searchElement(document.getDocumentElement(), name, pair)と違い
      Document直下の全てのエレメントを対象とする。
   */
  public static Element searchElement(Document document, String name
    , String attrName, String attrValue) {
    return searchElement(document.getElementsByTagName(name)
      , attrName, attrValue);
  }

  public static Element searchElement(Element element, String name
    , String attrName, String attrValue) {
    return searchElement(element.getElementsByTagName(name)
      , attrName, attrValue);
  }

  private static Element searchElement(NodeList collection, String attrName
    , String attrValue) {
    if (collection.getLength() == 0) {
      return null;
    }
    for (int i = 0; i < collection.getLength(); i++) {
      // The first element in list order that passes matchAttribute is returned, and a null
      // attrName accepts the first one.
      if (matchAttribute((Element)collection.item(i), attrName, attrValue)) {
        return (Element)collection.item(i);
      }
    }
    return null;
  }

  public static Element searchElement(Element element, String attrName
    , String attrValue) {
    // Only descendants are searched, depth-first in document order; element itself is never
    // tested.
    NodeList childlen = element.getChildNodes();
    for (int i = 0; i < childlen.getLength(); i++) {
      if (childlen.item(i).getNodeType() == Node.ELEMENT_NODE) {
        Element child = (Element)childlen.item(i);
        if (matchAttribute(child, attrName, attrValue)) {
          return child;
        }
        if (child.hasChildNodes()) {
          Element search = searchElement(child, attrName, attrValue);
          if (search != null) {
            return search;
          }
        }
      }
    }
    return null;
  }

  /** @see #searchElement */
  public static String getValueOfSearchedElement(Node node, String name) {
    return getContentString(searchElement(node, name));
  }

  public static Element getNextSibling(Node node) {
    Node next = node.getNextSibling();
    while (next != null) {
      // Siblings are skipped until one has the same node name as node; the cast assumes it is an
      // element.
      if (node.getNodeName().equals(next.getNodeName())) {
        break;
      }
      next = next.getNextSibling();
    }
    return (Element)next;
  }

  /** Elementがcontainerの子階層にあるとき取得できる
   */
  public static Element getNextSibling(Element container, Element next
    , String nextNodeName) {
    // Passing null returns the first matching child, so a loop can start with null and pass back
    // each result until null comes back.
    if (next == null) {
      return getElement(container, nextNodeName);
    }
    Node nextNode = next.getNextSibling();
    while (nextNode != null) {
      if (nextNodeName.equals(nextNode.getNodeName())) {
        break;
      }
      nextNode = nextNode.getNextSibling();
    }
    return (Element)nextNode;
  }

  /** 特殊文字を実体参照へ 
   */
  public static String normalize(String s) {
    return normalize(s, false);
  }

  public static String normalize(String s, boolean canonical) {
    if (s == null) {
      // Null becomes an empty string, so callers can print the result directly.
      return "";
    }

    StringWriter writer = new StringWriter();
    try {
      if (canonical) {
        // The canonical flag chooses the encoder instance; both write the escaped text into the
        // StringWriter.
        EntityRefEncoder.CANONICAL_INSTANCE.translate(
          new StringReader(s), writer);
      }
      else {
        EntityRefEncoder.INSTANCE.translate(
          new StringReader(s), writer);
      }
    }
    catch (IOException e) {
      throw new RuntimeException();
    }
    return writer.toString();
  }

  private DOMUtility() {
  }
}
