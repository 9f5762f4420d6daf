/*
 * Checks how HtmlProperties turns attributes, CSS classes and inline styles into one attribute
 * string. It compares both the empty case and a filled case against exact expected text.
 */
package tests.web;

import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.web.HtmlProperties;

/**********************************************************************************
 * test HtmlProperties
 *********************************************************************************/
public class HtmlPropertiesTest extends DasTestCase {

    public void test01_Simple () {

        HtmlProperties properties = new HtmlProperties();

        // blank properties
        assertEquals("blank properties", "", properties.toString().trim());

        properties.setProperty("width", "20");

        // test styles
        properties.setStyle("font-weight", "bold");
        properties.setStyle("font-size", "100%");

        // test classes
        properties.addHtmlClass("trstd");
        properties.addHtmlClass("trstdOdd");

        TestLog.log(properties.toString());
        // The expected text fixes the layout: a leading space, plain properties first, then
        // classes joined by a space, then styles as name:value pairs joined by "; ". Each group
        // keeps the order of its calls.
        assertEquals("properties",
                " width=\"20\" class=\"trstd trstdOdd\" style=\"font-weight:bold; font-size:100%\"",
                properties.toString());

    }

}
// end of HtmlPropertiesTest
