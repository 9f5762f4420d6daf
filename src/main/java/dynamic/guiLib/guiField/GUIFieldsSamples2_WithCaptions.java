/*
 * Paints product fields with captions on a label. Two fields are placed with createFieldRightSplit
 * and two with createFieldPageRightSplit, and one of them is a computed name field. The DASNAME
 * spec overrides fieldgetValue, so the values map does not have to contain DASNAME: if it is
 * missing, the spec falls back to a description. main logs one field set, and paintComponent
 * builds new fields and values for each repaint.
 */
package dynamic.guiLib.guiField;

import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.paint.DrawObj;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.util.TSGUISettings;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

public class GUIFieldsSamples2_WithCaptions {

public static void main(String[] args) {
	GUIFieldsSamples2_WithCaptions.productCode().log();								//log fields specs

	JLabel	c	= new JLabel() {													//create a label
		@Override protected 
		void paintComponent(Graphics g) {
			super.paintComponent(g);				
			DrawObj draw_obj = DrawObj.createDrawObj(this);
			draw_obj.drawGUIFields(g,GUIFieldsSamples2_WithCaptions.productCode(),GUIFieldsSamples2_WithCaptions.values());	
		}
	};	
	c.setFont(TSGUISettings.getFontStd());
	// The label is 500 wide here, wider than the 450 used in the 1B sample.
	c.setPreferredSize(new Dimension(500,200));
	GUITestingTools.test1Component(c);
}

public static 
FieldsInterface values() {
	FieldsInterface	values = new MapFields();

	String 	product = "124567890ABCD"; 					
	values.fieldput("PRODUCT", 	product);						//value for field product
	values.fieldput("PRICEA", 	200.00d);						//value for numeric field
	values.fieldput("DESC_ENG", product +"-"+"eeeee12345");		//value for eng description
	values.fieldput("DESC_CHI", product +"-"+"ccccc12345");		//value for chi description
	values.fieldput("STOCKLN", 	3.0d);							//value for stock
	
	return values;
}
	
public static 
GUIFields productCode() {
	final 
	GUIFields 	fields 		= new GUIFields(2);
	// An explicit DASNAME value wins. Otherwise DESC_CHI is used when Captions.isEnglish() is
	// false and DESC_CHI is not empty, and DESC_ENG is used in every other case. With values()
	// below, which has no DASNAME, the field shows "124567890ABCD-eeeee12345" when isEnglish() is
	// true.
	DasSpec 	spec_dasname= new SpecString("DASNAME","_Name",25){
		@Override
		public 
		Object fieldgetValue(FieldsInterface values) {
			if (values.fieldExists("DASNAME")) {
				return values.fieldgetTrim("DASNAME");
			} else {
			    // The Str.empty check makes a blank Chinese description fall through to the
			    // English one instead of showing nothing.
			    if (!Captions.isEnglish() && !Str.empty(values.fieldgetTrim("DESC_CHI"))) {	
			    	return values.fieldgetTrim("DESC_CHI");									
			    } else {																	
			    	return values.fieldgetTrim("DESC_ENG");									
			    }																			
			}																				
		}																					
	};
		     // PRODUCT and DASNAME share the last argument 10 and differ only in the second
		     // argument (1 and 2). The two page-right fields below follow the same pattern.
		     fields.addField(GUIField.createFieldRightSplit(new SpecString("PRODUCT",Cap00.Product,14)							,1,10));
		     fields.addField(GUIField.createFieldRightSplit(spec_dasname														,2,10));
	GUIField f=fields.addField(GUIField.createFieldPageRightSplit(new SpecNumeric("PRICEA",Cap00.Price,6,2)					,1,10));
	         f.setColors(new Colors(Color.yellow,Color.blue));
	       // The reassigned f now refers to the STOCKLN field, so the color and font size below
	       // apply only to it.
	       f=fields.addField(GUIField.createFieldPageRightSplit(new SpecInteger("STOCKLN","_Stock",5)					,2,10));
	         f.setColors(new Colors(null,Color.blue));
	         f.setFontSize(1,TSGUISettings.getFontSizeMedium());
	
	return fields;
}
}
