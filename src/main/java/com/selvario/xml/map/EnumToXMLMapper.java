/*
 * Maps a named enum choice to an 'object' element. The selected value is a single 'item' child,
 * followed by an 'other' child when free text is set. analyze restores the name, value and other
 * text from those same children.
 */
package com.selvario.xml.map;

import com.selvario.util.wrapper.NamedEnum;
import com.selvario.xml.DOMUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EnumToXMLMapper extends AbstractXMLMapper {
	public EnumToXMLMapper(NamedEnum namedObject) {
		super(namedObject);
	}

	public void setOtherText(String text) {((NamedEnum)getNamedObject()).setOtherText(text);}
	public String getOtherText() {return ((NamedEnum)getNamedObject()).getOtherText();}

	public String toXMLString() {throw new UnsupportedOperationException();}

	public Element toElement(Document doc) {
		// The value must be a String or the cast fails. createElement adds only attributes, so the
		// item is the first child and 'other', when present, is the second.
		Element item = doc.createElement("item");
		item.appendChild(doc.createTextNode((String)getValue()));
		Element element = createElement(doc);
		element.appendChild(item);
		if (getOtherText() != null) {
			Element other = doc.createElement("other");
			other.appendChild(doc.createTextNode(getOtherText()));
			element.appendChild(other);
		}
		return element;
	}

	public void analyze(Element element) {
		setName(element.getAttribute("name"));
		setValue(DOMUtility.getValueOfElement(element, "item"));
		setOtherText(DOMUtility.getValueOfElement(element, "other"));
	}
}
