/*
 * A named pair of ends stored as a Range and visited through visitNumberRange. Number inputs
 * become NamedNumber ends named "start" and "end", while Date inputs become NamedDate ends, so the
 * ends may be dates. getStart and getEnd cast the stored Range's ends back to NamedObject.
 */
package com.selvario.util.wrapper;

import java.util.Date;

public class NamedNumberRange extends DefaultNamedObject {

  public NamedNumberRange() {
    super("NumberRange");
  }

  public NamedNumberRange(String name, Range r) {
    super(name, "NumberRange", r);
  }

  public NamedNumberRange(String name, NamedNumber start, NamedNumber end) {
    this(name, new Range(start, end));
  }

  public NamedNumberRange(String name, Object start, Object end) {
    // Each end is converted through its toString and parsed as a double.
    this(name, new NamedNumber("start", start), new NamedNumber("end", end));
  }

  public NamedNumberRange(String name, double start, double end) {
    this(name, new NamedNumber("start", start), new NamedNumber("end", end));
  }

  public NamedNumberRange(String name, Date start, Date end) {
    this(name, new Range(new NamedDate("start", start), new NamedDate("end", end)));
  }

  public NamedObject getStart() {
    return (NamedObject) ((Range) getValue()).start;
  }
  
  public NamedObject getEnd() {
    return (NamedObject) ((Range) getValue()).end;
  }

  public Object accept(NamedObjectVisitor v, Object acceptParam) {
    return v.visitNumberRange(this, acceptParam);
  }
  
  public String toString() {
    // Uses each end's toString, so ends 1 and 5 print as "1.0 - 5.0".
    return new StringBuffer().append(getStart()).append(" - ").append(getEnd()).toString();
  }
}
