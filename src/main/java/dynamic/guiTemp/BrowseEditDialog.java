/*
 * Shows the rows of an ArrayServer in a single-selection JTable and lets the user edit cells in
 * place, with an OK/cancel panel below. The constructors store the column specs and the server,
 * then build the content panel. That panel builds the table through TableModelArrayServer and
 * GUIUtils and picks one cell editor per column from that column's spec. Selecting a row or
 * pressing Enter opens the first editable column of that row and gives its editor focus. On OK,
 * any cell edit in progress is stopped first, so the typed value reaches the model before the
 * superclass handles OK.
 */
package dynamic.guiTemp;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.dasEdit.DasEditNumeric;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;
import dynamic.utilities.DoubleComparator;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class BrowseEditDialog extends DasDialogMaster{

	/**
	 * Demo: two read-only text columns, an integer column defaulting to 1, a combo column of ten
	 * items valued 0 to 9, a check box and a text column; it loads 21 rows, shows the dialog, then
	 * logs the cancel flag and the server contents.
	 */
	public static void main(String[] args) {
		
		EditSpecs  specs = new EditSpecs();
		specs.appendEdit(  new SpecString("Product", Cap00.Product, 14)).setReadOnly(true);
		specs.appendEdit(  new SpecString("Dasname", Cap00.Description, 25)).setReadOnly(true);
		specs.appendEdit(  new SpecInteger("Quantity", Cap00.Quantity, 5));
		specs.getSpec("Quantity").setDefaultValue(1);
		
		Fill  fillHP = new Fill();
		for (int i = 0; i <10; i++)
			fillHP.add(new FillItem("_"+i, i));
		
		specs.appendComboBox(  new SpecInteger("Qty2", "_Qty Combo", 5), fillHP);
		specs.appendCheckBox(new SpecChar("isActive", "_Is Active"));
		specs.appendText(	new SpecString("Remarks", "_Remarks", 20));

		
		ArrayServer server = new ArrayServer(specs.toDBStruct());
		server.append();
		server.fieldput("Product", "DBM-FOX-PR2");
		server.fieldput("Dasname", "和");
		// Quantity starts at 0.0, which its editor's focus handler treats as blank and replaces
		// with the spec default, so the cell shows 1 when it gains focus.
		server.fieldput("Quantity", 0.0);
		server.fieldput("Qty2", 0.0);
		

		for(int i = 0; i < 20; i++){
			server.append();
			server.fieldput("Product", "DBM-FOX-PR3" + i);
			server.fieldput("Dasname", "Fox pro 3 "+i);
			server.fieldput("Quantity", 0.0);
			server.fieldput("Qty2", 0.0);
		}

		BrowseEditDialog dialog = new BrowseEditDialog("_Edit",  specs, server);
		dialog.setVisible(true);
		TestLog.log(dialog._cancelled);
		TestLog.logServer(server);

	}

	
	public BrowseEditDialog(String capID, EditSpecs columns, ArrayServer server) {
		super(capID, true);
		init(columns, server);
	}

	public BrowseEditDialog(JDialog owner, String capID, EditSpecs columns, ArrayServer server) {
		super(owner, capID, true);
		init(columns, server);
	}

	/**
	 * The fields must be set before initDialogFurther, because the table it builds reads _columns
	 * and _server; pack runs last so the size fits the finished content.
	 */
	private void init(EditSpecs columns, ArrayServer server) {
		this._columns = columns;
		this._server = server;

		initDialogFurther();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setLocationByPlatform(true);
		pack();
	}
	
	/* Class instance variables
	 *******************************/
	protected ArrayServer _server;
	protected EditSpecs _columns;
	
	/**
	 * Index of the first column whose spec is an editable type. It stays -1 until createTable
	 * finds one, and it is where selection and Enter start editing.
	 */
	int  _firstEditableColIndex = -1;
	
	protected JTable _browseTable;
	/**
	 * Overridable hook called from init; it replaces the content pane with the table-and-buttons
	 * panel.
	 */
	protected void initDialogFurther() {
		setContentPane(createContentPanel());
	}
	
	protected JPanel createContentPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		
		// _browseTable must be assigned here, because stopCellEditing reads it when OK is pressed.
		_browseTable = createTable(); 
		panel.add(new JScrollPane(_browseTable),BorderLayout.CENTER);
		
		JPanel okPanel = createOKPanel(true, true);
		panel.add(okPanel, BorderLayout.SOUTH);
		
		return panel;
	}

	/**
	 * Table column i maps to spec i of _columns, which the editor loop relies on. tableFitSize
	 * caps the viewport at screen width minus 50 and screen height minus 300.
	 */
	protected JTable createTable(){
		TableModelGeneral tableModel = new TableModelArrayServer(_columns, _server, false);
		final JTable table = GUIUtils.createJTable(tableModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		GUIUtils.tableFitSize(table, 50, 300, 0);

		for(int col = 0; col < _columns.size(); col++){
			DasSpec spec = _columns.get(col);
			TableColumn column = table.getColumnModel().getColumn(col);
			TableCellEditor cellEditor = createEditor(spec);
			column.setCellEditor(cellEditor); 
			if (spec.isEditableType() && _firstEditableColIndex < 0)
				_firstEditableColIndex = col;
		}
		

		// Enter on a selected row is consumed, so JTable's default Enter action of moving to the
		// next row does not run; it starts editing the first editable column instead.
		table.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER){
					if(table.getSelectedRow() >= 0 ){
						e.consume();
						int row = table.getSelectedRow();
						int col = _firstEditableColIndex;
						table.editCellAt(row,  col);
						// editCellAt installs the editor component, and the editor returns that
						// same component here so it can take focus, which fires the text field's
						// focus handler.
						getTableCellEditor(row, col).requestFocus();
					}
					
					super.keyPressed(e);
				}
			}

			private JComponent getTableCellEditor(int row, int col) {
				return (JComponent)table.getCellEditor(row, col).getTableCellEditorComponent(table, table.getValueAt(row, col), true, row, col);
			}
		});
		
		// The listener is registered on both the row and the column selection models, so a click
		// on any cell moves editing to the first editable column of the selected row. The
		// isEditing check keeps it from restarting an edit that is already open.
		ListSelectionListener listener = new ListSelectionListener(){

			@Override
			public void valueChanged(ListSelectionEvent e) {
				int row = table.getSelectedRow();
				if(!table.isEditing() && row >= 0){
					int col = _firstEditableColIndex;
						table.editCellAt(row,  col);
						getTableCellEditor(row, col).requestFocus();
				}
			}
			
			private JComponent getTableCellEditor(int row, int col) {
				return (JComponent)table.getCellEditor(row, col).getTableCellEditorComponent(table, table.getValueAt(row, col), true, row, col);
			}
		};
		table.getSelectionModel().addListSelectionListener(listener);
		table.getColumnModel().getSelectionModel().addListSelectionListener(listener);
		

		return table;
	}
	
	/**
	 * A spec with a fill list gets a combo box. A check-box spec gets null, so the column keeps
	 * the table's default editor for its column class. Every other spec gets a text field.
	 */
	private TableCellEditor createEditor(final DasSpec spec) {
		if (spec._fill != null) 
			return creditorComboBox(spec);
		else if(spec.isCheckBoxType())
			return null;
		else
			return createEditorTextField(spec);
	}



	/**
	 * Numeric specs use DasEditNumeric, and all others use the window's spec-based edit. A click
	 * count of 1 starts editing on a single click.
	 */
	private TableCellEditor createEditorTextField(final DasSpec spec) {
		final JTextField field;
		if (spec.isNumeric())
			field = new DasEditNumeric(spec);
		else
			field = winObj().createEdit(spec);
		
		DefaultCellEditor editor = new DefaultCellEditor( field){
			{
				setClickCountToStart(1);
			}
			
		};
		
		
		field.addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent e) {
				// Blank means empty or, for numeric specs, a value that DoubleComparator treats as
				// zero; such text is replaced with the formatted default. Selecting all text then
				// lets typing overwrite it.
				if (isBlankValue(field.getText()))
					field.setText(spec.formatValue (spec.getDefaultValue()));
				field.selectAll();
			}



			private boolean isBlankValue(String text) {
				if (spec.isNumeric()) {
					if (Str.empty(text))
						return true;
					return DoubleComparator.general().isZero(Double.parseDouble(text));
				}
				
				return Str.empty(text);
			}

			@Override
			public void focusLost(FocusEvent e) {
			}
		});
		
		return editor;
	}
	
	/**
	 * Every FillItem of the spec becomes a choice. Specs that are not of combo type get an
	 * editable combo, so values outside the list can be typed.
	 */
	private TableCellEditor creditorComboBox(final DasSpec spec) {
		JComboBox comboBox = new JComboBox();
		for (FillItem item : spec._fill)
			comboBox.addItem(item);
		
		if(!spec.isComboType())
			comboBox.setEditable(true);
		
		return new DefaultCellEditor(comboBox);
	}
	
	@Override
	public void eventOK() {
		// The open edit is committed before the superclass handles OK.
		stopCellEditing();
		super.eventOK();
	}
	
	public void stopCellEditing() {
		// Both indexes are -1 when no cell is being edited, and then nothing is stopped.
		int col = _browseTable.getEditingColumn();
		int row = _browseTable.getEditingRow();
        if (col >= 0 && row >= 0) {
            _browseTable.getCellEditor(row, col).stopCellEditing();
        }
	}
}
