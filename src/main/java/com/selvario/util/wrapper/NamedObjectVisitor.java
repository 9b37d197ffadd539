/*
 * Visitor with one method per named object kind; each accept implementation calls its matching
 * method, visitObject for plain objects, and the in argument and return value are the visitor's to
 * use.
 */
package com.selvario.util.wrapper;

public interface NamedObjectVisitor {
  public abstract Object visitObject(NamedObject object, Object in);
  public abstract Object visitNumber(NamedNumber number, Object in);
  public abstract Object visitString(NamedString string, Object in);
  public abstract Object visitArray(NamedArray array, Object in);
  public abstract Object visitEnum(NamedEnum enumObject, Object in);
  public abstract Object visitDate(NamedDate date, Object in);
  public abstract Object visitNumberRange(NamedNumberRange range, Object in);
}
