/*
 * Decides on an element by looking at what lies below it rather than at the element itself. With a
 * name, it collects every descendant element of that name through getElementsByTagName and accepts
 * when one of them satisfies all added extractors. With no name, it walks all descendants with
 * DescendantNodeIterator and applies the same test to each element found. With no extractors, a
 * name only requires such a descendant to exist, and no name accepts any element.
 */
package com.selvario.xml.extractor;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 親ノードを指定し、子ノードに対する抽出条件を指定するためのクラス。<br>
 * <br>
 * 特定の子ノード名を判定条件に持つ場合は、必ず手続き抽出子を追加すること。<br>
 * <br>
 * The class specify parent node and extract condition of child nodes.<br>
 * <br>
 * If any specification against specific node name, indicate extractors appropriately.<br>
 * <br>
 * An example work:<br>
 * <br>
 * 
 * <code><pre>
 * // すべての&quot;document&quot;の要素をNodeIteratorから抽出する
 * //  with all &quot;document&quot; nodes.
 * FilterIterator fi = new FilterIterator(node.iterator);
 * fi.addExtractor(new ElementNameExtractor(&quot;document&quot;));
 * 
 * // &quot;document&quot;の子要素に&quot;document-name&quot;が存在し、
 * //  and &quot;document-name&quot; is contained in &quot;document&quot; children.
 * fi.addExtractor(new ChildNodeExtractor(&quot;document-name&quot;));
 * 
 * // その子要素の内容文が&quot;指定文書&quot;に等しい、
 * //  and &quot;document-name&quot; element has String like &quot;指定文書&quot;.
 * fi.addExtractor(new ContentMatchExtractor(&quot;指定文書&quot;));
 * </pre></code>
 * 
 * @see Extractor
 * @see ContentMatchExtractor
 */
public class ChildNodeExtractor implements Extractor {

	/**
	 * Tag name to look for below the element; null makes every descendant element a candidate.
	 */
	private String elementName_;

    /**
     * Conditions each candidate descendant must all meet; null means none.
     */
    private ArrayList extractors_;

	public ChildNodeExtractor()
	{
		this(null);
	}
    
	public ChildNodeExtractor(String elementName)
	{
		elementName_ = elementName;
	}

    /**
     * Conditions are ANDed per candidate, so two conditions must hold on the same descendant, not
     * on different ones.
     */
    public ChildNodeExtractor addExtractor(Extractor e)
    {
        if(extractors_ == null){
            extractors_ = new ArrayList();
        }
        
        extractors_.add(e);
        
        return this;
    }
    
	public boolean canExtract(Node node)
	{
		if(node.getNodeType() != Node.ELEMENT_NODE)
		{
			return false;
		}

		if(elementName_ != null)
		{
			// getElementsByTagName searches all depths, not just direct children, in document
			// order; the element itself is not included.
			NodeList list = ((Element) node).getElementsByTagName(elementName_);

			// Example: for the sample index element in Configuration and name category-id with no
			// extractors, the three category-id elements two levels down are enough to accept.
			if((extractors_ == null) && (list.getLength() > 0))
            {
                return true;
            } else {
    			
                // Stops at the first matching candidate; later ones are not tested.
                for(int index = 0; index < list.getLength(); index++)
    			{
    				if((list.item(index).getNodeType() == Node.ELEMENT_NODE) && 
                            canExtractChild((Element) list.item(index)))
    				{
    					return true;
    				}
                    
    			}
            }
            
			return false;
		} else
		{
            // With neither name nor extractors, any element passes, even one with no children.
            if(extractors_ == null){
                return true;
            } else {
			
    			// Covers every descendant, including text nodes, which the type check below skips.
    			for(Iterator iterator = new DescendantNodeIterator(node);
    								iterator.hasNext();)
    			{
    				Node child = (Node) iterator.next();
    
    				if((child.getNodeType() == Node.ELEMENT_NODE) && 
                            canExtractChild((Element) child)){
                        return true;
    				}
    			}
            }
		}

		return false;
	}

    /**
     * AND over all extractors applied to one candidate; the first refusal ends the check.
     */
    private boolean canExtractChild(Element element){
        
        if(extractors_ == null){
            return true;
        } else {
            for(Iterator iterator = extractors_.iterator();iterator.hasNext();){
                Extractor extractor = (Extractor)iterator.next();
                if(!extractor.canExtract(element)){
                    return false;
                }
            }
        }
        
        return true;
    }
    
	/**
	 * Prints the name, or null when unset, followed by the nested extractors one per indented
	 * line.
	 */
	public String toString() 
    {
        StringBuffer buffer = new StringBuffer("[Child:");
        buffer.append(elementName_);
        buffer.append("=(");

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
