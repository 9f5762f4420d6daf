/*
 * Defines a multi-line text spec with a 3072-character data length by default, a display width of
 * 60 unless one is given, and four display rows unless changed.
 */
package dynamic.sys.dasSpecs;

public class SpecTextArea extends SpecString
{
	int _displayRows = 4;
	
	public SpecTextArea(String name, CharSequence capID)
	{ this(name, capID, 60); }
	
	public SpecTextArea(String name, CharSequence capID, int displayLength)
	{
		this(name, capID, displayLength, 1024 * 3);
	}
	
	protected SpecTextArea(String name, CharSequence capID, int displayLength, int digit)
	{
		super(name, capID, digit);
		// Replaces the display width of min(40, digit) that the SpecString constructor set.
		setDisplayLength(displayLength);
	}
	
	/**
	 * Returns 3072, the same default the public constructors pass.
	 */
	protected int getDigit()
	{ return 1024 * 3; }
	
	public void setDisplayRows(int rows)
	{ _displayRows = rows; }
	
	public int getDisplayRows()
	{ return _displayRows; }
}
