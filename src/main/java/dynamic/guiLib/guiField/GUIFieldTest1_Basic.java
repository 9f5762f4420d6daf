/*
 * Manual test that paints one string field four times, at font sizes 10 and 20 each with wrapping
 * off and on, in a single row of labels so the results can be compared side by side. Each label
 * runs its normal painting first and then draws the field through DrawObj.
 */
package dynamic.guiLib.guiField;

import dynamic.guiInternal.paint.DrawObj;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class GUIFieldTest1_Basic {

	public static void main(String[] args) {
		DasSpec spec = new SpecString("ITEM", "_Description", 10);

		FieldsInterface values = new MapFields();
		values.fieldput("ITEM", "\u862D州水牛肉炒菜");

		// GridLayout with one row and zero columns places every added label in that single row.
		JPanel panel = new JPanel(new GridLayout(1, 0));

		for (final int fontSize : new int[] { 10, 20 }) {
			for (boolean autoWrap : new boolean[] { false, true }) {
				final GUIField field = GUIField.createFieldCenter(spec, 1);
				field.setFontSize(67, fontSize);
				field.setAutoWrap(autoWrap);

				// Each label captures its own field, so the four labels keep independent font and
				// wrap settings while sharing the spec and values.
				JLabel label = new JLabel() {
					@Override
					public void paint(Graphics g) {
						super.paint(g);
						DrawObj drawObj = DrawObj.createDrawObj(this);
						drawObj.drawGUIField1(g, field, values, 30);
					}
				};
				label.setFont(new Font("COURIER", Font.PLAIN, 20));
				label.setPreferredSize(new Dimension(100, 80));
				panel.add(label);

			}

		}

		GUITestingTools.test1Component(panel);
	}

}
