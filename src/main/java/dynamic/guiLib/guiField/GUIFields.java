/*
 * Holds the field placements for one painted layout, together with the total row count, the
 * vertical gap, and optional colors and fonts that DrawObj reads when drawing. createGUIFields
 * places a single spec on row 1, right-aligned if numeric and left-aligned otherwise.
 * createFromSpecs puts each spec on its own row in split-right mode, sharing one split column wide
 * enough for the longest caption. main paints a sample invoice and logs the result.
 */
package dynamic.guiLib.guiField;

import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.paint.DrawObj;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.reportObj.ViewIOObjSamples;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.Logable;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class GUIFields implements Logable {
	/**
	 * Kept in insertion order, and getFields returns this list itself, so callers can add to it.
	 */
	private List<GUIField> _fields;

	private Font[] _fonts;
	private int _rows;

	/**
	 * Vertical spacing in pixels between rows, 5 unless changed.
	 */
	private int _vGap = 5;

	private Colors _colors;

	public void setColors(Colors colors) {
		_colors = colors;
	}

	public Colors getColors() {
		return _colors;
	}

	public void setVGap(int gap) {
		_vGap = gap;
	}

	public int getVGap() {
		return _vGap;
	}

	public static GUIFields createGUIFields(DasSpec spec) {
		SpecsArray specs = new SpecsArray();
		specs.addSpec(spec);
		GUIFields fields = new GUIFields(1);
		if (spec.isNumeric()) {
			fields.addField(GUIField.createFieldRight(spec, 1));
		} else {
			fields.addField(GUIField.createFieldLeft(spec, 1));
		}
		return fields;
	}

	/**
	 * The row count is stored as given and is not checked against the rows of the fields added
	 * later.
	 */
	public GUIFields(int totalRows) {
		_rows = totalRows;
		_fields = new ArrayList<GUIField>();
	}

	public GUIField addField(GUIField field) {
		_fields.add(field);
		return field;
	}

	public List<GUIField> getFields() {
		return _fields;
	}

	public Font[] getFonts() {
		return _fonts;
	}

	public void setFonts(Font[] fonts) {
		_fonts = fonts;
	}

	public int getRows() {
		return _rows;
	}

	public void log() {
		TestLog.logArray("fields", getFields());
	}

	public void nlog() {
	}

	public static GUIFields createFromSpecs(SpecsArray specs) {
		// Zero asks the overload for its default split of 10.
		return createFromSpecs(specs, 0);
	}

	/**
	 * Example: with the default 10 and captions of printed length 8 and 14, the split grows to 14
	 * and is logged; it only grows, never shrinking below the value given. Rows are numbered from
	 * 1, so spec i sits on row i+1.
	 */
	public static GUIFields createFromSpecs(SpecsArray specs, int splitAt) {
		if (splitAt == 0) {
			splitAt = 10;
		}
		for (DasSpec spec : specs) {
			int captionLen = Str.printLength(spec.getCaption());
			if (captionLen > splitAt) {
				LogObjs.debugLog().log(new Object[] { "Caption length longer than default width: " + captionLen + ">" + splitAt });
				splitAt = captionLen;
			}
		}
		GUIFields fields = new GUIFields(specs.size());
		for (int row_i = 1; row_i <= specs.size(); row_i++) {
			fields.addField(GUIField.createFieldRightSplit(specs.getSpec(row_i - 1), row_i, splitAt));
		}
		return fields;
	}

	@Override
	public String toString() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("Rows: " + this.getRows() + " VGap: " + this.getVGap() + " Colors: " + _colors);
		sb.appendLF("Fields: ");
		for (GUIField field : getFields()) {
			sb.appendLF("  >> " + field);
		}
		return sb.toString();
	}

	/**
	 * Fills only INVOICE and AMOUNT so the sample layout shows which fields receive data, and logs
	 * the layout after the test frame is shown.
	 */
	public static void main(String[] args) {
		GUIFields fields = createFromSpecs(ViewIOObjSamples.invoiceWithAmounts().getSpecsArray());
		final FieldsInterface values = new MapFields();
		values.fieldput("INVOICE", "123456");
		values.fieldput("AMOUNT", 123456.00);

		JPanel panel = new JPanel() {
			@Override
			public void paint(Graphics g) {
				super.paint(g);
				DrawObj drawObj = DrawObj.createDrawObj(this);
				drawObj.drawGUIFields(g, fields, values);
			}
		};
		panel.setPreferredSize(new Dimension(600, 300));
		GUITestingTools.test1Component(panel);
		TraceLog.log(new Object[] { fields });

	}
}
