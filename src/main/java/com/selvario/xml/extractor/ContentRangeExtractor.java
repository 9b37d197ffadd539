/*
 * Accepts element nodes whose content string parses as a double within the inclusive range min to
 * max; non-elements, null content and text that is not a number are rejected.
 */
package com.selvario.xml.extractor;

import com.selvario.xml.DOMUtility;

import org.w3c.dom.Node;

public class ContentRangeExtractor implements Extractor {

    private double min_;
    private double max_;

    /**
     * min is expected to be no greater than max; otherwise no value can pass.
     */
    public ContentRangeExtractor(double min, double max){
        min_ = min;
        max_ = max;
    }
    
    public boolean canExtract(Node node) {
        if(node.getNodeType() != Node.ELEMENT_NODE)
        {
            return false;
        }
        
        String contents = DOMUtility.getContentString(node);
        
        if(contents == null){
            return false;
        } else {
            if(contents != null){
                try {
                    // parseDouble ignores surrounding whitespace. "NaN" is rejected, because both
                    // comparisons below are false for it.
                    double value = Double.parseDouble(contents);
                    // Both ends are inclusive: with min 1 and max 5, content 5 passes and 5.1
                    // fails.
                    if(!((min_ <= value) && (value <= max_))){
                        return false;
                    }
                } catch (NumberFormatException e){
                    return false;
                }
            } 
        }

        return true;
    }
    
	public String toString()
	{
		return "[ContentValueRange = " + min_ + "-" + max_ + "]";
	}

}
