/*
 * Combines any number of extractors with logical AND over element nodes. canExtract rejects
 * non-elements, then asks each added extractor in the order added and stops at the first refusal;
 * with no extractors added, every element is accepted.
 */
package com.selvario.xml.extractor;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Node;

public class AllConditionExtractor implements Extractor {

    /**
     * Created on first addExtractor; null means no conditions.
     */
    private ArrayList extractors_;
    
    public AllConditionExtractor()
    {
    }
    
    public AllConditionExtractor(Extractor e1, Extractor e2)
    {
        addExtractor(e1);
        addExtractor(e2);
    }
    
    /**
     * Returns this so calls can be chained; conditions are checked in the order added, so cheap
     * ones placed first spare the costlier ones on rejected nodes.
     */
    public AllConditionExtractor addExtractor(Extractor e)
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
        
        if(extractors_ == null){
            return true;
        }

        for(Iterator iterator = extractors_.iterator();iterator.hasNext();){
            Extractor extractor = (Extractor)iterator.next();
            if(!extractor.canExtract(node)){
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Each nested extractor's toString output goes on its own line, indented by four spaces.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("[AllCondition(");
        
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
