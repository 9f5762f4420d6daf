/*
 * Defines a duration spec that shows zero as an empty string.
 */
package dynamic.sys.dasSpecs;

public class SpecTime5ExNozero extends SpecTime5Ex
{

	public SpecTime5ExNozero(String name, CharSequence capID)
	{
		super(name, capID);
		setHideZero();
	}

}
