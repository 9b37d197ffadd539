/*
 * A named object whose value is a String array, visited through visitArray, with an extra
 * free-text field. The Object[] constructor copies each element's text into a fresh array, leaving
 * nulls as null.
 */
package com.selvario.util.wrapper;

public class NamedArray extends DefaultNamedObject {
  private String otherText_;

  public NamedArray() {
    super("Array");
  }

  public NamedArray(String name, String[] values) {
    super(name, "Array", values);
  }

  public NamedArray(String name, Object[] values) {
    this(name, new String[values.length]);
    // getValue returns the array just passed up, so filling dst fills the stored value.
    String[] dst = (String[]) getValue();
    for (int i = 0; i < values.length; i++) {
      if (values[i] != null) dst[i] = values[i].toString();
    }
  }

  public void setOtherText(String s) {
    otherText_ = s;
  }

  public String getOtherText() {
    return otherText_;
  }

  public Object accept(NamedObjectVisitor v, Object acceptParam) {
    return v.visitArray(this, acceptParam);
  }
  
  public String toString() {
    // Joins elements with a comma and no spaces, so {"a", null, "b"} gives "a,null,b".
    StringBuffer sb = new StringBuffer();
    String[] values = (String[]) getValue();
    for (int i = 0; i < values.length; i++) {
      sb.append(values[i]);
      if (i < values.length-1) sb.append(',');
    }
    return sb.toString();
  }
}
