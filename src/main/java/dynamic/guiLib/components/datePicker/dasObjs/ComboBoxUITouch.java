/*
 * Metal combo box look resized for touch use. The arrow button gets a drawn triangle icon whose
 * width comes from JCalendarDispalySetting.getScrollWidth() and whose height is half that. The
 * popup's vertical scroll bar is widened to that same width plus 5. Because both sizes read one
 * shared setting, changing the scroll width resizes the arrow and the popup scroll bar together.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.plaf.metal.MetalComboBoxIcon;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class ComboBoxUITouch extends MetalComboBoxUI {

    /**
     * Static factory in the form Swing's UI machinery looks up by reflection; the component
     * argument is ignored, and each call returns a new instance.
     */
    public static ComponentUI createUI(JComponent c) {
        return new ComboBoxUITouch();
    }

	@Override
	protected JButton createArrowButton() {
		// The cast holds only while MetalComboBoxUI builds a MetalComboBoxButton; if it does not,
		// this throws ClassCastException.
		MetalComboBoxButton btn=(MetalComboBoxButton)super.createArrowButton();
		btn.setComboIcon(new MetalComboBoxIcon () {

			// With the current setting of 30, the icon is 30 pixels wide and 15 high.
			public int getIconWidth() { return JCalendarDispalySetting.getScrollWidth(); }
	        public int getIconHeight() { return JCalendarDispalySetting.getScrollWidth()/2; }

	        public void paintIcon(Component c, Graphics g, int x, int y) {
	        	JComponent component = (JComponent) c;
	            int iconWidth = getIconWidth();

	            // Shifting the origin lets the loop below draw in icon-local coordinates; the
	            // matching translate after the loop restores the caller's Graphics.
	            g.translate( x, y );
	            
	            g.setColor(component.isEnabled() ? MetalLookAndFeel.getControlInfo()
	                                               : MetalLookAndFeel.getControlShadow() );
	            int iconHeight = getIconHeight();
	            // draw the downward-pointing triangle one row at a time
	            for (int i=0; i<iconHeight; i++){
	            	// Row i runs from x=i to x=iconWidth-i-1, so each row is two pixels narrower
	            	// than the one above it. At width 30 and height 15, row 0 covers 0..29 and row
	            	// 14 covers 14..15.
	            	g.drawLine(i, i, i+(iconWidth-2*i-1), i);
	            }
	            g.translate( -x, -y );
	        }
	     });
		return btn;
	}
	
	@Override
	protected ComboPopup createPopup() {
		BasicComboPopup basicComboPopup = new BasicComboPopup(comboBox) {
            @Override
            protected void configureScroller() {
				super.configureScroller();
				int scrollW=JCalendarDispalySetting.getScrollWidth();
				// For the current width of 30, this gives 35. A preferred height of 0 works
				// because a scroll pane's layout sizes a vertical bar's height from the viewport,
				// not from this value.
				int w=scrollW+5;
				scroller.getVerticalScrollBar().setPreferredSize(new Dimension(w,0));
			}
        };
        return basicComboPopup;
	}
	
}
