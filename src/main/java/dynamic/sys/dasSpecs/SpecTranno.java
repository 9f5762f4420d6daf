/*
 * Defines a SpecCapital field spec whose default field name is tranno, with a length chosen by the
 * caller.
 */
package dynamic.sys.dasSpecs;

public class SpecTranno extends SpecCapital
{
	public SpecTranno(String fieldName, CharSequence capID, int digits)
	{
		super(fieldName, capID, digits);
	}

	public SpecTranno(int digits)
	{
		this("tranno", "000Tranno", digits);
	}
	
}
