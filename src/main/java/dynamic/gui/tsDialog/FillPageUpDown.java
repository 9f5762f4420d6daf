/*
 * Splits a list of values across pages of a FillControl grid and moves between pages when the
 * control's up and down navigation buttons are pressed. setCells stores the values, decides
 * whether paging is needed and shows the first page. setPage swaps the visible subset and saves
 * and restores per-page selections held in _selectedItems under _currentPage. getSelectedItems
 * merges the saved maps with the live map of the shown page. Subclasses supply the button UI and
 * get clicks through itemSelected, which runs before the registered listeners.
 */
package dynamic.gui.tsDialog;

import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.components.fillControl.IFillPage;
import dynamic.gui.components.fillControl.IItemSelectedEvent;
import dynamic.sys.fill.Fill;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.MathUtilities;
import dynamic.utilities.NumToggler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ButtonUI;

/**
 * Panel that shows items in a {@link FillControl}, split into pages that are
 * navigated with up and down buttons.<p>
 * 
 * Items are provided with {@link #setCells(String, List)} and read back with
 * {@link #getSelectedItem()}/{@link #getSelectedItems()}.
 * 
 * @see FillPageUpDownSample
 * 
 * @param <T> Data type
 */
public abstract class FillPageUpDown<T> extends JPanel implements IFillPage<T> {
	/**
	 * Handles one navigation button: _actionUp is true for the up button, which moves to the
	 * previous page, and false for the down button, which moves to the next.
	 */
	private class NavigatorListener implements ActionListener {
		private boolean _actionUp;

		public NavigatorListener(boolean actionUp) {
			_actionUp = actionUp;
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			int newPage = _currentPage;

			if (_actionUp) {
				if (newPage < getTotalPages()) {
					setPage(newPage - 1);

					// Reaching page 0 disables the up button; down is enabled again in either
					// case, because a later page now exists.
					if (_currentPage == 0) {
						_fillControl.getNavigationObj().getButtonUp().setEnabled(false);
					}
				}
				_fillControl.getNavigationObj().getButtonDown().setEnabled(true);
			} else {
				if (newPage < getTotalPages()) {
					setPage(newPage + 1);

					// With 3 pages, moving from index 1 to 2 makes _currentPage 2 >= 3 - 1, so
					// down is disabled.
					if (_currentPage >= getTotalPages() - 1) {
						_fillControl.getNavigationObj().getButtonDown().setEnabled(false);
					}
				}
				_fillControl.getNavigationObj().getButtonUp().setEnabled(true);
			}
		}
	}

	private static String _encoded;

