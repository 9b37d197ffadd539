package com.selvario.xml.renewer;

import com.selvario.xml.DOMUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Updates a value of the text node in the leaf node.
 * Example : Target object is &lt;a &gt;&lt;b &gt;&lt;/b &gt;&lt;/a &gt;.
 * Set new value 42 in a/b element.
 * <pre>
 * a = owner element, child of the given element;
 * b = child element of a
 * b must have CDATA type.
 * ownerTag = a
 * childTag = b
 * </pre>
 */
public class ChildRenewer
implements Renewer
{
    private String elementName_;
    private String ownerElementName_;
    private final boolean remove_;

    public ChildRenewer(String childTag, String ownerTag)
    {
        this(childTag, ownerTag, true);
    }

    public ChildRenewer(String childTag, String ownerTag, boolean remove)
    {
        elementName_ = childTag;
        ownerElementName_ = ownerTag;
        remove_ = remove;
    }


    /**
     * A null value leaves the tree untouched; otherwise the owner and child elements are created
     * when absent, so repeated calls reuse the same pair.
     */
    public void update(Element root, Object newValue)
    {
        if (newValue == null)
        {
            return;
        }
        Document doc = root.getOwnerDocument();

        // Only the element returned by DOMUtility.getElement is reused; a new owner is appended as
        // the last child of root.
        Element owner = DOMUtility.getElement(root, ownerElementName_);
        if (owner == null)
        {
            owner = doc.createElement(ownerElementName_);
            root.appendChild(owner);
        }

        Element el = DOMUtility.getElement(owner, elementName_);
        if (el == null)
        {
            el = doc.createElement(elementName_);
            owner.appendChild(el);
        }
        else if (remove_)
        {
            // the list is live, so remove from the end
            NodeList list = el.getChildNodes();
            // Removing from the last index keeps lower indexes valid while the live list shrinks.
            for (int i = list.getLength() - 1; i >= 0; i--)
            {
                el.removeChild(list.item(i));
            }
        }
        el.appendChild(doc.createTextNode(newValue.toString()));
    }

}
