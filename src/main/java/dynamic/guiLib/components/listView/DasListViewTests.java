/*
 * Test drivers that build a sample list view and model and show them with GUITestingTools.
 * createEntryTableModel defines QTY, PRODUCT (with an attached DASNAME) and AMOUNT specs, fills an
 * array server with 30 rows and wraps it in a DasListViewModelServer. createSampleListView returns
 * a DasListView whose renderers can draw the DASNAME value as a second line in the PRODUCT cell.
 * main and the other helpers combine the two.
 */
package dynamic.guiLib.components.listView;

import dynamic.gui.components.listView.IDasListViewModel;
import dynamic.gui.tsDialog.listView.DasCellRenderer;
import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.tsListView.ListViewDisplaySettingsStd;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class DasListViewTests {
	
	public static void main(String[] args) {
		
		int ROWHEIGHT = 7;
		boolean MULTISELECT = false;
		// This overrides the false above, so main always runs in multi-select mode with checkbox
		// selection.
		MULTISELECT = true;
		
		DasListView listView = createSampleListView(true);
		
		listView.setEntryModel(createEntryTableModel());
		listView.setRowHeightBody(ROWHEIGHT);
		if (MULTISELECT) {
			listView.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// With checkbox selection on, createSampleListView's renderer override falls back to
			// the default renderers, so the second PRODUCT line is not drawn in main.
			listView.setEnableCheckBoxSelection();
		}
		GUITestingTools.test1Component(new JScrollPane(listView));
		// Logs the rows that are selected once test1Component returns.
		TraceLog.logArray("Rows", listView.getSelectedRows());
	}
	
	public static IDasListViewModel createEntryTableModel() {
		
		SpecsArray specs = new SpecsArray();
		specs.add(new SpecInteger("QTY", "_QTY", 4));
		DasSpec specProduct =  specs.addSpec(new SpecString("PRODUCT", Cap00.Product, 25));
		// DASNAME is attached under PRODUCT rather than added as its own column.
		specProduct.attachSpec(new SpecString("DASNAME", "_Name", 25));
		specs.add(new SpecNumeric("AMOUNT", Cap00.Amount, 5, 2));

		IDasListViewModel model = new DasListViewModelServer(specs) {
		};
		
		DBStruct struct = specs.toDBStruct();
		// The struct gets its own DASNAME field so each row can store the name that the PRODUCT
		// renderer reads.
		struct.add(new SpecString("DASNAME", "_Name", 25));
		ArrayServerInterface server = ServerUtilities0.createArrayServer(struct);
		for (int item_i = 1; item_i <= 30; item_i++) {
			server.append();
			// Quantity cycles 2, 3, 4, 5, 1 as item_i goes from 1; e.g. item 3 has qty 4 and
			// amount 4 × 20 = 80.
			double qty = 1 + (item_i % 5);
			double price = 20;
			server.fieldput("QTY", qty);
			String item = "ITEM" + Str.numPadL0(item_i, 2);
			server.fieldput("PRODUCT", item);
			server.fieldput("DASNAME", item + "-eeeeeee");
			server.fieldput("AMOUNT", qty * price);
		}
		model.setData(server);
		return model;
		
	}
	
	public static DasListView createSampleListView(final boolean showMultiLines) {

		DasListView listView = new DasListView(new ListViewDisplaySettingsStd(), true) {
			@Override
			public TableCellRenderer getCellRenderer(int iRow, DasSpec spec, boolean isFirstCol, boolean isLastCol) {
				if (isEnabledCheckBoxSelection()) {
					return super.getCellRenderer(iRow, spec, isFirstCol, isLastCol);
				}
				// Copied into a final local so the anonymous renderer can use the row index when
				// painting.
				final int rowIndex = iRow;
				DasCellRenderer renderer = new DasCellRenderer(iRow, spec, isFirstCol, isLastCol) {
					// Index 0 is the main font and index 1 is the font for the second line drawn
					// below.
					protected Font[] createFonts() {
						return new Font[] {
								new Font("Times", Font.BOLD, 34),
								new Font("Times", Font.PLAIN, 30)
						};
					}
					@Override
					protected void paintComponentForeground(Graphics g) {
						
						super.paintComponentForeground(g);
						if (spec.getName().equals("PRODUCT") && showMultiLines) {
							g.setFont(getFont(1));
							// Reads this row's DASNAME from the list view's entry model and draws
							// it at the second line's position.
							String drawString = getEntryModel().getValueAt(rowIndex, "DASNAME");
							g.drawString(drawString, super.xMargin(), super.yPos(1));
							g.drawString("** Product extra", 10, 50);
						}
					}
				};
				return renderer;
			}
		};
		return listView;
	}
	
	public static DasListView createSampleListViewWithModel(boolean multiLine) {
		
		DasListView listView = createSampleListView(multiLine);
		listView.setEntryModel(createEntryTableModel());
		return listView;
		
	}
	
	public static void test_1Line() {
		
		IDasListViewModel model = createEntryTableModel();
		// A plain DasListView with its default renderers, used as a baseline against the custom
		// sample.
		DasListView listView = new DasListView(new ListViewDisplaySettingsStd(), true);
		listView.setEntryModel(model);
		GUITestingTools.test1Component(new JScrollPane(listView));
	}
}
