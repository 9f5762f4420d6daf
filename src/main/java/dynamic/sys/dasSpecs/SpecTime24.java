/*
 * Defines a 24-hour time field spec with five characters of string data. verify accepts a value
 * when a DasTime24 can be built from it. Blanks pass only when allowed, and null or non-string
 * values are reported through throwError before parsing.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.sys.ErrorsStd;
import dynamic.utilities.Str;

public class SpecTime24 extends SpecString
{

	public SpecTime24(String name, CharSequence capID)
	{
		super(name, capID, 5);
	}
	
	public SpecTime24()
	{
		this("TRAN_TIME", "000Time");
	}
	@Override
	public void verify(Object value) throws DasError
	{
		if (_allowBlank && Str.empty(value)) return;

		if (value == null)
			throwError(new DasError(ErrorsStd.NullValue));
		else if(!(value instanceof String))
			throwError(new DasError(ErrorsStd.StringExpected, value));
		
		try
		{
			// The object is built only to test parsing; its DasError is replaced by InvalidTime
			// carrying the original value.
			new DasTime24((String)value);
		}
		catch (DasError e)
		{
			throwError(new DasError(ErrorsStd.InvalidTime, value));
		}
		
	}
}
