/*
 * Declares the two-way contract: toElement writes the named object into a DOM element, and analyze
 * fills it back from one.
 */
package com.selvario.xml.map;

import com.selvario.util.wrapper.NamedObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface XMLMapper extends NamedObject, Cloneable {

	Element toElement(Document doc);
	
	void analyze(Element element);
}
