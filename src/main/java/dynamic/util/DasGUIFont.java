/*
 * Builds fonts for one of three roles (caption, numbers or standard), taking the family from the
 * role and the sizes from TSGUISettings. Caption and standard both use the system font, and
 * numbers use Arial.
 */
package dynamic.util;

import dynamic.sys.SystemParameters;

import java.awt.Font;

public class DasGUIFont {

	private static final char TYPE_CAPTION = 'C';
	private static final char TYPE_NUMBERS = 'N';
	private static final char TYPE_STD = 'S';

	private char _fontType;
	
	private DasGUIFont(char fontType){
		
		_fontType = fontType;
	}
	
	public String getFontName(){
		
		if(_fontType == TYPE_CAPTION){
			
			return SystemParameters.getSystemFont();
		}
		else if(_fontType == TYPE_NUMBERS){
			String fontName = "COURIER";
			fontName = "Arial";
			return fontName;
			
		}
		
		
		return SystemParameters.getSystemFont();	// general use
	}
	
	public Font getFontScaled(double scale){
		
		return getFontScaled(scale, false);
	}
	
	/**
	 * The size is the standard size times scale, truncated: 16 at 1.3 gives 20.8, so 20.
	 */
	public Font getFontScaled(double scale, boolean bold){
		
		return new Font(getFontName(), bold? Font.BOLD: Font.PLAIN, (int) (TSGUISettings.getFontSizeStd() * scale));
	}
	
	public Font getFontLarge(){
		
		return new Font(getFontName(), Font.BOLD, TSGUISettings.getFontSizeLarge());
	}
	
	public Font getFontMedium(){
		
		return new Font(getFontName(), Font.BOLD, TSGUISettings.getFontSizeMedium());
	}
	
	public Font getFontHuge(){
		
		return new Font(getFontName(), Font.BOLD, TSGUISettings.getFontSizeHuge());
	}
	
	/**
	 * Returns the same font as getFontStd(). Its weight follows TSGUISettings.isBold(), not
	 * isBold.
	 */
	public Font getFontStd(boolean isBold) {
		
		return getFontStd();
	}
	
	/**
	 * Only this getter passes its font through TSGUISettings.getFontElongated before returning it.
	 */
	public Font getFontStd(){
		
		return TSGUISettings.getFontElongated(new Font(getFontName(), TSGUISettings.isBold()? Font.BOLD: Font.PLAIN, TSGUISettings.getFontSizeStd()));
	}
	
	public Font getFontSmall(boolean isItalics) {
		
		return new Font(getFontName(), isItalics? Font.ITALIC: Font.PLAIN, TSGUISettings.getFontSizeSmall());
	}

	/**
	 * The constructor is private, so these three factories are the only way to get an instance.
	 */
	public static DasGUIFont createDasFontCaption(){
		
		return new DasGUIFont(TYPE_CAPTION);
	}
	
	public static DasGUIFont createDasFontNumbers(){
		
		return new DasGUIFont(TYPE_NUMBERS);
	}

	public static DasGUIFont createDasFontStd(){
		
		return new DasGUIFont(TYPE_STD);
	}
}
