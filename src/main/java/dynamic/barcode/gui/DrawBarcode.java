/*
 * Paints a barcode, given as a string of '1' and '0' modules, onto a Graphics2D starting at a
 * stored top-left point, with each module as wide and high as the stored bar size. Callers set the
 * flag, module string, point and size, then call draw. Each '1' fills a black rectangle and each
 * '0' only moves x forward. draw works on a copy of the point, so the stored point stays unchanged
 * between calls.
 */
package dynamic.barcode.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * 根據條碼轉換後的1/0資料,畫條碼到指定的Graphics上
 */
public class DrawBarcode {
	
	private boolean _lEnhancePrnBarcode;
	private String _c1And0s;
	private Point _oPoint;
	private Dimension _oSizeBar;
	
	public DrawBarcode(boolean enhancePrnBarcode, String c1And0s, Point point, Dimension sizeBar) {
		super();
		this._lEnhancePrnBarcode = enhancePrnBarcode;
		this._c1And0s = c1And0s;
		this._oPoint = point;
		this._oSizeBar = sizeBar;
	}

	public boolean getEnhancePrnBarcode() {
		return _lEnhancePrnBarcode;
	}
	public void setEnhancePrnBarcode(boolean enhancePrnBarcode) {
		this._lEnhancePrnBarcode = enhancePrnBarcode;
	}

	public String getBarcodeString() {
		return _c1And0s;
	}
	public void setBarcodeString(String barCode) {
		this._c1And0s = barCode;
	}
	
	public Point getPoint() {
		return _oPoint;
	}
	public void setPoint(Point point) {
		this._oPoint = point;
	}
	
	public Dimension getBarSize() {
		return _oSizeBar;
	}
	public void setBarSize(Dimension sizeBar) {
		this._oSizeBar = sizeBar;
	}

	/**
	 * 根據條碼轉換後的1/0資料,畫條碼到指定的Graphics上
	 */
	public void draw(Graphics g) {
		Point point = new Point(_oPoint.x, _oPoint.y);
		Graphics2D g2d = (Graphics2D)g;
		
		g2d.setPaint(Color.black);
		
		// In enhanced mode each space is one dot wider than a bar, and from the second space in a
		// row one dot is taken back; for "1001" with width 2, x advances 2, 3, 2, 2 to end at 9.
		if (this._lEnhancePrnBarcode) {
			int countOfSpace = 0;    //space數目
			int spacePxOfBar = this._oSizeBar.width + 1;    //space的寬度
			for (int i = 0; i < this._c1And0s.length(); i++) {
				if (this._c1And0s.charAt(i) == '1') {
					countOfSpace = 0;    //space數目歸零
					g2d.fillRect(point.x, point.y, _oSizeBar.width, _oSizeBar.height);
					point.x += _oSizeBar.width;
				} else {    //印space
					countOfSpace++;
					point.x += spacePxOfBar;     //印space
					if (countOfSpace >= 2) {    //連續space時,從第二個起x減1
						point.x = point.x - 1;
					}
				}
			}
		} else {
			// In plain mode every module, bar or space, advances x by exactly one bar width, so
			// the total width is length times width.
			for (int i = 0; i < this._c1And0s.length(); i++) {
				if (this._c1And0s.charAt(i) == '1') {
					g2d.fillRect(point.x, point.y, _oSizeBar.width, _oSizeBar.height);
				}
				point.x += _oSizeBar.width;
			}
		}
		
		// This changes only the local copy of the point.
		point.y += _oSizeBar.height;
	}

}
