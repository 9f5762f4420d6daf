package dynamic.gui.tsDialog;

import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.components.displaySettings.IFillPageDisplay;
import dynamic.gui.components.displaySettings.IPanelDisplaySettings;
import dynamic.gui.components.fillControl.IFillPage;
import dynamic.gui.components.fillControl.IItemSelectedEvent;
import dynamic.gui.systemObjs.INavigationPanelV4;
import dynamic.sys.SystemParameters;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.MathUtilities;
import dynamic.utilities.NumToggler;
import dynamic.web.IntegerRemains;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ButtonUI;

/**
 * This class can manage the display of several buttons per screen. If more buttons are passed in than
 * are displayed, a navigation panel will allow switching between pages.
 *
 * @param <T>
 */
public abstract class FillPage<T> extends JPanel implements IFillPage<T> {

	// This is used across multiple pages.
	private boolean[][] _selectedItems;
	private List<IItemSelectedEvent<T>> _itemSelectedEvents;
	private FillControl<T> _fillControl;
	private INavigationPanelV4 _navigator;
	protected JLabel _messageLabel = new JLabel();
	private JPanel _navigatorPanel;
	private List<T> _values;
	private int _currentPage;
	private boolean _printTriangle = false;
	private IFillPageDisplay _displaySettings;
	private boolean _isSingleSelection;

