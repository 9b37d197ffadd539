/*
 * Visits a NamedObject and returns the XMLMapper subclass for its kind, wrapping that same object
 * so the mapper reads and writes its state. No method here uses param.
 */
package com.selvario.xml.map;

import com.selvario.util.wrapper.NamedArray;
import com.selvario.util.wrapper.NamedDate;
import com.selvario.util.wrapper.NamedEnum;
import com.selvario.util.wrapper.NamedNumber;
import com.selvario.util.wrapper.NamedNumberRange;
import com.selvario.util.wrapper.NamedObject;
import com.selvario.util.wrapper.NamedObjectVisitor;
import com.selvario.util.wrapper.NamedString;

public class MapperFactoryFromNamedObject implements NamedObjectVisitor {

	/**
	 * Returning null means a caller that uses the result at once, as XMLMapperAnalyzer does, gets
	 * a NullPointerException for this kind.
	 */
	public Object visitObject(NamedObject object, Object param) {
		return null;
	}

	public Object visitNumber(NamedNumber number, Object param) {
		return new NumberToXMLMapper(number);
	}

	public Object visitString(NamedString string, Object param) {
		return new StringToXMLMapper(string);
	}

	public Object visitArray(NamedArray array, Object param) {
		return new ArrayToXMLMapper(array);
	}

	public Object visitEnum(NamedEnum namedObject, Object param) {
		return new EnumToXMLMapper(namedObject);
	}

	public Object visitDate(NamedDate date, Object param) {
		return new DateToXMLMapper(date);
	}

	public Object visitNumberRange(NamedNumberRange range, Object param) {
		return new NumberRangeToXMLMapper(range);
	}

}
