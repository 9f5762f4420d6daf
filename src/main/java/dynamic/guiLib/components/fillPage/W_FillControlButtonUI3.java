/*
 * Paints Swing buttons with a vertical gradient background, a one-pixel outline and a gradient
 * pressed fill, and sends text drawing through an abstract point-based hook. update fills the
 * background, then either paints the pressed look for enabled selected buttons or draws the
 * outline, and finally calls paint, which lets BasicButtonUI draw icon and text. The
 * Rectangle-based paintText picks a color from the model state, turns the text box into a baseline
 * point and hands off to the abstract paintText, which both factory methods implement with
 * paintText_builtIn. The color fields are set only at construction and are read by the paint
 * helpers.
 */
package dynamic.guiLib.components.fillPage;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.sys.DasError;
import dynamic.tools.TestLog;
import dynamic.touchScreen.ui.DasImageUtil;
import dynamic.util.TSGUISettings;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

import sun.swing.SwingUtilities2;

public abstract class W_FillControlButtonUI3 extends BasicButtonUI {

	
	
	/**
	 * Each call builds a new anonymous subclass, so every component gets its own instance, and its
	 * text hook delegates to paintText_builtIn.
	 */
	public static ComponentUI createUI(JComponent comp) {
	
		return new W_FillControlButtonUI3(){
		
			@Override
			protected void	paintText(Graphics g, AbstractButton c, Point textRect, String  text, int textOffset, int mnemonicIndex) {
				paintText_builtIn(g, c, textRect, text, textOffset, mnemonicIndex);		
			}
			
	
		};	
		
		
	}
	/**
	 * Demo: initializes GUI settings before any component is built, fills a one-column grid with a
	 * plain button, an icon button and a disabled icon button, then shows a long-text button that
	 * uses this UI, alone and beside the panel.
	 */
	public static void main(String[] args) throws DasError {
		TSGUISettings.initDynamic();
		
		JPanel jp = new JPanel(new GridLayout(0, 1));
		JButton jb = new JButton("test ui"); 
		jp.add(jb);
		jb = new JButton("test ui");
		jp.add(jb);
		
		jb.setIcon(GUIUtilities3.getImageIcon("/images/button/eventEntryDel.png"));
		
		jb = new JButton("test ui");
		jb.setEnabled(false);
		jb.setIcon(GUIUtilities3.getImageIcon("/images/button/eventEntryDel.png"));
		jp.add(jb);
		DasImageUtil.setDiableeIcon(jb, 10);
		
		jb  = new JButton("Hello Mr Lambert xxxxxxxxxxxxxxxxxxxxxxxxxxxx//");
		
		jb.setUI(W_FillControlButtonUI3.createButtonUI());

		GUITestingTools.test2Components(jb, jb);
		GUITestingTools.test2Components(jp, jb);
	}
	
	
	/**
	 * Same construction as createUI, typed as ButtonUI so it can be passed straight to setUI.
	 */
	public static ButtonUI createButtonUI() {
		
		return new W_FillControlButtonUI3(){

			@Override
			protected void paintText(Graphics g, AbstractButton c, Point textRect,
					String text, int textOffset, int mnemonicIndex) {
				paintText_builtIn(g, c, textRect, text, textOffset, mnemonicIndex);		
			}
			
		};
		
	}
		
	
	@Override
	public void paint(Graphics g, JComponent c) {
		
		super.paint(g, c);
		
		if (c instanceof javax.swing.JToggleButton) {
			
			javax.swing.JToggleButton t = (javax.swing.JToggleButton) c;
			
			if (t.isSelected()) {
			}
			
			
		}
		
		
	}

	private boolean _isGradientPaint = true;
	
	private boolean _isLightBorder = false;
	
	private Color _color1 = new Color(229, 245, 255); //229 245 255
	private Color _color2 = new Color(183, 229, 255); //183 229 255
	private Color _color3 = new Color(241, 249, 254); //241 249 254
	
	private Color _pressedColor1 = new Color(0, 110, 161);   //0 110 161
	private Color _pressedColor2 = new Color(27, 165, 230);   //27 165 230
	
	/**
	 * Builds a three-stop vertical gradient over the component height, so on a 40-pixel button the
	 * stops fall at y 0, 20 and 40. With isDarker true each stop is brightened. The height must be
	 * nonzero, since LinearGradientPaint rejects equal start and end points.
	 */
	public Paint getEnabledPaint(JComponent c, boolean isDarker) {
		Dimension size = c.getSize();
		
	    Point2D start = new Point2D.Float(0, 0);
	    Point2D end = new Point2D.Float(0, size.height);
	    
	    
	    float[] dist       = {0.0f, 0.5f, 1.0f};
	    Color[] colors = null;
	    
	    if (isDarker) {
	    	 colors = new Color[] { _color1.brighter(), _color2.brighter(),_color3.brighter() };
	    }
	    else {
	    	colors = new Color[] { _color1, _color2,_color3 };
	   }
	    
	    LinearGradientPaint p =
	        new LinearGradientPaint(start, end, dist, colors,
	                MultipleGradientPaint.CycleMethod.NO_CYCLE);
	    
	    return p;
	}
	
	/**
	 * Two-color vertical gradient that runs from _pressedColor2 at the top to _pressedColor1 at
	 * the bottom and does not repeat past the component.
	 */
	public Paint getPressPaint(JComponent c) {
		Dimension size = c.getSize();
	    Point2D start = new Point2D.Float(0, 0);
	    Point2D end = new Point2D.Float(0, size.height);
	    
	    GradientPaint p =
	            new GradientPaint(start, _pressedColor2,        // start point and color
	                 end, _pressedColor1) ;

	    
	    
	    return p;		
	}	
	