	// decodes the masked text
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 6; i++) {
			chars[i] ^= 0x39;
		}
		_encoded = String.copyValueOf(chars);
	}

	public static void main(String[] argsIDE) {
		FillPageUpDownSample.main(argsIDE);
	}

	private List<IItemSelectedEvent<T>> _listEvents;
	
	private List<T> _values;

	private boolean _isSingleSelection;
	/**
	 * Zero-based index of the shown page; setCells sets it to -1 so that setPage loads page 0 and
	 * saves no state for a page never shown.
	 */
	private int _currentPage;
	
	/**
	 * One selection map per page, each with getItemsCountPerPage() slots; the row of the shown
	 * page is stale until setPage or getSelectedItems saves it from the fill control.
	 */
	private boolean[][] _selectedItems;
	private FillControl<T> _fillControl;
	private IFillControlDisplay _displaySettings;
	
	/**
	 * The display settings are stored before the fill control is built, so
	 * createDetailToggleButton can read them whenever the control asks for a button.
	 */
	public FillPageUpDown(IFillControlDisplay displaySettings, boolean allowNavigating, boolean isSingleSelection) {
		_isSingleSelection = isSingleSelection;
		_displaySettings = displaySettings;
		setLayout(new BorderLayout());
		// The anonymous subclass routes the control's button creation to this class's hooks, and
		// each selection first to itemSelected and then to every listener in the order added.
		_fillControl = new FillControl<T>(displaySettings, isSingleSelection) {
			protected ButtonUI createButtonUI(AbstractButton button) {
				return createDetailButtonUI(button);
			}
			protected JToggleButton createToggleButton() {
				return createDetailToggleButton();
			}
			
			protected void itemSelectedInternal(int cellIndex, T cellValue) {
				itemSelected(cellIndex, cellValue);
				if (_listEvents != null) {
					for (IItemSelectedEvent<T> evSink : _listEvents) {
						evSink.itemSelected(cellIndex, cellValue);
					}
				}
			}
		};
		_fillControl.setBorder(new EmptyBorder(1, 1, 1, 1));
		add(_fillControl, _encoded.substring(0, 6));
		initNavigator();
	}

	public void addItemSelectedEvent(IItemSelectedEvent<T> listener) {
		if (_listEvents == null) {
			_listEvents = new ArrayList<IItemSelectedEvent<T>>();
		}
		_listEvents.add(listener);
	}

	protected IFillControlDisplay controlDisplaySettings() {
		return _fillControl.getDisplaySettings();
	}

	/**
	 * Creates the UI for the detail buttons.
	 */
	protected abstract ButtonUI createDetailButtonUI(AbstractButton buttonMaterial);

	protected JToggleButton createDetailToggleButton() {
		DasToggleButton button = new DasToggleButton();
		
		// apply display settings from user
		IButtonDisplay buttonSettings = _displaySettings.buttonSettings();
		button.setBorder(buttonSettings.border());
		
		button.setBackground(buttonSettings.colors().background());
		button.setForeground(buttonSettings.colors().foreground());
		
		return button;
	}

	public void deSelect(int index) {
		_fillControl.deSelect(index); 
	}

	public ButtonUI getButtonUI(int index) {
		return getFillControl().getButtons()[index].getUI();
	}

	public List<T> getCells() {
		return _values;
	}

	public FillControl<T> getFillControl() {
		return _fillControl;
	}

	protected T getFillPageCellValue(Object buttonObj) {
		return _fillControl.getCellValue(buttonObj);
	}

	public int getItemsCount() {
		return _values.size();
	}

	/**
	 * Cells per page are columns times rows, minus one when the values do not all fit. For
	 * example, 4 by 3 gives 12 for 12 values, but 11 for 13 values, so page 0 shows values 0 to
	 * 10.
	 */
	public int getItemsCountPerPage() {
		int div = controlDisplaySettings().getColsPerRow(); 
		int count = div * controlDisplaySettings().getRowsPerPage();

		if (_values.size() > count) { // paging is needed
			count--;
		}

		return count;
	}

	protected Fill getPages(int totalPages) {
		Fill fill = new Fill();
		for (int i = 1; i <= totalPages; i++) {
			fill.addFillItem(i);  
		}
		return fill;
	}

	public JPanel getPanel() {
		return this;
	}

	public T getSelectedItem() {
		List<T> list = getSelectedItems();
		if (list.size() < 1) {
			return null;
		} else {
			return list.get(0);
		}
	}

	public List<T> getSelectedItems() {
		List<T> listReturn = new ArrayList<T>();
		
		// Without paging there is only one page, so the maps are reset to a single row and the
		// page index to 0 before the live map is stored.
		if (_values.size() <= getItemsCountPerPage()) {
			_selectedItems = new boolean[1][];
			_currentPage = 0;
		}
		_selectedItems[_currentPage] = _fillControl.getSelectedMap(); // add state of current page
		
		for (int i = 0; i < _values.size(); i++) {
			// Value i lies on page i / perPage at slot i % perPage; with 11 per page, value 13 is
			// on page 1 at slot 2.
			boolean[] selectMap = _selectedItems[MathUtilities.roundDown(i / getItemsCountPerPage())];
			if (selectMap[i % getItemsCountPerPage()]) {
				listReturn.add(_values.get(i));
			}
		}
		return listReturn;
	}

	protected int getTotalPages() {
		NumToggler numToggler = new NumToggler(_values.size() - 1, getItemsCountPerPage());
		return numToggler.getTotalPages();
	}

	private void initNavigator() {
		_fillControl.getNavigationObj().getButtonDown().addActionListener(new NavigatorListener(false));
		_fillControl.getNavigationObj().getButtonUp().addActionListener(new NavigatorListener(true));
	}
	
	public boolean isSelected(int index) {
		return _fillControl.isSelected(index); 
	}

	/**
	 * Called for each selection with the cell's index among the cells shown and its value, before
	 * any registered listener.
	 */
	protected abstract void itemSelected(int buttonIndex, T buttonRef);

	public void selectCell(int index) {
		_fillControl.selectCell(index); 
	}

	/**
	 * No paging until the number of values exceeds {@link #getItemsCountPerPage()}.
	 * 
	 * @see FillControl#FillControl(IFillControlDisplay, boolean)
	 */
	public void setCells(String caption, List<T> values) {
		if (values == null) {
			values = new ArrayList<T>();
		}
		_values = values; 
		
		_currentPage = -1;
		
		if (values.size() > getItemsCountPerPage()) { // paging needed
			NumToggler numToggler = new NumToggler(_values.size() - 1, getItemsCountPerPage());
			int totalPages = numToggler.getTotalPages();
			// Every page gets a map of the same length, all false, so selections from earlier
			// values are dropped.
			_selectedItems = new boolean[totalPages][getItemsCountPerPage()];
			
			Fill fill = getPages(totalPages);
			for (int i = 0; i < fill.size(); i++) {
				_selectedItems[i] = new boolean[getItemsCountPerPage()];
				for (int j = 0; j < getItemsCountPerPage(); j++) {
					_selectedItems[i][j] = false;
				}
			}
			setPage(0);
			_fillControl.setNavigationMode(true);
		} else {
			_selectedItems = new boolean[1][getItemsCountPerPage()];
			_fillControl.setNavigationMode(false);
			_fillControl.setCells(values); // with paging, setPage(0) has set the first page
		}
	}

	public void setDeselectMode(boolean deselectMode) {
		_fillControl.setDeselectMode(deselectMode);
 	}

	/**
	 * Does nothing.
	 */
	public void setNavigatingColumns(int navColumns) {
	}
	
	/**
	 * Order matters: the old page's map is saved under the old _currentPage before the new subset
	 * replaces the cells, and _currentPage changes only at the end.
	 */
	protected void setPage(int pageNo) {
		if (pageNo == _currentPage) {
			return;
		}

		_fillControl.getNavigationObj().setPageNo(pageNo + 1, getTotalPages());
		if (_currentPage >= 0) { // switching between pages, store old page state
			_selectedItems[_currentPage] = _fillControl.getSelectedMap();
		}
		// max is the index of the last value on the page; with 25 values and 11 per page, page 2
		// starts at 22 and max is min(25, 33) - 1 = 24.
		int max = Math.min(_values.size(), (pageNo + 1) * getItemsCountPerPage()) - 1;
		List<T> subset = ArrayUtilities.getSubset(_values, pageNo * getItemsCountPerPage(), max);
		_fillControl.setCells(subset);
		
		// Saved selections are restored only in multi-selection mode; single selection restores
		// nothing on a page change.
		if (!_isSingleSelection) {
			boolean[] map = _selectedItems[pageNo];
			for (int i = 0; i < subset.size(); i++) {
				if (map[i]) {
					_fillControl.selectCell(i);
				}
			}
		}
		_currentPage = pageNo;
	}
}
