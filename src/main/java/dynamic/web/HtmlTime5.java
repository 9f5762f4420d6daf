/*
 * Renders a time field as two drop-downs, hours then minutes, joined by a fixed separator. The
 * constructor builds both lists from the spec. Hours cover the hour parts of the spec's range, or
 * the whole day when there is no range. Minutes follow the spec's interval. Both lists get a blank
 * entry when the spec allows blanks. On each render, every combo gets a new spec named from this
 * field's name plus a suffix, with its preselected value taken from a slice of the field's string.
 */
package dynamic.web;

import dynamic.sys.DasTime;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.sys.fill.Fill;
import dynamic.utilities.DasRange;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

public class HtmlTime5 extends HtmlData
{
	private Fill _minutesFill;
	private Fill _hoursFill;
	
	public static final String POSTFIX_HH = "";
    public static final String POSTFIX_MM = "";

    public static final String HOUR_START = "HOUR_START";
	public static final String HOUR_END = "HOUR_END";
	public static final String MINUTES_INTERVAL = "MIN_INTERVALS";
	
	public void setHoursFill(Fill fill) {
		_hoursFill = fill;
	}

	/**
	 * Each minute list is built from overlapping two-character slices of one table; this list has
	 * 12 entries, and the 10, 15, 20 and 30 lists below have 6, 4, 3 and 2.
	 */
	public static String[] minutes5() {
		return new String[]{decoded.substring(19, 21), decoded.substring(20, 22), decoded.substring(18, 20), decoded.substring(16, 18), decoded.substring(14, 16), decoded.substring(12, 14), decoded.substring(10, 12), decoded.substring(8, 10), decoded.substring(6, 8), decoded.substring(4, 6), decoded.substring(2, 4), decoded.substring(0, 2)};
	}
	
	public static String[] minutes20() {
		return new String[]{decoded.substring(19, 21), decoded.substring(14, 16), decoded.substring(6, 8)};
	}

	public static String[] minutes10() {
		return new String[]{decoded.substring(19, 21), decoded.substring(18, 20), decoded.substring(14, 16), decoded.substring(10, 12), decoded.substring(6, 8), decoded.substring(2, 4)};
	}
	
	public static String[] minutes15() {
		return new String[]{decoded.substring(19, 21), decoded.substring(16, 18), decoded.substring(10, 12), decoded.substring(4, 6)};
	}

	public static String[] minutes30() {
		return new String[]{decoded.substring(19, 21), decoded.substring(10, 12)};
	}

	/**
	 * Bounds are inclusive and zero-padded, so (7, 9) gives "07", "08" and "09"; a from greater
	 * than to leaves an empty list. Any earlier hours fill is replaced.
	 */
	public void setHours(int from, int to) {
		_hoursFill = new Fill();
		for (int h = from; h <= to; h++) {
			_hoursFill.addFillItem(Str.padLeftZero(h, 2));
		}
	}
	
	public void setMinutesFill(Fill fill) {
		_minutesFill = fill;
	}
    /**
     * The generated fallback is reached only when the fill was set to null after construction,
     * because the constructor always sets one.
     */
    protected Fill getMinutesFill() {
    	if (_minutesFill != null) {
    		return _minutesFill;
    	}
    	else {
    		Fill fill =  new Fill();
    		for (int m = 0 ; m < 59; m++) {
    			fill.addFillItem(Str.padLeftZero(m, 2));
    		}
    		return fill;
    	}
    }
    
    protected Fill getHoursFill() {
    	return _hoursFill;
    }
    
	public HtmlTime5(SpecTime5 spec) {
		super(spec);
		setMinutesFill(spec);
		setHoursFill(spec);
	}
	
