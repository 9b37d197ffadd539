/*
 * Iterates over the direct children of one node, first to last, following getNextSibling; all node
 * types are returned, including text and comment nodes. A null parent gives an empty iteration,
 * and next past the end throws NoSuchElementException.
 */
package com.selvario.xml.extractor;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.Node;

public class ChildNodeIterator implements Iterator {

    private Node current;
    
    public ChildNodeIterator(Node parent)
    {
        if(parent == null){
            current = null;
        } else {
            current = parent.getFirstChild();
        }
    }
    
    public boolean hasNext() {
        return current != null;
    }

    public Object next() {
        if(current == null){
            throw new NoSuchElementException();
        }
        
        Object result = current;
        current = current.getNextSibling();
        
        return result;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

}
