/*
 * A Swing table that shows the rows of an IDasListViewModel, builds its columns from the model's
 * lookup specs and moves the selection by row, page or column. Each selection, double click or
 * data update is passed to registered DasListViewObserver objects as a one-character event code.
 * Single selection uses JTable's own selection model. Multiple-interval mode instead keeps a
 * row-to-checked map, toggled on mouse press, which isRowSelected, getSelectedRows and
 * clearSelection read. Row and header heights are recomputed from the window dimensions,
 * touch-screen mode and optional ratios whenever one of these changes. Rendering, column lookup
 * and paging all read _model, so setEntryModel must run before them.
 */
package dynamic.gui.tsDialog.listView;

import dynamic.gui.components.displaySettings.IListViewDisplaySettings;
import dynamic.gui.components.listView.IDasListViewModel;
import dynamic.gui.systemObjs.Colors;
import dynamic.gui.systemObjs.MouseClickListener;
import dynamic.gui.utilities.DelayMouseAdapter;
import dynamic.guiInternal.DasGUI;
import dynamic.guiInternal.WinDimensions;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.Filterable;
import dynamic.utilities.Logable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.EventHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * T is the data type passed to the model through updateEntryModel.
 */
public class DasListView<T> extends JTable implements Logable {

	private boolean _isTouchScreenMode = false;
	/**
	 * Column passed to changeSelection by the navigation methods; moveRight keeps it below the
	 * model's column count and moveLeft sets it back to 0.
	 */
	protected int _columnIndex = 0;
	private boolean _isEnabledCellResize = true;
	private boolean _leftView = true;
	/**
	 * Rows per page for getCurrentPage and movePage; it must stay above 0 because getCurrentPage
	 * divides by it.
	 */
	private int _pageSize = 3;
	private boolean _isAutoPageSize = true;
	private Window _owner;
	private boolean _touchScreenHeader = false;
	protected IDasListViewModel<T> _model;
	private IListViewDisplaySettings _displaySettings;
	/**
	 * Codes passed to DasListViewObserver.update: after the data is replaced, after a row is
	 * selected in single mode, and on a double click.
	 */
	public static final char EVENT_UPDATE = '0';
	public static final char EVENT_ROWSELECTED = '1';
	public static final char EVENT_ROWDOUBLECLICKED = '2';

	/**
	 * Filled once by the static block below; methods take fixed substrings of it for log and test
	 * messages and for the action name in addDelayAction.
	 */
	private static String _strings;

	// decodes the packed message texts used by this class
	static {
		char[] chars = "Pwovr|9ZqxwF]xjUpjmOp|nUpjmM|jmj~|mKvn[`Uvzxmpvw9tvo|Kp~qmmx{u|Tv}|u\\o|wm#9Q|x}|k9Q|p~qm#9MkxzjQ|p~qm#9KvnQ|p~qm#9Op|nIvkmJpc|#9|o|wmOp|n"
				.toCharArray();
		// Every substring range used later must lie within the decoded length.
		for (int i = 0; i < 137; i++)
			chars[i] ^= 0x19;
		_strings = String.copyValueOf(chars);
	}

	public static void main(String[] args) {
		GUITestingTools.testSay(_strings.substring(0, 32));
	}

	/**
	 * The button starts disabled and stays so until the first event reaches this observer; from
	 * then on it is enabled only while the table has rows and a selected row.
	 */
	public void addObserversEnabled(final AbstractButton abstractButton) {
		abstractButton.setEnabled(false);
		_observers.add(new DasListViewObserver() {
			@Override
			public void update(DasListView listView, char event) {
				boolean isEnabled;
				if (listView.getRowCount() > 0 && listView.getSelectedRow() >= 0)
					isEnabled = true;
				else
					isEnabled = false;
				abstractButton.setEnabled(isEnabled);
			}
		});
	}

