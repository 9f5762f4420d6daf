/*
 * Builds sample list views for manual testing from one set of column specs and 30 generated rows,
 * held either in an array server or in a List of MapFields. The custom view reports each row
 * selection through GUITestingTools and paints every cell with ServerSampleCellRenderer. Field
 * names, captions and row text are substrings of one class-level string made by XOR at class load.
 * main shows only the server-backed view, inside a scroll pane.
 */
package dynamic.chanSamples;

import dynamic.gui.components.listView.IDasListViewModel;
import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

public class Chan_DasListViewServerTests {
	/**
	 * The specs set the view's columns; their DBStruct, plus a 25-wide string field under the
	 * attached spec's name, sets the record layout of the array server that holds the rows.
	 */
	public static IDasListViewModel<ArrayServerInterface> createEntryTableModel() {
		int i=0;
		SpecsArray specsArray = new SpecsArray();
		specsArray.add(new SpecInteger(s.substring(34, 37), s.substring(52, 56), 4));
		specsArray.addSpec(new SpecString(s.substring(27, 34), Cap00.Product, 14))
			.attachSpec(new SpecString(s.substring(20, 27), s.substring(47, 52), 25));
		specsArray.add(new SpecNumeric(s.substring(7, 13), Cap00.Amount, 5, 2));
		specsArray.add(new SpecInteger(s.substring(0, 7), s.substring(41, 47), 4));
		
		IDasListViewModel<ArrayServerInterface> dasListViewModel = new Chan_DasListViewModelServer(specsArray) {};
		DBStruct meta = specsArray.toDBStruct();
		meta.addFieldString(s.substring(20, 27), 25);
		
		// The server's field layout comes from meta as built above.
		ArrayServerInterface dasInstances = ServerUtilities0.createArrayServer(meta);
		for(i=1; i<=30; i++) {
			// append adds a record, and the fieldput calls below write into the record just
			// appended, so this call must come first.
			dasInstances.append();
			String product = s.substring(37, 41)+Str.numPadL0(i, 2);
			// quantity cycles through 2, 3, 4, 5, 1 as i runs 1 to 5, and the amount column gets
			// quantity times 20; for i = 7, quantity is 1 + 2 = 3 and the amount is 60.
			double quantity = 1+i%5, price = 20;
			dasInstances.fieldput(s.substring(34, 37), quantity);
			dasInstances.fieldput(s.substring(27, 34), product);
			dasInstances.fieldput(s.substring(20, 27), product+s.substring(13, 20));
			dasInstances.fieldput(s.substring(7, 13), quantity*price);
			dasInstances.fieldput(s.substring(0, 7), i);
		}
		dasListViewModel.setData(dasInstances);
		return dasListViewModel;
	}
	
	/**
	 * Fills the same specs and values as createEntryTableModel, but into MapFields objects kept in
	 * a List.
	 */
	public static IDasListViewModel<List<FieldsInterface>> createEntryTableModelList() {
		int i=0;
		SpecsArray specsArray = new SpecsArray();
		specsArray.add(new SpecInteger(s.substring(34, 37), s.substring(52, 56), 4));
		specsArray.addSpec(new SpecString(s.substring(27, 34), Cap00.Product, 14))
			.attachSpec(new SpecString(s.substring(20, 27), s.substring(47, 52), 25));
		specsArray.add(new SpecNumeric(s.substring(7, 13), Cap00.Amount, 5, 2));
		specsArray.add(new SpecInteger(s.substring(0, 7), s.substring(41, 47), 4));
		
		IDasListViewModel<List<FieldsInterface>> dasListViewModel = new Chan_DasListViewModelList(specsArray) {};
		DBStruct meta = specsArray.toDBStruct();
		meta.addFieldString(s.substring(20, 27), 25);
		
		List<FieldsInterface> dasInstances = new ArrayList<FieldsInterface>();
		for(i=1; i<=30; i++) {
			// A new MapFields per row, since the list holds each record object.
			FieldsInterface instance = new MapFields();
			String product = s.substring(37, 41)+Str.numPadL0(i, 2);
			double quantity = 1+i%5, price = 20;
			instance.fieldput(s.substring(34, 37), quantity);
			instance.fieldput(s.substring(27, 34), product);
			instance.fieldput(s.substring(20, 27), product+s.substring(13, 20));
			instance.fieldput(s.substring(7, 13), quantity*price);
			instance.fieldput(s.substring(0, 7), i);
			dasInstances.add(instance);
		}
		dasListViewModel.setData(dasInstances);
		return dasListViewModel;
	}
	
	/**
	 * Shows the List-backed model in a plain DasListView with its default cell renderer.
	 */
	public static void test01_1Line() {
		IDasListViewModel<List<FieldsInterface>> tableModel = createEntryTableModelList();
		DasListView<List<FieldsInterface>> view = new DasListView<>(new Chan_ListViewPanelDisplaySettings(), true);
		view.setEntryModel(tableModel);
		GUITestingTools.test1Component(view);
	}
	
	public static DasListView<ArrayServerInterface> createSampleListViewWithModel(boolean addMouseListener) {
		DasListView<ArrayServerInterface> listView = createSampleListView(addMouseListener);
		listView.setModel(createEntryTableModel());
		return listView;
	}

		public static DasListView<ArrayServerInterface> createSampleListView(boolean addMouseListener) {
			return new DasListView<ArrayServerInterface>(new Chan_ListViewPanelDisplaySettings(), true) {
					// The XOR with 0x1b runs once when the anonymous class loads; rowSelected
					// reads characters 0 to 6 as a field name and character 7 as a separator.
					private static String s = "KIT_NXO;";
					static {
						String str = s;
						char[] carr = str.toCharArray();
						for(int i=0; i<carr.length; i++)
							carr[i] ^= 0x1b;
						s = String.copyValueOf(carr);
					}
					
					@Override
					public void rowSelected(int row) {
						GUITestingTools.testSay(row+s.substring(7, 8)+getSelectedItemCopy().fieldgetTrim(s.substring(0, 7)));
					}
		
					@Override
					public TableCellRenderer getCellRenderer(int row, DasSpec spec, boolean isSelected, boolean hasFocus) {
						// A new renderer is built for each call, carrying the row, spec and
						// selection flags.
						return new ServerSampleCellRenderer(row, spec,
								isSelected, hasFocus);
					}
				};
		}
	
	public static void test02_2Line() {
		DasListView<ArrayServerInterface> listView = createSampleListView(true);
		listView.setEntryModel(createEntryTableModel());
		GUITestingTools.test1Component(new JScrollPane(listView));
	}

	private static String s;
	static {
		// Each character is XOR-ed with 0x25, and the methods above slice the result at fixed
		// offsets, so changing the literal's length shifts every name and caption.
		String str = "czw`fkjdhjpkq\b@@@@@@advkdh`uwjapfqtq|lq`hzw@FKJzkDH@ztq|";
		char[] carr = str.toCharArray();
		for(int i=0; i<carr.length; i++)
			carr[i] ^= 0x25;
		s = String.copyValueOf(carr);
	}
	public static void main(String[] args) {
		test02_2Line();
	}
}
