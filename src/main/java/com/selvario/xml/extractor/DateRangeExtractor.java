/*
 * Accepts a node when the date or date span in its content overlaps the range min to max. The
 * content is parsed with a medium date-time format for the Japanese locale, and a '-' after the
 * second character splits it into a start and an end. Either bound may be null to leave that side
 * open.
 */
package com.selvario.xml.extractor;

import com.selvario.Log;
import com.selvario.xml.DOMUtility;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Node;

public class DateRangeExtractor implements Extractor {

    private Date min_;
    private Date max_;

    public DateRangeExtractor(Date min, Date max){
        min_ = min;
        max_ = max;
    }
    
    public boolean canExtract(Node node) {
        String contents = DOMUtility.getContentString(node);
        // A node with no content holds no date.
        if (contents == null) {
            return false;
        }

        // Only the first '-' splits; one at index 0 or 1 is not treated as a separator and the
        // whole text is parsed as one date.
        int start = contents.indexOf('-');
        
        Date date = null;
        Date end = null;
        
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM,Locale.JAPANESE);
        
        if(start > 1){
            try {
                date = format.parse(contents.substring(0,start));
                end = format.parse(contents.substring(start + 1));
            } catch (ParseException e){
                // Unparsable content is logged and the node rejected, rather than the exception
                // being thrown.
                Log.log(e);
                return false;
            }
        } else {
            try {
                date = format.parse(contents);
            } catch (ParseException e){
                Log.log(e);
                return false;
            }
        }
        
        // Rejects when the start lies after max_, so a span that begins inside the range passes
        // even if it ends beyond it.
        if(max_ != null){
            if(max_.before(date)){
                return false;
            }
        }
        
        if(min_ != null){
            // For a span min_ is compared with its end, for a single date with the date itself; a
            // span is rejected only if it ends before min_.
            if(end != null){
                if(min_.after(end)){
                    return false;
                }
            } else {
                if(min_.after(date)){
                    return false;
                }
            }
        }
        
        return true;
    }
    
	public String toString()
	{
		return "[DateRange = " + min_ + "-" + max_ + "]";
	}

}
