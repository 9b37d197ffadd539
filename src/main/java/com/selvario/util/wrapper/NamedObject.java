/*
 * Contract for a named value with an attribute map and a visitor hook; accept passes its second
 * argument through to the visitor and returns the visitor's result.
 */
package com.selvario.util.wrapper;

import java.util.Map;

public interface NamedObject {
  
  public abstract String getName();

  public abstract void setName(String newName);

  public abstract void setAttribute(Object key, Object value);

  public abstract Object getAttribute(String key);

  public abstract void removeAttribute(String key);
  
  public abstract Map getAttributes();

  public abstract Object getValue();
  
  public abstract void setValue(Object newValue);
  
  public abstract Object accept(NamedObjectVisitor visitor, Object in);
}
