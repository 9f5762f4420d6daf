/*
 * Defines a string spec for passwords whose default length is DIGIT_PASSWORD, 10. encrypt passes a
 * value and a direction flag to Str.crypt.
 */
package dynamic.sys.dasSpecs;

import dynamic.utilities.Str;

public class SpecPassword extends SpecString
{
	public static int DIGIT_PASSWORD = 10;

	public SpecPassword(String name, CharSequence capID, int digit)
	{
		super(name, capID, digit);
	}

	public SpecPassword()
	{ this("PASSWORD", "000Password"); }

	public SpecPassword(String name, CharSequence capID)
	{
		super(name, capID, DIGIT_PASSWORD);
	}

	public String encrypt(String value0, boolean reverse)
	{
		return Str.crypt(value0, reverse);
	}
}
