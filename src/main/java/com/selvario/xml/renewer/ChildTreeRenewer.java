package com.selvario.xml.renewer;

import com.selvario.xml.DOMUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Renews a sub tree of a DOM element (a parent-child relation of org.w3c.dom.Node).
 * Example : Target object is &lt;a &gt;&lt;b &gt;&lt;/b &gt;&lt;/a &gt;. <br>
 * <pre>
 * <b>a</b> = New root element;
 * <b>b</b> = child element of a.
 *
 *
 *</pre>
 */
public class ChildTreeRenewer implements Renewer
{
    private final boolean remove_;

    public ChildTreeRenewer()
    {
        this(true);
    }

    public ChildTreeRenewer(boolean remove)
    {
        remove_ = remove;
    }

    @Override
    public void update(Element el, Object child)
    {
        Document doc = el.getOwnerDocument();
        // A null reference node makes insertBefore append, so a new or kept-old child goes at the
        // end.
        Node nextNode = null;
        String tag = ((Node) child).getNodeName();

        Element oldChildNode = DOMUtility.getElement(el, tag);
        if (oldChildNode != null && remove_)
        {
            // Taking the sibling before removal lets the copy take the old child's place in
            // document order.
            nextNode = oldChildNode.getNextSibling();
            el.removeChild(oldChildNode);
        }
        // The child is copied into this document so a node from another document can be inserted.
        Node newChildNode = DOMUtility.copy(doc, (Node) child);
        el.insertBefore(newChildNode, nextNode);
    }
}
