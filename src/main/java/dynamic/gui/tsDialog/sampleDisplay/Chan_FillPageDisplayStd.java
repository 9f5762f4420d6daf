/*
 * Groups display settings for a paged fill view. The grid settings given to the constructor are
 * returned by both fillSettings and items. The outer panel, a one-row, five-column navigator and
 * the navigator's panel are built fresh on each call. The navigator panel's height is derived from
 * the navigator's button height plus padding, so changing that button size also resizes the panel.
 */
package dynamic.gui.tsDialog.sampleDisplay;

import dynamic.gui.components.displaySettings.ButtonDisplayStd;
import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IComponentDisplay;
import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.components.displaySettings.IFillPageDisplay;
import dynamic.gui.components.displaySettings.IPanelDisplaySettings;
import dynamic.gui.components.displaySettings.PanelDisplayStd;
import dynamic.gui.systemObjs.Colors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class Chan_FillPageDisplayStd implements IFillPageDisplay
{
	IFillControlDisplay _controlSettings;

	public Chan_FillPageDisplayStd(boolean b, IFillControlDisplay fillSettings)
	{
		_controlSettings= fillSettings;
	}

	public IFillControlDisplay fillSettings()
	{
		return _controlSettings;
	}

	@Override
	public IPanelDisplaySettings outer()
	{
		return new PanelDisplayStd()
		{
			public Colors colors()
			{
				return null;
			}

			@Override
			public Border border()
			{
				return new LineBorder(Color.RED, 15);
			}

			@Override
			public Dimension preferredSize()
			{
				return null;
			}

			public IComponentDisplay standardComponent()
			{
				return null;
			}
		};
	}

	@Override
	public IFillControlDisplay navigator()
	{
		// The navigator is one row of five buttons, each 60x40 with a 5-pixel gray line border, in
		// place of the 60x80 buttons of the base settings.
		return new Chan_FillControlDisplayStd(1, 5)
		{
			@Override
			public IButtonDisplay buttonSettings()
			{
				return new ButtonDisplayStd(0, 0)
				{
					@Override
					public Dimension preferredSize()
					{
						return new Dimension(60, 40);
					}

					@Override
					public Border border()
					{
						return new LineBorder(Color.gray, 5);
					}
				};
			}

			@Override
			public Border border()
			{
				return new EmptyBorder(1, 1, 1, 1);
			}

			@Override
			public int getPreferredHeight()
			{
				// Height comes from the overridden button size, so it is 40 rather than the base
				// value of 50.
				return buttonSettings().preferredSize().height;
			}

		};
	}

	@Override
	public IPanelDisplaySettings navigatorPanel()
	{
		return new PanelDisplayStd()
		{
			public LayoutManager layout()
			{
				// Left aligned with zero gaps, so buttons sit flush against each other. Spacing
				// around them comes from the border instead.
				FlowLayout fl= new FlowLayout(FlowLayout.LEFT, 0, 0);
				fl.setAlignOnBaseline(false);
				return fl;
			}

			private int getVgap()
			{
				return 3;
			}

			@Override
			public Dimension preferredSize()
			{
				// Width 0 leaves the width to the layout. Height is 40 from the navigator plus 3*3
				// = 9, giving 49. The 9 equals the border's top inset of 3 plus its bottom inset
				// of 6.
				return new Dimension(0, Chan_FillPageDisplayStd.this.navigator().getPreferredHeight() + getVgap() * 3);
			}

			public Colors colors()
			{
				return new Colors(Color.white, Color.red);
			}

			@Override
			public Border border()
			{
				int vgap= getVgap();
				// The bottom inset is doubled: 3 at the top, 6 at the bottom, 3 on the left and
				// right.
				return new EmptyBorder(vgap, vgap, vgap * 2, vgap);
			}

			public IComponentDisplay standardComponent()
			{
				return null;
			}
		};
	}

	@Override
	public IFillControlDisplay items()
	{
		return _controlSettings;
	}
}
