/*
 * Renders a month value as a year drop-down followed by a month drop-down. Each has its own field
 * named from the spec name plus a suffix. The static getters read the posted pair back by building
 * the same names, so the suffixes here and there must stay in step.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecMonth;
import dynamic.sys.fill.Fill;

public class HtmlYYMM extends HtmlData
{
 	private static final String TAIL_YEAR = "_YEAR";
 	private static final String TAIL_MONTH = "_MONTH";
	
	public HtmlYYMM(SpecMonth spec) {
		super(spec);
	}

	protected SpecMonth getSpec() {
		return (SpecMonth)_spec;
	}
	
	protected String createToString() {
		DasSpec year = new SpecInteger(getSpec().getName() + decoded.substring(8, 13), decoded.substring(1, 2), 0);
		year.setAllowBlank(false);
		year.setFill(getSpec().getYearFill());
		// The year list comes from the spec's year fill, and blanks are disabled, so a value is
		// always selected from that list.
		year.putValue(getSpec().getYear());
		
		DasSpec month = new SpecInteger(getSpec().getName() + decoded.substring(2, 8), decoded.substring(1, 2), 0);
		// The extra item is the same one-character string that is placed between the two combos in
		// the output.
		Fill monthFill = Fill.numberSteps(12, 1, 1);
		monthFill.addFillItem(decoded.substring(0, 1));
		month.setAllowBlank(false);
		month.setFill(monthFill);
		month.putValue(getSpec().getMonth());
		
		
		HtmlCombo cbYear = new HtmlCombo(year);
		HtmlCombo cbMonth = new HtmlCombo(month);
		
		return cbYear + decoded.substring(0, 1) + cbMonth;
	}
	
	
	/**
	 * Reads the posted month using the same suffix that createToString gives the month combo.
	 */
	public static int  getMonth(TextFields fds, String dasName) {
		return  fds.fieldgetInt (dasName + decoded.substring(2, 8));
	}

	public static int  getYear(TextFields fds, String dasName) {
		return  fds.fieldgetInt (dasName + decoded.substring(8, 13));
	}

	static private String decoded = "";
	// XOR-encoded string table
	static {char[] buf = decoded.toCharArray(); for (int i=0;i<13;i++){buf[i] ^= 0x21;} decoded = String.copyValueOf(buf);}
}
