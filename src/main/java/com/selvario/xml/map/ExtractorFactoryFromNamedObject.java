/*
 * Visits a NamedObject and builds an extractor tree that selects 'object' children whose 'name'
 * attribute equals param, plus a content test chosen by the object's kind. Strings get a content
 * match with ignoreCase false. Enums and arrays match 'item' children with ignoreCase true. Ranges
 * test the content against two bounds. A null value yields null instead of an extractor, while
 * numbers and dates throw UnsupportedOperationException.
 */
package com.selvario.xml.map;

import com.selvario.Log;
import com.selvario.util.wrapper.NamedArray;
import com.selvario.util.wrapper.NamedDate;
import com.selvario.util.wrapper.NamedEnum;
import com.selvario.util.wrapper.NamedNumber;
import com.selvario.util.wrapper.NamedNumberRange;
import com.selvario.util.wrapper.NamedObject;
import com.selvario.util.wrapper.NamedObjectVisitor;
import com.selvario.util.wrapper.NamedString;
import com.selvario.util.wrapper.Range;
import com.selvario.xml.extractor.AnyConditionExtractor;
import com.selvario.xml.extractor.AttributeExtractor;
import com.selvario.xml.extractor.ChildNodeExtractor;
import com.selvario.xml.extractor.ContentMatchExtractor;
import com.selvario.xml.extractor.ContentRangeExtractor;
import com.selvario.xml.extractor.DateRangeExtractor;

import java.util.Date;

public class ExtractorFactoryFromNamedObject implements NamedObjectVisitor {

	public Object visitObject(NamedObject object, Object param) {
		return null;
	}

	public Object visitNumber(NamedNumber number, Object param) {
		throw new UnsupportedOperationException();
	}

	public Object visitString(NamedString string, Object param) {
		Log.log(string, 3);
		// param must be a String, because createDefault casts it for the name attribute.
		return createDefault(string, param, false);
	}

	public Object visitArray(NamedArray array, Object param) {
		// Each array entry adds one 'item' content-match branch to the AnyConditionExtractor. For
		// {"x","y"} that gives two branches, and an empty array gives none.
		AnyConditionExtractor any = new AnyConditionExtractor();
		// The value must be an Object[], or this cast throws ClassCastException.
		Object[] strings = (Object[])array.getValue();
		for (int i = 0; i < strings.length; i++)
			any.addExtractor(new ChildNodeExtractor("item").addExtractor(
									new ContentMatchExtractor(strings[i], true)));
		return new ChildNodeExtractor("object").addExtractor(
			new AttributeExtractor("name", (String)param)).addExtractor(any);
	}

	public Object visitEnum(NamedEnum namedObject, Object param) {
		Object obj = namedObject.getValue();
		if (obj == null)
			return null;
		else
			return new ChildNodeExtractor("object").addExtractor(
				new AttributeExtractor("name", (String)param)).addExtractor(
					new ChildNodeExtractor("item").addExtractor(
						new ContentMatchExtractor(obj, true)));
	}

	public Object visitDate(NamedDate date, Object param) {
		throw new UnsupportedOperationException();
	}

	public Object visitNumberRange(NamedNumberRange range, Object param) {
		Range r = (Range)range.getValue();
		if (r == null)
			return null;
		// The start bound alone decides the kind, and the end is cast the same way. NamedDate
		// bounds give a date range over their Date values. Anything else is parsed as a double
		// from its toString, so both bounds must print as numbers, such as "10" and "20.5".
		if (r.start instanceof NamedDate)
			return new ChildNodeExtractor("object").addExtractor(
				new AttributeExtractor("name", (String)param)).addExtractor(
					new DateRangeExtractor((Date)((NamedDate)r.start).getValue(),
											(Date)((NamedDate)r.end).getValue()));
		else
			return new ChildNodeExtractor("object").addExtractor(
				new AttributeExtractor("name", (String)param)).addExtractor(
					new ContentRangeExtractor(Double.parseDouble(r.start.toString()),
											Double.parseDouble(r.end.toString())));
	}

	private Object createDefault(NamedObject namedObject, Object param, boolean ignoreCase) {
		Object obj = namedObject.getValue();
		if (obj == null)
			return null;
		else
			return new ChildNodeExtractor("object").addExtractor(
				new AttributeExtractor("name", (String)param)).addExtractor(
					new ContentMatchExtractor(obj, ignoreCase));
	}

}
