/*
 * Tests HTML text building: a style map rendered as a property list and as an attribute, a link
 * with and without a style, and a div with a name and an id.
 */
package tests;

import dynamic.sys.Constants;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.web.HtmlDiv;
import dynamic.web.HtmlLink;
import dynamic.web.resources.HtmlStyle;

public class HtmlStrTest extends DasTestCase
{
    
    public void test01_JSStyle()
    {
        final HtmlStyle style = new HtmlStyle();
        style.put("font-weight", "300");
        style.put("border-left", "medium dotted");
        // Entries come out in insertion order, joined by "; " with no trailing semicolon. toString
        // wraps the same text in a style attribute.
        assertEquals("StyleStr", "font-weight:300; border-left:medium dotted", style.getStyleStr());
        assertEquals("style   ", "style=\"font-weight:300; border-left:medium dotted\"", style.toString());
    }
    
    /**
     * Check output of a link with href and target, then with a style added.
     */
    public void test02_HtmlLink()
    {
        final HtmlLink link = new HtmlLink("_Product", "www.vendor.example/product", "right");
        // The caption's leading "_" is dropped from the link text, and the tag ends with
        // Constants.LINEFEED.
        String expected = "<a href=\"www.vendor.example/product\" target=\"right\">Product</a>" + Constants.LINEFEED;
        assertEquals("linkStr", expected, link.toString());
        
        link.setStyle("color", "White");
        TestLog.log(link.toStringProperties());
        TestLog.log(link.toString());
        // Setting a style adds a style attribute after href and target.
        expected = "<a href=\"www.vendor.example/product\" target=\"right\" style=\"color:White\">Product</a>" + Constants.LINEFEED;
        assertEquals("linkStr", expected, link.toString());
    }
    
    
    public void test03_HtmlDiv()
    {
        final HtmlDiv div = new HtmlDiv("product", "Dbm-1");
        div.setID("1234");
        // The id, although set after construction, appears after the name.
        assertEquals("DIV", "<div name=\"product\" id=\"1234\">Dbm-1</div>", div.toString());
    }

}
