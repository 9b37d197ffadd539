package com.selvario.xml.map;

import com.selvario.util.wrapper.NamedString;
import com.selvario.xml.DOMUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Strings are written as the element's text content.
 */
public class StringToXMLMapper extends AbstractXMLMapper {
	public StringToXMLMapper(NamedString namedObject) {
		super(namedObject);
	}

	public String toXMLString() {
		// The value is concatenated without escaping, so markup characters pass into the result as
		// is.
		return "<object name=\"" + getName() + "\" type=\"String\">" +
			getValue() + "</object>";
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
