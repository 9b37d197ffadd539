package com.selvario.xml.renewer;

import org.w3c.dom.Element;

/**
 * Element (DOM element) Renewer.
 * Example : Update a DOM tree a/b/c; <br>
 * <pre>
 * Element is <b>a/b</b> and the value of the text value is "Hello"
 * Old value is "Hi".
 * <b>update (Element a-b, Object "Hello");</b>
 *
 *
 *
 *</pre>
 */
public interface Renewer
{
    /**
     * Update DOM element.
     * OK if old value is equivalent with newValue.
     * Please note that this method alters the input parameters !
     *
     * @param el target XML element to be updated.
     * @param newValue the new value to set.
     */
    void update(Element el, Object newValue);
}
