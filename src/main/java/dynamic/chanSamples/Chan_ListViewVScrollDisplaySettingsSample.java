/*
 * Supplies fixed display settings for a vertically scrolling list view: white backgrounds, a
 * configurable preferred width, a fixed inset, and no decrement or increment buttons.
 */
package dynamic.chanSamples;

import dynamic.gui.components.displaySettings.ButtonDisplayStd;
import dynamic.gui.components.displaySettings.IButtonDisplay;

import java.awt.Color;
import java.awt.Dimension;

public class Chan_ListViewVScrollDisplaySettingsSample
{
	int			_width;

	public Chan_ListViewVScrollDisplaySettingsSample(int width)
	{
		_width = width;
	}

	public Chan_ListViewVScrollDisplaySettingsSample()
	{
		// The default width is 60 when no width is given.
		this(60);
	}

	public Color scrollBackground()
	{
		return Color.white;
	}

	public Color panelBackground()
	{
		return Color.white;
	}

	public IButtonDisplay detailButtonDisplay()
	{
		return new ButtonDisplayStd()
		{
			@Override
			public Dimension preferredSize()
			{
				// A width of 0 here leaves only the height fixed, so each detail button asks for a
				// height of 70.
				return new Dimension(0, 70);
			}
		};
	}

	public int getPreferredWidth()
	{
		return _width;
	}

	public boolean enableDecreAndIncreButtons()
	{
		return false;
	}

	public int getInset()
	{
		return 5;
	}
}
