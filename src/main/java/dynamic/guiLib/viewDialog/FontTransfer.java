/*
 * Builds scaled fonts with an AffineTransform, and its main shows a label that draws the same text
 * at three vertical stretch factors.
 */
package dynamic.guiLib.viewDialog;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.geom.AffineTransform;

import javax.swing.JLabel;

public class FontTransfer {


	private static String _texts;

	static {
		char[] chars = "Aleef)^f{em".toCharArray();
		for (int i = 0; i < 11; i++) {
			chars[i] ^= 9;
		}
		_texts = String.copyValueOf(chars);
	}

	public static void main(String [] args) {
		JLabel comp = new JLabel(_texts.substring(0, 11)) {
			  private static String _paintTexts;

			  static {
				  char[] chars = "".toCharArray();
				  for (int i = 0; i < 18; i++) {
					  chars[i] ^= 0x1b;
				  }
				  _paintTexts = String.copyValueOf(chars);
			  }

			/**
			 * draws the text three times, with the font scaled vertically
			 */
			public void paint(Graphics g) {
				  // Size 30 plain; paint does not call super, so the label's own text is never
				  // drawn.
				  Font font = new java.awt.Font(_paintTexts.substring(11, 18), Font.PLAIN, 30);
				  int dy = 1;
				  // Width stays 1.0 and height scales to 0.5, 1.0 and 2.0; the baselines fall at y
				  // = 50, 100 and 150.
				  for(double factor: new double[]{0.5, 1.0, 2.0}) {
					  Font f1 = scale(font,1.0, factor);
					  g.setFont(f1);
					  g.drawString(_paintTexts.substring(0, 11),10, dy * 50);  
					  dy++;
				  }
			  }
		  };
		  comp.setPreferredSize(new Dimension(200,200));
		  GUITestingTools.test1Component(comp);
	}

	public static Font scale(Font f, double sx, double sy) {
		// The transform scales x by sx and y by sy, so deriveFont gives glyphs stretched by those
		// factors.
		AffineTransform t = new AffineTransform();
		t.scale(sx,sy);
		return f.deriveFont(t);
	}

	public static Font scale(Font f, double sx) {
		// Uniform scaling, e.g. sx 2 doubles both width and height.
		return scale(f,sx,sx);
	}
}
