package dynamic.util;

import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class W_DrawUtilities {

	public static int yCenter(JComponent comp, Font font) {
		return yPos(comp, new Font[]{font})[0];
	}

	public static int yCenter(JComponent comp) {
		return yCenter(comp, comp.getFont());
	}

	/** 
	 * @param comp is component include zero or more line of strings
	 */
	public static int[] yPos(JComponent comp, int strCount) {
		Font[] fonts = new Font[strCount];
		for (int str_i = 0; str_i < strCount; str_i++) {
			fonts[str_i] = comp.getFont();				
		}
		return yPos(comp, fonts);
	}

	/**
	 * Returns one baseline per font for lines stacked top to bottom, with the block centred
	 * vertically. For height 100 and two lines of height 20 and ascent 15, the baselines are 45
	 * and 65. Text taller than the component gives a negative margin.
	 */
	public static int[] yPos(JComponent comp, Font[] strFonts) {
		int heights = 0;
		int[] height = new int[strFonts.length]; 
		int y = 0;
		int[] yPos = new int[height.length];
		for (int font_i = 0; font_i < strFonts.length; font_i++) {
			//determine size of string using FontMetrics 
			//note: returned X and Y of drawing are baseline, not top
			FontMetrics fm = comp.getFontMetrics(strFonts[font_i]);

			heights += fm.getHeight();
			yPos[font_i] = 
					y + fm.getAscent();
			y += fm.getHeight();
		}
		//adjust to vertical align center
		int margin = (comp.getSize().height - y) / 2;
		for (int str_i = 0; str_i < yPos.length; str_i++)
			yPos[str_i] += margin;

		return yPos;
	}

	/** draw string horizontal center of component, which may have border. */
	public static void drawTextCenter(Graphics g,
			JComponent comp, Font font, 
			Color color, String text, int y) {
		// Null or empty text, or a null font, draws nothing. A null color keeps the current one.
		if (!((text == null) || (text.isEmpty())) && (font != null)) {
			g.setFont(font);
			if (color != null)
				g.setColor(color);
			int x = 0;
			// The component must have a border, since getBorder() is dereferenced directly.
			Insets borderInsets = comp.getBorder().getBorderInsets(comp);
			//determine text display width				
			FontMetrics metrics = comp.getFontMetrics(font);
			Rectangle2D size = metrics.getStringBounds(text, g);
			//horizontal center				

			x = borderInsets.left + (int)(comp.getWidth() - size.getWidth()
					- borderInsets.left - borderInsets.right) / 2;
			// Text wider than the free space never starts left of the left inset.
			x = Math.max(borderInsets.left, x);

			g.drawString(text, x, y);
		}
	}

	/** draw string aligned LEFT, CENTER or RIGHT (SwingConstants) in component, which may have border. */
	public static void drawTextEx(Graphics g,
			JComponent comp, Font font, 
			Color color, String text, int y,
			int alignType) {
		if (!((text == null) || (text.isEmpty())) && (font != null)) {
			g.setFont(font);
			if (color != null)
				g.setColor(color);
			int x = 0;
			Insets borderInsets = comp.getBorder().getBorderInsets(comp);
			// Alignment values other than LEFT, CENTER and RIGHT leave x at 0.
			if (SwingConstants.LEFT == alignType)
				x = borderInsets.left;
			else { 
				//determine text display width				
				FontMetrics metrics = comp.getFontMetrics(font);
				Rectangle2D size = metrics.getStringBounds(text, g);
				if (SwingConstants.CENTER == alignType) {
					x = borderInsets.left + (int)(comp.getWidth() - size.getWidth()
							- borderInsets.left - borderInsets.right) / 2;
					x = Math.max(borderInsets.left, x);
				} else if (SwingConstants.RIGHT == alignType) {
					// There is no left clamp here, so wide text can start left of the border or at
					// a negative x.
					x = (int)(comp.getWidth() - size.getWidth() - borderInsets.right);
				}
			}
			g.drawString(text, x, y);
		}
	}

	/** draw string right aligned in component, which may have border. */
	public static void drawStringRight(Graphics g,
			JComponent comp, Font font, 
			Color color, String text, int y) {
		// The font is not null-checked here, unlike in the other draw methods.
		if (Str.empty(text)) return; //no content
		g.setFont(font);
		if (color != null)
			g.setColor(color);
		int x = 0;
		Insets borderInsets = comp.getBorder().getBorderInsets(comp);
		//determine text display width				
		FontMetrics metrics = comp.getFontMetrics(font);
		Rectangle2D size = metrics.getStringBounds(text, g);

		x = 
				(int)(comp.getWidth() - size.getWidth()	- borderInsets.right);
		g.drawString(text, x, y);
	}

	/** draw string so that it ends at x. */
	public static void drawStringRight(Graphics g, String text, int x, int y) {
		//determine text display width				
		Rectangle2D rect = g.getFontMetrics().getStringBounds(text, g);
		// Measured with the graphics' current font.
		g.drawString(text, x - (int)rect.getWidth(), y);
	}	

	public static void main(String[] args) {
	}

	public static void paintGradient(Graphics g2d, Dimension rect, Color color1, Color color2) {
		// Bands are 2 pixels high, except that height 3 gives one 3-pixel band. A height below 2
		// makes steps zero, and the divisions then throw. An odd height above 3 leaves its last
		// row unpainted.
		int steps = rect.height / 2;
		int stepHeight = rect.height / steps;
		// Per-step increments truncate. Red from 0 to 255 over 100 pixels gives 50 steps of 5,
		// ending at 245 instead of 255.
		int redRange = (color2.getRed() - color1.getRed())   / steps;
		int greenRange = (color2.getGreen() - color1.getGreen()) / steps;
		int blueRange = (color2.getBlue() - color1.getBlue())  / steps;
		TestLog.nlog("height: " + rect.height + "  1: " + color1 + " 2: " + color2 + " " +
				redRange + "," + greenRange + "," + blueRange);
		for (int step_i = 0; step_i < steps; step_i++) {
			Color color = new Color(
					color1.getRed() + (redRange * step_i),
					color1.getGreen() + (greenRange * step_i),
					color1.getBlue() + (blueRange * step_i));
			TestLog.nlog((step_i * stepHeight) + " Color: " + color);
			g2d.setColor(color);
			g2d.fillRect(0, step_i * stepHeight, rect.width, stepHeight);
		}
	}

}
