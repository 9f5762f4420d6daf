package dynamic.touchScreen.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints for a cell at gridx, gridy spanning gridwidth x gridheight cells; the setters
 * return this, so they can be chained.
 */
public class GBC extends GridBagConstraints
{
	public GBC(int gridx, int gridy, int gridwidth, int gridheight)
	{
		this.gridx = gridx;
		this.gridy = gridy;
		this.gridwidth = gridwidth;
		this.gridheight = gridheight;
	}

	public GBC setInsets(int top, int left, int bottom, int right)
	{
		insets = new Insets(top, left, bottom, right);
		return this;
	}

	public GBC setFill(int fill)
	{
		this.fill = fill;
		return this;
	}

	public GBC setWeight(double weightx, double weighty)
	{
		this.weightx = weightx;
		this.weighty = weighty;
		return this;
	}
}
