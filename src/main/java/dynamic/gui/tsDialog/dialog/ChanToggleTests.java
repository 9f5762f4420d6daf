/*
 * Shows a row of five toggle buttons, each painting a DrawTools gradient from its own colour over
 * its normal look. The button then draws five nested rings, blue when selected and gray otherwise,
 * and finally its text at a fixed position.
 */
package dynamic.gui.tsDialog.dialog;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;

public class ChanToggleTests {
	public static void main(String[] args) {
		JPanel pnl = new JPanel();
		Color[] colors = new Color[] { Color.gray, Color.blue, Color.magenta, Color.cyan, Color.LIGHT_GRAY };
		for (Color color : colors) {
			// The anonymous paint override captures this per-iteration copy, so each button keeps
			// its own colour.
			final Color color2 = color;
			JToggleButton btn = new JToggleButton(text.substring(0, 6)) {
				public void paint(Graphics g) {
					super.paint(g);
					DrawTools.fillComponentGradiant(g, this, color2);

					// fillComponentGradiant restores the colour it found, so c is the caller's
					// colour, and it is reapplied for the text after the rings.
					final Color c = g.getColor();
					if (this.isSelected()) {
						g.setColor(Color.blue);
						// Five nested rings, blue when selected and gray otherwise. For 100x40 the
						// innermost ring is at (4,4), sized 91x31.
						for (int gr = 0; gr < 5; gr++) {
							g.drawRect(gr, gr, this.getWidth() - 2 * gr - 1, this.getHeight() - gr * 2 - 1);
						}
					} else {
						g.setColor(Color.gray);
						for (int gr = 0; gr < 5; gr++) {
							g.drawRect(gr, gr, this.getWidth() - 2 * gr - 1, this.getHeight() - gr * 2 - 1);
						}
					}
					g.setColor(c);
					g.drawString(this.getText(), 15, 15);
				}
			};
			// The raised bevel's insets bound the gradient area, while the rings are drawn from
			// the outer edge over the bevel.
			btn.setBorder(new BevelBorder(BevelBorder.RAISED));
			btn.setPreferredSize(new Dimension(100, 40));
			pnl.add(btn);

		}
		GUITestingTools.test1Component(pnl);
	}

	private static String text;
	static {
		int N = 6;
		char c[] = "nU]]V_".toCharArray();
		for (int i = 0; i < N; i++) {
			c[i] ^= 58;
		}
		text = String.copyValueOf(c);
	}
}