	  @Override
	  protected void paintButtonPressed(Graphics g, AbstractButton c) {
		  
	        // Only buttons that fill their content area get the pressed fill. The default
	        // _isLightBorder of false picks the gradient, otherwise a flat _color2. Paint and
	        // composite are saved and restored so the icon and text painted afterwards are
	        // unaffected.
	        if (c.isContentAreaFilled()) {
	            Graphics2D g2d = (Graphics2D) g;	            
	            
	            Dimension size = c.getSize();
	            AlphaComposite oldComposite =
	                    (AlphaComposite) g2d.getComposite();
	            Paint old_paint = g2d.getPaint();
	            
	            // gradient fill
	            if (!_isLightBorder) {

	            	g2d.setPaint(getPressPaint(c));
		            g.fillRect(0, 0, size.width, size.height);
	            }
	            else {
	            	g2d.setColor(_color2);
	            	g.fillRect(0, 0, size.width, size.height);
	            }
	            g2d.setPaint(old_paint);
	            g2d.setComposite(oldComposite);
	       }
	   }	
	  
	  
	  protected void paintText_builtIn(Graphics g, AbstractButton c, Point textRect,
				String text, int textOffset, int mnemonicIndex) {
			
			// Overwrites the passed offset, so text is drawn exactly at textRect in every state,
			// including the -1 passed for disabled text.
			textOffset = 0;
			
			TestLog.nlog(c);
			TestLog.nlogFurther(textRect);
			
			// textRect already holds the baseline, computed by the Rectangle-based paintText, and
			// g already carries the chosen color.
			SwingUtilities2.drawStringUnderlineCharAt(c, g,text, mnemonicIndex,
                    textRect.x + textOffset, textRect.y + textOffset );
			
		}	  
	  
	  /**
	   * Receives the baseline point with the text color already set on g; subclasses decide how to
	   * draw.
	   */
	  protected abstract void paintText(Graphics g, AbstractButton c, Point textRect,
				String text, int textOffset, int mnemonicIndex);
	  
	  /**
	   * True makes disabled text a darker shade of the background, false a brighter one.
	   */
	  protected boolean isDarkerDisabled() {
		  return true;
	  }
	  
	   @Override
	   protected void paintText(Graphics g, AbstractButton c,
               Rectangle textRect, String text) {
			
		ButtonModel model = c.getModel();
		FontMetrics fm = SwingUtilities2.getFontMetrics(c, g);
		int mnemonicIndex = c.getDisplayedMnemonicIndex();
		 
		// Moves from the top of the text box to the baseline: a box at y 8 with ascent 12 gives y
		// 20.
		Point point = new Point( textRect.x,textRect.y + fm.getAscent() );
			
			   
		   // Text that is armed and pressed, or selected, takes its color from
		   // paintText_PressedAndSelected; otherwise it uses the component foreground.
		   if (model.isEnabled()) {
		           /*** paint the text normally */
			   if ((model.isArmed() && model.isPressed()) || model.isSelected()) {              
				   paintText_PressedAndSelected(g);
	           } 
			   else {
		           g.setColor(c.getForeground());
		       }
			   
			   paintText(g, c, point, text, getTextShiftOffset(), mnemonicIndex);
		      
			  
		   }
		   else {
		           /***  paint the text disabled  */
			   if (isDarkerDisabled()) {
				   g.setColor(c.getBackground().darker());
			   }
			   else {
				   g.setColor(c.getBackground().brighter());
			   }
		           
			   paintText(g, c, point, text, -1, mnemonicIndex);
		         
		    }
		    
		}      
	   
	   
	   /**
	    * Sets the text color used for pressed or selected buttons.
	    */
	   protected void paintText_PressedAndSelected(Graphics g) {
		  g.setColor( Color.WHITE);
	   }
	   
	
		@Override
		public void update(Graphics g, JComponent c) {
			
			Dimension size = c.getSize();
		
			Graphics2D g2d = (Graphics2D) g;
			
			
			// Only opaque buttons get a background fill. The gradient is used when the button is
			// enabled and _isGradientPaint is set, otherwise the plain background color.
			if (c.isOpaque()) {
				
				if (_isGradientPaint && c.isEnabled()) {
		            g2d.setPaint(getEnabledPaint(c, false));
				} 
				else {
		             g.setColor(c.getBackground());
				}
				
				g.fillRect(0, 0, c.getWidth(), c.getHeight());
				
			}
			
			// The cast means this UI may only be installed on AbstractButton components.
			AbstractButton button = (AbstractButton) c;
			ButtonModel model = button.getModel();
			
			// Enabled selected buttons get the pressed fill even when not held down, and only the
			// other buttons get the outline. drawRect covers width+1 by height+1 pixels, so
			// subtracting one keeps a 100 by 30 outline inside pixels 0..99 and 0..29.
			if  (model.isEnabled() && model.isSelected()) {
				paintButtonPressed(g, (AbstractButton)c);
			}
			else {
				if (button.isBorderPainted() ) {
					g.setColor(new Color(211, 231, 242));
					g.drawRect(0, 0, size.width -1, size.height -1);
				
				}
			}
			
			
			// Called last so icon and text draw over the fill; BasicButtonUI.paint also calls
			// paintButtonPressed itself while the model is armed and pressed.
			paint(g, c);

		}
		
}
