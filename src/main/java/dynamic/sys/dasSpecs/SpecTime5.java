/*
 * Defines a five-character HH:MM time field spec extending SpecCapital. verify splits a string on
 * colons and checks that the hour is within 0–23, or within 0 to the hour limit when that limit
 * exceeds 23, and that the minute is within 0–59. formatValue renders numbers as time text after
 * scaling them by timeMultiplier, which treats numbers as minutes unless setAsMinutes(false) is
 * called. Range, interval and combo-pair settings are only stored here for other code to read.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasError;
import dynamic.sys.DasTime;
import dynamic.sys.DasTime24;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemVerifier;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.utilities.DasRange;
import dynamic.utilities.Str;

public class SpecTime5 extends SpecCapital
{
	private boolean _asMinutes = true;
	private int _minutesIntervals = 5;
	private boolean _isComboPairStyle = false;
	/**
	 * Zero by default; like any value up to 23, it leaves the hour limit at 23.
	 */
	private int _maxHours;

	public void setMaxHours(int hours)
	{ _maxHours = hours; }

	@Override
	public void setRange(DasRange range)
	{
		super.setRange(range);
	}

	public void setMinutesIntervals(int interval)
	{ _minutesIntervals = interval; }
	
	public void setComboPairStyle(boolean comboPairStyle)
	{ _isComboPairStyle = comboPairStyle; }

	public void setHours(int from, int to)
	{
		// Builds a whole-hour range from the two hour values, with zero for the other two time
		// fields.
		setRange(new DasRange<DasTime>(new DasTime(from, 0, 0), new DasTime(to, 0, 0)));
	}
	
	public void setTimeRange(String from, String to)
	{
		try
		{
			// Parse failures are printed and the previous range is kept.
			setRange(new DasRange<DasTime>(new DasTime(from), new DasTime(to)));
		}
		catch(DasError e)
		{
			e.printStackTrace();
		}
	}

	public SpecTime5(String name, CharSequence capID)
	{
		super(name, capID, 5);
	}

	public SpecTime5()
	{
		super("Time", Cap00.Time, 5);
	}
	
	public int getMinutesIntervals()
	{ return _minutesIntervals; }

	@Override
	public void verify(Object value) throws DasError
	{
		// Blank input passes only when blanks are allowed; otherwise it falls through to the
		// checks below.
		if (_allowBlank && Str.empty(value)) return;

		if (value == null) throw new DasError(ErrorsStd.NullValue);
		else if(!(value instanceof String)) throwError(new DasError(ErrorsStd.StringExpected, value));

		// Only the first two colon parts are checked, so 09:30:99 passes because the third part is
		// ignored.
		String[] tm = ((String)value).split(":");
		if (tm.length < 2) throwError(new DasError(ErrorsStd.InvalidTime, value));

		// The invalid-time caption, filled with the value, serves as the message for every numeric
		// check below.
		String timeFormat = Captions.getCaption(ErrorsStd.InvalidTime.getCapID(), value);
		SystemVerifier.verify(Str.isNumeric(tm[0].trim()), "_" + timeFormat);
		SystemVerifier.verify(Str.isNumeric(tm[1].trim()), "_" + timeFormat);

		int hours = Integer.parseInt(tm[0].trim());
		int minutes = Integer.parseInt(tm[1].trim());

		// After wsetAcceptOver24Hours(true) the limit is 47, so 30:15 passes; a setMaxHours value
		// of 23 or less still yields 23.
		if (_maxHours > 23)
			SystemVerifier.verify(hours >= 0 && hours <= _maxHours, "_" + timeFormat);
		else SystemVerifier.verify(hours >= 0 && hours <= 23, "_" + timeFormat);
		
		SystemVerifier.verify(minutes >= 0 && minutes <= 59, "_" + timeFormat);
	}
	
	// Seconds per minute when values are given in minutes.
	protected int timeMultiplier()
	{ return _asMinutes? 60: 1; }

	public void setAsMinutes(boolean asMinutes)
	{ _asMinutes = asMinutes; }

	@Override
	public String formatValue(Object value)
	{
		// A Double is truncated before scaling, so with minutes on, 90.7 becomes 90 * 60 = 5400.
		if (value instanceof Double || value instanceof Integer)
		{
			int hhmmss = 0;
			if (value instanceof Double)
				hhmmss = (int) (((Double) value).doubleValue()) * timeMultiplier();
			else if (value instanceof Integer)
				hhmmss = ((Integer) value).intValue() * timeMultiplier();
			DasTime24 tm = new DasTime24(hhmmss);

			return tm.toString5();
		}

		// Other values are formatted by the superclass and cut to their first five characters, the
		// HH:MM part.
		return super.formatValue(value).substring(0, 5);
	}

	public String validateTextFormatScript()
	{
		return "";
	}
	
	@Override
	public boolean isTime()
	{ return true; }
	
	public boolean isComboPairStyle()
	{ return _isComboPairStyle; }

	/**
	 * Sets the hour limit to 47 when enable is true, and to 23 otherwise.
	 */
	public void wsetAcceptOver24Hours(boolean enable)
	{
		_maxHours = enable ? 47 : 23;
	}
}
