/*
 * Holds window alignment codes and two helpers. One adds a component to a panel and tags it with a
 * client property; the other places a window inside a rectangle using a horizontal and a vertical
 * code. alignWindow compares its arguments against literal letters, which equal the WIN_ALIGN
 * values as they are initialised.
 */
package dynamic.guiInternal.utilities;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JPanel;

// *****************************************************************************
//   WinUtilities
// *****************************************************************************************

public final class WinUtilities {

   /**
    * C applies to both axes, L and R only to the horizontal code, and T and B only to the vertical
    * code.
    */
   public static char WIN_ALIGN_BOTTOM = 'B';
   public static char WIN_ALIGN_TOP    = 'T';
   public static char WIN_ALIGN_LEFT   = 'L';
   public static char WIN_ALIGN_RIGHT  = 'R';
   public static char WIN_ALIGN_CENTRE = 'C';

    public static void addComponent(JPanel jPanel, JComponent jComponent, String key, Object value) {
        jPanel.add(jComponent);
        // The property is set after the component is added, under the caller's key and value.
        jComponent.putClientProperty(key, value);
    }
    
    
    // -----------------------------------------------------------------
    // alignWindow
    // -----------------------------------------------------------------
    // Description: aligns a window on a rectangle area
    // -----------------------------------------------------------------
    public static void alignWindow(Window jWindow,
                                   char horizontalAlign,
                                   char verticalAlign,
                                   Rectangle relativeWindow){
        Dimension dimension = relativeWindow.getSize();               // get size relative area (relative window)
        // getSize returns a new Dimension, so the clamping below only affects the position
        // calculation and never resizes the window.
        Dimension windowSize = jWindow.getSize();                       // get size window
        // if window bigger than dimension the whole dimension might be used
        if (windowSize.height > dimension.height){
           windowSize.height = dimension.height;
        }
        if (windowSize.width > dimension.width){
           windowSize.width = dimension.width;
        }
        // unknown alignment codes leave the coordinate at 0
        int newY = 0;
        int newX = 0;
        if (horizontalAlign=='C'){
           // Centred example: area x 100, width 800 and window width 300 give 100 + 250 = 350. A
           // window wider than the area is clamped and so starts at the area's x.
           newX = relativeWindow.x + (dimension.width - windowSize.width) / 2;
        } else if (horizontalAlign=='L'){
           newX = relativeWindow.x ;
        } else if (horizontalAlign=='R'){
           newX = relativeWindow.x + dimension.width - windowSize.width ;
        }
        if (verticalAlign=='C'){
           // Vertical centring works the same way, and a window taller than the area is clamped so
           // that it starts at the area's y.
           newY = relativeWindow.y + (dimension.height - windowSize.height) / 2;
        } else if (verticalAlign=='T'){
           newY = relativeWindow.y ;
        } else if (verticalAlign=='B'){
           newY = relativeWindow.y + dimension.height - windowSize.height ;
        }
        // Only the location changes; the window keeps its own size even when it is larger than the
        // area.
        jWindow.setLocation(newX, newY);
    }


}
