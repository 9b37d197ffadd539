/*
 * Maps a named string to an 'object' element whose only child is a text node holding the string,
 * and reads it back from the element's content.
 */
package com.selvario.xml.map;

import com.selvario.util.wrapper.NamedString;
import com.selvario.xml.DOMUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StringToXMLMapper extends AbstractXMLMapper {
	public StringToXMLMapper(NamedString namedObject) {
		super(namedObject);
	}

	public String toXMLString() {
		// Name and value both pass through DOMUtility.normalize here, since this markup is built
		// by string concatenation. toElement instead hands the raw string to the DOM.
		return "<object name=\"" + DOMUtility.normalize(getName()) + "\" type=\"String\">" +
			DOMUtility.normalize((String)getValue()) + "</object>";
	}

	public Element toElement(Document doc) {
		Element element = createElement(doc);
		String str = (String)getValue();
		element.appendChild(doc.createTextNode(str));
		return element;
	}
	
	public void analyze(Element element) {
		setName(element.getAttribute("name"));
		setValue(DOMUtility.getContentString(element));
	}
}
