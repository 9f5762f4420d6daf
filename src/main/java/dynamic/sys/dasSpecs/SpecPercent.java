/*
 * Defines a numeric spec with three integer digits, and two decimals unless a count is given.
 */
package dynamic.sys.dasSpecs;

public class SpecPercent extends SpecNumeric {

	public SpecPercent(String name, CharSequence capID, int decimals)
	{
		super(name, capID, 3, decimals);
	}
	public SpecPercent(String name, CharSequence capID)
	{
		super(name, capID, 3, 2);
	}
}
