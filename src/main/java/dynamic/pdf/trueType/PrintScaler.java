/*
 * Immutable pair of a character cell width and a grid row height, returned by calibrate and read
 * by drawing code to place items on a character grid; toString labels both values with slices of
 * text.
 */
package dynamic.pdf.trueType;

public class PrintScaler {
	private double _charWidth;
	private double _gridHeight;
	public double getCharWidth(){return _charWidth;}
	public double getGridHeight(){return _gridHeight;}
	private static String text;
	static {
		char[] charArray= "".toCharArray();
		for(int i=0;i<33;i++)charArray[i]^=0x2;
		text=String.copyValueOf(charArray);
	}
	public String toString(){
		return new StringBuilder(text.substring(13,33)).append(getCharWidth()).append(text.substring(0,13)).append(getGridHeight()).toString();
	}
	public PrintScaler(double charWidth,double gridHeight){
		_charWidth=charWidth;
		_gridHeight=gridHeight;
	}
}