	public void addObservers(DasListViewObserver listViewObserver) {
		_observers.add(listViewObserver);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	protected IListViewDisplaySettings displaySettings() {
		return _displaySettings;
	}

	/**
	 * Observers are notified in the order they were added; the list is never replaced.
	 */
	private List<DasListViewObserver> _observers = new ArrayList<DasListViewObserver>();
	/**
	 * Zero means no fixed height, so setRowHeights derives the height from lines per row and touch
	 * mode; setRowHeightHeader and setRowHeightBody store a nonzero value.
	 */
	private int _cellHeightHeader = 0;
	private int _cellHeightBody = 0;
	/**
	 * Multi-select state keyed by row index; a missing key counts as unchecked. setRowsSelected
	 * stores the caller's map itself, so the caller's later changes show here.
	 */
	private Map<Integer, Boolean> _rowsSelected = new TreeMap<Integer, Boolean>();
	/**
	 * Set by setSelectionMode, true only for MULTIPLE_INTERVAL_SELECTION, or by
	 * setEnableMultiSelect; the constructor's single-selection call leaves it false.
	 */
	private boolean _isEnabledMultiSelect = false;
	private boolean _isEnabledCheckBoxSelection = false;
	/**
	 * Decides which rows are drawn greyed; null leaves the renderer with no colors of its own.
	 */
	private Filterable<Integer> _disabledFilter;

	@Override
	public boolean isRowSelected(int row) {
		// In multi-select mode the map answers instead of the selection model, so JTable's
		// painting highlights the checked rows.
		if (_isEnabledMultiSelect) {
			if (_rowsSelected == null)
				return false;
			else {
				Boolean checked = _rowsSelected.get(row);
				if (checked == null)
					return false;
				else
					return checked.booleanValue();
			}
		} else
			return super.isRowSelected(row);
	}

	/**
	 * When false, setEntryModel builds the columns itself from the lookup specs; when true, JTable
	 * creates them from the model and only their widths are set.
	 */
	static boolean ENABLE_AUTOCREATE_COLUMNS = false;

	public DasListView(IListViewDisplaySettings dspSettings,
			boolean touchScreen) {
		_displaySettings = dspSettings;
		// Computes the first row heights; the table still holds JTable's default model here, so
		// one line per row and header is assumed.
		setTouchScreenMode(touchScreen);
		setGridColor(new Color(0xC8C8C8));
		// The override also resets _isEnabledMultiSelect to false.
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setCellSelectionEnabled(false);
		this.setAutoscrolls(true);
		getTableHeader().setReorderingAllowed(false);
		setAutoCreateColumnsFromModel(ENABLE_AUTOCREATE_COLUMNS);
		setShowHorizontalLines(true);
		setShowVerticalLines(false);
		setRowSelectionAllowed(true);
		getColumnModel().setColumnMargin(0);
		// A single click can notify observers several times, on press, on click and through
		// changeSelection.
		this.addMouseListener(new MouseClickListener() {
			public void mousePressed(MouseEvent e) {
				if (_isEnabledMultiSelect) {
					// A press below the last row gives -1, which toggles a key that matches no
					// row.
					setRowSelectedMultiSelectMode(getRowByLocation(e.getPoint()));
					updateUI();
				} else {
					int selectedRow = getSelectedRow();
					if (selectedRow < 0)
						return;
					rowSelected(selectedRow);
				}
			}

			public void mouseClicked(MouseEvent e) {
				if (_isEnabledMultiSelect)
					return;
				int selectedRow = getSelectedRow();
				if (selectedRow < 0)
					return;
				if (e.getClickCount() == 2) {
					rowDoubleClicked(selectedRow);
					if (getSelectionModel().getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
						rowSelected(selectedRow);
				} else
					rowSelected(selectedRow);
			}

			protected void mouseClicked() {
			}
		});
	}

	/**
	 * Rows are checked top to bottom with inclusive bounds, so a point on a shared border goes to
	 * the upper row: with 20-pixel rows, y = 20 gives row 0. Returns -1 below the last row or when
	 * there are no rows.
	 */
	protected int getRowByLocation(Point point) {
		TraceLog.nlog(_strings.substring(32, 49) + point);
		for (int i = 0; i < getRowCount(); i++) {
			Rectangle rect = getCellRect(i, 0, true);
			TraceLog.nlogFurther(i + _strings.substring(6, 7) + rect);
			if (rect.y <= point.y && rect.y + rect.height >= point.y)
				return i;

		}
		return -1;
	}

	@Override
	public void setRowSelectionInterval(int index0, int index1) {
		super.setRowSelectionInterval(index0, index1);
	}

	@Override
	public void setSelectionMode(int selectionMode) {
		super.setSelectionMode(selectionMode);
		// Keeps the multi-select flag in step with the mode on every change.
		_isEnabledMultiSelect = selectionMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
	}

	protected void setRowSelectedMultiSelectMode(int row) {
		if (!_isEnabledMultiSelect)
			return;

		// A missing entry counts as false, so the first press checks a row and the second unchecks
		// it.
		Boolean checked = _rowsSelected.get(row);
		if (checked == null)
			checked = false;
		_rowsSelected.put(row, !checked);
	}

	/**
	 * override back selection focus
	 */
	@Override
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle,
			boolean extend) {
		// With row selection turned off this ignores every call, so ensureRowVisible, movePage and
		// the keyboard no longer move the selection or scroll.
		if (!_isEnabledSelectRow)
			return;
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
		// Observers are told only outside multi-select mode; see rowSelected.
		rowSelected(rowIndex);
	}

	public void setRowsSelected(Map<Integer, Boolean> _rowsSelected) {
		this._rowsSelected = _rowsSelected;
	}

	/**
	 * Turns on the map-based selection without changing JTable's selection mode; a later
	 * setSelectionMode call overwrites the flag.
	 */
	public void setEnableMultiSelect() {
		this._isEnabledMultiSelect = true;
	}

	public boolean isEnabledCheckBoxSelection() {
		return _isEnabledCheckBoxSelection;
	}

	/**
	 * Checkboxes are drawn only when multi-select is also on; see getCellRenderer.
	 */
	public void setEnableCheckBoxSelection() {
		this._isEnabledCheckBoxSelection = true;
	}

	/**
	 * Observers get no row index; they read the selection from the table passed to them.
	 */
	protected void rowSelected(int rowIndex) {
		if (_isEnabledMultiSelect)
			return;

		if (_observers != null) {
			for (DasListViewObserver observer : _observers)
				observer.update(this, EVENT_ROWSELECTED);
		}
	}

	protected void rowDoubleClicked(int rowIndex) {
		for (Object observer : _observers) {
			// The condition is checked for each observer, so no observer is told when it is false.
			if (SystemParameters.isChan())
				((DasListViewObserver) observer).update(this,
						EVENT_ROWDOUBLECLICKED);
		}
	}

	/**
	 * The viewport is page size times row height tall: 3 rows of 24 pixels give 72.
	 */
	public void adjustListViewHeigt() {
		setPreferredScrollableViewportSize(new Dimension((int) this
				.getPreferredSize().getWidth(), _pageSize * this.getRowHeight()));
	}

	public void autoSetPageByHeight() {
		if (!_isAutoPageSize)
			return;
		// Needs a parent and a non-zero row height. Integer division already floors, for example
		// 100 / 24 = 4. A parent shorter than one row still gives 1, since getCurrentPage needs a
		// page size above 0.
		int height = getParent().getHeight();
		_pageSize = Math.max(1, (int) Math.floor(height / this.getRowHeight()));
	}

	/**
	 * Header cells take their colors from the display settings. A click on a header reports a
	 * fixed test message.
	 */
	protected TableCellRenderer getHeaderCellRenderer(DasSpec dasSpec, int col) {
		DasHeaderCellRenderer headerCellRenderer = new DasHeaderCellRenderer(
				dasSpec, col);
		headerCellRenderer.getComponent().setBackground(
				displaySettings().header().background());
		headerCellRenderer.getComponent().setForeground(
				displaySettings().header().foreground());
		headerCellRenderer.getComponent().addMouseListener(new MouseAdapter() {
			private static String _text;

			// decodes the packed message text
			static {
				char[] chars = "ACY_IO@EOGIH".toCharArray();
				for (int i = 0; i < 12; i++)
					chars[i] ^= 0x2c;
				_text = String.copyValueOf(chars);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				GUITestingTools.testSay(_text.substring(0, 12));
			}

		});
		return headerCellRenderer;
	}

	/**
	 * Width is font size times (column length + 3) / 2; a 12-point font and length 10 give 12 * 13
	 * / 2 = 78. Resizable columns get this only as the preferred width, while fixed columns have
	 * min and max locked to it. The name is the identifier that setColumnWidths looks up.
	 */
	protected TableColumn createColumn(DasSpec spec, int col) {
		int fontSize = getFont().getSize();
		TableColumn newColumn = new TableColumn();
		newColumn.setHeaderRenderer(getHeaderCellRenderer(spec, col));
		newColumn.setHeaderValue(spec.getName());
		newColumn.setIdentifier(spec.getName());
		int adj = 3;
		int dataLength = spec.getColLength();
		int colWidth = (dataLength + adj);
		if (isEnabledCellResize()) {
			newColumn.setPreferredWidth(fontSize * colWidth / 2);
			newColumn.setResizable(true);
		} else {
			newColumn.setMinWidth(fontSize * colWidth / 2);
			newColumn.setMaxWidth(fontSize * colWidth / 2);
			newColumn.setResizable(false);
		}

		return newColumn;
	}

	protected boolean isTouchScreenMode() {
		return _isTouchScreenMode;
	}

	public WinDimensions dimensionsObj() {
		return DasGUI.getWinDimensions();
	}

	public void enableTouchScreenHeader(boolean enable) {
		_touchScreenHeader = enable;
	}

	/**
	 * JTable scrolls to the cell in changeSelection because autoscrolls is on; the row is also
	 * selected and observers are notified.
	 */
	public void ensureRowVisible(int row) {
		changeSelection(row, _columnIndex, false, false);
	}

	public void ensureSelectedRowVisible() {
		ensureRowVisible(getSelectedRow());
	}

	public void eventView() {
		viewCurrentRecord();
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		// Every attached spec is loaded with this row's formatted value before the renderer is
		// built. Column reordering is off, so the view column index is also the spec index.
		DasSpec colSpec = getColumnSpec(column);
		if (colSpec.getAttachedSpecs() != null) {
			for (DasSpec attachedSpec : colSpec.getAttachedSpecs()) {
				FieldsInterface ioModel = getEntryModel().getIO(row);
				Object value = attachedSpec.fieldgetAndFormatValue(ioModel);
				attachedSpec.putValue(value);
			}
		}
		// Marks the first column and the last lookup spec as the corner cells.
		int s = getEntryModel().getLookupSpecs().size() - 1;
		return getCellRenderer(row, colSpec, column == 0, column == s);
	}

	protected TableCellRenderer getCellRenderer(int row, DasSpec dasSpec,
			boolean isLeftCorner, boolean isRightCorner) {
		DasCellRenderer drawer = new DasCellRenderer(row, dasSpec, isLeftCorner,
				isRightCorner) {

			@Override
			protected Colors colors() {
				// Rows matched by the filter get a grey background with black text, other rows
				// white with black.
				if (_disabledFilter == null)
					return null;
				else if (_disabledFilter.match(row))
					return new Colors(new Color(0xE0E0E0), Color.black);
				else
					return Colors.WHITE_AND_BLACK;
			}

		};
		if (_isEnabledMultiSelect && _isEnabledCheckBoxSelection)
			drawer.setEnableCheckbox();

		return drawer;
	}

	protected final TableCellRenderer wwwgetCellRenderer(final int row,
			DasSpec dasSpec) {
		return new DasCellRenderer(row, dasSpec, false, false);
	}

	/**
	 * With no selection this is page 0; row 7 with a page size of 3 is on page 7 / 3 = 2.
	 */
	public int getCurrentPage() {
		int row = getSelectedRow();
		if (row < 0)
			row = 0;
		return row / _pageSize;
	}

	public IDasListViewModel<T> getEntryModel() {
		return _model;
	}

	public FieldsInterface getSelectedItemCopy() {
		int selectedRow = getSelectedRow();
		// Returns null when nothing is selected; otherwise it returns a copy, so changes do not
		// reach the model's row.
		if (selectedRow < 0)
			return null;

		return _model.getIO(selectedRow).createIOCopy();
	}

	protected Window zgetOwner() {
		return _owner;
	}

	public int getPageSize() {
		return _pageSize;
	}

	public boolean isAutoPageSize() {
		return _isAutoPageSize;
	}

	public boolean isEnabledCellResize() {
		return _isEnabledCellResize;

	}

	protected boolean isTouchScreenHeader() {
		// Header touch height applies only when touch mode is also on.
		if (!_isTouchScreenMode)
			return false;
		else
			return _touchScreenHeader;
	}

	public boolean isTouchScreenModel(boolean touchScreenMode) {
		return _isTouchScreenMode;
	}

	public void leftRightToggle() {
		// Each call flips sides, scrolling row 0 to its first cell or toward its right end.
		_leftView = !_leftView;
		if (_leftView)
			this.scrollRectToVisible(getCellRect(0, 0, true));
		else
			this.scrollRectToVisible(this.getCellRect(0, this.getEntryModel()
					.getColumnCount(), true));
	}

	public void moveDown() {
		int selectedRow = getSelectedRow();
		// With no selection this picks row 0, and at the last row it does nothing. An empty table
		// goes to row 0, which selectRow rejects.
		if (selectedRow < 0)
			selectedRow = 0;
		else if (selectedRow == getRowCount() - 1)
			return;
		else
			selectedRow++;
		selectRowAndEnsureVisible(selectedRow);
	}

	public void moveDownScreen() {
		// Page size is recomputed from the parent's height first, so the table must already be
		// inside a parent.
		autoSetPageByHeight();
		int currPage = getCurrentPage() + 1;
		movePage(currPage);
	}

	public void moveLeft() {
		if (_columnIndex < 0)
			return;
		else
			_columnIndex--;

		int selectedRow = getSelectedRow();
		if (selectedRow < 0)
			selectedRow = 0;
		// Whatever the starting column, this ends at column 0 and scrolls the selected row, or row
		// 0, to its first cell.
		_columnIndex = 0;

		scrollRectToVisible(getCellRect(selectedRow, 0, true));
	}

	public void movePage(int currPage) {
		int lastRow;
		// This is the first row of the page, clamped to the last row. With page size 3 on page 2
		// of 10 rows it is min(9, 6) = 6, and the page's end row below is min(9, 8) = 8.
		lastRow = Math.min(this.getRowCount() - 1, currPage * _pageSize);

		int row = Math.min(this.getRowCount() - 1,
				(currPage + 1) * _pageSize - 1);
		Color selBack = getSelectionBackground();
		// The page's end row is selected first, with the highlight colored like the background, so
		// the scroll brings the whole page into view. The first row is then selected in the normal
		// colors. Past the end both clamp to the last row and only that row is selected. Observers
		// are notified for each selection.
		if (row != lastRow) {
			setSelectionBackground(getBackground());
			changeSelection(row, _columnIndex, false, false);
		}
		setSelectionBackground(selBack);
		changeSelection(lastRow, _columnIndex, false, false);
	}

	public void moveRight() {
		TestLog.nlog(_strings.substring(49, 58));
		// At the last column nothing changes; otherwise the selected row, or row 0, is scrolled to
		// the next column.
		if (_columnIndex >= getEntryModel().getColumnCount() - 1)
			return;
		else
			_columnIndex++;

		int selectedRow = getSelectedRow();
		if (selectedRow < 0)
			selectedRow = 0;

		scrollRectToVisible(getCellRect(selectedRow, _columnIndex, true));
	}

	public void moveToFirst() {
		selectRowAndEnsureVisible(0);
	}

	public void moveToLast() {
		// An empty table is left unchanged.
		if (this.getRowCount() <= 0)
			return;
		int lastRow = this.getRowCount() - 1;
		selectRowAndEnsureVisible(lastRow);
	}

	public void moveUp() {
		int selectedRow = getSelectedRow();

		// With no selection this picks row 0, and at row 0 it does nothing.
		if (selectedRow < 0)
			selectedRow = 0;
		else if (selectedRow == 0)
			return;
		else
			selectedRow--;
		selectRowAndEnsureVisible(selectedRow);
	}

	public void moveUpScreen() {
		autoSetPageByHeight();

		int currPage = getCurrentPage() - 1;
		// Paging up from page 0 stays on page 0.
		currPage = currPage < 0 ? 0 : currPage;
		movePage(currPage);
	}

	/**
	 * Both steps notify observers, so one call can send two selection events.
	 */
	public void selectRowAndEnsureVisible(int row) {
		selectRow(row);
		ensureRowVisible(row);
	}

	public void setAutoPageSize(boolean autoPageSize) {
		this._isAutoPageSize = autoPageSize;
	}

	protected void setColumnWidths(List<DasSpec> loookupList) {
		int fontSize = getFont().getSize();
		int cnt = 0;
		for (DasSpec spec : loookupList) {
			TableColumn column = getColumn(spec.getName());
			if (column != null) {
				// Width here is font size times data length / 2, with no added margin: a 12-point
				// font and length 10 give 60.
				column.setMinWidth(fontSize * spec.getDataLength() / 2);
				column.setMaxWidth(fontSize * spec.getDataLength() / 2);
				column.setPreferredWidth(fontSize * spec.getDataLength() / 2);
			}
			cnt++;
		}
	}

	public void setEnableCellResize(boolean enableCellResize) {
		this._isEnabledCellResize = enableCellResize;
	}

	public void refresh() {
		setEntryModel(_model);
	}

	public void setEntryModel(IDasListViewModel<T> model) {
		// The model is installed before the columns and heights are computed, because
		// setRowHeights reads the lines per row and header from it.
		super.setModel(model);
		this._model = model;
		if (ENABLE_AUTOCREATE_COLUMNS)
			setColumnWidths(model.getLookupSpecs());
		else
			setNewColumnModel(model.getLookupSpecs());

		if (DasCellRenderer.FIX_NOBORDER_121118) {
			// setColumnModel installs a new DefaultTableColumnModel, whose margin is not 0, so the
			// margin is reset here.
			getColumnModel().setColumnMargin(0);
		}
		setRowHeights();
	}

	protected void setNewColumnModel(List<DasSpec> lookupSpecs) {
		DefaultTableColumnModel tableColumnModel = new DefaultTableColumnModel();
		int col = 0;
		for (DasSpec dasSpec : lookupSpecs) {
			TableColumn newColumn = createColumn(dasSpec, col);
			tableColumnModel.addColumn(newColumn);
			// The model index is the spec's position, so view column n shows model column n and
			// getColumnSpec(n) matches it.
			newColumn.setModelIndex(col);
			col++;
		}
		setColumnModel(tableColumnModel);
	}

	/**
	 * Callers must pass a value above 0, because getCurrentPage divides by it.
	 */
	public void setPageSize(int pageSize) {
		_pageSize = pageSize;
	}

	private void setRowHeights() {

		int rowHeightHeader = 0, rowHeightBody = 0;

		int linesPerData = 1;
		if (getModel() instanceof IDasListViewModel)
			linesPerData = ((IDasListViewModel<?>) getModel()).getLinesPerData();

		// A fixed height wins. Otherwise several lines per row use the normal height times the
		// line count, e.g. 2 * 20 = 40, ignoring touch mode. One line uses the touch or normal
		// height.
		if (_cellHeightBody == 0) {
			if (linesPerData > 1)
				rowHeightBody = linesPerData
						* dimensionsObj().getRowHeight(false);
			else
				rowHeightBody = dimensionsObj().getRowHeight(
						_isTouchScreenMode);
		} else
			rowHeightBody = _cellHeightBody;

		setRowHeight(rowHeightBody);

		int linesPerHeader = 1;
		if (getModel() instanceof IDasListViewModel)
			linesPerHeader = ((IDasListViewModel<?>) getModel())
					.getLinesPerHeader();

		if (_cellHeightHeader == 0) {
			if (linesPerHeader > 1)
				rowHeightHeader = linesPerHeader
						* dimensionsObj().getRowHeight(false);
			else
				rowHeightHeader = dimensionsObj().getRowHeight(
						isTouchScreenHeader());
		} else
			rowHeightHeader = _cellHeightHeader;

		// Only the header's preferred height is set here.
		getTableHeader().setPreferredSize(new Dimension(0, rowHeightHeader));
	}

	public void setRowHeightHeader(double heightRatio) {
		// The ratio scales the normal height and is truncated: 1.5 * 20 = 30. A result of 0
		// returns to automatic heights.
		_cellHeightHeader = (int) (heightRatio * dimensionsObj().getRowHeight(
				false));
		setRowHeights();
	}

	public void setRowHeightBody(double heightRatio) {
		_cellHeightBody = (int) (heightRatio * dimensionsObj().getRowHeight(
				false));
		setRowHeights();
	}

	public void setTouchScreenMode(boolean mode) {
		_isTouchScreenMode = mode;
		setRowHeights();
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);
		// Logs the first and last rows reported by the event.
		TestLog.nlog(_strings.substring(58, 75) + e.getFirstRow()
				+ _strings.substring(6, 7) + e.getLastRow());
		if (e.getFirstRow() >= 0 && e.getLastRow() >= 0)
			;
	}

