/*
 * Paints buttons with the standard basic Swing look; when DrawTools.RELEASE_GRADIENT is set, it
 * first fills the button with a gradient built from the button's background colour.
 */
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
	 * Declared final, so subclasses cannot replace this text-painting overload; it only delegates
	 * to BasicButtonUI.
	 */
	@Override
	protected final void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
		super.paintText(g, c, textRect, text);
	}
	
	@Override
	public void paint(Graphics g, JComponent comp) {
        if (DrawTools.RELEASE_GRADIENT) {
        	// The gradient is filled first so icon, pressed fill and text are drawn on top of it.
        	AbstractButton button = (AbstractButton) comp;
        	// The gradient follows the button's own background, so colours set on the button, such
        	// as the grey of a disabled cell, change the fill.
        	Color c = button.getBackground();			
        	DrawTools.fillComponentGradiant(g, button, c);
        }
		super.paint(g, comp);
	}
	
	@Override
	protected void paintText(Graphics g, AbstractButton button, Rectangle textRect, String text) {
		super.paintText(g, button, textRect, text);
		if (button instanceof JToggleButton) {
	        if (!DrawTools.RELEASE_DRAWBORDER) {
	        	// border will be painted anyway. 
	        	((JToggleButton)button).isSelected();
	        }
		}
	}
}
