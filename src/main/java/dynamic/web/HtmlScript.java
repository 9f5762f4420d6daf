/*
 * Builds a client-side script for one form from three buffers: _str holds the header and per-field
 * checks, _src holds helper definitions, and _eve holds event wiring. Validation methods add five
 * lines to _str per call and add a helper to _src only when a marker text is not already found in
 * _src, so many fields can share one helper. getScript adds closing text, then _src, then _eve, to
 * _str and returns it. The constructor writes the header through init before any check is added,
 * so checks always follow it.
 */
package dynamic.web;

public class HtmlScript implements Scripts{
	private String _formName;
	
	/**
	 * Helper definitions, each guarded by a marker search before it is appended.
	 */
	private StringBuffer _src;
	private StringBuffer _str;
	/**
	 * Event lines, placed last by getScript.
	 */
	private StringBuffer _eve;
	
	/**
	 * Shared text table; every fragment is an offset range into it, so changing its content shifts
	 * every range below.
	 */
	private static String _text;
	
	// decodes the string table used for all generated script fragments
	static {
		char[] cs = "".toCharArray();
		for(int i = 0; i < 4897; i++){
			cs[i] ^= 0x14;
		}
		_text = String.copyValueOf(cs);
	}
	
	public HtmlScript(String formName){
		_formName = formName;
		_src = new StringBuffer();
		_str = new StringBuffer();
		_eve = new StringBuffer();
		
		this.init();
	}
	
	/**
	 * Adds one event line with both ids embedded, then up to two helpers. The first marker (301 to
	 * 320) is a slice of the helper it guards (292 to 1161), so that helper is added once however
	 * often this runs; the second helper (0 to 277) is also guarded in eDayDecreaseClick.
	 */
	public void eDayIncreaseClick(String eDayId, String valueId) {
		this.appendln(_eve, _text.substring(1204, 1216) + eDayId
				+ _text.substring(1172, 1204) + valueId + _text.substring(1161, 1172));
		
		if(_src.toString().indexOf(_text.substring(301, 320)) < 0){
			this.appendln(_src, _text.substring(292, 1161));
		}
		
		if(_src.toString().indexOf(_text.substring(277, 292)) < 0){
			this.appendln(_src, _text.substring(0, 277));
		}
	}
	
	/**
	 * Uses the same event prefix and suffix as eDayIncreaseClick with a different middle (2103 to
	 * 2135) and its own helper, whose marker 1225 to 1244 lies inside 1216 to 2103.
	 */
	public void eDayDecreaseClick(String btnId, String valueId) {
		this.appendln(_eve, _text.substring(1204, 1216) + btnId
				+ _text.substring(2103, 2135) + valueId + _text.substring(1161, 1172));
		
		if(_src.toString().indexOf(_text.substring(1225, 1244)) < 0){
			this.appendln(_src, _text.substring(1216, 2103));
		}
		
		if(_src.toString().indexOf(_text.substring(277, 292)) < 0){
			this.appendln(_src, _text.substring(0, 277));
		}
	}
	
	/**
	 * Each check is five lines: a test on val, the message passed through HtmlStr.quote, a line
	 * that uses val again, then two closing lines.
	 */
	public void dateValid(String val, String mess) {
		this.appendln(_str, _text.substring(3095, 3116) + val + _text.substring(3085, 3095));
		this.appendln(_str, _text.substring(3075, 3085) + HtmlStr.quote(mess) + _text.substring(48, 50));
		this.appendln(_str, _text.substring(3067, 3075) + val + _text.substring(3058, 3067));
		this.appendln(_str, _text.substring(67, 84));
		this.appendln(_str, _text.substring(255, 258));
		
		if(_src.toString().indexOf(_text.substring(3043, 3058)) < 0){
			this.appendln(_src, _text.substring(2135, 3043));
		}
	}

	public void lengthMIN(String val, int len, String mess) {
		// len is joined in as decimal text, so len 6 gives the characters 6.
		this.appendln(_str, _text.substring(3231, 3246) + val + _text.substring(3223, 3231) + len + _text.substring(2714, 2718));
		// This closer (23 to 24) differs from the one in dateValid (48 to 50).
		this.appendln(_str, _text.substring(3075, 3085) + HtmlStr.quote(mess) + _text.substring(23, 24));
		this.appendln(_str, _text.substring(3067, 3075) + val + _text.substring(3058, 3067));
		this.appendln(_str, _text.substring(67, 84));
		this.appendln(_str, _text.substring(255, 258));
		
		if(_src.toString().indexOf(_text.substring(3125, 3142)) < 0){
			this.appendln(_src, _text.substring(3116, 3223));
		}
	}

	public void lengthMAX(String val, int len, String mess) {
		this.appendln(_str, _text.substring(3352, 3367) + val + _text.substring(3223, 3231) + len + _text.substring(2714, 2718));
		this.appendln(_str, _text.substring(3075, 3085) + HtmlStr.quote(mess) + _text.substring(23, 24));
		this.appendln(_str, _text.substring(3067, 3075) + val + _text.substring(3058, 3067));
		this.appendln(_str, _text.substring(67, 84));
		this.appendln(_str, _text.substring(255, 258));
		
		// The marker 3255 to 3272 lies inside the helper 3246 to 3352, so repeated calls add the
		// helper once.
		if(_src.toString().indexOf(_text.substring(3255, 3272)) < 0){
			this.appendln(_src, _text.substring(3246, 3352));
		}
	}

