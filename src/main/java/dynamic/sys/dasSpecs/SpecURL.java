/*
 * Defines a string spec whose defaults are the name URL and a length of 60 characters.
 */
package dynamic.sys.dasSpecs;

public class SpecURL extends SpecString
{

	public SpecURL(String name, CharSequence capID)
	{
		this(name, capID, 60);
	}
	
	public SpecURL(String name, CharSequence capID, int digit)
	{
		super(name, capID, digit);
	}
	
	public SpecURL()
	{
		this("URL", "_URL");
	}

}
