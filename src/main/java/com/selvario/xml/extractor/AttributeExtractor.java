/*
 * Accepts nodes by one attribute: a null name accepts every node, a name with a null value accepts
 * elements that have the attribute, and a name with a value accepts only elements whose attribute
 * equals that value.
 */
package com.selvario.xml.extractor;

import com.selvario.xml.DOMUtility;

import org.w3c.dom.Node;

public class AttributeExtractor implements Extractor {

    private String attrName_ = null;
    private String attrValue_ = null;
    
    public AttributeExtractor(String name, String value)
    {
        attrName_ = name;
        attrValue_ = value;
    }

    public boolean canExtract(Node node)
    {
        // With no attribute name the node type is not checked either, so text and other
        // non-element nodes pass.
        if(attrName_ != null){
            
            if(node.getNodeType() != Node.ELEMENT_NODE){
                return false;
            }
            
            String value = DOMUtility.getAttribute(node, attrName_);
            // A null from DOMUtility.getAttribute counts as missing; the value comparison below is
            // exact and case-sensitive.
            if(value == null){
                return false;
            } else {
                if((attrValue_ != null) && (!attrValue_.equals(value))){
                    return false;
                }
            }
        }
        
        return true;
    }
    
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("[Attribute:");
        buffer.append(attrName_);
        buffer.append(" = ");
        buffer.append(attrValue_);
        buffer.append("]");
        
        return buffer.toString();
    }
}