	/**
	 * The range's bounds are cast to DasTime and only their hours are used, so minutes within the
	 * boundary hours are not limited here.
	 */
	private void setHoursFill(SpecTime5 spec) {
		DasRange r = spec.getRange();
		if (r != null) {
			int ho_beg = ((DasTime)r.getFromValue()).hours();
			int ho_end = ((DasTime)r.getToValue()).hours();
	        setHours(ho_beg, ho_end	);
		}
		else {
	        setHours(0, 23);
		}
		// setHours always creates a new fill first, so adding the blank item here cannot hit null.
		if (spec._allowBlank) {
			_hoursFill.addFillItem(decoded.substring(0, 0));
		}
	}
	
	private void setMinutesFill(SpecTime5 spec) {
		String[] minutes = null;
		if (spec.getMinutesIntervals() == 5) {
			minutes = minutes5();
		}
		else if (spec.getMinutesIntervals() == 10) {
			minutes = minutes10();
		}
		else if (spec.getMinutesIntervals() == 15) {
			minutes = minutes15();
		}
		else if (spec.getMinutesIntervals() == 20) {
			minutes = minutes20();
		}
		else if (spec.getMinutesIntervals() == 30) {
			minutes = minutes30();
		}
		else {
			minutes = minutes5();
		}
		setMinutesFill(new Fill(minutes));

		if (spec._allowBlank) {
			_minutesFill.addFillItem(decoded.substring(0, 0));
		}
	}
	
	private HtmlCombo createHH() {
		
		DasSpec hhSpec = new SpecString(getName()+ decoded.substring(77, 80), decoded.substring(77, 80), 2);
		hhSpec.setFill(getHoursFill());
		// Hours are taken from characters 0-1 and minutes in createMM from characters 3-4; for
		// example, "09:45" gives "09" here and "45" there. A shorter value leaves the new spec
		// without a value.
		if (_spec.getString().length() >= 2) {
			hhSpec.putValue(_spec.getString().substring(0, 2));
		}
		
		HtmlCombo cbo = new HtmlCombo(hhSpec);

		// The handler text names the combo built with the suffix that createMM uses, and createMM
		// does the reverse, so each combo's handler refers to the other one.
		if (hhSpec._allowBlank) {
			String s = new StringBuilder(decoded.substring(55, 77)).append(getName()).append(decoded.substring(52, 55)).append(decoded.substring(42, 52)).append(decoded.substring(41, 42)).toString();
			cbo.setProperty(decoded.substring(33, 41), new StringBuilder(decoded.substring(22, 33)).append(s).toString());
		}
		
		return cbo;
	}

	/**
	 * Upper-cases the name before both combo names are built from it; a null name is returned as
	 * null.
	 */
	public String getName() {
		String name = super.getName();
		return name == null ? name : name.toUpperCase();
	}
	
	private HtmlCombo createMM() {
		DasSpec mmSpec = new SpecString(getName()+ decoded.substring(52, 55), decoded.substring(52, 55), 2);
		mmSpec.setFill(getMinutesFill());
		if (_spec.getString().length() >= 5) {
			mmSpec.putValue(_spec.getString().substring(3, 5));
		}
		HtmlCombo cbo = new HtmlCombo(mmSpec);
		if (mmSpec._allowBlank) {
			String s = new StringBuilder(decoded.substring(55, 77)).append(getName()).append(decoded.substring(77, 80)).append(decoded.substring(42, 52)).append(decoded.substring(41, 42)).toString();
			cbo.setProperty(decoded.substring(33, 41), new StringBuilder(decoded.substring(22, 33)).append(s).toString());
		}
		return cbo;
	}
	
	/**
	 * Both combos are rebuilt on every call, so fill or value changes made after construction
	 * appear in the next rendering.
	 */
	public String createToString() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF(createHH());
		sb.append(decoded.substring(80, 82));
		sb.appendLF(createMM());
		return sb.toString();
	}
	
	static private String decoded = "";
	// XOR-encoded string table
	static {char[] buf = decoded.toCharArray(); for (int i=0;i<82;i++){buf[i] ^= 0x06;} decoded = String.copyValueOf(buf);}
}
