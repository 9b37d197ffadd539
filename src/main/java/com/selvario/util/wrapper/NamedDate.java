/*
 * A named date backed by a Calendar kept in its own field, so getValue reports a Date while
 * setValue accepts a Calendar, a Date or a millisecond Number. The superclass constructor also
 * calls this overridden setValue, with null. Comparison and field access delegate to the Calendar.
 */
package com.selvario.util.wrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NamedDate extends DefaultNamedObject {
  /**
   * Holds the date; the inherited value field stays null because setValue is overridden.
   */
  private Calendar value_;

  public NamedDate() {
    super("Date");
  }

  public NamedDate(String name, Calendar date) {
    super(name, "Date");
    setValue(date);
  }

  public NamedDate(String name) {
    this(name, Calendar.getInstance());
  }

  public NamedDate(String name, Date date) {
    this(name);
    // this(name) has already set a Calendar for the current time, so only its time is replaced.
    value_.setTime(date);
  }

  public NamedDate(String name, String date, String format)
      throws ParseException {
    // Parsing uses the default time zone and locale, and throws ParseException if date does not
    // match format.
    this(name, new SimpleDateFormat(format).parse(date));
  }

  public Object getValue() {
    return value_ == null ? null : value_.getTime();
  }

  public void setValue(Object other) {
    if (other == null) {
      value_ = null;
    }
    else if (other instanceof Calendar) {
      // A Calendar is stored as given, so later changes to it show here.
      value_ = (Calendar) other;
    }
    else {
      // A Date or Number reuses the held Calendar, creating one only when none is held.
      if (value_ == null) {
        value_ = Calendar.getInstance();
      }
      if (other instanceof Date) {
        value_.setTime((Date) other);
      }
      else {
        // Any other type is cast to Number and read as milliseconds since the epoch, so 0 gives
        // 1970-01-01 UTC; a non-Number throws ClassCastException.
        value_.setTime(new Date(((Number) other).longValue()));
      }
    }
  }
  
  public void set(int field, int value) {
    value_.set(field, value);
  }
  
  public int get(int field) {
    return value_.get(field);
  }
  
  /**
   * when may be a Calendar or a Date.
   */
  public boolean after(Object when) {
    // A Date is compared against this Calendar's time; anything else goes to Calendar.after, which
    // is false unless it is a Calendar.
    return when instanceof Date ? value_.getTime().after((Date) when) : value_.after(when);
  }

  public boolean before(Object when) {
    return when instanceof Date ? value_.getTime().before((Date) when) : value_.before(when);
  }

  public String toString() {
    // Prints the Calendar's own toString, not the Date returned by getValue.
    return String.valueOf(value_);
  }

  public Object accept(NamedObjectVisitor v, Object acceptParam) {
    return v.visitDate(this, acceptParam);
  }
}
