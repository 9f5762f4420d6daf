/*
 * Builds field definitions directly from the spec array of a sample invoice view object and paints
 * that object's data with them on a test label. The fields and the view object are created once,
 * and getDataIO(null) is called again on each repaint.
 */
package dynamic.guiLib.guiField;

import dynamic.guiInternal.paint.DrawObj;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.reportObj.IViewIOObj;
import dynamic.sys.reportObj.ViewIOObjSamples;
import dynamic.util.TSGUISettings;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

public 
class GUIFieldsSamples1D_DataOnly {
public static 
void main(String[] args) {
	IViewIOObj 	ioObj 	= ViewIOObjSamples.invoiceWithAmounts();
	// The field layout comes entirely from ioObj's specs, so no field is added by hand here.
	GUIFields 	fields 	= GUIFields.createFromSpecs(ioObj.getSpecsArray()); 

	JLabel	c	= new JLabel() {		//create a label
		@Override protected 
		void paintComponent(Graphics g) {
			super.paintComponent(g);				
			DrawObj draw_obj = DrawObj.createDrawObj(this);
			draw_obj.drawGUIFields(g,fields,ioObj.getDataIO(null));	
		}
	};	
	c.setFont(TSGUISettings.getFontStd());
	c.setPreferredSize(new Dimension(450,200));
	GUITestingTools.test1Component(c);
}

}
