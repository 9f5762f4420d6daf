/*
 * Lets the user pick one row from an ArrayServerInterface shown in a single-selection table, and
 * reports the chosen row index. The constructor stores the specs and the server, then builds the
 * table and the OK/cancel panel. The first row is preselected when any rows exist. verify throws a
 * DasError when no row is selected, and otherwise stores the row in _selectedIndex for
 * getSelectedIndex.
 */
package dynamic.guiTemp;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class GetListValueDialog extends DasDialogMaster{

	/**
	 * Demo with two rows and a combo-type Quantity column; it logs the cancel flag and the
	 * selected index.
	 */
	public static void main(String[] args) {
		
		EditSpecs  specs = new EditSpecs();
		specs.appendEdit(  new SpecString("Product", Cap00.Product, 14)).setReadOnly(true);
		specs.appendEdit(  new SpecString("Dasname", Cap00.Description, 25)).setReadOnly(true);
		
		Fill  fillHP = new Fill();
		for (int i = 0; i <10; i++)
			fillHP.add(new FillItem("_"+i, i));
		
		specs.appendComboBox(  new SpecInteger("Quantity", Cap00.Quantity, 5), fillHP);

		
		ArrayServer server = new ArrayServer(specs.toDBStruct());
		server.append();
		server.fieldput("Product", "DBM-FOX-PR2");
		server.fieldput("Dasname", "和");
		server.fieldput("Quantity", 0.0);
		
		server.append();
		server.fieldput("Product", "DBM-FOX-PR3");
		server.fieldput("Dasname", "Fox pro 3");
		server.fieldput("Quantity", 0.0);
		
		
		GetListValueDialog dialog = new GetListValueDialog("_Select",  specs, server);
		dialog.setVisible(true);
		
		TestLog.log(dialog._cancelled);
		TestLog.logFurther("Selected Index:" + dialog.getSelectedIndex());
	}

	
	
	/*
	 ******************************************* Instance Variables
	 */

	private ArrayServerInterface  _server;
	private SpecsArray _columns;
	private JTable  _table;
	/**
	 * Stays 0 until verify succeeds, so check isCancelled before using it.
	 */
	private int   _selectedIndex;

	public boolean isCancelled(){
		return _cancelled;
	}
	
	public int getSelectedIndex(){
		return _selectedIndex;
	}

	/**
	 * The fields are set before initDialogFurther, which reads them, and pack runs after the
	 * content is added.
	 */
	public GetListValueDialog(CharSequence capID, SpecsArray columns, ArrayServerInterface server) {
		super(capID, true);
		setTitle(Captions.getCaption(capID));
		setModal(true);
		_columns = columns;
		_server  = server;

		initDialogFurther();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		pack(); 
		setLocationByPlatform(true);
		setAlwaysOnTop(true);
	}


	protected void initDialogFurther() {
		TableModelGeneral tableModel = new TableModelArrayServer(_columns, _server, true);
		_table = GUIUtils.createJTable(tableModel);
		_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Preselecting row 0 lets OK pass without a click. An empty server leaves nothing
		// selected, so verify throws.
		if (_table.getRowCount() > 0)
			_table.setRowSelectionInterval(0, 0);

		// A minimum height of 50 keeps the viewport visible when there are few rows.
		GUIUtils.tableFitSize(_table, 50, 300, 50);
		
		JScrollPane cardPane= new JScrollPane(_table);
		add(cardPane, BorderLayout.CENTER);
		cardPane.setBorder(GUIUtils.createContentPanelBorder());
		
		JPanel okPanel = createOKPanel(true, true);
		getContentPane().add(okPanel, BorderLayout.SOUTH);
	}

	/**
	 * Throws when nothing is selected; otherwise it records the selected row's index.
	 */
	protected void verify() throws DasError {
		if(_table.getSelectedRow() < 0  )
			throw new DasError(new ErrorItemID(0, Cap00.No_item_is_selected));

		_selectedIndex = _table.getSelectedRow();
	}
}
