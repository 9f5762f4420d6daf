/*
 * Renders a div element whose body is the string form of a held value, with helpers for common
 * styles. When the value is itself an HtmlComponent, that component's script object is merged into
 * the div's own.
 */
package dynamic.web;

public class HtmlDiv extends HtmlComponent {
	
	protected Object _value = "";

	public HtmlDiv() {
		this(getNewDivID(),"");
	}
	
	public HtmlDiv(Object initialValue) {
		this(getNewDivID(), initialValue);
	}
	
	public HtmlDiv(String id, Object initialValue) {
		setID(id);
		setValue(initialValue);
	}

	/**
	 * Nested components have their script object added to this div's, so their scripts go out with
	 * it; setInnerHtmlValue skips this step.
	 */
	public void setValue(Object object) {
		_value = object;
		if (object instanceof HtmlComponent)
			getJScriptObj().addJScriptObj(((HtmlComponent) object).getJScriptObj());
	}

	/** e.g. "<hr />" */
	public void setInnerHtmlValue(String str) {
		_value = str;
	}

	@Override
	public String createToString() {
		return HtmlStr.tagged("" + _value , "div", toStringProperties());
	}
	
	public static HtmlDiv createDivWithInitialValue(Object initialValue) {
		return new HtmlDiv(getNewDivID(), initialValue);
	}
	
	/**
	 * Sizes the panel at 10px per character and 20px per row, so 40 chars and 5 rows gives a width
	 * of 400px and a height of 100px.
	 */
	public void setStyleScrollPanel(int chars, int rows) {
		setStyle("border", "1px solid #ccc");
		setStyle("width", ""+chars * 10 + "px");
		setStyle("height", rows * 20 + "px");
		setStyle("overflow", "AUTO");
	}
	
	public void setRightAlign() {
		setProperty("align", "right");
	}
	public void setCentred() {
		setProperty("align", "center");
	}
	
}