	public void isStr(String val, String mess) {
		this.appendln(_str, _text.substring(3554, 3571) + val + _text.substring(3085, 3095));
		this.appendln(_str, _text.substring(3075, 3085) + HtmlStr.quote(mess) + _text.substring(23, 24));
		this.appendln(_str, _text.substring(3067, 3075) + val + _text.substring(3058, 3067));
		this.appendln(_str, _text.substring(67, 84));
		this.appendln(_str, _text.substring(255, 258));
		
		if(_src.toString().indexOf(_text.substring(3376, 3384)) < 0){
			this.appendln(_src, _text.substring(3367, 3554));
		}
	}

	public void isPhone(String val, String mess) {
		this.appendln(_str, _text.substring(3762, 3781) + val + _text.substring(3085, 3095));
		this.appendln(_str, _text.substring(3075, 3085) + HtmlStr.quote(mess) + _text.substring(23, 24));
		this.appendln(_str, _text.substring(3067, 3075) + val + _text.substring(3058, 3067));
		this.appendln(_str, _text.substring(67, 84));
		this.appendln(_str, _text.substring(255, 258));
		
		if(_src.toString().indexOf(_text.substring(3580, 3590)) < 0){
			this.appendln(_src, _text.substring(3571, 3762));
		}
	}

	public void isEmail(String val, String mess) {
		this.appendln(_str, _text.substring(4122, 4141) + val + _text.substring(3085, 3095));
		this.appendln(_str, _text.substring(3075, 3085) + HtmlStr.quote(mess) + _text.substring(23, 24));
		this.appendln(_str, _text.substring(3067, 3075) + val + _text.substring(3058, 3067));
		this.appendln(_str, _text.substring(67, 84));
		this.appendln(_str, _text.substring(255, 258));
		
		if(_src.toString().indexOf(_text.substring(3790, 3800)) < 0){
			this.appendln(_src, _text.substring(3781, 4122));
		}
	}

	public void isDigital(String val, String mess) {
		this.appendln(_str, _text.substring(4293, 4314) + val + _text.substring(3085, 3095));
		this.appendln(_str, _text.substring(3075, 3085) + HtmlStr.quote(mess) + _text.substring(48, 50));
		this.appendln(_str, _text.substring(3067, 3075) + val + _text.substring(3058, 3067));
		this.appendln(_str, _text.substring(67, 84));
		this.appendln(_str, _text.substring(255, 258));
		
		if(_src.toString().indexOf(_text.substring(4150, 4162)) < 0){
			this.appendln(_src, _text.substring(4141, 4293));
		}
	}

	public void isNvl(String val, String mess) {
		this.appendln(_str, _text.substring(4724, 4740) + val + _text.substring(3085, 3095));
		this.appendln(_str, _text.substring(3075, 3085) + HtmlStr.quote(mess) + _text.substring(48, 50));
		this.appendln(_str, _text.substring(3067, 3075) + val + _text.substring(3058, 3067));
		this.appendln(_str, _text.substring(67, 84));
		this.appendln(_str, _text.substring(255, 258));
		
		// One marker guards two chunks, appended in the order 4397 to 4724 and then 4314 to 4397;
		// the marker lies in the second.
		if(_src.toString().indexOf(_text.substring(4323, 4331)) < 0){
			this.appendln(_src, _text.substring(4397, 4724));
			this.appendln(_src, _text.substring(4314, 4397));
		}
	}

	/**
	 * Appends to _str instead of copying it, so a second call repeats the closing text, helpers
	 * and events, and checks added after a call land after the helpers.
	 */
	public String getScript() {
		this.appendln(_str, _text.substring(27, 29) + _formName + _text.substring(4740, 4750));
		
		this.appendln(_str, _text.substring(257, 258));
		this.appendln(_str, _src.toString());
		this.appendln(_str, _text.substring(1163, 1172));
		this.appendln(_str, _eve.toString());
		return _str.toString();
	}
	
	/**
	 * Writes three header lines, with the form name embedded in the third.
	 */
	private void init(){
		this.appendln(_str, _text.substring(4782, 4810));
		this.appendln(_str, _text.substring(4759, 4782));
		this.appendln(_str, _text.substring(0, 9) + _formName + _text.substring(4750, 4759));
	}
	
	/**
	 * Every piece is followed by the one-character separator at offset 26 of the table.
	 */
	private void appendln(StringBuffer buf, String str){
		buf.append(str + _text.substring(26, 27));
	}
	
	/**
	 * Static, so it uses none of an instance's buffers.
	 */
	public static String back(){
		return _text.substring(4810, 4863);
	}
	
	/**
	 * Ends with offsets 4851 to 4863, the last 12 characters of the text returned by back.
	 */
	public static String showMessage(String str){
		return _text.substring(4863, 4897) + HtmlStr.quote(str) + _text.substring(4851, 4863);
	}
}
