/*
 * Opens a 300 by 300 test panel that, on every repaint, passes six characters of a class-level
 * string to Barcode128Printer, which draws the bars onto the panel's Graphics.
 */
package dynamic.barcode.tests;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class BarcodePrintTest extends JPanel {
	public static void main(String[] args) {
		JPanel panel = new JPanel() {
			
			private static String s = "476103"; // barcode data
			static {
				// Each character is XOR-ed with 5 once, when the anonymous class loads.
				char[] chars = s.toCharArray();
				for(int i=0; i<chars.length; i++)
					chars[i] ^= 5;
				s = String.copyValueOf(chars);
			}
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				Barcode128Printer barcode128Printer = new Barcode128Printer();
				barcode128Printer.printBarcode(s.substring(0, 6), g);
			}
		};
		panel.setPreferredSize(new Dimension(300, 300));
		GUITestingTools.test1Component(panel);
	}
}
