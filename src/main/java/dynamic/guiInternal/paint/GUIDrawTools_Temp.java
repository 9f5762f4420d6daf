/*
 * Demonstrates custom painting on toggle buttons and provides two painters: one draws a gradient
 * row by row, the other draws a grey frame as nested rectangles. Each demo button first paints its
 * standard look, then paints over it with a colour fill, a five-pixel frame that shows whether it
 * is selected, and its text. Each painting method saves the Graphics colour before it starts and
 * restores it at the end.
 */
package dynamic.guiInternal.paint;

import dynamic.gui.tsDialog.dialog.DrawTools;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.TraceLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;

public class GUIDrawTools_Temp
{
	public static void main(String[] args)
	{
		JPanel panel = new JPanel();

		// One button is made per colour; the loop variable is final so the anonymous paint
		// override can capture it.
		for (final Color color: new Color[] { Color.gray, Color.blue, Color.magenta, Color.cyan, Color.LIGHT_GRAY })
		{
			JToggleButton button = new JToggleButton("Toggle")
			{
				public void paint(Graphics g)
				{
					// The standard painting runs first, so the fill, frame and text below are
					// drawn on top of it.
					super.paint(g);

					DrawTools.fillComponentGradiant(g, this, color);

					Color orgColor = g.getColor();
					if (isSelected())
					{
						g.setColor(Color.blue);
						int line_i = 0;
						for (line_i = 0; line_i < 5; line_i++)
						{
							// Rectangle i is inset by i on every side, and the -1 keeps it inside
							// the bounds. For a 100x40 button, i=0 gives 0,0,99,39 and i=4 gives
							// 4,4,91,31.
							g.drawRect(line_i, line_i, getWidth() - 2 * line_i - 1, getHeight() - line_i * 2 - 1);
						}
					} else
					{
						g.setColor(Color.gray);
						int line_i = 0;
						for (line_i = 0; line_i < 5; line_i++)
						{
							g.drawRect(line_i, line_i, getWidth() - 2 * line_i - 1, getHeight() - line_i * 2 - 1);
						}
					}

					g.setColor(orgColor);

					// The text is drawn last, at a fixed position, so it stays above the fill and
					// frame.
					g.drawString(getText(), 15, 15);
				}
			};
			button.setBorder(new BevelBorder(BevelBorder.RAISED));
			button.setPreferredSize(new Dimension(100, 40));
			panel.add(button);
		}

		GUITestingTools.test1Component(panel);
	}

	public static void wfillComponentGradiant(JComponent comp, Color color_out, Graphics g)
	{
		Color orgColor = g.getColor();

		// Each channel steps from the given colour towards 255 over the component's full height,
		// and every drawn row advances all three.
		GradientMaker red = new GradientMaker(color_out.getRed(), comp.getHeight());
		GradientMaker green = new GradientMaker(color_out.getGreen(), comp.getHeight());
		GradientMaker blue = new GradientMaker(color_out.getBlue(), comp.getHeight());

		TraceLog.nlog("Size: " + comp.getSize() + " " + comp.getInsets());
		Insets insets = comp.getInsets();

		// Only rows between the top and bottom insets are painted, so the border area is untouched
		// and the first painted row gets the unchanged colour.
		for (int line_i = insets.top; line_i < comp.getHeight() - insets.bottom; line_i++)
		{
			Color color = new Color(red.next(), green.next(), blue.next());
			g.setColor(color);
			g.drawLine(insets.left, line_i, comp.getWidth() - insets.right, line_i);
		}
		g.setColor(orgColor);
	}

	public static void paintComponentBorder(JComponent comp, Graphics g)
	{
		final int COLOR_OUTER = 128;
		final int COLOR_INNER = 224;
		int thickness = comp.getInsets().left;
		TraceLog.nlog("left: " + thickness);
		// The left inset sets the step and must be positive, because it is the divisor. For
		// example, an inset of 4 gives 96/4 = 24.
		final int STEP = (COLOR_INNER - COLOR_OUTER) / thickness;

		Color orgColor = g.getColor();

		// The bound is inclusive, so thickness+1 rectangles are drawn, each one pixel further in.
		// With an inset of 4 their grey levels are 128, 152, 176, 200 and 224.
		for (int border_i = 0; border_i <= thickness; border_i++)
		{
			int color_i = COLOR_OUTER + STEP * border_i;
			color_i = Math.min(COLOR_INNER, color_i);

			TraceLog.log("color: " + color_i + " " + comp.getWidth() + "/" + comp.getHeight());
			Color color = new Color(color_i, color_i, color_i);
			g.setColor(color);
			g.drawRect(border_i, border_i, comp.getWidth() - 2 * border_i - 1, comp.getHeight() - 2 * border_i - 1);
		}

		g.setColor(orgColor);
	}
}
