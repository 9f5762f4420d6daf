package dynamic.gui.tsDialog;

import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.components.fillControl.IFillControl;
import dynamic.gui.components.fillControl.IItemSelectedEvent;
import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ButtonUI;

/**
 * Provides  grid (fill) control. <br>
 * Allows to set <code>_labels</code> having bijection onto control cells 
 * @param <T> type of buttons and labels which included in the control.
 * 
 * Fill control buttons can have three main states:
 * 
 * no actual list in the control - first 
 * there is list, none of it's items is selected - second
 * list exists, and consist of one selected item - third
 * 
 * Can be used only for inheriting.
 * 
 */
abstract public class FillControl<T> extends JPanel implements IFillControl<T> {
	/**
	 * Used both as the grid layout gaps and as the border insets in createLightBorder.
	 */
	private static final int HGAP = 4;
	private static final int VGAP = 4;

	/**
	 * Holds the last button, or the navigation panel while navigation mode is on.
	 */
	private JPanel _navigationCell = new JPanel(new BorderLayout());
	private INavigationPanel _navigationObj;
	private boolean _navigationMode = false;
	private List<IItemSelectedEvent<T>> _itemSelectedEvents = new ArrayList<IItemSelectedEvent<T>>();
	private IFillControlDisplay _displaySettings;
	private boolean _isDeleSelectMode = false;
	private JToggleButton[] _buttons;
	private JToggleButton _currentButton;
	private boolean _isSingleSelectionMode;
	/**
	 * Entries are overwritten by setCellValue and removed when setCells hides their button, so
	 * getItemsCount counts the cells shown.
	 */
	private Map<JToggleButton, T> _values = new HashMap<JToggleButton,T>();
	private List<T> _cellValues; 
	private static final String _traceText = _s("1xet|1r}xrztu+1".toCharArray(),15,(char)17);

	public JComponent getPanel() {
		return this;
	}

	public void setButtonsFont(Font font) {
		for(JToggleButton b: getButtons()) {
			b.setFont(font);
		}
	}
	public static void main(String[] a) throws DasError {
		GUITestingTools.testSay(_s("v]T[js\\YYvZ[AGZYaPFA".toCharArray(),20,(char)53));
	}
	protected INavigationPanel createNavigationPanel() {
		return new NavigationPanel(true);
	}

	public void setNavigationMode(boolean on) {
		_navigationMode = on;
		if (on) {
			// Created lazily and kept for later toggles; if the factory returns null, only the
			// flag changes.
			if (_navigationObj == null) _navigationObj = createNavigationPanel(); 
			if (_navigationObj != null) {
				_navigationCell.removeAll();
				_navigationObj.startNavigation();
				_navigationCell.add(_navigationObj.getPanel());
				// Reinstalling the UI also revalidates and repaints the cell after its child is
				// swapped.
				_navigationCell.updateUI();
			}
		}
		else if (_navigationObj != null) {
			_navigationCell.removeAll();
			// Puts the last grid button back into the cell the navigation panel was occupying.
			_navigationCell.add(_buttons[_buttons.length-1]);
			_navigationCell.updateUI();
		}
	}

	/**
	 * If has not been created - creates.
	 */
	public INavigationPanel getNavigationObj() {
		if (_navigationObj == null) 
			_navigationObj = createNavigationPanel();
		return _navigationObj;
	}
	
	public boolean isSelected(int index) {
		return _buttons[index].isSelected();
	}
	
	public void deSelect(int cellIdx) {
		JToggleButton b = _buttons[cellIdx];
		if (b == null) return;
		b.setSelected(false);
		// Clearing the current button makes the next click on it count as a new selection, not a
		// repeat.
		if (b == _currentButton) _currentButton = null;
	}

	/**
	 * 
	 * @return list ot values which can be put on the buttons.
	 */
	public List<T> getCellValues() {
		return _cellValues;
	}

	public FillControl(IFillControlDisplay displaySettings, boolean singleSelection) {
		_displaySettings = displaySettings;
		_isSingleSelectionMode = singleSelection;
		// init reads _displaySettings, so it must be assigned first; overridden factory methods
		// run here, before subclass fields are initialized.
		init();
		setBorder(displaySettings.border());
	}
	
	public Map<JToggleButton, T> getCellValuesMap() {
		return _values;
	}
	/**
	 * 
	 * @return return border that decreases cells.(to free some free space). 
	 */
	public static Border createLightBorder() {
		// Each side gets 4 pixels of space, a 1-pixel black line, then 4 more pixels, so 9 pixels
		// in total.
		return new CompoundBorder(new EmptyBorder(HGAP,VGAP,HGAP,VGAP),
                new CompoundBorder(new LineBorder(Color.black, 1),new EmptyBorder(HGAP,VGAP,HGAP,VGAP)));
	}

