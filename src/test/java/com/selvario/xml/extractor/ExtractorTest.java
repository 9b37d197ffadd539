package com.selvario.xml.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvario.xml.DOMUtility;
import com.selvario.xml.DOMUtilityTest;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExtractorTest {
  private static final DateFormat FORMAT =
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.JAPANESE);

  private static Element parse(String xml) throws Exception {
    return DOMUtilityTest.parse(xml).getDocumentElement();
  }

  private static String ids(Iterator it) {
    List ids = new ArrayList();
    for (Iterator nodes = it; nodes.hasNext();) {
      ids.add(((Element) nodes.next()).getAttribute("id"));
    }
    return ids.toString();
  }

  private static final String BOOKS = "<books>"
    + "<book id=\"1\" lang=\"en\"><title>XML Basics</title><price>10</price></book>"
    + "<book id=\"2\" lang=\"ja\"><title>DOM</title><price>25</price></book>"
    + "<book id=\"3\" lang=\"en\"><title>SAX</title><price>NaN</price></book>"
    + "<note id=\"4\" lang=\"en\">XML</note></books>";

  @Test
  public void filterIteratorKeepsTheNodesItsExtractorsAccept() throws Exception {
    Element books = parse(BOOKS);
    FilterIterator en = new FilterIterator(new ChildNodeIterator(books), "book");
    en.addExtractor(new AttributeExtractor("lang", "en"));
    assertEquals("[1, 3]", ids(en));

    FilterIterator cheap = new FilterIterator(new ChildNodeIterator(books))
      .addExtractor(new ElementNameExtractor("book"))
      .addExtractor(new ChildNodeExtractor("price").addExtractor(new ContentRangeExtractor(0, 20)));
    assertEquals("[1]", ids(cheap));

    FilterIterator titles = new FilterIterator(new DescendantNodeIterator(books), "title")
      .addExtractor(new ContentMatchExtractor("XML"));
    assertEquals("XML Basics", DOMUtility.getContentString((Node) titles.next()));
    assertFalse(titles.hasNext());
  }

  @Test
  public void conditionsCombineAndReject() throws Exception {
    Element books = parse(BOOKS);
    Extractor enXml = new AllConditionExtractor(new AttributeExtractor("lang", "en"),
      new AnyConditionExtractor(new ContentMatchExtractor("XML", true),
        new ChildNodeExtractor().addExtractor(new ContentMatchExtractor("XML"))));
    assertEquals("[1, 4]", ids(new FilterIterator(new ChildNodeIterator(books)).addExtractor(enXml)));

    Extractor titled = new ChildNodeExtractor("title");
    assertEquals("[1, 2, 3]",
      ids(new FilterIterator(new ChildNodeIterator(books)).addExtractor(titled)));

    Element book = DOMUtility.getElement(books, "book");
    assertFalse(new ContentMatchExtractor("XML", true).canExtract(book.getFirstChild()));
    assertTrue(new ContentMatchExtractor("XML").canExtract(book.getFirstChild()));
    assertFalse(new AttributeExtractor("isbn", null).canExtract(book));
    assertFalse(new AllConditionExtractor().canExtract(book.getFirstChild().getFirstChild()));
    assertTrue(new AnyConditionExtractor().canExtract(book));
    assertFalse(new ContentRangeExtractor(0, 100).canExtract(parse("<p>abc</p>")));
    assertTrue(new ContentRangeExtractor(10, 25).canExtract(parse("<p> 25 </p>")));
  }

  @Test
  public void dateRangeAcceptsDatesAndOverlappingRangesInside() throws Exception {
    Date min = new Date(1000000000000L);
    Date max = new Date(1000000000000L + 86400000L);
    DateRangeExtractor extractor = new DateRangeExtractor(min, max);
    Date before = new Date(min.getTime() - 3600000L);
    Date inside = new Date(min.getTime() + 3600000L);
    Date after = new Date(max.getTime() + 3600000L);
    assertTrue(extractor.canExtract(parse("<d>" + FORMAT.format(inside) + "</d>")));
    assertFalse(extractor.canExtract(parse("<d>" + FORMAT.format(before) + "</d>")));
    assertFalse(extractor.canExtract(parse("<d>" + FORMAT.format(after) + "</d>")));
    assertTrue(extractor.canExtract(
      parse("<d>" + FORMAT.format(before) + "-" + FORMAT.format(inside) + "</d>")));
    assertTrue(new DateRangeExtractor(null, null).canExtract(
      parse("<d>" + FORMAT.format(after) + "</d>")));
    assertFalse(extractor.canExtract(parse("<d>not a date</d>")));
    assertFalse(extractor.canExtract(parse("<d/>")));
  }
}
