package com.selvario.util.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class NamedObjectTest {
  /** Answers each visit with the name of the visited kind. */
  private static class KindVisitor implements NamedObjectVisitor {
    public Object visitObject(NamedObject object, Object in) { return "Object"; }
    public Object visitNumber(NamedNumber number, Object in) { return "Number"; }
    public Object visitString(NamedString string, Object in) { return "String"; }
    public Object visitArray(NamedArray array, Object in) { return "Array"; }
    public Object visitEnum(NamedEnum enumObject, Object in) { return "Enum"; }
    public Object visitDate(NamedDate date, Object in) { return "Date"; }
    public Object visitNumberRange(NamedNumberRange range, Object in) { return "NumberRange"; }
  }

  @Test
  public void createGivesTheNamedTypeAndAcceptVisitsIt() {
    String[] types = {"String", "Array", "Number", "Enum", "Date", "NumberRange"};
    for (int i = 0; i < types.length; i++) {
      NamedObject object = DefaultNamedObject.create(types[i]);
      assertEquals(types[i], object.getAttribute("type"));
      assertEquals(types[i], object.accept(new KindVisitor(), null));
    }
    NamedObject byClass = DefaultNamedObject.create(NamedString.class.getName());
    assertTrue(byClass instanceof NamedString);
    NamedObject unknown = DefaultNamedObject.create("no.such.Type");
    assertEquals("Unknown", unknown.getAttribute("type"));
    assertEquals("Object", unknown.accept(new KindVisitor(), null));
  }

  @Test
  public void valuesAreHeldWithTheirNameAndAttributes() {
    NamedString string = new NamedString("title", "XML");
    assertEquals("title", string.getAttributes().get("name"));

    assertEquals(3.0, ((Double) new NamedNumber("n", (Object) Integer.valueOf(3)).getValue()), 0);
    assertEquals(-2, new NamedNumber("n", -2.9).getIntValue());
    assertEquals("a", new NamedEnum("e", (Object) new StringBuffer("a")).getValue());

    NamedArray array = new NamedArray("tags", new Object[] {"a", null, Integer.valueOf(7)});
    assertArrayEquals(new String[] {"a", null, "7"}, (String[]) array.getValue());
    assertEquals("a,null,7", array.toString());

    NamedNumberRange range = new NamedNumberRange("r", "1", Integer.valueOf(2));
    assertEquals("1.0 - 2.0", range.toString());
    Date start = new Date(0);
    NamedNumberRange dates = new NamedNumberRange("d", start, new Date(1000));
    assertTrue(dates.getStart() instanceof NamedDate);
    assertEquals(start, dates.getStart().getValue());
  }

  @Test
  public void namedDateKeepsItsOwnCalendar() throws Exception {
    NamedDate date = new NamedDate("d", "2026/12/12", "yyyy/MM/dd");
    ((Date) date.getValue()).setTime(0);
    assertEquals(2026, date.get(Calendar.YEAR));
    date.setValue(Long.valueOf(5000));
    assertEquals(new Date(5000), date.getValue());
    date.set(Calendar.YEAR, 2000);
    assertEquals(2000, date.get(Calendar.YEAR));
    assertTrue(date.after(new Date(0)) && date.before(new NamedDate("now").getValue()));
  }
}
