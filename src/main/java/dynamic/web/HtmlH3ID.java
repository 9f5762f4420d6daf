/*
 * H3 heading whose text is looked up through Captions by caption ID, optionally with a value.
 */
package dynamic.web;

import dynamic.sys.captions.Captions;

public class HtmlH3ID extends HtmlParagraph {

	public HtmlH3ID(CharSequence capID, Object value) {
		super(Captions.getCaption(capID.toString(), value), "H3");
	}
	
	public HtmlH3ID(CharSequence capID) {
		super(Captions.getCaption(capID.toString()), "H3");
	}

	
}