	public void setDeselectMode(boolean value) {
		_isDeleSelectMode = value;
	}
	/**
	 * Listener on each button. <br>
	 * Call <code> itemSelectedInternal(int itemNumber, T value)</code>.<br>
	 * Idea is: each cell has it's value. <br>
	 * For each cell user of the class sets type T value and number of cell int order to use this value.
	 * <code>getCellIndex(button)</code> maps cell to it's number in order to be used.
	 * Also <code>IItemSelectedEvent<T></code> events are called here. 
	 * @param button
	 */
	private void addActionListener(final JToggleButton button) {
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				T v = getCellValue(button);
				int cellIdx = getCellIndex(button);
				TraceLog.nlog(new Object[] {_traceText.substring(1,15) + cellIdx + _traceText.substring(0,1) + v
						+ _traceText.substring(0,1) + getCellIndex(_currentButton)});
				if (!isSingleSelectionMode()) {
					// multiselection can be only by the standard means. So we
					// are just going to generate an event.
				} else {
					// In single-selection mode a second click on the current button either
					// deselects it without firing events or keeps it selected and fires again.
					if (button == _currentButton) {
						if (_isDeleSelectMode) {
							itemDeSelected(cellIdx, v);
							return;
						}
						// The toggle button flips its own state before listeners run, so the click
						// has already unselected it.
						button.setSelected(true);
					}
					else if (_currentButton != null) {
						// Keeps at most one button selected in single-selection mode.
						_currentButton.setSelected(false);
					}
				}
				itemSelectedInternal(cellIdx, v);
				if (_itemSelectedEvents != null) {
					for (IItemSelectedEvent event: _itemSelectedEvents) {
						event.itemSelected(cellIdx, v);
					}
				}
				// Set only after the callbacks, so getSelectedButton still returns the previous
				// button while they run.
				_currentButton = button;
			}
		});
	}
	/**
	 * Method called on cell selection.
	 * @param cellIdx index of the selected cell starting from 0, probably left upper corner as 0. 
	 */
	abstract protected void itemSelectedInternal(int cellIdx, T value);

	protected ButtonUI createButtonUI(AbstractButton button) {
		return new FillControlButtonUI();
	}
	protected JToggleButton createToggleButton() {
		DasToggleButton b = new DasToggleButton();
		b.setBorder(_displaySettings.buttonSettings().border());
		return b;
	}
	public void deSelectButtons() {
		for(JToggleButton b: _buttons) b.setSelected(false);
		// No events are fired here.
		_currentButton = null;
	}
	/**
	 * deselects the cell and set it's color to initial values 
	 * @param b
	 */
	public void deSelectCell(JToggleButton b) {
		// Leaves _currentButton unchanged; only the selection state and colors are reset.
		b.setSelected(false);
		Colors.setColors(b,_displaySettings.buttonSettings().colors());
	}

	/*
	 * default implementation. To be overriden. 
	 */
	public Color zgetBorderColor(int cellNum) {return null;}
	protected Dimension getButtonPreferredSize() {
		return _displaySettings.buttonSettings().preferredSize();
	}

	/**
	 * 
	 * @return toggle buttons of the control, starting from left upper to the bottom right.
	 */
	public JToggleButton[] getButtons() {
		return _buttons;
	}
	private int getCellIndex(JToggleButton b2) {
		for(int i=0;i<_buttons.length;i++) {
			JToggleButton b = _buttons[i];
			if (b == b2) return i;
		}
		// Returned for null or for a button not in this grid.
		return -1;
	}

	protected int getCellsCount() {
		// For example, 3 rows of 4 columns give 12 buttons.
		return _displaySettings.getRowsPerPage()*getCols();
	}
	/**
	 * 
	 * @param o object associated with the button through a map
	 * @return T value
	 */
	public T getCellValue(Object o) {
		return _values.get(o);
	}

	protected int getCols() {
		return getDisplaySettings().getColsPerRow();
	}	
	public IFillControlDisplay getDisplaySettings() {
		return _displaySettings;
	}
	/**
	 * 
	 * @return foreground color of the given button
	 */
	public Color getFgColor(int itemIdx) {
		return getDisplaySettings().buttonSettings().colors().foreground();
	}
	/**
	 * 
	 * @return array holding the background color
	 */
	public Color[] getGradientColor(int itemIdx) {
		Color c = getDisplaySettings().buttonSettings().colors().background();
		getDisplaySettings().buttonSettings().colors().background();
		getDisplaySettings().buttonSettings().colors().background();
		return new Color[] {c};
	}
	/**
	 * 
	 * @return current button. 
	 */
	public JToggleButton getSelectedButton() {
		return _currentButton;
	}
	/**
	 * 
	 * @return list of T values of corresponding selected cells
	 */
	public List<T> getSelectedItems() {
		List<T> al = new ArrayList<T>();
		for(JToggleButton tb: _buttons) {
			if (tb.isSelected()) {
				al.add(getCellValue(tb));
			}
		}
		return al; 
	}
	/**
	 * 
	 * @return Array of cells (starting with the left upper corner) having "true" in entries for selected cells and "false" for unselected.   
	 */
	public boolean[] getSelectedMap() {
		// Indexes match cell indexes, from top-left to bottom-right.
		boolean[] selectedMap = new boolean[_buttons.length];
		for(int i=0;i<_buttons.length;i++) {
			selectedMap[i] = _buttons[i].isSelected();
		}		
		return selectedMap;
	}
	public void init() {
		GridLayout g = new GridLayout(_displaySettings.getRowsPerPage(),getCols());
		g.setVgap(VGAP);
		g.setHgap(HGAP);
		setLayout(g);
		_buttons = new JToggleButton[getCellsCount()];
		for(int i=0;i<getCellsCount();i++) {
			JToggleButton b = createToggleButton();
			addActionListener(b);
			// Without a size from the settings, the button keeps its default preferred size.
			if (getButtonPreferredSize() != null) b.setPreferredSize(getButtonPreferredSize());
			b.setMinimumSize(new Dimension(250,150));
			b.setFocusable(false);
			Colors.setColors(b,_displaySettings.buttonSettings().colors());
			_buttons[i] = b;
			// Applied after the button is created, so it replaces whatever UI the factory
			// installed.
			b.setUI(createButtonUI(b));
			// The last cell is wrapped in _navigationCell so it can later be swapped for the
			// navigation panel.
			if (i == getCellsCount()-1) {
				_navigationCell.add(b);
				add(_navigationCell);
			}
			else add(b);
		}
	}

	public boolean isSingleSelectionMode() {
		return _isSingleSelectionMode;
	}
	/**
	 * Deselects current item and calls internal deselection procedure.
	 * @param cellIdx
	 * @param v
	 */
	private void itemDeSelected(int cellIdx, T v) {
		// A cell index of -1 means the button was not found in the grid.
		if (cellIdx >= 0) {
			JToggleButton b = _buttons[cellIdx];
			b.setSelected(false);
		}
		itemDeSelectedInternal(cellIdx,v);
		_currentButton = null;
	}
	protected void itemDeSelectedInternal(int cellIdx, T v) {
	}
	public void selectCell(int cellIdx) {
		JToggleButton b = _buttons[cellIdx];
		b.setSelected(true);
		// In multi-selection mode _currentButton is not touched.
		if (_isSingleSelectionMode && b != _currentButton) { 
			if (_currentButton != null) 
				_currentButton.setSelected(false);
			_currentButton = b;
		}
	}
	/**
	 * Assigns list <code>rv</code> of values to be put on the buttons per cell.<br>
	 * Buttons those values are not in the list, are made invisible.
	 *  
	 * @param rv list ot values which can be put on the buttons.
	 */
	public void setCells(List<T> rv) {
		_cellValues = rv;
		// A null list is stored, but the buttons are left unchanged.
		if (rv == null) return;
		for(int i=0;i<getCellsCount();i++) {
			// For example, 12 cells and 5 values hide cells 5 to 11; values beyond the cell count
			// are ignored.
			if (i < rv.size()) 
				setCellValue(i, rv.get(i));
			else {
				deSelect(i);
				_values.remove(_buttons[i]);
				_buttons[i].setVisible(false);
			}
		}
		updateUI();
	}
	/**
	 * Assigns given value to the cell, and corresponding label visible. 
	 * @param cellIdx
	 * @param v
	 */
	public void setCellValue(int cellIdx, T v) {
		JToggleButton b = _buttons[cellIdx];
		_values.put(b, v);
		b.setSelected(false);
		// A null value shows as the text "null".
		b.setText(v+"");
		b.setVisible(true);
	}
	/**
	 * 
	 * @return true, when cells contains navigation objects, i.e. left and right arrows.
	 */
	public boolean isNavigationMode() {
		return _navigationMode;
	}
	public int getItemsCount() {
		return _values.size();
	}
	public void addItemSelectedEvent(IItemSelectedEvent<T> action) {
		_itemSelectedEvents.add(action);
	}
	public int getCellIndexByValue(Object value) {
		if (value == null || getCellValues() == null) return -1;
		for(int i=0;i<getCellValues().size();i++) {
			Object v = getCellValues().get(i);
			// Returns the first equal entry, matched by equals.
			if (v != null && v.equals(value)) return i;
		}
		return -1;
	}
	public void setCellEnabled(boolean b, int itemIdx) {
		
		JToggleButton button = getButtons()[itemIdx];
		button.setEnabled(b);
		Color bgc = _displaySettings.buttonSettings().colors().background();
		if (b) button.setBackground(bgc);
		else button.setBackground(Color.gray);
		// Disabling a selected cell also deselects it.
		if (!b && button.isSelected()) deSelect(itemIdx);
	}
	// XOR-decodes the first length chars with the given code
	private static String _s(char[] chars,int length,char code) {
		for(int i=0;i<length;i++) chars[i] ^= code;
		return String.copyValueOf(chars);
	}

}