	public void log() {
		// Prints sizes to standard output; the parent's details are printed only when the table
		// has a parent.
		System.out.println(_strings.substring(114, 128)
				+ getPreferredScrollableViewportSize());
		System.out.println(_strings.substring(103, 114) + getRowHeight());
		System.out.println(getPreferredSize());
		System.out.println(_strings.substring(90, 103) + getScrollableTracksViewportHeight());
		System.out.println(_strings.substring(75, 90) + getTableHeader().getHeight());
		if (getParent() == null)
			return;
		System.out.println(getParent());
		System.out.println(getParent().getSize());
	}

	public void viewCurrentRecord() {
		if (getSelectedRow() < 0)
			return;

	}

	/**
	 * Registers this table with a DelayMouseAdapter that calls the view
	 * action by name.
	 * 
	 * @param millis
	 */
	public void addDelayAction(int millis) {
		// EventHandler finds the named method by reflection, so it must stay public on this class;
		// a rename fails only at run time.
		DelayMouseAdapter
				.makeDelayComponent(
						millis,
						EventHandler.create(ActionListener.class, this,
								_strings.substring(128, 137)), this);
	}

	public void nlog() {

	}

	/**
	 * Checked by changeSelection.
	 */
	private boolean _isEnabledSelectRow = true;

