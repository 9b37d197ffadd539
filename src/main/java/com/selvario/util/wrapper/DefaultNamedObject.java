/*
 * A value with a name and a map of attributes, specialized by subclasses per kind and dispatched
 * to visitors through accept. The name and the type word are also stored in the attribute map
 * under "name" and "type". create maps a type word to a subclass, or loads a class by name, and
 * falls back to an object typed "Unknown" on any failure.
 */
package com.selvario.util.wrapper;

import java.util.HashMap;
import java.util.Map;

public class DefaultNamedObject implements NamedObject {

  /**
   * Known words match exactly and case-sensitively; any other word is loaded as a class name, and
   * a missing class, no usable no-argument constructor or a type that is not a NamedObject all
   * yield the fallback.
   */
  public static NamedObject create(String s) {
    NamedObject res;
    if ("String".equals(s)) {
      res = new NamedString();
    }
    else if ("Array".equals(s)) {
      res = new NamedArray();
    }
    else if ("Number".equals(s)) {
      res = new NamedNumber();
    }
    else if ("Enum".equals(s)) {
      res = new NamedEnum();
    }
    else if ("Date".equals(s)) {
      res = new NamedDate();
    }
    else if ("NumberRange".equals(s)) {
      res = new NamedNumberRange();
    }
    else {
      try {
        res = (NamedObject) Class.forName(s).newInstance();
      }
      catch (Exception e) {
        res = new DefaultNamedObject("Unknown");
      }
    }
    return res;
  }

  private String name_;

  /**
   * Keys are Objects here, while getAttribute and removeAttribute take Strings such as "name" and
   * "type".
   */
  private final Map attrs_ = new HashMap();
  private Object value_;

  public DefaultNamedObject(String type) {
    this(null, type, null);
  }

  public DefaultNamedObject(String name, String type) {
    this(name, type, null);
  }

  public DefaultNamedObject(String name, String type, Object value) {
    setName(name);
    setAttribute("type", type);
    setValue(value);
  }
  
  public String getName() {
    return name_;
  }

  public void setName(String newName) {
    name_ = newName;
    // Keeps the name attribute in step with the field; a null name is stored as a null value under
    // "name".
    setAttribute("name", name_);
  }

  public void setAttribute(Object key, Object value) {
    attrs_.put(key, value);
  }

  public Object getAttribute(String key) {
    return attrs_.get(key);
  }

  public void removeAttribute(String key) {
    attrs_.remove(key);
  }
  
  public Map getAttributes() {
    // Returns the live map, so changes made by callers alter this object's attributes.
    return attrs_;
  }

  public Object getValue() {
    return value_;
  }

  public void setValue(Object newValue) {
    value_ = newValue;
  }

  public Object accept(NamedObjectVisitor v, Object acceptParam) {
    // Subclasses override accept to call their own visit method; this one uses visitObject.
    return v.visitObject(this, acceptParam);
  }
  
  public String toString() {
    return String.valueOf(getValue());
  }
}
