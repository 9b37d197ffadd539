package com.selvario.xml;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class NodeReplaceHandlerTest {
  @Test
  public void replacesTheNamedElementsWhileCopying() throws Exception {
    Map map = new HashMap();
    map.put("b", "[B]");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    SAXParserFactory.newInstance().newSAXParser().parse(
      new ByteArrayInputStream("<a x=\"1&amp;&quot;\"><b/>t&lt;&amp;<c></c><b>in</b></a>".getBytes("UTF-8")),
      new NodeReplaceHandler(out, "UTF-8", map));
    assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + System.lineSeparator()
      + "<a x=\"1&amp;&quot;\">[B]t&lt;&amp;<c />[B]in</a>", out.toString("UTF-8"));
  }
}