	private static String strings;
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 15; i++) {
			chars[i] ^= 0x10;
		}
		strings = String.copyValueOf(chars);
	}

	/* ***************
	 * ****  Public Methods
	 * ***************/
	/**
	 * Start the demo using the sample code.
	 *
	 * @param args
	 */
	public static void main(String[] args) {
		FillPageSamples_SYS.main(args);
	}

	/**
	 * Returns whether an item is selected at the indicated button's value.
	 *
	 * @param n
	 * @return
	 */
	public boolean isSelected(int n) {
		return this._fillControl.isSelected(n);
	}

	/**
	 * Adds a mechanism for listening for button selections.
	 *
	 * @param itemSelectedEvent
	 */
	@Override
	public void addItemSelectedEvent(IItemSelectedEvent<T> itemSelectedEvent) {
		if (this._itemSelectedEvents == null) {
			this._itemSelectedEvents = new ArrayList<IItemSelectedEvent<T>>();
		}
		this._itemSelectedEvents.add(itemSelectedEvent);
	}

	/**
	 * Return the total number of values.
	 *
	 * @return
	 */
	public int getItemsCount() {
		return this._values.size();
	}

	/**
	 * Simply return the values in the order in which they exist.
	 *
	 * @return
	 */
	public List<T> getCells() {
		return this._values;
	}

	@Override
	public void setDeselectMode(boolean value) {
		this._fillControl.setDeselectMode(value);
	}

	protected IFillPageDisplay displaySettings() {
		return this._displaySettings;
	}

	/**
	 * Selects the button at the indicated position.
	 *
	 * @param set
	 */
	public void selectCell(int set) {
		if (set < this._fillControl.getCellsCount()) // the easy case
		{
			this._fillControl.selectCell(set);
		}
		IntegerRemains remains = new IntegerRemains(this._fillControl.getCellsCount());
		remains.setNum(set);
		this._selectedItems[remains.getInt()][remains.getRemains()] = true;
	}

	/**
	 * Return the first selected item.
	 *
	 * @return
	 */
	public T getSelectedItem() {
		List<T> list = this.getSelectedItems();
		if (list.size() < 1) {
			return null;
		} else {
			return list.get(0);
		}
	}

	/**
	 * Return the selected items.
	 *
	 * @return
	 */
	public List<T> getSelectedItems() {
		List<T> items = new ArrayList<T>();
		if (this._values.size() <= this.getCellsCount()) {
			// This case makes this array. In other cases, it is created by setCells.
			this._selectedItems = new boolean[1][];
			this._currentPage = 0;
		}
		this._selectedItems[this._currentPage] = this._fillControl.getSelectedMap();
		for (int set = 0; set < this._values.size(); set++) {
			boolean[] pageSelectedItems = this._selectedItems[MathUtilities.roundDown(set / this.getCellsCount())];
			if (pageSelectedItems[set % this.getCellsCount()]) {
				items.add(this._values.get(set));
			}
		}
		return items;
	}

	/**
	 * Has no effect.
	 *
	 * @param columnCount
	 */
	public void setNavigatingColumns(int columnCount) {
	}

	/* ***************
	 * ****  Abstract Methods
	 * ***************/
	/**
	 * Action to perform when an item is selected in the control.
	 *
	 * @param set
	 * @param value
	 */
	protected abstract void itemSelected(int set, T value);

	/* ***************
	 * ****  Protected Method
	 * ***************/
	/**
	 * Creates and displays the default navigation panel, which includes a messageLabel separated by a line.
	 */
	protected JPanel createNavigatorPanel() {
		IPanelDisplaySettings displaySettings = this._displaySettings.navigatorPanel();
		// Create the message label
		this._messageLabel = new JLabel();
		this._messageLabel.setOpaque(true);
		this._messageLabel.setFont(new Font(SystemParameters.getSystemFont(), Font.BOLD, 20));
		this._messageLabel.setAlignmentY(1);
		this._messageLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
		// Create the navigator
		this._navigator = this.createNavigatorObj();
		JPanel navigatorPanel = new JPanel(new BorderLayout()) {
			@Override
			public void paint(Graphics gr) {
				super.paint(gr);
				Insets insets = this.getInsets();
				int marginTop = this.getHeight() - insets.bottom + 3;
				gr.setColor(Color.lightGray);
				gr.drawLine(insets.left, marginTop, this.getWidth() - insets.right, marginTop);
			}
		};
		navigatorPanel.setOpaque(false);
		navigatorPanel.setPreferredSize(displaySettings.preferredSize());
		navigatorPanel.setBorder(this._displaySettings.navigatorPanel().border());
		// Add in the components
		navigatorPanel.add(this._messageLabel, strings.substring(6, 10));
		navigatorPanel.add(this._navigator.getViewComponent(), strings.substring(0, 6));
		return navigatorPanel;
	}

	/**
	 * Return the navigation object.
	 *
	 * @return
	 */
	protected INavigationPanelV4 createNavigatorObj() {
		return new NavigationPanelEx() {
			@Override
			protected void pageLocated(int set) {
				FillPage.this.setPage(set - 1);
			}
		};
	}

	/**
	 * Return a navigation object whose user interface is a FillControl.
	 *
	 * @return
	 */
	protected INavigationPanelV4 createNavigatorObj_FillControl() {
		final FillControl panel = this.createNavigatorObj_FillControlFillControl();
		return new INavigationPanelV4() {
			@Override
			public JPanel getViewComponent() {
				return panel;
			}

			public void setPageNo(int set) {
				panel.selectCell(set);
			}

			@Override
			public void setTotalPages(int pages) {
				Fill items = new Fill();
				for (int i = 1; i <= pages; i++) {
					items.addFillItem("" + i);
				}
				panel.setCells(items);
				panel.selectCell(0);
			}
		};
	}

	/**
	 * The user probably can use the default pre-formatted FillControl. But if they want to use a subclass,
	 * they can replace it here.
	 *
	 * @return
	 */
	protected FillControl<FillItem> createNavigatorObj_FillControlFillControl() {
		FillControl<FillItem> panel = new FillControl<FillItem>(this.displaySettings().navigator(), true) {
			@Override
			protected ButtonUI createButtonUI(AbstractButton button) {
				return new FillControlButtonUI();
			}

			@Override
			protected void itemSelectedInternal(int i, FillItem value) {
				FillPage.this.setPage(i);
			}
		};
		panel.setBorder(this.displaySettings().navigator().border());
		return panel;
	}

	/**
	 * Return the value for the button
	 *
	 * @param sender
	 * @return
	 */
	protected T getFillPageCellValue(Object sender) {
		return this._fillControl.getCellValue(sender);
	}

	/**
	 * Create the FillPage.
	 *
	 * @param displaySettings
	 * @param hasNavigatorPanel
	 * @param isSingleSelection
	 */
	public FillPage(IFillPageDisplay displaySettings, boolean hasNavigatorPanel, boolean isSingleSelection) {
		// Set the properties
		this._displaySettings = displaySettings;
		this._isSingleSelection = isSingleSelection;
		// Set the control
		BorderLayout layout = new BorderLayout();
		this.setLayout(layout);
		if (hasNavigatorPanel) {
			this.setBorder(FillControl.createLightBorder());
			this._navigatorPanel = this.createNavigatorPanel();
			this.add(this._navigatorPanel, strings.substring(10, 15));
		}
		this._fillControl = new FillControl<T>(displaySettings.items(), isSingleSelection) {
			@Override
			protected void itemSelectedInternal(int set, T value) {
				if (this.isSingleSelectionMode()) {
					FillPage.this.markChanged();
					FillPage.this.deSelectAll(true);
				}
				FillPage.this.itemSelected(set, value);
				if (FillPage.this._itemSelectedEvents != null) {
					for (IItemSelectedEvent<T> eventArgs : FillPage.this._itemSelectedEvents) {
						eventArgs.itemSelected(set, value);
					}
				}
			}

			@Override
			protected void itemDeSelectedInternal(int set, T value) {
				FillPage.this.itemDeSelected(set, value);
			}

			@Override
			protected JToggleButton createToggleButton() {
				return FillPage.this.createDetailToggleButton();
			}

			@Override
			protected ButtonUI createButtonUI(AbstractButton button) {
				return FillPage.this.createDetailButtonUI(button);
			}
		};
		this._fillControl.setBorder(new EmptyBorder(1, 1, 1, 1));
		this.add(this._fillControl, strings.substring(0, 6));
		IPanelDisplaySettings outerDisplaySettings = this.displaySettings().outer();
		if (outerDisplaySettings.preferredSize() != null) {
			this.setPreferredSize(outerDisplaySettings.preferredSize());
		}
		this.setBorder(outerDisplaySettings.border());
	}

	protected abstract ButtonUI createDetailButtonUI(AbstractButton button);

	/**
	 * Create the toggle button.
	 *
	 * @return
	 */
	protected JToggleButton createDetailToggleButton() {
		JToggleButton toggleButton = new DasToggleButton();
		IButtonDisplay bd = this.displaySettings().items().buttonSettings();
		toggleButton.setBorder(bd.border());
		toggleButton.setBackground(bd.colors().background());
		toggleButton.setForeground(bd.colors().foreground());
		return toggleButton;
	}

	/**
	 * Called when an item is DeSelected.
	 *
	 * @param set
	 * @param value
	 */
	protected void itemDeSelected(int set, T value) {
	}

	/**
	 * Sets the cells in the control.
	 *
	 * @param items
	 */
	public void setCells(List<T> items) {
		if (this._navigator != null) {
			this.setCells("", items);
		} else {
			this._values = items;
			if (items != null && items.size() > this.getCellsCount()) {
				NumToggler numToggler = new NumToggler(this._values.size() - 1, this.getCellsCount());
				// Page, Item, Selection
				this._selectedItems = new boolean[numToggler.getTotalPages()][this.getCellsCount()];
				for (int i = 0; i < numToggler.getTotalPages(); i++) {
					this._selectedItems[i] = new boolean[this.getCellsCount()];
					for (int i2 = 0; i2 < this.getCellsCount(); i2++) {
						this._selectedItems[i][i2] = false;
					}
				}
			} else {
				this._selectedItems = new boolean[1][this.getCellsCount()];
			}
			// The control shows the first page (values past its cells are not shown)
			this._currentPage = 0;
			this._fillControl.setCells(items);
		}
	}

	public void wsetCells(Fill items) {

	}

	/**
	 * Return the display settings of the fill control.
	 *
	 * @return
	 */
	protected IFillControlDisplay controlDisplaySettings() {
		return this._fillControl.getDisplaySettings();
	}

	/**
	 * Return the maximum number of cummulative cells.
	 *
	 * @return
	 */
	public int getCellsCount() {
		return this.controlDisplaySettings().getColsPerRow() * this.controlDisplaySettings().getRowsPerPage();
	}

	protected Fill getPages(int numPages) {
		// 1, 2, 3...
		Fill pages = new Fill();
		for (int current = 1; current <= numPages; current++) {
			pages.addFillItem(current);
		}
		return pages;
	}

	protected int getPages() {
		NumToggler numToggler = new NumToggler(this._values.size() - 1, this.getCellsCount());
		return numToggler.getTotalPages();
	}

	/**
	 * Set the cells with a message.
	 *
	 * @param message
	 * @param items
	 */
	@Override
	public void setCells(String message, List<T> items) {
		// Parmeter munging
		if (items == null) {
			items = new ArrayList<>();
		}
		// Set up the metadata for the items
		this._values = items;
		this._messageLabel.setText(message);
		this._currentPage = -1;
		// Set up the _selectedItems
		if (items.size() > this.getCellsCount()) {
			if (this._navigator != null) {
				this._navigator.getViewComponent().setVisible(true);
			}
			NumToggler numToggler = new NumToggler(this._values.size() - 1, this.getCellsCount());
			// Page, Item, Selection
			this._selectedItems = new boolean[numToggler.getTotalPages()][this.getCellsCount()];
			Fill pages = this.getPages(numToggler.getTotalPages());
			for (int i = 0; i < pages.size(); i++) {
				this._selectedItems[i] = new boolean[this.getCellsCount()];
				for (int i2 = 0; i2 < this.getCellsCount(); i2++) {
					this._selectedItems[i][i2] = false;
				}
			}
			// Show the navigator, if any, only when there is more than one page
			if (this._navigator != null && pages.size() <= 1) {
				this._navigator.getViewComponent().setVisible(false);
			} else if (this._navigator != null) {
				this._navigator.getViewComponent().setVisible(true);
				this.markChanged();
				this._navigator.setTotalPages(pages.size());
			}
			// We also are reqruied to select the first page's content
			this.setPage(0);
		} else {
			if (this._navigator != null) {
				this._navigator.getViewComponent().setVisible(false);
			}
			this._selectedItems = new boolean[1][this.getCellsCount()];
			// Set the fillControl's cells (with pages, setPage(0) has set them)
			this._fillControl.setCells(items);
		}
	}

	/**
	 * Switch the page.
	 *
	 * @param page
	 */
	protected void setPage(int page) {
		if (page == this._currentPage) {
			return;
		}
		// Cache the current selections
		if (this._currentPage >= 0) {
			this._selectedItems[this._currentPage] = this._fillControl.getSelectedMap();
		}
		// Set the cells
		List<T> subList = this._values;
		int from = page * this.getCellsCount();
		int to = Math.min(this._values.size(), (page + 1) * this.getCellsCount()) - 1;
		List<T> subset = ArrayUtilities.getSubset(subList, from, to);
		this._fillControl.setCells(subset);
		// Select the items
		if (this._isSingleSelection) {
			this._fillControl.deSelectButtons();
			boolean[] selectedItems = this._selectedItems[page];
			for (int i = 0; i < subset.size(); i++) {
				if (selectedItems[i]) {
					this._fillControl.selectCell(i);
				}
			}
		} else {
			boolean[] selectedItems = this._selectedItems[page];
			for (int i = 0; i < subset.size(); i++) {
				if (selectedItems[i]) {
					this._fillControl.selectCell(i);
				}
			}
		}
		// Switch the current page after the cache
		this._currentPage = page;
		if (this._navigator != null) {
			this.markChanged();
		}
	}

	private boolean markChanged() {
		return true;
	}

	@Override
	public FillControl<T> getFillControl() {
		return this._fillControl;
	}

	public ButtonUI getButtonUI(int i) {
		return this.getFillControl().getButtons()[i].getUI();
	}

	/* ***************
	 * ****  Private Methods
	 * ***************/
	private void paintTriangle(Graphics gr, JComponent c, Color useColor) {
		double scale = .8;
		int H = 10;
		int W1 = (int) (c.getWidth() * scale);
		gr.setColor(useColor);
		gr.drawLine(0, 0, W1, 0);
		gr.drawLine(W1, 0, W1 + 3 * H / 4, H);
		gr.drawLine(W1 + 3 * H / 4, H, W1 + 3 * H / 2, 0);
		gr.drawLine(W1 + 3 * H / 2, 0, c.getWidth(), 0);
	}

	/**
	 * Super paints and then paints the triangle border.
	 *
	 * @param gr
	 */
	@Override
	protected void paintComponent(Graphics gr) {
		super.paintComponent(gr);
		if (this._printTriangle) {
			this.paintTriangle(gr, this, Color.BLUE);
		}
	}

	public int getCellHeight() {
		return 60;
	}

	public int getCellWidth() {
		return 50;
	}

	/**
	 * Currently has no effect.
	 */
	public void setNavigatorTitle(String navigatorTitle) {
	}

	/**
	 * Deselects a button at the appropriate index.
	 *
	 * @param set
	 */
	public void deSelect(int set) {
		this._fillControl.deSelect(set);
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	/**
	 * Deselects all of the existing buttons.
	 */
	public void deSelectAll() {
		this.deSelectAll(false);
	}

	/**
	 * Deselects all of the existing buttons.
	 */
	private void deSelectAll(boolean isAutoDeselectAll) {
		this.markChanged();
		if (!isAutoDeselectAll) {
			this._fillControl.deSelectButtons();
		}
		for (int i = 0; i < getPages(); i++) {
			for (int i2 = 0; i2 < this.getCellsCount(); i2++) {
				this._selectedItems[i][i2] = false;
			}
		}
	}

}
