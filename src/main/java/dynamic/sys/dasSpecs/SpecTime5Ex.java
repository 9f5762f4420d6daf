/*
 * Extends the HH:MM time spec so it reports itself as numeric, widens the total length to 7, and
 * formats numbers as durations that may exceed 24 hours. A number is scaled to seconds as in
 * SpecTime5, and a zero shows as empty once setHideZero has been called. Non-numeric values still
 * go through SpecTime5.formatValue.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasTime24;
import dynamic.tools.TestLog;

public class SpecTime5Ex extends SpecTime5
{
	private boolean _hideZero = false;

	public static void main(String[] args)
	{
		SpecTime5Ex tm = new SpecTime5Ex("TIME", "_Time");
		tm.putValue("22:00");
		TestLog.log(tm.getObject() + "//" + tm.getTrim() + "//" + tm.getTrim());
	}

	public void setHideZero()
	{ _hideZero = true; }

	@Override
	public boolean isNumeric()
	{ return true; }

	public SpecTime5Ex(String name, CharSequence capID) {
		super(name, capID);

		// Widens the total length from the 5 set through the superclass constructor.
		_totalLength = 7;
	}

	@Override
	public String formatValue(Object value)
	{
		if (value instanceof Double || value instanceof Integer)
		{
			int sec = 0;
			if (value instanceof Double)
				sec = (int) (((Double) value).doubleValue()) * timeMultiplier();
			else if (value instanceof Integer)
				sec = ((Integer) value).intValue() * timeMultiplier();

			if (sec == 0 && _hideZero) return "";
			// Durations past a day are enabled, so 1500 minutes becomes 90000 seconds, 25 hours.
			DasTime24 tm = new DasTime24(0, 0, sec);
			tm.setEnableMoreThan24Hours(true);

			return tm.toString5Ex();
		}

		return super.formatValue(value);
	}
}
