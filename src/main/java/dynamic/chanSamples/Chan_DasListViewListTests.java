package dynamic.chanSamples;

import dynamic.gui.components.listView.IDasListViewModel;
import dynamic.gui.tsDialog.listView.DasCellRenderer;
import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TraceLog;
import dynamic.utilities.Filterable;
import dynamic.utilities.Str;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

public class Chan_DasListViewListTests {
	public static IDasListViewModel<List<FieldsInterface>> createEntryTableModelList() {
		int i=0;
		SpecsArray specsArray = new SpecsArray();
		specsArray.add(new SpecInteger(s.substring(35, 38), s.substring(53, 57), 4));
		specsArray.addSpec(new SpecString(s.substring(28, 35), Cap00.Product, 14))
			.attachSpec(new SpecString(s.substring(21, 28), s.substring(48, 53), 25) {
				private static String s = "\u0001\u0001\u0001\u0001\u0013";
				static {
					String str = s;
					char[] carr = str.toCharArray();
					for(int i=0; i<carr.length; i++)
						carr[i] ^= 0x33;
					s = String.copyValueOf(carr);
				}
				@Override public String fieldgetAndFormatValue(FieldsInterface target) {
					return new StringBuilder(s.substring(0, 5)).append(super.fieldgetAndFormatValue(target)).toString();
				}
			});
		specsArray.add(new SpecNumeric(s.substring(7, 13), Cap00.Amount, 5, 2));
		specsArray.add(new SpecInteger(s.substring(0, 7), s.substring(42, 48), 4));
		
		IDasListViewModel<List<FieldsInterface>> dasListViewModel = new Chan_DasListViewModelList(specsArray) {};
		DBStruct meta = specsArray.toDBStruct();
		meta.addFieldString(s.substring(21, 28), 25);
		
		List<FieldsInterface> dasInstances = new ArrayList<FieldsInterface>();
		for(i=1; i<=30; i++) {
			FieldsInterface instance = new MapFields();
			String product = s.substring(38, 42)+Str.numPadL0(i, 2);
			double quantity = 1+i%5, price = 20;
			instance.fieldput(s.substring(35, 38), quantity);
			instance.fieldput(s.substring(28, 35), product);
			instance.fieldput(s.substring(21, 28), product+s.substring(13, 21));
			instance.fieldput(s.substring(7, 13), quantity*price);
			instance.fieldput(s.substring(0, 7), i);
			dasInstances.add(instance);
		}
		dasListViewModel.setData(dasInstances);
		return dasListViewModel;
	}
	
	public static void test01_1Line() {
		IDasListViewModel<List<FieldsInterface>> tableModel = createEntryTableModelList();
		DasListView<List<FieldsInterface>> view = new DasListView<>(new Chan_ListViewPanelDisplaySettings(), true);
		view.setEntryModel(tableModel);
		GUITestingTools.test1Component(view);
	}
	
	public static DasListView<List<FieldsInterface>> createSampleListView(boolean addMouseListener) {
		return new DasListView<List<FieldsInterface>>(
				new Chan_ListViewPanelDisplaySettings(), true) {
			@Override
			public TableCellRenderer getCellRenderer(int row, DasSpec spec, boolean isSelected, boolean hasFocus) {
				return super.getCellRenderer(row, spec, isSelected, hasFocus);
			}
		};
	}
	
	private static String s;
	static {
		String str = "G^SDBON@LNTOU,dddddd\u4e20E@RO@LDQSNETBUPUXHUDL^Sdbon^O`ld^PUXRdmdbude!SnvrRdmdbu!rdbnoeRdmdbu!rdbnoe!m`ruBmd`s";
		char[] carr = str.toCharArray();
		for(int i=0; i<carr.length; i++)
			carr[i] ^= 1;
		s = String.copyValueOf(carr);
	}
	public static void main(String[] args) {
		boolean multiSelect = false, enableRowSelect = true;
		DasCellRenderer.setSelectedThickness(5);
		DasListView<List<FieldsInterface>> listView = createSampleListView(true);
		listView.setEntryModel(createEntryTableModelList());
		listView.setRowHeightBody(5);
		if(multiSelect) {
			listView.setEnableMultiSelect();
			listView.setEnableCheckBoxSelection();
		}
		else if(!enableRowSelect) listView.setEnabledSelectRow(false);
		
		JScrollPane scrollPane = new JScrollPane(listView);
		
		JPanel buttonsPanel = new JPanel(new GridLayout(0, 1));
		
		JButton buttonClearSelection = new JButton(s.substring(101, 106));
		buttonClearSelection.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				listView.clearSelection();
			}
		});
		JButton buttonGotoLastRow = new JButton(s.substring(83, 101));
		buttonGotoLastRow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				listView.ensureRowVisible(listView.getRowCount()-1);
			}
		});
		JButton buttonGotoRow = new JButton(s.substring(70, 83));
		buttonGotoRow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				listView.ensureRowVisible(1);
			}
		});
		
		buttonsPanel.add(buttonClearSelection);
		buttonsPanel.add(buttonGotoLastRow);
		buttonsPanel.add(buttonGotoRow);
		
		listView.setShowDisabled(new Filterable<Integer>() {
			private static String meth;
			static {
				String str = "WJ[S.-NLQZK]J";
				char[] carr = str.toCharArray();
				for(int i=0; i<carr.length; i++)
					carr[i] ^= 0x1e;
				meth = String.copyValueOf(carr);
			}
			
			@Override
			public boolean match(Integer row) {
				FieldsInterface fields = listView.getEntryModel().getIO(row);
				String value = fields.fieldgetTrim(meth.substring(6, 13));
				if(value.equals(meth.substring(0, 6)))
					return true;
				else
					return false;
			}
		});
		
		GUITestingTools.test2Components(scrollPane, buttonsPanel);
		TraceLog.logArray(s.substring(57, 70), listView.getSelectedRows());
	}
	
	public static void test02_2Line() {
	}
}
