/*
 * Checks that named values (strings, numbers, enums, dates, arrays, ranges) become object elements
 * through a mapper picked by a visitor, and come back through XMLMapperAnalyzer with the same name
 * and value. It also checks that malformed elements raise a RuntimeException, and that extractors
 * built from a named value pick the right record elements. toElement and roundTrip chain the
 * visitor and the analyzer. records builds a fresh two-record document each time find filters it.
 */
package com.selvario.xml.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvario.util.wrapper.NamedArray;
import com.selvario.util.wrapper.NamedDate;
import com.selvario.util.wrapper.NamedEnum;
import com.selvario.util.wrapper.NamedNumber;
import com.selvario.util.wrapper.NamedNumberRange;
import com.selvario.util.wrapper.NamedObject;
import com.selvario.util.wrapper.NamedString;
import com.selvario.xml.DOMPrint;
import com.selvario.xml.DOMUtility;
import com.selvario.xml.DOMUtilityTest;
import com.selvario.xml.extractor.ChildNodeIterator;
import com.selvario.xml.extractor.Extractor;
import com.selvario.xml.extractor.FilterIterator;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MapperTest {
  /**
   * A fixed instant, so date round trips and day-range bounds compare exact millisecond values.
   */
  private static final Date DAY = new Date(1000000000000L);

  private static Element toElement(Document doc, NamedObject value) {
    // The visitor returns the mapper that matches the value's concrete type; the null second
    // argument is the visitor's unused data slot here.
    XMLMapper mapper = (XMLMapper) value.accept(new MapperFactoryFromNamedObject(), null);
    return mapper.toElement(doc);
  }

  private static XMLMapper roundTrip(NamedObject value) {
    return XMLMapperAnalyzer.create(toElement(DOMUtility.createDocument(), value));
  }

  @Test
  public void namedValuesGoToXMLAndBack() throws Exception {
    assertEquals("XML & DOM", roundTrip(new NamedString("title", "XML & DOM")).getValue());
    // Parsing the serialized text, not reusing a DOM, proves toXMLString escapes the quote and
    // angle bracket in the name attribute and the markup in the text.
    XMLMapper string = XMLMapperAnalyzer.create(DOMUtilityTest.parse(
      new StringToXMLMapper(new NamedString("a\"<b", "x<y&z")).toXMLString()).getDocumentElement());
    assertEquals("a\"<b", string.getName());
    assertEquals("x<y&z", string.getValue());
    String[] named = {new NumberToXMLMapper(new NamedNumber("a\"<b", 1)).toXMLString(),
      new DateToXMLMapper(new NamedDate("a\"<b", DAY)).toXMLString(),
      new NumberRangeToXMLMapper(new NamedNumberRange("a\"<b", 1, 2)).toXMLString()};
    // Every serialized form must give back the raw name after parsing.
    for (int i = 0; i < named.length; i++) {
      assertEquals("a\"<b", DOMUtilityTest.parse(named[i]).getDocumentElement().getAttribute("name"));
    }
    assertEquals(2.5, roundTrip(new NamedNumber("price", 2.5)).getValue());
    XMLMapper color = roundTrip(new NamedEnum("color", "red"));
    assertEquals("color", color.getName());
    assertEquals("red", color.getValue());
    assertEquals(DAY, roundTrip(new NamedDate("day", DAY)).getValue());

    NamedArray tags = new NamedArray("tags", new String[] {"a", "b"});
    tags.setOtherText("more");
    ArrayToXMLMapper array = (ArrayToXMLMapper) roundTrip(tags);
    assertArrayEquals(new String[] {"a", "b"}, (Object[]) array.getValue());
    assertEquals("more", array.getOtherText());
    Element again = array.toElement(DOMUtility.createDocument());
    // The array form has a length attribute equal to the item count, zero-based index attributes,
    // and the other text in a trailing other element.
    assertEquals("<object length=\"2\" name=\"tags\" type=\"Array\"><item index=\"0\">a</item>"
      + "<item index=\"1\">b</item><other>more</other></object>", DOMPrint.getString(again));
  }

  @Test
  public void badElementsAreRefused() throws Exception {
    Document doc = DOMUtility.createDocument();
    Element unknown = doc.createElement("object");
    unknown.setAttribute("type", "Unknown");
    assertFails(unknown);

    Element array = toElement(doc, new NamedArray("tags", new String[] {"a", "b"}));
    // The element holds two items, so both a length of 3 and a length of 1 must be refused.
    array.setAttribute("length", "3");
    assertFails(array);
    array.setAttribute("length", "1");
    assertFails(array);

  }

  /**
   * Passes only when create throws a RuntimeException; a normal return fails with the printed
   * element.
   */
  private static void assertFails(Element element) {
    try {
      XMLMapperAnalyzer.create(element);
    }
    catch (RuntimeException expected) {
      return;
    }
    throw new AssertionError("accepted " + DOMPrint.getString(element));
  }

  /** Two records, each holding an object element per named value. */
  private static Element records() {
    Document doc = DOMUtility.createDocument();
    Element records = doc.createElement("records");
    doc.appendChild(records);
    Object[][] values = {
      {new NamedString("title", "XML Basics"), new NamedEnum("color", "red"),
       new NamedNumber("price", 10), new NamedArray("tags", new String[] {"xml", "dom"}),
       new NamedDate("day", DAY)},
      {new NamedString("title", "SAX Guide"), new NamedEnum("color", "blue"),
       new NamedNumber("price", Double.NaN), new NamedArray("tags", new String[] {"sax"}),
       new NamedDate("day", new Date(DAY.getTime() + 10L * 86400000L))}};
    for (int i = 0; i < values.length; i++) {
      Element record = doc.createElement("record");
      record.setAttribute("id", String.valueOf(i + 1));
      for (int j = 0; j < values[i].length; j++) {
        record.appendChild(toElement(doc, (NamedObject) values[i][j]));
      }
      records.appendChild(record);
    }
    return records;
  }

  private static List find(NamedObject value) {
    // The value's name is passed as visitor data, which chooses the child element the extractor
    // reads.
    Extractor extractor = (Extractor) value.accept(new ExtractorFactoryFromNamedObject(),
      value.getName());
    List ids = new ArrayList();
    // Walks only the record children, keeps those the extractor accepts, and collects their id
    // attributes in document order.
    for (Iterator it = new FilterIterator(new ChildNodeIterator(records()), "record")
      .addExtractor(extractor); it.hasNext();) {
      ids.add(((Element) it.next()).getAttribute("id"));
    }
    return ids;
  }

  @Test
  public void storedValuesAreFoundByANamedValue() {
    // "SAX" finds "SAX Guide", so string search accepts part of the text, while enum "re" below
    // finds nothing, so enums need the whole value.
    assertEquals("[2]", find(new NamedString("title", "SAX")).toString());
    // The name picks the field: "SAX" under color matches no record.
    assertEquals("[]", find(new NamedString("color", "SAX")).toString());
    assertEquals("[1]", find(new NamedEnum("color", "red")).toString());
    assertEquals("[]", find(new NamedEnum("color", "re")).toString());
    // A record matches if it holds any listed tag: dom is in record 1 and sax is in record 2.
    assertEquals("[1, 2]", find(new NamedArray("tags", new String[] {"dom", "sax"})).toString());
    // Price 10 matches the range 5 to 10, so the upper bound is inclusive; record 2's NaN price
    // never matches.
    assertEquals("[1]", find(new NamedNumberRange("price", 5, 10)).toString());
    // The range from DAY plus one day to DAY plus twenty days leaves out record 1 (DAY) and takes
    // record 2 (DAY plus ten).
    assertEquals("[2]", find(new NamedNumberRange("day",
      new Date(DAY.getTime() + 86400000L), new Date(DAY.getTime() + 20L * 86400000L))).toString());
    // An empty enum gives no extractor at all.
    assertNull(new NamedEnum().accept(new ExtractorFactoryFromNamedObject(), "color"));
  }
}
