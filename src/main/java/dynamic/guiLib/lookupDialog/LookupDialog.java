/*
 * Modal lookup dialog that shows a window of at most MAX_ROWS rows from a LookupModel, with a key
 * text field and navigation buttons. Up, Down, Home and End move the selection inside that window
 * and ask the model to shift the window only at its first or last row. Searching the same text
 * twice or double-clicking confirms; single clicks toggle keys in _selectedKeys when multi-select
 * is on, and the cell renderer paints those rows red. initDialog or winitDialog must run before
 * the dialog is shown, because they create the model, list view and key field that every event
 * method uses. The static helpers build, initialise and show the dialog, and read the result only
 * after the modal call returns.
 */
package dynamic.guiLib.lookupDialog;

import dynamic.appLib.LookupInterface;
import dynamic.appLib.data.LookupObj;
import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.DasFrame;
import dynamic.guiInternal.listView.DasListView_Sys;
import dynamic.guiInternal.listView.ListViewScrollPane_Sys;
import dynamic.sys.DasError;
import dynamic.sys.SysMethods;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fieldsObjects.DasDataServer;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tests.DasDataServerForTesting;
import dynamic.tests.DatabaseLocal_Small;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * THIS USES DasListView_Sys, EntryTableModel_Sys, LookupModel
 */
public class LookupDialog extends DasDialogMaster {
	public static final boolean FIX_ADDWHERESTR_120120=true;
	private static final boolean TESTING_SETSIZE = false;
	/**
	 * Off by default; turned on by enableMultiSelect, by setSelectedKeys and by the
	 * winvokeLookupDialog helper that takes a JDialog owner.
	 */
	private boolean _enableMultiSelect = false;
	protected static final Color COLOR_MULTISELECTED = Color.red;
	/**
	 * Keys toggled by single clicks. The renderer matches them against the trimmed column-0 value
	 * of each row, so keys added here must already be trimmed to be highlighted.
	 */
	private ArrayList<String> _selectedKeys = new ArrayList<String>();

