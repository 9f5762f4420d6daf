package dynamic.gui.tsDialog;

import dynamic.gui.tsDialog.dialog.DrawTools;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicButtonUI;

public class FillControlButtonUI extends BasicButtonUI {

	/**
	 * Final, so subclasses customize text painting only through the AbstractButton overload.
	 */
	@Override
	protected final void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
		super.paintText(g, c, textRect, text);
	}
	
	@Override
	protected void paintText(Graphics g, AbstractButton button, Rectangle textRect, String text) {
        if (DrawTools.RELEASE_GRADIENT) {
        	// The gradient is filled first so the text is drawn on top of it.
        	Color c = button.getBackground();			
        	DrawTools.fillComponentGradiant(g, button, c);
        }
		super.paintText(g, button, textRect, text);
		if (button instanceof JToggleButton) {
	        if (!DrawTools.RELEASE_DRAWBORDER) {
	        	// border will be painted anyway. 
	        	((JToggleButton)button).isSelected();
	        }
		}
	}
}
