/*
 * Fixed panel settings: gray with yellow for data, gray with white for captions, a zero preferred
 * size, no border and a horizontal gap of 1.
 */
package dynamic.pos.mainDialog;

import dynamic.gui.systemObjs.Colors;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.border.Border;

public class W_PanelDisplaySettings implements W2_IPanelDisplay
{
	public Colors data()
	{
		return new Colors(Color.gray, Color.yellow);
	}

	public Colors caption()
	{
		return new Colors(Color.gray, Color.white);
	}

	public Dimension preferredSize()
	{
		return new Dimension(0, 0);
	}

	public Border border()
	{
		return null;
	}

	public int hgap()
	{
		return 1;
	}
}
