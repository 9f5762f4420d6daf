/*
 * Renders list-view cells like DasCellRenderer but with its own pair of fonts and an extra label
 * drawn in each cell's foreground at a fixed point.
 */
package dynamic.chanSamples;

import dynamic.gui.tsDialog.listView.DasCellRenderer;
import dynamic.sys.dasSpecs.DasSpec;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

class ServerSampleCellRenderer extends DasCellRenderer {
	/**
	 * The literal is XOR-ed with 0x0a at class load; its substrings supply the font name, the
	 * separator and the label prefix.
	 */
	private static String s = "^cgoy&   *or~xk*";
	static {
		char[] carr = s.toCharArray();
		for(int i=0; i<carr.length; i++)
			carr[i] ^= 0x0a;
		s = String.copyValueOf(carr);
	}
	ServerSampleCellRenderer(int row, DasSpec spec, boolean isSelected, boolean hasFocus) {
		super(row, spec, isSelected, hasFocus);
	}
	@Override protected Font[] createFonts() {
		// The sizes come to 14 and 10.
		return new Font []{
			new Font(s.substring(0, 5), Font.BOLD, 24-10),
			new Font(s.substring(0, 5), Font.PLAIN, 32-22)
		};
	}
	
	@Override
	protected void paintComponentForeground(Graphics graph) {
		// The base foreground is painted first so the label is drawn on top of it.
		super.paintComponentForeground(graph);
		
		Point left = new Point(10, 30);
		// The text is drawn at (10, 30) and shows left.x and left.y, split by the character at index 5.
		graph.drawString(new StringBuilder(s.substring(6, 16)).append(left.x).append(s.substring(5, 6)).append(left.y).toString(), left.x, left.y);
	}
}
