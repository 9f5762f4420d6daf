/*
 * Fixed display settings for key pads. Each method builds a new Color, Font or Border on every
 * call, so callers do not share instances.
 */
package dynamic.guiLib.components.keyPad;

import dynamic.touchScreen.keyPad.KeyPadDisplayInterface;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class KeyPadDisplayStd
implements KeyPadDisplayInterface
{public Color boardBackground() {return new Color(245,245,245);}
 public Color centerPaneBackground() {return new Color(249, 249, 249);}
 
 public Color keyTextForeground() {return new Color(98,98,98);}
 public int keyButtonWidth() {return 50;}
 public int functionButtonWidth() {return 80;}
 
 public Border functionBoxBorder() {return BorderFactory.createEmptyBorder(5,5,5,5);}
 /**
  * The empty border pads 2 pixels on the left and 1 on the right only.
  */
 public Border boardPaneBorder() {return BorderFactory.createEmptyBorder(0,2,0,1);}
 
 
 /**
  * The font is chosen by family name. If that family is missing, AWT falls back to a default font.
  */
 public Font strButtonFont()
  {return new Font("COURIER NEW",Font.BOLD,20);
  }
 
 public Font numButtonFont()
 {Font aFont=new Font("COURIER NEW",Font.BOLD,40);
 
  	// only the last assigned font is returned
  	aFont=new Font("DIALOG",Font.PLAIN,40);
  	aFont=new Font("COURIER NEW",Font.PLAIN,40);
  	// "SYSTEM" is not one of Java's logical font names, so the font actually used depends on the
  	// fonts installed.
  	aFont=new Font("SYSTEM",Font.PLAIN,40);
  
  return aFont;
 }

}
