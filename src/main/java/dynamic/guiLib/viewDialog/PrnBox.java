package dynamic.guiLib.viewDialog;

/**
 * A box or line of a PRN page, read from its spec "row1,chars1,row2,chars2[,thickness]": rows from
 * the top of the page, chars from the left; equal rows make a horizontal line, equal chars a
 * vertical one. The thickness is 1 when not given.
 */
public class PrnBox
{
	public int _row1;
	public double _chars1;
	public int _row2;
	public double _chars2;
	public int _thickness = 1;

	public PrnBox(String spec)
	{
		String[] values = spec.split(",");
		_row1 = Integer.parseInt(values[0].trim());
		_chars1 = Double.parseDouble(values[1].trim());
		_row2 = Integer.parseInt(values[2].trim());
		_chars2 = Double.parseDouble(values[3].trim());
		if (values.length > 4)
			_thickness = Integer.parseInt(values[4].trim());
	}

	public boolean isHorizontalLine()
	{
		return _row1 == _row2;
	}

	public boolean isVerticalLine()
	{
		return _chars1 == _chars2;
	}

	public double getWidths()
	{
		return _chars2 - _chars1;
	}

	public String toString()
	{
		return _row1 + "," + _chars1 + "," + _row2 + "," + _chars2 + "," + _thickness;
	}
}
