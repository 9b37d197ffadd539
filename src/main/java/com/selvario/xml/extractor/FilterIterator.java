/*
 * Wraps an iterator of DOM nodes and yields only those that pass an optional element-name check
 * and every added extractor. It looks one node ahead: hasNext fetches and caches the next passing
 * node in current_, and next hands it out and clears the cache. getResult and getList drain the
 * same iterator, so after either one it is exhausted.
 */
package com.selvario.xml.extractor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import org.w3c.dom.Node;

/**
 * 任意のIteratorから、指定条件を満たすオブジェクトのみを抽出するIteratorクラス。
 * DOM NodeIteratorで指定できる条件だけでは不足する処理に使う。
 * 不要な条件がチェックされないように、特定の要素名のみに限定する場合は、
 * コストを最初に指定するようにする。
 * 
 */
public class FilterIterator implements Iterator {

    /**
     * Must yield org.w3c.dom.Node objects; getNext casts each item.
     */
    private final Iterator target_;
	/**
	 * Lookahead slot; null means nothing is fetched yet.
	 */
	private Object current_;
    /**
     * When set, nodes with any other name are dropped before the extractors run, which spares
     * their cost.
     */
    private final String extractElementName_;
    private ArrayList extractors_;
    
	public FilterIterator(Iterator target)
	{
		this(target, null);
	}
	
	public FilterIterator(Iterator target, String extractElementName)
	{
		target_ = target;

        extractElementName_ = extractElementName;
	}

	public FilterIterator addExtractor(Extractor extractor)
	{
        if(extractors_ == null){
            extractors_ = new ArrayList();
        }
		extractors_.add(extractor);
        
        return this;
	}

	/**
	 * Collects into a HashSet, so order is lost and items equal by equals appear once.
	 */
	public Set getResult()
	{
		Set set = new HashSet();

		while (hasNext())
		{
			set.add(next());
		}

		return set;
	}
	
	/**
	 * Keeps the order of the wrapped iterator.
	 */
	public List getList()
	{
		List list = new ArrayList();

		while (hasNext())
		{
			list.add(next());
		}

		return list;
	}

	/**
	 * Repeated calls without next do not advance, since a cached node is reported first.
	 */
	public boolean hasNext()
	{
		if (current_ != null)
		{
			return true;
		}
		
		current_ = getNext();
		return (current_ != null);
	}

	public Object next()
	{
		// next works without a prior hasNext by fetching here.
		if(current_ == null){
			current_ = getNext();
            
			if(current_ == null){
				throw new NoSuchElementException();
			}
		}

		Object result = current_;
		
		current_ = null;
		
		return result;
	}
	
    private Object getNext(){
        while(target_.hasNext()){
            Node next = (Node)target_.next();
            
            if(extractElementName_ == null || extractElementName_.equals(next.getNodeName())){
                if(canExtract(next)){
                    return next;
                }
            }
        }
        
        return null;
    }

	/**
	 * AND over extractors; with none added, every node that passes the name check is returned.
	 */
	private boolean canExtract(Node node){
        
        if(extractors_ == null){
            return true;
        } else {
            for(Iterator iterator = extractors_.iterator();iterator.hasNext();){
                Extractor extractor = (Extractor)iterator.next();
                if(!extractor.canExtract(node)){
                    return false;
                }
            }
        }
        
        return true;
    }
    
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	public String toString(){
		return "FilterIterator:hasNext = " + target_.hasNext();
	}
}
