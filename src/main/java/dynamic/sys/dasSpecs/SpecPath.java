/*
 * Defines a string spec with a fixed data length of 30 characters.
 */
package dynamic.sys.dasSpecs;

public class SpecPath extends SpecString
{
	
	public SpecPath(String name, String capID)
	{
		super(name, capID, 30);
	}

}
