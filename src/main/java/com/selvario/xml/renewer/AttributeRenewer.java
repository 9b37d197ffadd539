/*
 * Sets or removes one named attribute on a DOM element for the Renewer interface, storing the
 * value's toString text.
 */
package com.selvario.xml.renewer;

import org.w3c.dom.Element;

public class AttributeRenewer
implements Renewer
{
    private String attrName_;

    public AttributeRenewer(String attrName)
    {
        attrName_ = attrName;
    }

    @Override
    public void update(Element el, Object newValue)
    {
        // A null value removes the attribute rather than writing the text "null".
        if (newValue == null)
        {
            el.removeAttribute(attrName_);
            return;
        }
        el.setAttribute(attrName_, newValue.toString());
    }
}
