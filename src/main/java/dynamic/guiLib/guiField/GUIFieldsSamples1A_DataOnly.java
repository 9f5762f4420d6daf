/*
 * Builds a sample two-row product layout: product code left and price right on row 1, and a
 * computed name left with an optional stock figure right on row 2. values() supplies matching
 * sample data, and main logs the layout and paints it on a label through DrawObj. The price uses a
 * bold medium font and blue colors, the name red colors, and the stock yellow and blue colors.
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
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

public class GUIFieldsSamples1A_DataOnly {

	public static void main(String[] args) {
		productCode(true).log();
		JLabel label = new JLabel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				DrawObj drawObj = DrawObj.createDrawObj(this);
				// The layout and values are rebuilt on every paint instead of being kept between
				// repaints.
				drawObj.drawGUIFields(g, productCode(true), values());
			}
		};
		label.setFont(TSGUISettings.getFontStd());
		label.setPreferredSize(new Dimension(450, 200));
		GUITestingTools.test1Component(label);

	}

	public static FieldsInterface values() {

		FieldsInterface values = new MapFields();
		// The product code is prefixed to both descriptions so the painted name shows which
		// description was chosen.
		String product = "124567890ABCD";
		values.fieldput("PRODUCT", product);
		values.fieldput("PRICEA", 200.00);
		values.fieldput("DESC_ENG", product + "-eeeee12345");
		values.fieldput("DESC_CHI", product + "-ccccc12345");
		values.fieldput("STOCKLN", 3.0d);

		return values;
	}

	public static GUIFields productCode(boolean showStock) {
		GUIFields fields = new GUIFields(2);

		// Uses DASNAME when present; otherwise DESC_CHI when captions are not English and it is
		// non-empty, else DESC_ENG. With values(), which has no DASNAME, English captions give
		// 124567890ABCD-eeeee12345.
		DasSpec specName = new SpecString("DASNAME", "_Name", 25) {
			@Override
			public Object fieldgetValue(FieldsInterface values) {
				if (values.fieldExists("DASNAME")) {
					return values.fieldgetTrim("DASNAME");
				} else {

					if (!Captions.isEnglish() && !Str.empty(values.fieldgetTrim("DESC_CHI"))) {
						return values.fieldgetTrim("DESC_CHI");
					} else {
						return values.fieldgetTrim("DESC_ENG");
					}
				}
			}
		};

		{
			fields.addField(GUIField.createFieldLeft(new SpecString("PRODUCT", Cap00.Product, 14), 1));
			GUIField fieldDesc = fields.addField(GUIField.createFieldLeft(specName, 2));
			fieldDesc.setColors(new Colors(null, Color.red));
		}

		{
			// first field: first row
			GUIField fieldPrice = fields.addField(GUIField.createFieldRight(new SpecNumeric("PRICEA", Cap00.Price, 6, 2),
			        1));
			fieldPrice.setFontSize(Font.BOLD, TSGUISettings.getFontSizeMedium());
			fieldPrice.setColors(new Colors(null, Color.blue));

			// Without stock, row 2 holds only the name, while the layout still declares two rows.
			if (showStock) {
				{
					GUIField fieldStock = fields.addField(GUIField.createFieldRight(new SpecInteger("STOCKLN", "_Stock", 5),
					        2));
					fieldStock.setColors(new Colors(Color.yellow, Color.blue));

				}
			}
		}

		return fields;
	}

}
