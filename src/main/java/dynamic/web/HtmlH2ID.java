/*
 * H2 heading whose text is looked up through Captions by caption ID, optionally with a value.
 */
package dynamic.web;

import dynamic.sys.captions.Captions;

public class HtmlH2ID extends HtmlParagraph {

	public HtmlH2ID(CharSequence capID, Object value) {
		super(Captions.getCaption(capID.toString(), value), "H2");
	}
	
	public HtmlH2ID(CharSequence capID) {
		super(Captions.getCaption(capID.toString()), "H2");
	}

	
}
