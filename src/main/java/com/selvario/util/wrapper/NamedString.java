/*
 * A named text value visited through visitString; the Object constructor stores the argument's
 * toString and throws on null.
 */
package com.selvario.util.wrapper;

public class NamedString extends DefaultNamedObject {
  public NamedString() {
    super("String");
  }

  public NamedString(String name, String value) {
    super(name, "String", value);
  }

  public NamedString(String name, Object value) {
    this(name, value.toString());
  }

  public Object accept(NamedObjectVisitor v, Object acceptParam) {
    return v.visitString(this, acceptParam);
  }
}
