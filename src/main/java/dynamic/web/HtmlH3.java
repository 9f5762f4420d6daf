/*
 * H3 heading paragraph showing the given value.
 */
package dynamic.web;

public class HtmlH3 extends HtmlParagraph {

	public HtmlH3(Object value) {
		super(value, "H3");
	}
	
}
