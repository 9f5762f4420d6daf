/*
 * Builds a colored set of product fields and a map of sample values, then paints them onto a Swing
 * label for a visual check. main logs the field specs once, and the label's paintComponent
 * rebuilds both the fields and the values on every repaint before handing them to
 * DrawObj.drawGUIFields. A field shows data only when its spec name in productCode matches a key
 * put in values; DESC_ENG and DESC_CHI are stored but no field here reads them.
 */
package dynamic.guiLib.guiField;

import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.paint.DrawObj;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.util.TSGUISettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

public class GUIFieldsSamples1B_DataOnly_WithColor {

public static void main(String[] args) {
	// The logged GUIFields is a separate instance from the ones built later for painting.
	GUIFieldsSamples1B_DataOnly_WithColor.productCode().log();					//log fields specs

	JLabel	c	= new JLabel() {		//create a label
		@Override protected 
		void paintComponent(Graphics g) {
			// The label paints its own content first, so the fields are drawn on top of it.
			super.paintComponent(g);				
			DrawObj draw_obj = DrawObj.createDrawObj(this);
			// Calling productCode() and values() here creates new objects on each repaint rather
			// than reusing one set.
			draw_obj.drawGUIFields(g,GUIFieldsSamples1B_DataOnly_WithColor.productCode(),GUIFieldsSamples1B_DataOnly_WithColor.values());	
		}
	};	
	c.setFont(TSGUISettings.getFontStd());
	c.setPreferredSize(new Dimension(450,200));
	GUITestingTools.test1Component(c);
}

public static FieldsInterface values() {
	FieldsInterface	values = new MapFields();

	String 	product = "124567890ABCD"; 				
	values.fieldput("PRODUCT", 	product);						//value for field product
	values.fieldput("PRICEA", 	200.00d);						//value for numeric field
	values.fieldput("DESC_ENG", product +"-"+"eeeee12345");		//value for eng description
	values.fieldput("DESC_CHI", product +"-"+"ccccc12345");		//value for chi description
	// The stock is stored as a double even though its spec in productCode is a SpecInteger.
	values.fieldput("STOCKLN", 	3.0d);							//value for stock
	
	return values;
}
	
public static GUIFields productCode() {
	GUIFields fields = new GUIFields(2);
	
	GUIField f		= fields.addField(GUIField.createFieldCenter(new SpecString("PRODUCT",Cap00.Product,14),1));
	       // Following the order noted below, a null first color leaves the background unset and
	       // only the product text turns blue.
	       f.setColors(new Colors(null,Color.BLUE));
		   f.setFontSize(1,TSGUISettings.getFontSizeLarge());

	f				= fields.addField(GUIField.createFieldLeft(new SpecNumeric("PRICEA",Cap00.Price,6,2),1));
	f.setColors(new Colors(Color.yellow,Color.blue));					//background and text colors

	// The caption is passed as a plain string here instead of a Cap00 constant.
	f				= fields.addField(GUIField.createFieldRight(new SpecInteger("STOCKLN","_Stock",5),1));
	f.setColors(new Colors(null,Color.blue));							//text color
	f.setFontSize(1,TSGUISettings.getFontSizeMedium());
	
	return fields;
}
}
