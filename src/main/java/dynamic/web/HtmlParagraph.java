/*
 * Renders one value inside an HTML element, a paragraph by default or whatever tag name is given,
 * with the attributes the component base supplies.
 */
package dynamic.web;

import dynamic.tools.TestLog;

public class HtmlParagraph extends HtmlComponent {
	protected Object _value;
	protected String _tag = "p";
	

	public HtmlParagraph(Object obj) {
		_value = obj;
	}

	public HtmlParagraph(Object obj, String systemStyle) {
		 _value = obj;
		 // The second argument becomes the tag name itself, so sample produces an h1 element.
		 _tag = systemStyle;
	}

	public static void main(String args[]) {
		TestLog.log(sample());
	}

    public static HtmlParagraph sample(){
        HtmlParagraph para =  new HtmlParagraph("Stock View Centre", "h1");
        para.addHtmlClass("leftH1");
        return para;
    }
	@Override
	public String createToString() {
		return HtmlStr.tagged("" + _value, _tag, toStringProperties());
	}

}
