/*
 * Maps a named number to an 'object' element whose text is the value's toString, and reads the
 * text back as a Double.
 */
package com.selvario.xml.map;

import com.selvario.util.wrapper.NamedNumber;
import com.selvario.xml.DOMUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class NumberToXMLMapper extends AbstractXMLMapper {
	public NumberToXMLMapper(NamedNumber namedObject) {
		super(namedObject);
	}

	public String toXMLString() {
		return "<object name=\"" + DOMUtility.normalize(getName()) + "\" type=\"Double\">" +
			getValue() + "</object>";
	}

	public Element toElement(Document doc) {
		Element element = createElement(doc);
		element.appendChild(doc.createTextNode(getValue().toString()));
		return element;
	}
	
	public void analyze(Element element) {
		setName(element.getAttribute("name"));
		// Content that the Double constructor rejects throws NumberFormatException. The result is
		// always a Double, so an Integer 5 written as "5" comes back as 5.0.
		setValue(new Double(DOMUtility.getContentString(element)));
	}
}
