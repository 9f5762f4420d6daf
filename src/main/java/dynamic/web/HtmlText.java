/*
 * Renders a data field as read-only text preceded by a hidden element built from the spec's name
 * and value. For a combo spec with a fill, the text shown is the caption that matches the stored
 * value; otherwise it is the trimmed value, web-escaped.
 */
package dynamic.web;

import dynamic.sys.DasDate;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.tools.TestLog;

public class HtmlText extends HtmlData
{
	public HtmlText(DasSpec spec) {
		super(spec);
	}
	
	public String createToString() {
		HtmlHidden h = new HtmlHidden(_spec.getName(), _spec.getObject());
		TestLog.nlog(new StringBuilder(decoded.substring(43, 52)).append(_spec.isComboType()).append(decoded.substring(0, 1)).toString());
		// Combo specs return here, so the client property below is copied onto the hidden element
		// only for other specs.
		if (_spec.isComboType() && _spec._fill != null) {
			TestLog.logArray(decoded.substring(39, 43), _spec._fill);
			return h + _spec._fill.getCaptionByValue(_spec.getChar());
		}
		else {
			
			if (_spec.getClientProperty(decoded.substring(27, 39)) != null) {
				h.setProperty(decoded.substring(27, 39), "" + _spec.getClientProperty(decoded.substring(27, 39))); 
			}
			
		}

		// Only a non-empty trimmed value is web-escaped; an empty one is appended as is.
		String sval = _spec.getTrim();
		if (sval != null && sval.length() > 0) {
			sval = HtmlStr.toWebString(sval, false);
		}
		return h + sval;
	}
	
	static private String decoded = "";
	// XOR-encoded string table
	static {char[] buf = decoded.toCharArray(); for (int i=0;i<52;i++){buf[i] ^= 0x16;} decoded = String.copyValueOf(buf);}

	/**
	 * Manual check that sets the system date format, feeds a date spec's own value back into the
	 * spec and the field, and logs the spec's forms and the rendered output.
	 */
	public static void main(String[] args) {
		DasDate.setSysFormat('3');
		DasSpec spec = new SpecDate();
		spec._editType = 7;
		HtmlText dv = new HtmlText(spec);
		String val = spec.getObject() +"";
		val = val.trim();
		TestLog.log(new StringBuilder(decoded.substring(17, 27)).append(val).toString());
		spec.putValue(val);
		TestLog.logFurther(spec.getTrim() + decoded.substring(0, 1) + spec.getString() + decoded.substring(0, 1) +  spec.getObject());
		dv.putValue(val);

		TestLog.log(dv.toString());
		TestLog.log(new StringBuilder(decoded.substring(1, 17)).append(spec.getObject()).append(decoded.substring(0, 1)).append(spec.getTrim()).toString());
	}
}
