package dynamic.barcode.tests;

import dynamic.barcode.coding.Barcode128;

import java.awt.Graphics;

public class Barcode128Printer {	
	public void printBarcode(String data, Graphics g) {
		Barcode128 bc = new Barcode128(data);
		String barcodeString = bc.getBarString();

		// Each '1' in the bar string is drawn as a vertical bar
		int x = 5;
		int y1 = 100;
		int y2 = 150;
		// x advances for every character, so each '0' leaves a gap one barWidth wide.
		int barWidth = 1;
		for (char bar : barcodeString.toCharArray()) {
			if(bar == '1') {
				for(int i=0; i<barWidth; i++) {
					g.drawLine(x+i, y1, x+i, y2);
				}
			}
			x += barWidth;
		}
	}
}
