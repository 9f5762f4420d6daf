/*
 * Draws the shared sample product fields from GUIFieldsSamples1A_DataOnly on a label, then paints
 * a shaded gray frame over the label's inset area. paintComponentBorder reads the left inset as
 * the frame thickness and draws one rectangle per ring, getting lighter from the outer edge
 * inward. It saves the Graphics color first and restores it at the end, so later painting keeps
 * its color.
 */
package dynamic.guiLib.guiField;

import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.paint.DrawObj;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.TraceLog;
import dynamic.util.TSGUISettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * 
 * GUIFields with 3D border
 *
 */
public class GUIFieldsSamples1C_DataOnly {
	
	public static
	void paintComponentBorder(JComponent comp, Graphics g) {

		final int COLOR_OUTER = 128;
		final int COLOR_INNER = 224;
		
		int thickness = comp.getInsets().left;
		TraceLog.nlog(new Object[]{"left: "+thickness});
		// With a thickness of 4, STEP is (224-128)/4 = 24, so the rings are 128, 152, 176, 200 and
		// 224; a thickness of 0 gives STEP 0 and one rectangle at 128.
		int STEP = thickness > 0 ? (COLOR_INNER -COLOR_OUTER)	/ thickness : 0;
		
		Color orgColor = g.getColor();		//save and restore at end
		
		// The loop runs thickness+1 times because it uses <=.
		for(int border_i=0 ; border_i<=thickness ; ++border_i) { //border_i = border index (0,1..)
			int color_i = COLOR_OUTER+STEP*border_i;					
			color_i 	= Math.min(COLOR_INNER, color_i);
			TraceLog.log(new Object[]{"color: "+color_i+" "+comp.getWidth()+"/"+comp.getHeight()});
			Color color = new Color(color_i,color_i,color_i);
			g.setColor(color);
			// Each ring moves in by border_i on every side, and subtracting 1 keeps the right and
			// bottom edges inside the component.
			g.drawRect(border_i,border_i
					  ,comp.getWidth() 	- 1 - 2*border_i
					  ,comp.getHeight() - 1 - 2*border_i
					);
		}
		g.setColor(orgColor);
	}	

public static
void main(String[] args) {
	// The fields are built once and captured by the label, unlike the sample that rebuilds them on
	// each repaint.
	GUIFields fields = GUIFieldsSamples1A_DataOnly.productCode(true);
			  fields.setColors(new Colors(Color.green,null));

	JLabel	c	= new JLabel() {	
		@Override 	protected 
		void paintComponent(Graphics g) {
			super.paintComponent(g);				
			DrawObj  draw_obj = DrawObj.createDrawObj(this);
			draw_obj.drawGUIFields(g,fields,GUIFieldsSamples1A_DataOnly.values());	
			// The frame is painted after the fields, so it covers anything drawn in the inset
			// area.
			paintComponentBorder(this, g);
		}
	};	
	c.setFont(TSGUISettings.getFontStd());
	c.setPreferredSize(new Dimension(450,200));
	GUITestingTools.test1Component(c);
}
}
