package com.selvario.util;

import static org.junit.Assert.assertEquals;

import java.util.Iterator;

import org.junit.Test;

public class StringValuesTest {
  @Test
  public void parsesAddsAndJoinsTokens() {
    StringValues values = new StringValues(" a\tb\nc ");
    values.add("d");
    assertEquals("b", values.get(1));
    assertEquals("a, b, c, d", values.getString());
    Iterator it = values.iterator();
    assertEquals("a", it.next());

    values.clear();
    values.parse("x,,y;z", ",;");
    assertEquals("x|y|z", values.getString("|"));
    assertEquals("", new StringValues().getString());
  }
}