	public void setEnabledSelectRow(boolean enabledSelectRow) {
		this._isEnabledSelectRow = enabledSelectRow;
	}

	public void selectRow(int rowInterval) {
		// Rows past the end are ignored; otherwise the row is selected and observers are told.
		if (rowInterval > getRowCount() - 1)
			return;

		setRowSelectionInterval(rowInterval, rowInterval);
		rowSelected(rowInterval);
	}

	public void updateEntryModel(T data) {
		getEntryModel().setData(data);
		// updateUI reinstalls the table's UI so the new rows are drawn before observers get the
		// update event.
		updateUI();
		for (DasListViewObserver observer : _observers)
			observer.update(this, EVENT_UPDATE);
	}

	public DasSpec getColumnSpec(int column) {
		// Column indexes match spec positions because columns are built in spec order and cannot
		// be reordered.
		return getEntryModel().getLookupSpecs().get(column);
	}

	public synchronized FieldsInterface getSelectedItemIO() {
		int rowModel = getSelectedRow();
		return getEntryModel().getIO(rowModel);
	}

	@Override
	public int getSelectedRow() {
		int sRow = super.getSelectedRow();
		// A selection left beyond the current row count reads as none: selected row 5 with 3 rows
		// gives -1.
		return sRow < getRowCount() ? sRow : -1;
	}

