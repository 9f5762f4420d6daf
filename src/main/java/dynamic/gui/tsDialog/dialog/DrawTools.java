/*
 * Static painting helpers used by the demo dialogs. They fill a component's interior inside its
 * insets with either a per-row gradient or a flat colour, and they draw nested one-pixel rectangle
 * rings inside the insets as a border. They also supply a dimmed colour and a dark gray line
 * border. BORDER_COLOR and _useGradient are shared, mutable statics that are read on every call.
 * The painting helpers save and restore the Graphics colour around their drawing.
 */
package dynamic.gui.tsDialog.dialog;

import dynamic.guiInternal.paint.GradientMaker;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.TraceLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class DrawTools {
	/**
	 * Built at class load by XOR-ing the literal with a fixed key; substrings of it serve as log
	 * labels.
	 */
	private static String text;

	static {
		int N = 31;
		char c[] = "-^dwh7-i\u007flz_hny7-\"nbab\u007f7-ahky7-".toCharArray();
		for (int i = 0; i < N; i++) {
			c[i] ^= 13;
		}
		text = String.copyValueOf(c);
	}

	/**
	 * Gray level shared by standardBorder and the default ring colour of paintComponentBorder; it
	 * is not final, so a change affects later calls.
	 */
	private static int BORDER_COLOR = 64;

	public static Border standardBorder() {
		return new LineBorder(new Color(BORDER_COLOR, BORDER_COLOR, BORDER_COLOR), 3) {};
	}

	public static boolean RELEASE_GRADIENT = true;
	public static boolean RELEASE_DRAWBORDER = true;

	/**
	 * A selected button gets one blue ring per pixel of its left inset; an unselected one gets the
	 * gradient rings of paintComponentBorder.
	 */
	public static void paintToggleBorder(Graphics g, JToggleButton btn) {
		Color oldColor = g.getColor();
		if (btn.isSelected()) {
			g.setColor(Color.blue);
			for (int i = 0; i < btn.getInsets().left; i++) {
				g.drawRect(i, i, btn.getWidth() - i * 2 - 1, btn.getHeight() - 2 * i - 1);
			}
			g.setColor(oldColor);
		} else {
			g.setColor(Color.gray);
			paintComponentBorder(g, btn);
			g.setColor(oldColor);
		}
	}

	public static void main(String[] args) {
		JPanel pnl = new JPanel() {
			public void paint(Graphics g) {
				super.paint(g);
				fillComponentGradiant(g, this, this.getBackground());
			}
		};
		pnl.setBorder(new EmptyBorder(15, 15, 15, 15));
		pnl.setBackground(Color.red);
		pnl.setPreferredSize(new Dimension(400, 60));
		GUITestingTools.test1Component(pnl);
	}

	/**
	 * Each channel is scaled by 0.9 and truncated, and alpha is dropped. For example, (200, 100,
	 * 5) becomes (180, 90, 4).
	 */
	public static Color dimColor(Color orig) {
		double D = .9d;
		int r = (int) (orig.getRed() * D);
		int g = (int) (orig.getGreen() * D);
		int b = (int) (orig.getBlue() * D);
		return new Color(r, g, b);
	}

	public static boolean _useGradient = true; // default

	public static void fillComponentGradiant(Graphics g, JComponent cp, Color color) {

		final Color grayed = new Color(0xC0, 0xC0, 0xC0);
		// If the insets exceed the component's height this is negative, so the fill draws nothing
		// and the row loop does not run.
		int height = cp.getHeight() - cp.getInsets().top - cp.getInsets().bottom;
		// A disabled component always gets a flat 0xC0 gray fill, whatever the colour or gradient
		// setting.
		if (!cp.isEnabled()) {
			Color oldColor = g.getColor();
			g.setColor(grayed);
			int wd = cp.getWidth() - cp.getInsets().left - cp.getInsets().right;
			g.fillRect(cp.getInsets().left, cp.getInsets().top, wd, height);
			g.setColor(oldColor);
			return;
		}

		if (_useGradient) {

			// There is one GradientMaker per channel, sized to the interior height, and each is
			// advanced once per row.
			GradientMaker r = new GradientMaker(color.getRed(), height);
			GradientMaker gr = new GradientMaker(color.getGreen(), height);
			GradientMaker b = new GradientMaker(color.getBlue(), height);
			Color oldColor = g.getColor();
			TraceLog.nlog(text.substring(1, 7) + cp.getSize() + text.substring(0, 1) + cp.getInsets());
			// One horizontal line is drawn per interior row. For a height of 30 with top and
			// bottom insets of 2, rows 2 through 27 are drawn, 26 lines in all.
			for (int i = cp.getInsets().top; i < cp.getHeight() - cp.getInsets().bottom; i++) {
				Color next = new Color(r.next(), gr.next(), b.next());
				TraceLog.nlog(next);

				g.setColor(next);
				g.drawLine(cp.getInsets().left, i, cp.getWidth() - cp.getInsets().right, i);
			}
			g.setColor(oldColor);
		} else {
			Color oldColor = g.getColor();
			g.setColor(color);
			int width = cp.getWidth() - cp.getInsets().left - cp.getInsets().right;
			g.fillRect(cp.getInsets().left, cp.getInsets().top, width, height);
			g.setColor(oldColor);
			TraceLog.nlog(cp.getInsets());
		}
	}

	public static void paintComponentBorder(Graphics g, JComponent cp) {
		Color bcolor = new Color(BORDER_COLOR, BORDER_COLOR, BORDER_COLOR);
		if (cp.getBorder() != null) {
			if (cp.getBorder() instanceof LineBorder) {
				bcolor = ((LineBorder) cp.getBorder()).getLineColor();
			}
		}

		// The ring count is the left inset. The outer N-1 rings take colours from gradients based
		// on the border colour, and the innermost ring is white. For example, with N=3 the
		// gradient rings are at offsets 0 and 1 and the white ring is at offset 2. When N is 0
		// nothing is drawn.
		int N = cp.getInsets().left;
		GradientMaker r = new GradientMaker(bcolor.getRed(), N - 1);
		GradientMaker gr = new GradientMaker(bcolor.getGreen(), N - 1);
		GradientMaker b = new GradientMaker(bcolor.getBlue(), N - 1);
		Color c1 = g.getColor();
		for (int i = 0; i < N; i++) {
			Color next;
			if (i != N - 1) {
				next = new Color(r.next(), gr.next(), b.next());
			} else {
				next = Color.white;
			}
			g.setColor(next);
			g.drawRect(i, i, cp.getWidth() - i * 2 - 1, cp.getHeight() - 2 * i - 1);
		}
		g.setColor(c1);
	}

	public static void paintComponentBorder_Back(Graphics g, JComponent cp) {
		final int MIN_BORDER_COLOR = 0x80;
		int N = cp.getInsets().left;
		TraceLog.nlog(text.substring(25, 31) + N);
		// Integer step of a linear gray ramp from BORDER_COLOR. For N=5 the step is 63, giving
		// rings of 64, 127, 190 and 253, then 255 for the last ring. An inset of exactly 2 divides
		// by zero and throws ArithmeticException.
		int step = (0xFF - BORDER_COLOR) / (N - 2);
		Color c0 = g.getColor();
		for (int i = 0; i < N; i++) {
			final int value;

			value = (i == N - 1) ? 0xFF : Math.min(0xFF, BORDER_COLOR + i * step);

			TraceLog.nlog(text.substring(18, 25) + value + text.substring(0, 1) + cp.getWidth() + text.substring(17, 18) + cp.getHeight());

			Color c;
			c = new Color(value, value, value);

			g.setColor(c);

			g.drawRect(i, i, cp.getWidth() - i * 2 - 1, cp.getHeight() - 2 * i - 1);

			TraceLog.nlog(text.substring(7, 17) + i + c);
		}
		g.setColor(c0);
	}
}
