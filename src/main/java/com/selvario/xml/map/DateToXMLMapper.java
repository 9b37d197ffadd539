/*
 * Maps a named Date to an 'object' element whose text is the date formatted with medium date and
 * time style for Locale.JAPANESE. analyze parses it back with the same formatter.
 */
package com.selvario.xml.map;

import com.selvario.util.wrapper.NamedDate;
import com.selvario.xml.DOMUtility;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DateToXMLMapper extends AbstractXMLMapper {
	public DateToXMLMapper(NamedDate namedObject) {
		super(namedObject);
	}

	public String toXMLString() {
		return "<object name=\"" + DOMUtility.normalize(getName()) + "\" type=\"Date\">" + getValue().toString() + "</object>";
	}
	public Element toElement(Document doc) {
		Element element = createElement(doc);
		element.appendChild(doc.createTextNode(DateFormat.getDateTimeInstance(
			DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.JAPANESE).format((Date)getValue())));
		return element;
	}
	public void analyze(Element element) {
		setName(element.getAttribute("name"));
		String str = DOMUtility.getContentString(element);
		// A round trip from toElement needs the parser here to use the same styles and locale as
		// the formatter there. Text that fits neither the formatter nor Long.parseLong throws
		// NumberFormatException from the catch branch.
		try {
			setValue(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
												Locale.JAPANESE).parse(str));
		}
		catch (ParseException e) {
			// fall back to epoch milliseconds
			setValue(new Date(Long.parseLong(str)));
		}
	}
}
