/*
 * Accepts element nodes whose content string from DOMUtility.getContentString contains the given
 * text, or equals it in strict mode; non-elements and null content are rejected.
 */
package com.selvario.xml.extractor;

import com.selvario.xml.DOMUtility;

import org.w3c.dom.Node;

public class ContentMatchExtractor implements Extractor {

    private String content_;
    private boolean strict_;
    
    public ContentMatchExtractor(Object content)
    {
        this(content, false);
    }
    
    /**
     * The content is turned into a string at once, so a number such as Integer 5 matches the text
     * 5.
     */
    public ContentMatchExtractor(Object content, boolean strict)
    {
        content_ = content.toString();
        strict_ = strict;
    }
    
    public boolean canExtract(Node node)
    {
        if(node.getNodeType() != Node.ELEMENT_NODE)
        {
            return false;
        }
        
        String contents = DOMUtility.getContentString(node);
        if(contents == null){
            return false;
        } else {
            if(content_ != null){
                // In strict mode only exact equality passes; an equal string also contains itself,
                // so the check below then always succeeds. Non-strict example: content ab matches
                // xaby.
                if(strict_){
                    if(!content_.equals(contents)){
                        return false;
                    }
                }
                if(contents.indexOf(content_) == -1){
                    return false;
                }
            }
        }

        return true;
    }
    
	public String toString()
	{
		return "[Content = " + content_ + "]";
	}

}
