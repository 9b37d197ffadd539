/*
 * Walks every node below a root in pre-order, descending into children first and then moving to
 * siblings and back up; the root itself is never returned. Example: for root R with children A
 * (holding A1) and B, it yields A, A1, B.
 */
package com.selvario.xml.extractor;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.Node;

/**
 * 特定の Node 以下（子孫）を対象とした Iterator.
 * 
 * このクラスの振る舞いは、DOM の getElementsByTagName の Node 集合の取得方法と同じです。<br>
 * <br>
 * Iterator specified by the descendant node.
 *
 */
public class DescendantNodeIterator implements Iterator {

    private final Node root;
    private Node current;
    
    public DescendantNodeIterator(Node parent)
    {
        root = parent;
        if(root == null){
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
        
        // A node with children is followed by its first child.
        if(current.hasChildNodes()){
            current = current.getFirstChild();
        } else {
            // Otherwise climbs until an ancestor has a next sibling; reaching root ends the walk,
            // which keeps it inside the subtree even when root has siblings.
            Node parent = current;
            
            while(true){
                current = current.getNextSibling();
                if(current == null){
                    current = parent.getParentNode();
                    if(root == current){
                        current = null;
                        break;
                    } else {
                        parent = current;
                    }
                } else {
                    break;
                }
            }
        }
        
        return result;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

}
