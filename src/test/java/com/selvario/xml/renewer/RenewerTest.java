/*
 * Checks that renewers change a parsed element in place and that the whole tree, printed, matches
 * one expected string.
 */
package com.selvario.xml.renewer;

import static org.junit.Assert.assertEquals;

import com.selvario.xml.DOMPrint;
import com.selvario.xml.DOMUtility;
import com.selvario.xml.DOMUtilityTest;

import org.junit.Test;
import org.w3c.dom.Element;

public class RenewerTest {
  private static Element parse(String xml) throws Exception {
    return DOMUtilityTest.parse(xml).getDocumentElement();
  }

  @Test
  public void renewersSetNewValuesAndCreateWhatIsMissing() throws Exception {
    Element root = parse("<a k=\"old\"><b>Hi<i/></b><o><c>1</c></o><t><x/></t><z/></a>");
    new AttributeRenewer("k").update(root, Integer.valueOf(42));
    // Null for an absent attribute adds nothing.
    new AttributeRenewer("gone").update(root, null);
    new SimpleRenewer("b").update(root, "Hello");
    new SimpleRenewer("n").update(root, "new");
    // The false flag appends to the text of n, so it becomes new+.
    new SimpleRenewer("n", false).update(root, "+");
    new ChildRenewer("c", "o").update(root, "2");
    // Creates the missing parent p and child d; the null update after it leaves d as 3.
    new ChildRenewer("d", "p").update(root, "3");
    new ChildRenewer("d", "p").update(root, null);
    // Replaces the t subtree; with false on the next line, a second z is appended after the empty
    // one.
    new ChildTreeRenewer().update(root, parse("<t><y>1</y></t>"));
    new ChildTreeRenewer(false).update(root, parse("<z>2</z>"));
    assertEquals("<a k=\"42\"><b>Hello</b><o><c>2</c></o><t><y>1</y></t><z /><n>new+</n>"
      + "<p><d>3</d></p><z>2</z></a>", DOMPrint.getString(root));

    // Null removes an existing attribute.
    new AttributeRenewer("k").update(root, null);
    assertEquals(null, DOMUtility.getAttribute(root, "k"));
  }
}
