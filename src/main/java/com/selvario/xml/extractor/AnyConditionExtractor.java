/*
 * Combines any number of extractors with logical OR over element nodes. canExtract rejects
 * non-elements, then accepts as soon as one added extractor accepts; with no extractors added,
 * every element is accepted rather than none.
 */
package com.selvario.xml.extractor;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Node;

public class AnyConditionExtractor implements Extractor {

    private ArrayList extractors_;
    
    public AnyConditionExtractor()
    {
    }
    
    public AnyConditionExtractor(Extractor e1, Extractor e2)
    {
        addExtractor(e1);
        addExtractor(e2);
    }
    
    /**
     * Returns this for chaining; order decides which extractor is asked first, since evaluation
     * stops at the first acceptance.
     */
    public AnyConditionExtractor addExtractor(Extractor e)
    {
        if(extractors_ == null){
            extractors_ = new ArrayList();
        }
        
        extractors_.add(e);
        
        return this;
    }
    
    public boolean canExtract(Node node)
    {
        if(node.getNodeType() != Node.ELEMENT_NODE){
            return false;
        }
        
        // Example: an empty AnyConditionExtractor accepts any element, while one holding only
        // ElementNameExtractor("code") accepts just code elements.
        if(extractors_ == null){
            return true;
        }

        for(Iterator iterator = extractors_.iterator();iterator.hasNext();){
            Extractor extractor = (Extractor)iterator.next();
            if(extractor.canExtract(node)){
                return true;
            }
        }
        
        return false;
    }
    
    public String toString() {
        StringBuffer buffer = new StringBuffer("[AnyCondition(");
        
        if(extractors_ != null){
            buffer.append('\n');
            for(Iterator iterator = extractors_.iterator();iterator.hasNext();){
                buffer.append("    ");
                buffer.append(iterator.next().toString());
                buffer.append('\n');
            }
        }
        buffer.append(")]\n");
        return buffer.toString();
    }

}
