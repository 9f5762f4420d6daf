/*
 * Defines a numeric spec with six integer digits and two decimals; the no-argument constructor
 * names it PERCENT.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.captions.Cap00;

public class SpecPercentBig extends SpecNumeric
{
	public SpecPercentBig()
	{
		this("PERCENT", Cap00.Percentage);
	}
	
	public SpecPercentBig(String name, CharSequence capID)
	{
		super(name, capID, 6, 2);
	}

}
