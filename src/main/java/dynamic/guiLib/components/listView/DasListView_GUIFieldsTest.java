/*
 * Test driver that paints list-view cells from GUIFields layouts through DrawObj instead of using
 * the default cell text. guiFieldsMenu and guiFieldsQty each build a two-field layout whose specs
 * supply their own values. main reuses DasListViewTests.createEntryTableModel, then swaps in a
 * renderer that uses those layouts for the PRODUCT and QTY columns and row stripes built from one
 * colour component.
 */
package dynamic.guiLib.components.listView;

import dynamic.gui.components.listView.IDasListViewModel;
import dynamic.gui.systemObjs.Colors;
import dynamic.gui.tsDialog.listView.DasCellRenderer;
import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.guiInternal.paint.DrawObj;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.tsListView.ListViewDisplaySettingsStd;
import dynamic.guiLib.guiField.GUIField;
import dynamic.guiLib.guiField.GUIFields;
import dynamic.guiLib.guiField.GUIFieldsSamples1A_DataOnly;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.FieldsInterface;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

public class DasListView_GUIFieldsTest {

	public static GUIFields guiFieldsMenu() {
		
		GUIFields fields = new GUIFields(2);
		DasSpec specName = new SpecString("DASNAME", "_Name", 25) {
			// Uses DASNAME when the record has that field; otherwise it uses DESC_CHI for a
			// non-English caption setting when DESC_CHI is not empty, and DESC_ENG in every other
			// case.
			public Object fieldgetValue(FieldsInterface values) {
				if (values.fieldExists("DASNAME")) {
					return values.fieldgetTrim("DASNAME");
				} else if (!Captions.isEnglish() && !Str.empty(values.fieldgetTrim("DESC_CHI"))) {
					return values.fieldgetTrim("DESC_CHI");
				} else {
					return values.fieldgetTrim("DESC_ENG");
				}
			}
		};
		fields.addField(GUIField.createFieldLeft(new SpecString("PRODUCT", Cap00.Product, 14), 1));
		GUIField field1 = fields.addField(GUIField.createFieldLeft(specName, 2));
		// Only the name field gets these colours; the PRODUCT field keeps the layout's defaults.
		field1.setColors(new Colors(Color.red, Color.white));
		return fields;
		
	}

	public static GUIFields guiFieldsQty() {
		
		GUIFields fields = new GUIFields(2);
		DasSpec specQty = new SpecInteger("QTY", "_Qty", 4) {
			public Object fieldgetValue(FieldsInterface values) {
				// Always returns 1, whatever the record holds.
				return 1;
			}
		};
		Colors colors = new Colors(Color.blue, Color.white);
		// Colours set on the whole layout rather than on a single field.
		fields.setColors(colors);
		fields.addField(GUIField.createFieldRight(specQty, 1));
		fields.addField(GUIField.createFieldFullCaption("_Remind", 2));
		return fields;
		
	}

	public static void main(String[] args) {
		
		IDasListViewModel model = DasListViewTests.createEntryTableModel();
		// Shared by both stripe colours: even rows use (255, 255, 240) and odd rows (255, 240,
		// 255).
		int color = 240;

		DasListView listView = new DasListView(new ListViewDisplaySettingsStd(), true) {
			@Override
			public TableCellRenderer getCellRenderer(int rowIndex, DasSpec spec, boolean isFirstCol, boolean isLastCol) {

				DasCellRenderer renderer = new DasCellRenderer(rowIndex, spec, isFirstCol, isLastCol) {
					protected Font[] createFonts() {
						return new Font[] {
								new Font("Times", Font.BOLD, 14),
								new Font("Times", Font.PLAIN, 10)
						};
					}
					protected Colors evenColors() {
						return new Colors(new Color(255, 255, color), Color.black);
					}
					protected Colors oddColors() {
						return new Colors(new Color(255, color, 255), Color.black);
					}
					@Override
					protected void paintComponentForeground(Graphics g) {
						if (spec.getName().equals("PRODUCT")) {
							DrawObj drawObj = DrawObj.createDrawObj(super.getComponent());
							// The layout is rebuilt on every paint and drawn against
							// GUIFieldsSamples1A_DataOnly.values(), not against this row's model
							// data.
							drawObj.drawGUIFields(g, guiFieldsMenu(), GUIFieldsSamples1A_DataOnly.values());		
						} else if (spec.getName().equals("QTY")) {
							DrawObj drawObj = DrawObj.createDrawObj(super.getComponent());
							drawObj.drawGUIFields(g, guiFieldsQty(), GUIFieldsSamples1A_DataOnly.values());		
						} else {
							// Columns other than PRODUCT and QTY keep the default cell painting.
							super.paintComponentForeground(g);
						}
					}

				};
				return renderer;
			}
		};
		listView.setEntryModel(model);
		// Sets the heights of body rows and header rows, so each body row has room for its
		// two-field layout.
		listView.setRowHeightBody(3);
		listView.setRowHeightHeader(2);
		GUITestingTools.test1Component(new JScrollPane(listView));
	}

}
