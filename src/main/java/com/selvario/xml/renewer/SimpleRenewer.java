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
 * <b>a</b> = root element;
 * <b>b</b> = child element of a
 * b must have CDATA type.
 *
 *
 *</pre>
 */
public class SimpleRenewer
implements Renewer
{
    private final String elementName_;
    private final boolean remove_;

    /**
     * Creates a new instance to update the element named by tag.
     */
    public SimpleRenewer(String tag)
    {
        this(tag, true);
    }

    public SimpleRenewer(String tag, boolean remove)
    {
        elementName_ = tag;
        remove_ = remove;
    }

    @Override
    public void update(Element root, Object newValue)
    {
        if (newValue == null)
        {
            return;
        }
        Document doc = root.getOwnerDocument();

        Element el = DOMUtility.getElement(root, elementName_);
        if (el == null)
        {
            el = doc.createElement(elementName_);
            root.appendChild(el);
        }
        else if (remove_)
        {
            // the list is live, so remove from the end
            NodeList list = el.getChildNodes();
            // Walking down from the last index avoids skipping nodes as the live list shrinks.
            for (int i = list.getLength() - 1; i >= 0; i--)
            {
                el.removeChild(list.item(i));
            }
        }
        el.appendChild(doc.createTextNode(newValue.toString()));
    }

}
