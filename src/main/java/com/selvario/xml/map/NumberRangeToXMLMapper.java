/*
 * Maps a named number range to an 'object' element holding two nested number elements, start then
 * end. Each nested element comes from its own NumberToXMLMapper over one bound of the range.
 */
package com.selvario.xml.map;

import com.selvario.util.wrapper.NamedNumber;
import com.selvario.util.wrapper.NamedNumberRange;
import com.selvario.util.wrapper.Range;
import com.selvario.xml.DOMUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class NumberRangeToXMLMapper extends AbstractXMLMapper {
	/**
	 * Built once in the constructor over the bound objects. Later changes to those bounds show up
	 * here, but replacing the Range value afterwards does not.
	 */
	private NumberToXMLMapper start_;
	private NumberToXMLMapper end_;
	
	public NumberRangeToXMLMapper(NamedNumberRange namedNumberRange) {
		super(namedNumberRange);
		// The value must already be a Range whose bounds are NamedNumbers. A null Range throws
		// NullPointerException at the next line.
		Range r = (Range)namedNumberRange.getValue();
		start_ = new NumberToXMLMapper((NamedNumber)r.start);
		end_ = new NumberToXMLMapper((NamedNumber)r.end);
	}

	public String toXMLString() {
		return "<object name=\"" + DOMUtility.normalize(getName()) + "\" type=\"NumberRange\">" +
			start_.toXMLString() + end_.toXMLString() + "</object>";
	}

	public Element toElement(Document doc) {
		Element element = createElement(doc);
		element.appendChild(start_.toElement(doc));
		element.appendChild(end_.toElement(doc));
		return element;
	}
	
	public void analyze(Element element) {
		setName(element.getAttribute("name"));
		throw new RuntimeException("not supported");
	}
}