	public void removeRowSelection() {
		// Clears the whole row range and then notifies observers in single mode.
		getSelectionModel().removeSelectionInterval(0, getRowCount());
		rowSelected(-1);
	}

	public DasListView clone(IListViewDisplaySettings dispSettings) {
		// A null argument reuses this table's settings.
		if (dispSettings == null)
			dispSettings = displaySettings();
		DasListView newListView = new DasListView(dispSettings,
				_isTouchScreenMode);
		// The copy shares the same model object and gets only the display settings and touch mode.
		// Observers, page size and selection mode are not copied.
		newListView.setEntryModel(this.getEntryModel());
		return newListView;
	}

	public int[] getSelectedRows() {
		if (_isEnabledMultiSelect) {
			// Builds ascending row indexes from the checked map via isRowSelected.
			List<Integer> intSelected = new ArrayList<Integer>();
			for (int i = 0; i < getRowCount(); i++) {
				if (isRowSelected(i))
					intSelected.add(i);
			}
			int[] ret = new int[intSelected.size()];
			for (int i = 0; i < ret.length; i++)
				ret[i] = intSelected.get(i);
			return ret;
		} else
			return super.getSelectedRows();
	}

	@Override
	public void clearSelection() {
		if (_isEnabledMultiSelect) {
			// Only the map is cleared; JTable's selection model is left as it is.
			_rowsSelected.clear();
			updateUI();
		} else
			super.clearSelection();
	}

	public void verifyHasItemChecked() throws DasError {
		// Selection here means JTable's single selection; rows checked in multi-select mode are
		// not consulted.
		if (getSelectedRow() < 0)
			throw new DasError(ErrorsStd.NoItemSelected);
	}

	public void setShowDisabled(Filterable<Integer> disabledFilter) {
		// Passing null turns off the grey and white row colors.
		this._disabledFilter = disabledFilter;
	}
}
