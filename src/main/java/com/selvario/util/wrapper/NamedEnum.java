/*
 * A named text value for a choice, with an extra free-text field, visited through visitEnum.
 * Values passed as Objects are stored as their toString.
 */
package com.selvario.util.wrapper;

public class NamedEnum extends DefaultNamedObject {
  private String otherText_;

  public NamedEnum() {
    super("Enum");
  }

  public NamedEnum(String name, String value) {
    super(name, "Enum", value);
  }

  public NamedEnum(String name, Object value) {
    // A null value throws NullPointerException.
    this(name, value.toString());
  }

  public void setOtherText(String s) {
    otherText_ = s;
  }

  public String getOtherText() {
    return otherText_;
  }

  public Object accept(NamedObjectVisitor v, Object acceptParam) {
    return v.visitEnum(this, acceptParam);
  }
}
