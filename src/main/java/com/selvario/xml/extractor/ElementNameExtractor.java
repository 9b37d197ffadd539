/*
 * Accepts any node whose getNodeName equals the given name exactly; node type is not checked.
 */
package com.selvario.xml.extractor;

import org.w3c.dom.Node;

public class ElementNameExtractor implements Extractor {

    private String elementName_ = null;
    
    public ElementNameExtractor(String elementName)
    {
        elementName_ = elementName;
    }

    public boolean canExtract(Node node)
    {
        // The stored name must not be null, as equals is called on it; matching is case-sensitive.
        if(elementName_.equals(node.getNodeName())){
            return true;
        }
        
        return false;
    }
    
	public String toString()
	{
		return "[Element = " + elementName_ + "]";
	}

}
