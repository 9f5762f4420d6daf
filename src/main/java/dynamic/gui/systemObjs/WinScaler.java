package dynamic.gui.systemObjs;

import dynamic.tools.TraceLog;
import dynamic.utilities.DoubleComparator;
import dynamic.utilities.StringBufferEx;

import java.awt.Dimension;

/**
 * Doing scaling for windows that are drawn to be 1024x768.
 * The factors are stored in this scaler
 * as widthFactor and heightFactor.
 * 
 * A shared instance is available through instance().
 */

public class WinScaler 
{

	/**
	 * Set by setDesktopSize; instance() sets it before returning.
	 */
	private Dimension  _sizeDesktop;
	public Dimension getSizeDesktop()
	{
		return _sizeDesktop;
	}
	
	public static void main(String[] args)
{
	
	TraceLog.log("*** 1024*768 *** " + WinScaler.instance());
	WinScaler.instance().setDesktopSize(new Dimension(1920, 1024));
	TraceLog.log(WinScaler.instance());
}
	
	private static WinScaler _instance;
	/**
	 * Created on first call with a 1024x768 desktop, so both fractions start at 1.
	 */
	public  static WinScaler instance(){
		if(_instance == null)
		{
			_instance = new WinScaler();
			_instance.setDesktopSize(new Dimension(1024, 768));
		}
		return _instance;
	}
	
	public static final char DESKTOP_1024x768 = '1'; 
	public static final char DESKTOP_1366x712 = '2'; 
	public static final char DESKTOP_1920x1024 = '3';
	public static final char DESKTOP_2166x1024 = '4';
	public static final char DESKTOP_1280x1024 = '5';
	
	public void setDesktopSize(final Dimension desktopSize){
		this._sizeDesktop = desktopSize;
		// Only 1024x768 sets both fractions to 1 directly.
		if(desktopSize.width == 1024 && desktopSize.height == 768){
			this._widthFractionFrom1024 = 1;
			this._heightFractionFrom1024 = 1;			
			return;
		}else
		{
			// E.g. 1920x1024 gives width 1.875 and height about 1.333.
			this._widthFractionFrom1024 = desktopSize.getWidth() / 1024;
			this._heightFractionFrom1024 = desktopSize.getHeight() / 768;			
		}
	}
	private double _widthFractionFrom1024;
	private double _heightFractionFrom1024;

	/**
	 * given a height that was originally measured against a window with height equates to 768,
	 * calculate the new equivalent height by the ratio of new height to the old standard height 768.
	 * 
	 * @param height 
	 * @return the new height according to the ratio of the new window height to the old standard height.
	 */
	public int getScaledHeight(int height){
		double newHeight;
		if(this.isScaled())
		{
			// Truncated toward zero: 100 at a 1.333 fraction gives 133.
			newHeight = height * this._heightFractionFrom1024;
			return (int) newHeight;
		}else
			return height;

	}

	public int getScaledWidth(int width){

		double newWidth;
		if(this.isScaled())
		{
			newWidth = width * this._widthFractionFrom1024;
			return (int) newWidth;
		}else
			return width;
	}

	@Override
	public String toString()
	{
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("Desktop: " + this._sizeDesktop.width +
				"x" + this._sizeDesktop.height);
		sb.appendLF("  >> WidthFractionFrom1024: " + this._widthFractionFrom1024);
		sb.appendLF("  >> HeightFractionFrom1024: " + this._heightFractionFrom1024);
		sb.appendLF("  >> minFraction: " + this.getScaledMin(1));
		sb.appendLF("  >> isScaled: " + this.isScaled());
		return sb.toString();
	}

	public Dimension getScaledSize(final int width, final int height)
	{
		return new Dimension(this.getScaledWidth(width), this.getScaledHeight(height));
	}

	public boolean isScaled()
	{
		// compared with a tolerance, as the fractions are doubles
		return !DoubleComparator.general().isEqual(this._widthFractionFrom1024, 1) 
				|| !DoubleComparator.general().isEqual(this._heightFractionFrom1024, 1);		
	}

	public int getScaledMin(final int widthOrHeight)
	{
		// The smaller fraction keeps the result within both dimensions: 1920x1024 turns 12 into 15
		// (12 × 1.333 = 15.99, truncated).
		double scaler = Math.min(this._widthFractionFrom1024, this._heightFractionFrom1024);
		return (int) (scaler * widthOrHeight);

	}

	public int getScaledFont(int fontSize)
	{
		return this.getScaledMin(fontSize);
	}
	
	/**
	 * When the screen size has different proportion, any letters will be obviously bigger in one side than the another, 
	 * So the font need to be elongated along that dimension.
	 */
	public double getFontElongation()
	{
		// Above 1 only when height grew relatively more than width: 1280x1024 gives 1.333 / 1.25 ≈
		// 1.067. Wider screens give 1.
		if(this._heightFractionFrom1024 > this._widthFractionFrom1024)
			return this._heightFractionFrom1024/this._widthFractionFrom1024;
		
		return 1;
	}

}
