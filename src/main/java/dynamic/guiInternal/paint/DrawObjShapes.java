/*
 * Adds filled background shapes sized from the component, drawn at plain Graphics coordinates
 * without the offset. Subclasses call them in paintComponent before drawing text on top.
 */
package dynamic.guiInternal.paint;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

public abstract class DrawObjShapes extends DrawObj {

	public DrawObjShapes(JComponent comp) {
		super(comp);
	}

	
	/**
	 * Fills a rectangle inset 5 px, then an oval a further 3 px in, using the foreground color,
	 * and leaves the Graphics color black.
	 */
	protected void drawOval(Graphics _g, Color bgColor, Color fgColor) {
		int width = getComponent().getWidth();
		int height = getComponent().getHeight();
		int margin = 5;
		int gap = 3;

		_g.setColor(bgColor);
		_g.fillRect(margin, margin, width - 2 * margin, height - 2 * margin);

		_g.setColor(fgColor);
		_g.fillOval(margin + gap, margin + gap, width - (margin + gap) * 2, height
				- 2 * (margin + gap));

		_g.setColor(Color.BLACK);
	}
	
	/**
	 * Like drawOval but with a 10 px gap, plus a foreground bar from x = 10 to width - 10,
	 * starting at y = 30 and height - 60 high; a 100 px tall component gives a 40 px bar. Leaves
	 * the Graphics black with a bold 16 pt font for the text that follows.
	 */
	protected void drawKeyShape(Graphics _g, Color bgColor, Color fgColor) {
		int width = getComponent().getWidth();
		int height = getComponent().getHeight();
		int margin = 5;
		int gap = 10;
		_g.setColor(bgColor);
		_g.fillRect(margin, margin, width - 2 * margin, height - 2 * margin);

		_g.setColor(fgColor);
		_g.fillOval(margin + gap, margin + gap, width - (margin + gap) * 2, height
				- 2 * (margin + gap));

		_g.fillRect(2 * margin, 30, width - 4 * margin, height - 60);

		_g.setColor(Color.BLACK);
		Font font = new Font("明體", Font.PLAIN, 16);
		font = font.deriveFont(Font.BOLD);
		_g.setFont(font);
	}

}