	// string tables, decoded once when the class loads
	private static String strings;
	private static String mouseListenerStrings;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 182; i++) {
			chars[i] ^= 0x3d;
		}
		strings = String.copyValueOf(chars);

		char[] listenerChars = "".toCharArray();
		for (int i = 0; i < 12; i++) {
			listenerChars[i] ^= 0xc;
		}
		mouseListenerStrings = String.copyValueOf(listenerChars);
	}

	public void enableMultiSelect(boolean boo) {
		_enableMultiSelect = boo;
	}

	/**
	 * Returns a new renderer on each call, whatever the row and column. It keeps the default look
	 * and only sets a red background when the row's key is in _selectedKeys.
	 */
	public TableCellRenderer getCellRenderer(int rowIndex,	int columnIndex) {
		return new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column) {
				Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// Column 0 is taken as the row's key and must hold a String, or the cast throws.
				String keyvalue = (String) table.getValueAt(row, 0);
				if (isMultiSelected(keyvalue)) {
					comp.setBackground(COLOR_MULTISELECTED);
				}
				return comp;
			}
			protected boolean isMultiSelected(String keyvalue) {
				// Appending "" turns a null cell into the text "null" instead of throwing.
				return _selectedKeys.contains((keyvalue + "").trim());
			}
		};
	}

	/**
	 * Returns the dialog itself rather than a key, so the caller can read getSelectedKeys after
	 * the modal setVisible returns.
	 */
	public static LookupDialog winvokeLookupDialog(JDialog dialogOwner, DasDataServer server,
			SpecsArray strArray) {
		LookupDialog dlg = new LookupDialog(dialogOwner);
		dlg.enableMultiSelect(true);
		dlg.winitDialog(server, strArray);
		dlg.setVisible(true);
		return dlg;
	}

	/**
	 * Gives "" on cancel; otherwise currentKeyValue, which is null when no row is selected.
	 */
	public static String winvokeLookupDialog(JFrame frameOwner, DasDataServer server,
			SpecsArray strArray) {
		LookupDialog dlg = new LookupDialog(frameOwner);
		dlg.winitDialog(server, strArray);
		dlg.setVisible(true);
		if (dlg._cancelled) {
			return "";
		}
		return dlg.currentKeyValue();
	}

	public static String invokeLookupDialog(JFrame frameOwner, LookupInterface lookup) {
		LookupDialog dlg = new LookupDialog(frameOwner);
		dlg.initDialog(lookup);
		dlg.setVisible(true);
		if (dlg._cancelled) {
			return "";
		}
		return dlg.currentKeyValue();
	}

	public static String invokeLookupDialog(JDialog dialogOwner, LookupInterface lookup) {
		LookupDialog dlg = new LookupDialog(dialogOwner);
		dlg.initDialog(lookup);
		dlg.setVisible(true);
		// Unlike the frame variant, a missing selection is also mapped to "".
		if (dlg._cancelled || dlg.currentKeyValue() == null) {
			return "";
		}
		return dlg.currentKeyValue().trim(); // DONE AFTER setVisible()
	}

	/**
	 * Manual test: the client property set on the key spec uses the same table slice that
	 * initDialog reads, so it becomes the filter added to the lookup's where clause. After the
	 * dialog closes, the return value and selected keys are logged.
	 */
	public static void main(String[] args) throws DasError {
		DatabaseLocal_Small.initDynamicSmall();
		JFrame owner = new DasFrame();
		LookupDialog dlg = new LookupDialog(owner);
		LookupObj lookupObj = (LookupObj)new DasDataServerForTesting().lookupObj();
		lookupObj.keySpec().putClientProperty(strings.substring(30, 44), strings.substring(20, 30));
		dlg.initDialog(lookupObj);
		dlg.enableMultiSelect(true);
		dlg.setVisible(true);
		TestLog.log(strings.substring(5, 20) + dlg.returnValue());
		TestLog.logArray(strings.substring(0, 5), dlg.getSelectedKeys());
		owner.dispose();
	}

	public LookupDialog(JDialog owner) {
		// Both constructors make the dialog modal with the same title slice; initDialog replaces
		// the title later and winitDialog keeps it.
		super(owner, strings.substring(44, 58), true);
	}

	public LookupDialog(JFrame owner) {
		super(owner, strings.substring(44, 58), true);
	}

	public String currentKeyValue() {
		// Null when the list view has no current item; otherwise the key field of that item,
		// trimmed.
		if (_listView.getItem() == null) {
			return null;
		}
		return _listView.getItem().fieldgetTrim(_listViewModel.keyField());
	}

	/**
	 * Size of the visible window. The init methods pass it to the model, and navigation treats
	 * index MAX_ROWS - 1 as the bottom edge (14 for 15 rows). Changing it after init would leave
	 * the two out of step.
	 */
	protected int MAX_ROWS = 15;

	/**
	 * On the bottom row, the model drops its first row and refills from the second row's key, so
	 * the selection stays on row 14 while the next record moves under it. Elsewhere the selection
	 * just moves down one row.
	 */
	public void eventDown() throws Exception {
		if (_listView.getSelectedRow() == MAX_ROWS - 1) {
			_listViewModel.moveDown1();
			_listView.selectRow(MAX_ROWS - 1);
			focusEdit();
			return;
		}
		_listView.selectRow(_listView.getSelectedRow() + 1);
		focusEdit();
	}

	/**
	 * The first End jumps to the last row. A second End, pressed while already there, loads the
	 * page after the last key.
	 */
	public void eventEnd() throws Exception {
		if (_listView.getSelectedRow() == MAX_ROWS - 1) {
			_listViewModel.moveDownBatch();
		}
		_listView.selectRow(MAX_ROWS - 1);
		focusEdit();
	}

	public void eventHome() throws Exception {
		// Symmetric to eventEnd: Home on row 0 loads the previous batch; otherwise it only jumps
		// to row 0.
		if (_listView.getSelectedRow() == 0)
			_listViewModel.moveUpBatch();
		_listView.selectRow(0);
		focusEdit();
	}

	/**
	 * Searching the same text twice confirms the dialog.
	 */
	public void eventSearch() {
		String searchKey = _keyTextField.getText();
		// The raw text is compared, while the search itself uses the trimmed text. For example,
		// "AB" then Enter searches; Enter again with "AB" unchanged calls eventOK.
		if (searchKey.equals(_lastSearch)) {
			eventOK();
			return;
		}
		try {
			_listViewModel.search(_keyTextField.getText().trim());
			_listView.selectRow(0);
			// Stored only after a successful search, so a failed search is retried on the next
			// Enter instead of confirming.
			_lastSearch = _keyTextField.getText();
		} catch (DasError ex) {
			winObj().handleException(ex);
		}
	}

	public void eventUp() throws Exception {
		// On row 0 the model shifts the window up by one row and the selection stays on row 0;
		// otherwise the selection moves up one row.
		if (_listView.getSelectedRow() == 0) {
			_listViewModel.moveUp1();
			_listView.selectRow(0);
			focusEdit();
			return;
		}
		_listView.selectRow(_listView.getSelectedRow() - 1);
		focusEdit();
	}

	protected void focusEdit() {
		// Focus goes back to the key field after every move, so typing and the hot keys keep
		// acting on it.
		_keyTextField.requestFocus();
		TestLog.nlog(strings.substring(58, 71));
	}

	public void initDialog(LookupInterface lookupObj) {
		String title = strings.substring(91, 100);
		String filterStr = null;
		title = Captions.getCaption(title);
		setTitle(title);
		// Only a LookupObj can carry a filter, which comes from a client property on its key spec.
		// It is added to the lookup's where clause before the model is built, so every later query
		// includes it.
		if (lookupObj instanceof LookupObj) {
			filterStr = (String)((LookupObj)lookupObj).keySpec().getClientProperty(strings.substring(30, 44)); // IF ANY...
			TestLog.log(strings.substring(77, 91) + filterStr);
			if (filterStr!=null) {
				lookupObj.addWhereStr(filterStr);
			}
		} 
		_listViewModel = new LookupModel(lookupObj);
		_listViewModel.setMaxRows(MAX_ROWS);
		ListViewScrollPane_Sys listPane = createListViewPane(false, true, false);
		final LookupDialog dialog1 = this; // receives mouseClicked by reflection
		_listView = listPane.getListView();
		_listView.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				// The click is forwarded by name to this dialog, which defines
				// mouseClicked(MouseEvent), so subclasses can override the handling.
				SysMethods.invokeIfExists(dialog1, mouseListenerStrings.substring(0, 12), null, MouseEvent.class, e);
			}
		});
		try {
			_listViewModel.setServerTop();
		} catch (DasError ex) {
			// A failed first query is reported, but the dialog is still built.
			SystemErrorHandler.handleException(ex);
		}
		_listView.setModel(_listViewModel);
		JPanel panel = new JPanel();
		panel.add(listPane);
		_listView.setRowHeights(25);
		// The preferred height is the list view's height for all rows plus the header at 25 pixels
		// each, so the page shows without scrolling; width 0 leaves the width to pack().
		listPane.setPreferredSize(new Dimension(0, _listView.getCalculatedHeightIncHeader()));
		getContentPane().add(listPane, strings.substring(71, 77));
		// Must follow model creation, since initNavigator reads the model's first edit spec.
		initNavigator();
		_listView.selectRow(0);
		pack();
		focusEdit();
	}

	protected void winitDialog(DasDataServer server, SpecsArray strArray) {
		// Built from a server and spec array, so the model has no lookup object and no filter.
		// Unlike initDialog, the title is left as given, the list is wrapped in a panel and no
		// height is set.
		_listViewModel = new LookupModel(server, strArray); 
		_listViewModel.setMaxRows(MAX_ROWS);
		ListViewScrollPane_Sys listPane = createListViewPane(false, true, false);
		final LookupDialog dialog1 = this; // receives mouseClicked by reflection
		_listView = listPane.getListView();
		_listView.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				SysMethods.invokeIfExists(dialog1, mouseListenerStrings.substring(0, 12), null, MouseEvent.class, e);
			}
		});
		try {
			_listViewModel.setServerTop();
		} catch (DasError ex) {
			SystemErrorHandler.handleException(ex);
		}
		_listView.setModel(_listViewModel);
		JPanel panel = new JPanel();
		panel.add(listPane);
		getContentPane().add(panel, strings.substring(100, 105));
		initNavigator();
		_listView.selectRow(0);
		pack();
		focusEdit();
	}

	void initNavigator() {
		JPanel navPanel = new JPanel();
		navPanel.add(createButtonOK());
		navPanel.add(createButtonCancel());
		JButton butFirst = (JButton) navPanel.add(createButton(strings.substring(160, 169), strings.substring(157, 160)));
		JButton butUp = (JButton) navPanel.add(createButton(strings.substring(150, 157), strings.substring(148, 150)));
		JButton butDown = (JButton) navPanel.add(createButton(strings.substring(139, 148), strings.substring(128, 130)));
		JButton butEnd = (JButton) navPanel.add(createButton(strings.substring(131, 139), strings.substring(128, 131)));
		JButton butSearch = (JButton) navPanel.add(createButton(strings.substring(117, 128), strings.substring(110, 117)));
		// The first spec of the first edit spec set defines the key field. The field starts with
		// as many spaces as that spec's data length.
		DasSpec specKey = _listViewModel.editSpecs(0).get(0);
		_keyTextField = winObj().createEdit(specKey);
		_keyTextField.setText(Str.space(specKey.getDataLength()));
		navPanel.add(_keyTextField);
		getContentPane().add(navPanel, strings.substring(105, 110));
		addKeyListener(_keyTextField);
		// Both Enter and F5 trigger the search button; the arrow, Home and End keys map to the
		// matching navigation buttons.
		addHotKey(butSearch, java.awt.event.KeyEvent.VK_ENTER);
		addHotKey(butSearch, java.awt.event.KeyEvent.VK_F5);
		addHotKey(butUp, java.awt.event.KeyEvent.VK_UP);
		addHotKey(butFirst, java.awt.event.KeyEvent.VK_HOME);
		addHotKey(butDown, java.awt.event.KeyEvent.VK_DOWN);
		addHotKey(butEnd, java.awt.event.KeyEvent.VK_END);
	}

	protected DasSpec specKey() {
		// Returns the same spec that initNavigator uses to build the key field.
		return _listViewModel.editSpecs(0).get(0);
	}

	/**
	 * A double-click also delivers a first event with a click count of 1, so with multi-select on
	 * it toggles the item and then confirms.
	 */
	public void mouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 2) { // 2 CLICKS
			eventOK();
		} else {
			if (_enableMultiSelect) {
				toggleItem();
			}
			focusEdit();
		}
	}

	/**
	 * The list view is refreshed so the multi-select highlight follows the toggled key.
	 */
	private void toggleItem() {
		// Uses the row the click has just selected. A null key can be toggled when no item is
		// current.
		String key = currentKeyValue();
		if (! _selectedKeys.contains(key)) {
			_selectedKeys.add(key);
		} else {
			_selectedKeys.remove(key);
		}
		_listView.updateUI();
		TestLog.nlogArray(strings.substring(169, 182), _selectedKeys);
	}

	protected JTextField _keyTextField;

	protected LookupModel _listViewModel;

	public String returnValue() {
		return _returnValue;
	}

	/**
	 * Returns the live list, so changes by the caller affect the highlight.
	 */
	public ArrayList<String> getSelectedKeys() {
		return _selectedKeys;
	}

	protected String _returnValue;
	protected DasListView_Sys _listView;
	/**
	 * Null until the first successful search, so the first Enter always runs a search.
	 */
	protected String _lastSearch = null;

	/**
	 * Copies the given keys into a new list and turns on multi-select; null or empty input leaves
	 * the list empty. Call it before showing the dialog so the renderer highlights these keys from
	 * the start.
	 */
	public void setSelectedKeys(ArrayList<String> selectedKeys) {
		enableMultiSelect(true);
		_selectedKeys = new ArrayList<String>();
		if (selectedKeys==null || selectedKeys.size()<=0) {
			return;
		}
		Iterator<String> iter = selectedKeys.iterator();
		while(iter.hasNext()) {
			String key = iter.next();
			_selectedKeys.add(key);
		}
	}

}
