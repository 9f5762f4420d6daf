/*
 * Lays out a rows-by-columns grid of toggle buttons, each mapped to a value of type T, for single
 * or multiple selection. Clicks update the selection, then call the abstract itemSelectedInternal
 * and every registered IItemSelectedEvent with the cell index and value. The last grid cell sits
 * in a holder panel that switches between that button and a lazily created navigation panel.
 * setCells fills cells from a list and hides cells past its end, so value map, visibility and
 * selection stay in step.
 */
package dynamic.gui.tsDialog;

import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.components.fillControl.IFillControl;
import dynamic.gui.components.fillControl.IItemSelectedEvent;
import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;
import dynamic.tools.TestLog;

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

public abstract
class W150705_FillControl<T> extends JPanel
		implements
			IFillControl<T>{
	private static final int HGAP = 4;
	private static final int VGAP = 4;
	private JPanel _navigationCell = new JPanel(new BorderLayout());
	/**
	 * Created on first use by setNavigationMode or getNavigationObj through the overridable
	 * createNavigationPanel.
	 */
	private INavigationPanel _navigationObj;
	private boolean _navigationMode = false;
	/**
	 * Listeners are called in the order they were added, after itemSelectedInternal.
	 */
	private List<IItemSelectedEvent<T>> _itemSelectedEvents = new ArrayList<IItemSelectedEvent<T>>();
	private IFillControlDisplay _displaySettings;
	private boolean _isDeleSelectMode = false;
	private JToggleButton[] _buttons;
	/**
	 * In single selection mode, the one selected button, or null when none is selected.
	 */
	private JToggleButton _currentButton;
	private boolean _isSingleSelectionMode;
	/**
	 * Holds only cells that currently have a value; setCells removes entries for hidden cells.
	 */
	private Map<JToggleButton,T> _values = new HashMap<JToggleButton,T>();
	private List<T> _cellValues;
	private T _itemSelected = null;
	
	private static String text;

	// texts are stored XOR-encoded
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 37; i++) {
			chars[i] ^= 0xe;
		}
		text = String.copyValueOf(chars);
	}

	public JComponent getPanel(){
		return this;
	}

	public void setButtonsFont(Font f){
		for (JToggleButton t : getButtons()) {
			t.setFont(f);
		}
	}

	public static void main(String [] args) throws DasError{
		GUITestingTools.testSay(text.substring(0,20));
	}



	protected  INavigationPanel createNavigationPanel(){
		return new NavigationPanel(true);
	}

	/**
	 * Switching off restores the last grid button into the holder only if a navigation panel was
	 * ever created; if createNavigationPanel returns null, switching on changes nothing.
	 */
	public void setNavigationMode(boolean b){
		_navigationMode = b;
		if(b){
			if(_navigationObj == null)
				_navigationObj = createNavigationPanel();
			if(_navigationObj != null){
				_navigationCell.removeAll();
				_navigationObj.startNavigation();
				_navigationCell.add(_navigationObj.getPanel());
				// updateUI refreshes the holder so the swapped child is shown.
				_navigationCell.updateUI();
			}
		} else if(_navigationObj != null){
			_navigationCell.removeAll();
			_navigationCell.add(_buttons[_buttons.length - 1]);
			_navigationCell.updateUI();
		}
	}

	public INavigationPanel getNavigationObj(){
		if(_navigationObj == null)
			_navigationObj = createNavigationPanel();
		return _navigationObj;
	}

	public boolean isSelected(int i){
		return _buttons[i].isSelected();
	}

	/**
	 * Unlike deSelectCell, leaves the button's colors as they are.
	 */
	public void deSelect(int i){
		_buttons[i].setSelected(false);
		if(_buttons[i] == _currentButton)
			_currentButton = null;
	}

	/**
	 * init runs from this constructor, so overrides of createToggleButton, createButtonUI or
	 * getButtonPreferredSize run before subclass field initializers and must not depend on them.
	 */
	public W150705_FillControl(IFillControlDisplay displaySettings, boolean singleSelectionMode){
		_displaySettings = displaySettings;
		_isSingleSelectionMode = singleSelectionMode;
		init();
		setBorder(displaySettings.border());
	}

	public Map<JToggleButton,T> getCellValuesMap(){
		return _values;
	}
	public static Border createLightBorder(){
		final int border = 4;
		Border fb = new LineBorder(Color.black, 1);
		fb = new CompoundBorder(fb, new EmptyBorder(border,border,border,border));
		fb = new CompoundBorder(new EmptyBorder(border,border,border,border), fb);
		return fb;
	}

	public void setDeselectMode(boolean b){
		_isDeleSelectMode = b;
	}

	private void addActionListener(final JToggleButton button){
		button.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// In single selection mode, clicking the current button again keeps it selected
				// unless deselect mode is on; clicking another button unselects the previous one
				// and makes the clicked one current.
				if(isSingleSelectionMode())
					if(button == _currentButton)
					{
						if(!_isDeleSelectMode)
							button.setSelected(true);
					}
					else {
						if(_currentButton != null)
							_currentButton.setSelected(false);
						_currentButton = button;
					}
				T value = getCellValue(button);
				// getCellIndex returns -1 for a button not in the grid.
				int index = getCellIndex(button);
				itemSelectedInternal(index, value);
				if( _itemSelectedEvents != null ){
					for(IItemSelectedEvent<T> event : _itemSelectedEvents){
						event.itemSelected(index, value);
					}
				}
			}});
	}

	protected ButtonUI createButtonUI(AbstractButton button){
		return new FillControlButtonUI();
	}

	protected JToggleButton createToggleButton(){
		DasToggleButton result = new DasToggleButton();
		result.setBorder(_displaySettings.buttonSettings().border());
		return result;
	}

	public void deSelectButtons(){
		// Multi selection deselects every button and resets its colors; in both modes the current
		// button, if any, is then deselected and cleared.
		if(!isSingleSelectionMode())	// no current button is kept in this mode
			for(JToggleButton button : _buttons)
				deSelectCell(button);
		if(getSelectedButton() == null)
			return;
		deSelectCell(getSelectedButton());
		_currentButton = null;
	}

	public void deSelectCell(JToggleButton button){
		button.setSelected(false);
		Colors.setColors(button, _displaySettings.buttonSettings().colors());
	}

	public Color zgetBorderColor(int index){
		return null;
	}

	protected Dimension getButtonPreferredSize(){
		return _displaySettings.buttonSettings().preferredSize();
	}
	public JToggleButton[] getButtons(){
		return _buttons;
	}

	private int getCellIndex(JToggleButton button){
		for(int i = 0; i < _buttons.length; i ++){
			if(button == _buttons[i])
				return i;
		}
		return -1;
	}

	/**
	 * For example, 3 rows of 4 columns give 12 cells.
	 */
	protected int getCellsCount(){
		return _displaySettings.getRowsPerPage() * getCols();
	}

	public T getCellValue(Object button){
		return _values.get(button);
	}

	protected int getCols(){
		return getDisplaySettings().getColsPerRow();
	}

	public IFillControlDisplay getDisplaySettings(){
		return _displaySettings;
	}

	public Color getFgColor(int index){
		return getDisplaySettings().buttonSettings().colors().foreground();
	}

	public Color[] getGradientColor(int index){
		Color c3 = getDisplaySettings().buttonSettings().colors().background();
		Color c2 = getDisplaySettings().buttonSettings().colors().background();
		Color c1 = getDisplaySettings().buttonSettings().colors().background();
		// Returns one color, the configured background, whatever the index.
		return new Color[] {c3};
	}
	public JToggleButton getSelectedButton(){
		return _currentButton;
	}

	public List<T> getSelectedItems(){
		List<T> result = new ArrayList<T>();
		for(JToggleButton button : _buttons)
			if(button.isSelected())
				result.add(getCellValue(button));
		return result;
	}
	public boolean[] getSelectedMap() {
		boolean result [] = new boolean[_buttons.length];
		for(int i = 0; i < _buttons.length;i++){
			result[i] = _buttons[i].isSelected();
		}
		return result;
	}

	public void init(){
		// Grid cells are 4 pixels apart in both directions.
		GridLayout grd = new GridLayout(_displaySettings.getRowsPerPage(), getCols());
		grd.setVgap(VGAP);
		grd.setHgap(HGAP);
		setLayout(grd);
		_buttons = new JToggleButton[getCellsCount()];
		for(int i = 0; i < getCellsCount(); i ++){
			JToggleButton cell = createToggleButton();
			addActionListener(cell);
			if(getButtonPreferredSize() != null)
				cell.setPreferredSize(getButtonPreferredSize());
			cell.setMinimumSize(new Dimension(250, 150));
			cell.setFocusable(false);
			Colors.setColors(cell, _displaySettings.buttonSettings().colors());
			_buttons[i] = cell;
			cell.setUI(createButtonUI(cell));
		    // The last cell, index 11 in a 3 by 4 grid, goes into the navigation holder, and the
		    // holder takes its place in the grid so setNavigationMode can swap its contents.
		    if (i == getCellsCount() - 1)
		    	_navigationCell.add(cell);
			if(i == getCellsCount() - 1)
				add(_navigationCell);
			else
				add(cell);
		}
	}

	public boolean isSingleSelectionMode(){
		return _isSingleSelectionMode;
	}

	/**
	 * Writes a log line joining text fragments with the index and value.
	 */
	protected void itemDeSelected(int i, T value){
		TestLog.nlog(new StringBuilder(text.substring(21,37)).append(i).append(text.substring(20,21)).append(value)
				.toString());
	}

	protected abstract void itemSelectedInternal(int i, T value);

	/**
	 * Selects without notifying listeners or itemSelectedInternal; in single selection mode it
	 * also makes this button current.
	 */
	public void selectCell(int index){
		_buttons[index].setSelected(true);
		if(_isSingleSelectionMode)
			_currentButton = _buttons[index];
	}

	/**
	 * The list is kept as given even when null, but null leaves the cells unchanged; with 12 cells
	 * and 5 values, cells 0 to 4 get values and cells 5 to 11 are deselected, dropped from the map
	 * and hidden.
	 */
	public void setCells(List<T> cells){
		_cellValues = cells;

		if(cells == null)
			return;
		for(int i = 0 ; i < getCellsCount(); i ++ ){
			if(i < cells.size()){
				setCellValue(i, cells.get(i));
			} else {
				deSelect(i);
				_values.remove(_buttons[i]);
				_buttons[i].setVisible(false);
			}
		}
		updateUI();
	}
	/**
	 * Clears any selection on the cell; a null value is shown as the text null by the string
	 * concatenation.
	 */
	public void setCellValue( int i, T value){
		JToggleButton button = _buttons[i];
		_values.put(button, value);
		button.setSelected(false);
		button.setText(value + "");
		button.setVisible(true);
	}

	public boolean isNavigationMode() {
		return _navigationMode;
	}

	/**
	 * Counts cells that hold a value, not the size of the list passed to setCells.
	 */
	public int getItemsCount() {
		return _values.size();
	}

	public void addItemSelectedEvent(IItemSelectedEvent<T> event) {
		_itemSelectedEvents.add(event);
	}
	/**
	 * Searches the list given to setCells with equals, so the first equal entry wins and null or
	 * no list gives -1.
	 */
	public int getCellIndexByValue(Object value){
		if(value == null)
			return -1;
		if(getCellValues() != null)
			for(int i = 0; i < getCellValues().size(); i ++)
			{
				Object v = getCellValues().get(i);
				if(v != null && v.equals(value))
					return i;
			}
		return -1;
	}

	public List<T> getCellValues(){
		return _cellValues;
	}

	/**
	 * Disabling paints the cell gray, and enabling restores the configured background.
	 */
	public void setCellEnabled( boolean b, int btn){
		JToggleButton button[] = getButtons();
	    button[btn].setEnabled(b);
	    Color background = _displaySettings.buttonSettings().colors().background();
	    if (b) button[btn].setBackground(background);
	    else button[btn].setBackground(Color.gray);
	    if(b == false && button[btn].isSelected())	// if the button is selected and the state is disabled then it will be de-selected
	    	deSelect(btn);
	}

}
