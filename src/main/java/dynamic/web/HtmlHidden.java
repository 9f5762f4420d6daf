/*
 * Renders a hidden input bound to a DasSpec. The value is formatted according to the spec's kind,
 * and any LOOKUP_FIELD client property is copied onto the tag. The second constructor wraps a
 * plain name and value in a SpecString.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecString;

public class HtmlHidden extends HtmlData {
	
	public HtmlHidden(DasSpec spec) {
		super(spec);
	}
	
	public HtmlHidden(String fieldName, Object value) {
		// The spec's length is the value's text length, or 1 when the value is null; a null value
		// is stored as the empty string.
		this(new SpecString(fieldName, "_" + (value == null ? "" : value), (value == null ? 1 : value.toString().length() )));
		_spec.putValue(value == null ? "" : ""+value);
		_spec.setNameComponent(fieldName);
	}

	@Override
	public String createToString() {
		// Forwards the spec's LOOKUP_FIELD client property as a tag attribute before the
		// properties are written out.
		if (_spec.getClientProperty("LOOKUP_FIELD") != null)
			this.setProperty("LOOKUP_FIELD", _spec.getClientProperty("LOOKUP_FIELD").toString());
		// Picks the text by spec kind. A date with no value becomes empty; otherwise a date is
		// formatted, a SpecChar gives its char, numbers give the raw object, and everything else
		// gives the spec string.
		String value = "";
		if (_spec.isDate())
			if (_spec.getObject() == null)
				value = "";
			else
				value = _spec.formattedValue();
		else if (_spec instanceof SpecChar)
			value = "" + _spec.getChar();
		else if (_spec.isInteger())
			value = "" + _spec.getObject();
		else if (_spec.isNumeric())
			value = "" + _spec.getObject();
		else
			value = _spec.getString();
		// Single quotes become &#39; because the value attribute is enclosed in single quotes.
		String str = "<input type='hidden' name=\"" + getName() + '"' + " value='" + value.replace("'", "&#39;") + "'";

		str += toStringProperties();

		str += ">";
		return str;
	}
	
	
}
