/*
 * Maps a named String array to an 'object' element with a 'length' attribute, one 'item' child per
 * entry carrying an 'index' attribute, and an optional 'other' child, and reads that layout back.
 * analyze places each item by its index attribute rather than by child order, then stores the
 * name, array and other text in the wrapped NamedArray.
 */
package com.selvario.xml.map;

import com.selvario.util.wrapper.NamedArray;
import com.selvario.xml.DOMUtility;
import com.selvario.xml.extractor.ChildNodeIterator;
import com.selvario.xml.extractor.FilterIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ArrayToXMLMapper extends AbstractXMLMapper {
	public ArrayToXMLMapper(NamedArray namedObject) {
		super(namedObject);
	}

	public void setOtherText(String text) {((NamedArray)getNamedObject()).setOtherText(text);}
	public String getOtherText() {return ((NamedArray)getNamedObject()).getOtherText();}

	public String toXMLString() {throw new UnsupportedOperationException();}

	/**
	 * The value must be a String[]. For example, {"a","b"} yields length="2" and items with index
	 * 0 and 1, in array order.
	 */
	public Element toElement(Document doc) {
		String[] strings = (String[])getValue();
		Element element = createElement(doc);
		element.setAttribute("length", String.valueOf(strings.length));
		for (int i = 0; i < strings.length; i++) {
			Element item = doc.createElement("item");
			item.setAttribute("index", String.valueOf(i));
			item.appendChild(doc.createTextNode(strings[i]));
			element.appendChild(item);
		}
		if (getOtherText() != null) {
			Element other = doc.createElement("other");
			other.appendChild(doc.createTextNode(getOtherText()));
			element.appendChild(other);
		}
		return element;
	}
	
	public void analyze(Element element) {
		setName(element.getAttribute("name"));
		List items = new ArrayList();
		for (Iterator it = new FilterIterator(new ChildNodeIterator(element), "item");
					it.hasNext(); ) {
			items.add(it.next());
		}
		// The declared length may not exceed the number of item children, so length="3" with two
		// items is rejected. A smaller length passes this check, but then any item whose index is
		// at or past it fails below.
		int length = Integer.parseInt(element.getAttribute("length"));
		if (length < 0 || length > items.size())
			throw new IllegalArgumentException("invalid length: " + length);
		String[] result = new String[length];
		for (Iterator it = items.iterator(); it.hasNext(); ) {
			Element item = (Element)it.next();
			int index = Integer.parseInt(item.getAttribute("index"));
			if (index < 0 || index >= length)
				throw new IllegalArgumentException("invalid index: " + index);
			// Slots that no item names stay null. A repeated index keeps the text of the last such
			// item.
			result[index] =
				DOMUtility.getContentString(item); 
		}
		setValue(result);
		setOtherText(DOMUtility.getValueOfElement(element, "other"));
	}

}
