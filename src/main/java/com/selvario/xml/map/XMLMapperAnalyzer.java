/*
 * Rebuilds a mapper from an element. The 'type' attribute selects a named object, the factory
 * visitor wraps it in the matching mapper, and analyze then loads it from the element.
 */
package com.selvario.xml.map;

import com.selvario.util.wrapper.DefaultNamedObject;
import com.selvario.xml.DOMUtility;

import org.w3c.dom.Element;

public class XMLMapperAnalyzer {
	public static XMLMapper create(Element element) {
		XMLMapper retval = (XMLMapper)DefaultNamedObject.create(DOMUtility.getAttribute(element, "type")
			).accept(new MapperFactoryFromNamedObject(), null);
		retval.analyze(element);
		return retval;
	}
}
