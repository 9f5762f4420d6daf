/*
 * Scales character width, grid height and standard font size from a 1024 by 768 baseline to a
 * given desktop size. The constructor fixes the width and height fractions once. The getters and
 * scaling methods then multiply by these fractions and truncate to int. The font size and
 * getScaledMin use the smaller of the two fractions.
 */
package dynamic.util;

import dynamic.tools.TraceLog;
import dynamic.utilities.DoubleComparator;

import java.awt.Dimension;

public class SizeScaler {

	private int _heightGrid;
	private int _fontSizeStd;
	private int _charWidth;
	private Dimension _sizeDesktop;
	
	public Dimension getSizeDesktop() {
	
		return _sizeDesktop;
	}
	
	// ----------------------------------
	// Fractions in comparision with 1024
	// ----------------------------------
	
	private double _widthFractionFrom1024;
	private double _heightFractionFrom1024;
	
	public static void main(String[] args) {
		
		TraceLog.log("*** 1024*768 *** " + new SizeScaler(new Dimension(1024, 768)));
		TraceLog.log("*** 1024*768 *** " + new SizeScaler(new Dimension(1920, 1024)));
	}

	public int getHeightGrid(){
		
		return _heightGrid;
	}

	public int getFontSizeStd(){
		
		return _fontSizeStd;
	}
	
	public int getCharWidth(){
		
		return _charWidth;
	}
	
	public SizeScaler(Dimension desktopSize){

		_sizeDesktop = desktopSize;

		int charWidth_1024 = 8;
		int heightGrid_1024 = 48;
		int fontSizeStd_1024 = 16;
		
		// Only a 1024x768 desktop takes the baseline values with both fractions 1 directly.
		if(desktopSize.getWidth() == 1024 && desktopSize.getHeight() == 768){
			
			_charWidth = charWidth_1024;
			_heightGrid = heightGrid_1024;
			_fontSizeStd = fontSizeStd_1024;
			
			_widthFractionFrom1024 = 1;
			_heightFractionFrom1024 = 1;
		}
		else {
			
			// Example for 1920 by 1024: the fractions are 1.875 and 1024/768 = 1.333. Char width
			// is (int)(8*1.875) = 15, grid height is (int)(48*1.333) = 64, and font size is
			// (int)(1.333*16) = 21.
			_widthFractionFrom1024 = desktopSize.getWidth() / 1024.0;
			_heightFractionFrom1024 = desktopSize.getHeight() / 768.0;
			
			_charWidth = getScaledWidth(charWidth_1024);
			_heightGrid = getScaledHeight(heightGrid_1024);
			_fontSizeStd = (int) (Math.min(_widthFractionFrom1024, _heightFractionFrom1024) * fontSizeStd_1024);
		}
	}
	
	public int getScaledHeight(int height){
		
		return (int) (height * _heightFractionFrom1024);
	}
	
	public int getScaledWidth(int width){
		
		return (int) (width * _widthFractionFrom1024);	
	}
	
	public String toString(){

		return 	"CharWidth: " + getCharWidth()
				+ " HeightGrid: " + getHeightGrid()
				+ " FontStd: " + getFontSizeStd()
				+ " << WidthFractionFrom1024: " + _widthFractionFrom1024
				+ " HeightFractionFrom1024: " + _heightFractionFrom1024;
	}

	public Dimension getScaledSize(int width, int height){
		
		return new Dimension(getScaledWidth(width), getScaledHeight(height));
	}

	
	public boolean isScaled(){
		
		// True when either fraction differs from 1.0 according to DoubleComparator.general(). The
		// exact 1024 by 768 branch sets both fractions to 1.
		return ! DoubleComparator.general().isEqual(_widthFractionFrom1024, 1.0) || ! DoubleComparator.general().isEqual(_heightFractionFrom1024, 1.0);
	}
	
	/**
	 * Uses the smaller fraction, so 100 on a 1920 by 1024 desktop gives (int)(1.333*100) = 133.
	 */
	public int getScaledMin(int widthOrHeight){
		
		double scaler = Math.min(_widthFractionFrom1024, _heightFractionFrom1024);		
		
		return (int) (scaler * widthOrHeight);
	}
}
