/*
 * Fixed button sizes in pixels for ordinary and touch-screen layouts; the touch widths are derived
 * from the 40-pixel touch height.
 */
package dynamic.sys;

import java.awt.Dimension;

public final class GUIParameters {
	public static int heightButton(){
            return 20;
	}
	public static int heightButtonTouchScreen(){
            return 40;
	}
        
	public static Dimension sizeButtonTouchScreen(){
            // 40 times 1.5 gives a width of 60, so the result is 60 by 40.
            return new Dimension((int) (heightButtonTouchScreen()*1.5), heightButtonTouchScreen());
	}
	
	public static Dimension sizeButtonSquareTouchScreen(){
		// This returns the same 60 by 40 as sizeButtonTouchScreen.
		return new Dimension((int) (heightButtonTouchScreen()*1.5), heightButtonTouchScreen());
	}
        
	public static Dimension sizeButtonLongTouchScreen(){
		return new Dimension(heightButtonTouchScreen()*2, heightButtonTouchScreen());
	}
}
