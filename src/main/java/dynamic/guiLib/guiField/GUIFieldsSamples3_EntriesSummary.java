/*
 * Paints an invoice summary made of fixed numbers. Each spec in invoiceSummary is an anonymous
 * subclass whose fieldgetValue returns a constant, so the map from values() is passed to
 * drawGUIFields but does not change the numbers shown. Entries and quantities are placed with
 * createFieldRightSplit at 10. Total, discount and net are placed with createFieldPageRightSplit
 * at a shared column of 19.
 */
package dynamic.guiLib.guiField;

import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.paint.DrawObj;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.util.TSGUISettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * 
 * GUIFields with entries summary
 */
public class GUIFieldsSamples3_EntriesSummary {
public static 
void main(String[] args) {
	JLabel	c	= new JLabel() {												//create a label
		@Override protected 
		void paintComponent(Graphics g) {
			super.paintComponent(g);				
			DrawObj draw_obj = DrawObj.createDrawObj(this);
			// Both the field set and the values are rebuilt on each repaint.
			draw_obj.drawGUIFields(g,GUIFieldsSamples3_EntriesSummary.invoiceSummary(),GUIFieldsSamples3_EntriesSummary.values());	
		}
	};	
	c.setFont(TSGUISettings.getFontStd());
	c.setPreferredSize(new Dimension(500,200));
	GUITestingTools.test1Component(c);
}

/**
 * None of the specs built in invoiceSummary read these keys.
 */
public static
FieldsInterface values() {
	FieldsInterface	values = new MapFields();

	String 	product = "124567890ABCD"; 					
	values.fieldput("PRODUCT", 	product);										//value for field product
	values.fieldput("PRICEA", 	200.00d);										//value for numeric field
	values.fieldput("DESC_ENG", product +"-"+"eeeee12345");						//value for eng description
	values.fieldput("DESC_CHI", product +"-"+"ccccc12345");						//value for chi description
	values.fieldput("STOCKLN", 	3.0d);											//value for stock
	
	return values;
}
	
/**
 * The method is private here, unlike the productCode builders in the other samples.
 */
private static 
GUIFields invoiceSummary() {
	// The constants agree with each other: a total of 120 minus a discount of 15 gives the net of
	// 105. All of them are returned as Integer objects, even for SpecNumeric specs.
	final 	DasSpec spec_entries	= new SpecInteger(   "ENTRIES",  "_Entries", 3				   ){
					public Object fieldgetValue(FieldsInterface values){
					return 10;}};

	final 	DasSpec spec_quantity	= new SpecInteger(   "QUANTITIES",  Cap00.Quantity, 3			  ){
					public Object fieldgetValue(FieldsInterface values){
					return 12;}};

	final 	DasSpec spec_total		= new SpecNumeric("TOTAL",	Cap00.Total		,6,2){
					public Object fieldgetValue(FieldsInterface values){
					return 120;}};

	// The field name "Discount" is mixed case, while the other names are upper case.
	final 	DasSpec spec_discount	= new SpecNumeric("Discount",Cap00.Discount	,6,2){
					public Object fieldgetValue(FieldsInterface values){
					return 15;}};

	final 	DasSpec spec_net		= new SpecNumeric("NET",	Cap00.Net		,6,2){
					public Object fieldgetValue(FieldsInterface values){
					return 105;}};

	GUIFields 	fields 		= new GUIFields(3);

	// The three page-right fields share this value, so they line up in the same column. The split
	// fields use 10 instead.
	int colPosFromRight = 19;
					fields.addField(GUIField.createFieldRightSplit(	 spec_entries							,1	,10));

					fields.addField(GUIField.createFieldRightSplit(	 spec_quantity							   ,2	,10));

    GUIField f 					= fields.addField(GUIField.createFieldPageRightSplit(spec_total								   ,1	,colPosFromRight));
		     f.setColors		 (new Colors(null,Color.blue));
					 f.setFontSize(1,TSGUISettings.getFontSizeHuge());
					 f.setFontSize(1,TSGUISettings.getFontSizeLarge());
					 // Of the three font sizes set in a row on the total field, the medium size is
					 // the one set last.
					 f.setFontSize(1,TSGUISettings.getFontSizeMedium());
    GUIField g 					= fields.addField(GUIField.createFieldPageRightSplit(spec_discount							   ,2	,colPosFromRight));
	         // The discount is drawn in red text, while the total and the net use blue.
	         g.setColors	     (new Colors(null,Color.red));

	GUIField h 					= fields.addField(GUIField.createFieldPageRightSplit(spec_net                                  ,3	,colPosFromRight));
	         h.setColors	     (new Colors(null,Color.blue));

	return fields;
}

}
