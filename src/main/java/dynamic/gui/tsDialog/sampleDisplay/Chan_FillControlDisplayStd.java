/*
 * Supplies fixed display settings for a grid of fill buttons. Row and column counts come from the
 * constructor. Button colors, selected colors, border and size, and the control's height and
 * border, are constants.
 */
package dynamic.gui.tsDialog.sampleDisplay;

import dynamic.gui.components.displaySettings.ButtonDisplayStd;
import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.systemObjs.Colors;
import dynamic.gui.tsDialog.FillControl;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class Chan_FillControlDisplayStd implements IFillControlDisplay
{
	private int _rows;
	private int _cols;

	public Chan_FillControlDisplayStd(int rows, int cols)
	{
		_rows= rows;
		_cols= cols;
	}

	public int getColsPerRow()
	{
		return _cols;
	}

	public int getRowsPerPage()
	{
		return _rows;
	}

	/**
	 * Each call builds a fresh settings object. Its 60x80 size becomes each button's preferred
	 * size.
	 */
	public IButtonDisplay buttonSettings()
	{
		return new ButtonDisplayStd()
		{
			@Override
			public Border border()
			{
				return new LineBorder(Color.GREEN, 10);
			}

			public Colors selected()
			{
				return new Colors(Color.gray, Color.white);
			}

			@Override
			public Colors colors()
			{
				return new Colors(Color.cyan, Color.black);
			}

			@Override
			public Dimension preferredSize()
			{
				return new Dimension(60, 80);
			}
		};
	}

	@Override
	public int getPreferredHeight()
	{
		return 50;
	}

	@Override
	public Border border()
	{
		new LineBorder(Color.YELLOW, 10);
		return FillControl.createLightBorder();
	}
}
