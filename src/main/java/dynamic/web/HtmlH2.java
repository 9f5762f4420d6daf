/*
 * H2 heading paragraph, with factories that add the warningMessage class to plain or
 * caption-looked-up headings.
 */
package dynamic.web;

public class HtmlH2 extends HtmlParagraph {

	public HtmlH2(Object value) {
		super(value, "H2");
	}

	/**
	 * Builds an H2ID, so the shown text is the caption for capID formatted with value.
	 */
	public static HtmlComponent createWarningH2ID(CharSequence capID, Object value) {
		HtmlComponent htmlComponent = new HtmlH2ID(capID, value);
		htmlComponent.addHtmlClass("warningMessage");
		return htmlComponent;
	}

	public static HtmlComponent createWarningH2(Object value) {
		HtmlComponent htmlComponent = new HtmlH2(value);
		htmlComponent.addHtmlClass("warningMessage");
		return htmlComponent;
	}

	
}
