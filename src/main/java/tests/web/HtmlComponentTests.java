/*
 * Tests for HTML component rendering: each test builds a div, span or body element, applies
 * colour, font and style settings, then logs the result with no assertion. invokeStandardTest
 * applies one shared set of settings, so each component type is checked with the same input.
 */
package tests.web;

import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.web.HtmlBody;
import dynamic.web.HtmlComponent;
import dynamic.web.HtmlDiv;
import dynamic.web.HtmlSpan;

import java.awt.Color;

/**********************************************************************************
 * test HtmlComponent
 *********************************************************************************/
public class HtmlComponentTests extends DasTestCase {

    /**
     * The leading underscore keeps this method out of the test-prefixed set. It shows that two
     * setStyle calls, one with a string value and one with an int value, add to a single
     * component.
     */
    public void _test11_StyleMultiple() {
        HtmlComponent comp = new HtmlDiv("1234", "Hello Div");
        comp.setStyle("font-size", "200%");
        comp.setStyle("margin-left", 20);
        TestLog.log(comp);

    }

    public void test01_Body() {
        invokeStandardTest (new HtmlBody("Hello Body"));
    }

    public void test01_Standard() {
        invokeStandardTest (new HtmlDiv("1234", "Hello Div"));
        invokeStandardTest (new HtmlSpan("Hello Span"));
    }

    /**
     * Colours arrive in two forms, a colour name string and a java.awt.Color. A style key that is
     * not a CSS property is passed through setStyle as is.
     */
    void invokeStandardTest (HtmlComponent comp) {

        comp.setBgColor("blue");
        comp.setTextColor(Color.WHITE);
        comp.setStyle("font-size", "500%");
        comp.setFontBold(true);
        comp.setStyle("cellPadding", "200");

        // The output is only logged, so a change in rendering is found by reading the log, not by
        // a failing test.
        TestLog.log(comp.toString());

    }

}
// end of HtmlComponentTests
