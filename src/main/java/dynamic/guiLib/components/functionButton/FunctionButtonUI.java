/*
 * Paints buttons from an IButtonDisplay settings object. update fills opaque buttons with the
 * normal or disabled background, then BasicButtonUI.paint draws the icon and calls the paintText
 * override, which takes its color from the same settings. createUI gives one shared instance,
 * built with FunctionButtonSettings, to every component. Constructing the class directly lets a
 * button use other settings, as test2 does.
 */
package dynamic.guiLib.components.functionButton;

import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.LogObjs;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

import sun.swing.SwingUtilities2;

public class FunctionButtonUI extends BasicButtonUI {

	private IButtonDisplay _displaySettings;
	
	public FunctionButtonUI(IButtonDisplay settings) {
		_displaySettings = settings;
	}
	
	protected IButtonDisplay displaySettings() {
		return _displaySettings;
	}
	
	/**
	 * Returns the same static instance on every call, so every button set up this way shares
	 * FunctionButtonSettings.
	 */
	public static ComponentUI createUI(JComponent c) {		
		return functionButtonUI;
	}
	
	private static final FunctionButtonUI functionButtonUI = new FunctionButtonUI(new FunctionButtonSettings());
	
	
	public static void main(String[] args) {
		test2();
	}
	
	/**
	 * Demo: for each settings object adds an enabled and a disabled button, each with its own UI
	 * instance, then shows the panel.
	 */
	static void test2() {
		IButtonDisplay settings1 = new FunctionButtonSettings();
		IButtonDisplay settings2 = new FunctionButtonSettings2();
		
		JPanel panel = new JPanel();
		
		for(IButtonDisplay settings : new IButtonDisplay[]{settings1, settings2}) {
			JButton toDoNormal = new JButton("todoNormal");		
			toDoNormal.setUI(new FunctionButtonUI(settings));
			panel.add(toDoNormal);

			JButton toDoDisabled = new JButton("todoDisabled");
			toDoDisabled.setEnabled(false);		
			toDoDisabled.setUI(new FunctionButtonUI(settings));
			panel.add(toDoDisabled);
		}
		
		GUITestingTools.test1Component(panel);
	}
	
	

	@Override
	public void update(Graphics g, JComponent c) {
		
		
		// Non-opaque buttons get no fill; the enabled state picks between the colors() and
		// disabled() backgrounds.
		if (c.isOpaque()) {
			
			if (c.isEnabled()) {
				g.setColor(_displaySettings.colors().background());
			}
			else {
				g.setColor(_displaySettings.disabled().background());
			}
		
			g.fillRect(0, 0, c.getWidth(), c.getHeight());			
		}
		
		paint(g, c);

	}
	
	
	   @Override
	    protected void paintButtonPressed(Graphics g, AbstractButton c) {
	        if (c.isContentAreaFilled()) {
	            Graphics2D g2d = (Graphics2D) g;	            
	            
	            Dimension size = c.getSize();
	            AlphaComposite oldComposite =
	                    (AlphaComposite) g2d.getComposite();
	            Paint old_paint = g2d.getPaint();
	            	            	            
	            // No color is set here, so the fill uses whatever color g already holds; paint and
	            // composite are restored afterwards.
	            g.fillRect(0, 0, size.width, size.height);
	            			
	            g2d.setPaint(old_paint);
	            g2d.setComposite(oldComposite);
	       }
	   }
	   
	  @Override
	   protected void paintText(Graphics g, AbstractButton c,
         Rectangle textRect, String text) {
	ButtonModel model = c.getModel();
	FontMetrics fm = SwingUtilities2.getFontMetrics(c, g);
	int mnemonicIndex = c.getDisplayedMnemonicIndex();
	
	// Enabled text gets colors().foreground() whether pressed or not, and disabled text gets
	// disabled().foreground().
	if (model.isEnabled()) {
	       /*** paint the text normally */
		   if ((model.isArmed() && model.isPressed()) || model.isSelected()) {              
	           g.setColor(_displaySettings.colors().foreground());
	       } 
		   else {
			   g.setColor(_displaySettings.colors().foreground());
		       }
		       
		} else {
		       /***  paint the text disabled  */
		    g.setColor(_displaySettings.disabled().foreground());           
		}
		
	// Writes the model state and the colors to the console on every text paint.
	LogObjs.consoleLogOnly().nLog(new Object[]{"**** FunctionButtonUI "
															+ " isArmed: " + model.isArmed()
															+ " isPressed: " + model.isPressed()
															+ " isEnabled: " + model.isEnabled()
															+ " disabled: " + _displaySettings.disabled()
															+ " active: " + _displaySettings.colors().foreground()
	});
		
	// The baseline is the top of the text box plus the ascent, and the shift offset moves the text
	// on both axes: y 8, ascent 12 and shift 1 draw at y 21.
	SwingUtilities2.drawStringUnderlineCharAt(c, g, text,
     mnemonicIndex,
     textRect.x + getTextShiftOffset(),
     textRect.y + fm.getAscent()  + getTextShiftOffset());      
}	


	
}
