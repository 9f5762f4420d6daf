/*
 * Pairs a string spec, built with the fixed second argument "_", with an HtmlComponent that
 * getComp returns.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.SpecString;

public class SpecHtmlComponent extends SpecString {
	private HtmlComponent _comp;
	
	public SpecHtmlComponent(String name, HtmlComponent comp, int digits) {
		super(name, "_", digits);
		_comp=comp;
	}
	public HtmlComponent getComp() {return _comp;}
}
