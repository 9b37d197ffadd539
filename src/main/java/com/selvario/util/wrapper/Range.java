/*
 * A mutable pair of start and end objects with public fields and no ordering check.
 */
package com.selvario.util.wrapper;

public class Range {
  public Object start;
  public Object end;

  public Range(Object start, Object end) {
    this.start = start;
    this.end = end;
  }
}
