package dynamic.guiInternal.dasEdit;

import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;

/**
 * Finds the month and day positions within a date format.
 * Not to be used directly by the applications programmer
 *
 */
public class DasEditDate_DateMask
{
	private String _format;
	public int[] monthPos = new int[2];
	public int[] dayPos   = new int[2];
	public String trueMask;		// MaskFormatter mask: every date letter a digit
	public String pattern;		// SimpleDateFormat pattern
	private static 	String _text = "ffff1RR1{{3?{~fOpl%??rpqkwOpl%?Ypmr~k%?[~kzR~lt?omp}szr%?";

	static
	{
		int i =0;
		char[] toDecode = _text.toCharArray();
		// Offsets into _text refer to its form after this XOR with 0x1f.
		for(i=0;i<toDecode.length;i++)
			toDecode[i]^=0x1f;
		_text = String.copyValueOf(toDecode);
	}


	/**
	 * The main() method to perform a simple test.
	 * @param argv
	 */
	public static void main(String[] argv)
	{
		TraceLog.log(new DasEditDate_DateMask(_text.substring(0,10)));
	}

	/**
	 * Return the properties of this DateMask object
	 * @return String object
	 */
	@Override
	public String toString()
	{
		String returnString = _text.substring(31,39) + _format + _text.substring(20,31);
			returnString += monthPos[0] + _text.substring(10,11) + monthPos[1] + _text.substring(11,20);
			returnString += dayPos[0]   + _text.substring(10,11) + dayPos[1] ;
		return returnString;
	}

	/**
	 * Constructor
	 * @param format
	 */
	public DasEditDate_DateMask(String format)
	{
		// Lowercasing lets upper-case format letters match. Each position pair is the first and
		// last index of its letter, so "mm" at 5–6 gives {5,6}. A missing letter gives -1 in both,
		// which is logged, but the object is still built.
		_format = format.toLowerCase();
		setDayPos();
		setMonthPos();
		trueMask = _format.replaceAll("[ymd]", "#");
		pattern = _format.replace('m', 'M');
		if (monthPos[0]<0 || monthPos[1]<0||
			dayPos[0]  <0 || dayPos[1]  <0)
			LogObjs.errorsLog().log(_text.substring(39, 57) + this);
	}

	// Private methods
	//___________________________________
	private void setMonthPos()
	{
		monthPos[0] = _format.indexOf('m');
		monthPos[1] = _format.lastIndexOf('m');
	}

	private void setDayPos()
	{
	    dayPos[0] = _format.indexOf('d');
		dayPos[1] = _format.lastIndexOf('d');
	}

}
