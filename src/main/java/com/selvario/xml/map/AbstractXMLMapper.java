/*
 * Adapts a wrapped NamedObject to the XMLMapper interface by delegating each name, attribute and
 * value call to it, so the mapper and the wrapped object share one state. Subclasses call
 * createElement to get an 'object' element carrying the attributes, then add their own content in
 * toElement and read it back in analyze.
 */
package com.selvario.xml.map;

import com.selvario.util.wrapper.NamedObject;
import com.selvario.util.wrapper.NamedObjectVisitor;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AbstractXMLMapper implements XMLMapper {
	/**
	 * The wrapped object. Every accessor below reads or writes it, so a change made through the
	 * mapper is seen by anyone else holding the object.
	 */
	private NamedObject namedObject_;
	
	public AbstractXMLMapper(NamedObject namedObject) {
		namedObject_ = namedObject;
	}
	
	
	public String getName() {return namedObject_.getName();}
	public void setName(String str) {namedObject_.setName(str);}
	public void setAttribute(Object key, Object attr) {namedObject_.setAttribute(key, attr);}
	public Object getAttribute(String key) {return namedObject_.getAttribute(key);}
	public void removeAttribute(String key) {namedObject_.removeAttribute(key);}
	public Map getAttributes() {return namedObject_.getAttributes();}
	public Object getValue() {return namedObject_.getValue();}
	public void setValue(Object value) {namedObject_.setValue(value);}
	protected NamedObject getNamedObject() {return namedObject_;}

	/**
	 * Each key is cast to String, so a key of any other type throws ClassCastException. A null
	 * value is passed to setAttribute as null. No text or children are added here.
	 */
	protected Element createElement(Document doc) {
		Element element = doc.createElement("object");
		Map map = getAttributes();
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {
			String key = (String)it.next();
			if (map.get(key) != null)
				element.setAttribute(key, map.get(key).toString());
			else
				element.setAttribute(key, null);
		}
		return element;
	}

	public Object accept(NamedObjectVisitor visitor, Object param) {
		return namedObject_.accept(visitor, param);
	}
}
