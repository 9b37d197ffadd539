/*
 * A named number stored as a Double and visited through visitNumber; the value constructors
 * convert strings with Double.parseDouble and other objects through their text.
 */
package com.selvario.util.wrapper;

public class NamedNumber extends DefaultNamedObject {
  public NamedNumber() {
    super("Number");
  }

  public NamedNumber(String name, Double d) {
    super(name, "Number", d);
  }

  public NamedNumber(String name, double d) {
    this(name, new Double(d));
  }

  public NamedNumber(String name, String s) {
    // A non-numeric string throws NumberFormatException.
    this(name, Double.parseDouble(s));
  }
  
  public NamedNumber(String name, Object o) {
    this(name, o.toString());
  }

  public int getIntValue() {
    // intValue truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
    return ((Double) getValue()).intValue();
  }

  public double getDoubleValue() {
    return ((Double) getValue()).doubleValue();
  }

  public Object accept(NamedObjectVisitor v, Object acceptParam) {
    return v.visitNumber(this, acceptParam);
  }
}
