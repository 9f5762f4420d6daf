/*
 * Lays out a grid of toggle buttons, one per cell, whose size comes from the display settings
 * (rows per page times columns per row), and maps each button to the value shown on it. setCells
 * or setCellValue fill the cells, and each click goes through a shared listener to the abstract
 * itemSelectedInternal with the cell index and value. In single selection mode, _currentButton
 * tracks the one selected button, and the listener clears the previous one on each new click. The
 * last cell sits inside _navigationCell, so setNavigationMode can swap its button for a two-button
 * navigation panel and back.
 */
package dynamic.gui.tsDialog;

import dynamic.gui.components.displaySettings.IFillControlDisplay;
import dynamic.gui.systemObjs.Colors;
import dynamic.tools.TestLog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ButtonUI;

public abstract class FillControlEx<T> extends JPanel {
    private static final int HGAP = 4;
    private static final int VGAP = 4;
    private IFillControlDisplay _displaySettings;
    private boolean _isDeleSelectMode = false;
    private JToggleButton[] _buttons;
    private JToggleButton _currentButton;
    private boolean _isSingleSelectionMode;
    /**
     * Keyed by the button instance itself, so getCellValue(button) returns whatever setCellValue
     * last stored for that cell, even after the cell is hidden.
     */
    private Map<Object, T> _values = new HashMap();
    private boolean _navigationMode = false;
    JPanel _navigationPanel;
    /**
     * Created at field initialization, before the constructor runs init, so init can put the last
     * button into it.
     */
    JPanel _navigationCell = new JPanel(new BorderLayout());
    
    public boolean isSelected(int index){
        return _buttons[index].isSelected();
    }
    
    public void deSelect(int index){
        _buttons[index].setSelected(false);
    }
    
    public FillControlEx(IFillControlDisplay displaySettings,
            boolean isSingleSelectionMode){
        _displaySettings = displaySettings;
        _isSingleSelectionMode = isSingleSelectionMode;
        init();
        // init reads _displaySettings, so the assignment above must come before it.
        setBorder(displaySettings.border());
    }
    
    public static Border createLightBorder(){
        // Padding is 4, so the border is 4px empty, a 1px black line, then 4px empty: 9px on each
        // side.
        int padding = 0 + HGAP + 0;
        return new CompoundBorder(new EmptyBorder(padding, padding, padding, 
                padding), new CompoundBorder(new LineBorder(Color.black, 
                        1),new EmptyBorder(padding, padding, padding, padding)));
    }

    public void setDeselectMode(boolean enableDeselect){
        _isDeleSelectMode = enableDeselect;
    }

    private void addActionListener(final JToggleButton button) {
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // A JToggleButton flips its own state before this runs, so re-clicking the current
                // button would clear it; it is forced back on unless deselect mode is enabled.
                if (isSingleSelectionMode()) {
                    if (button == _currentButton) {
                        if (!_isDeleSelectMode) {
                            button.setSelected(true);
                        }
                    } else {
                        // Clicking A then B unselects A and makes B current; the first click finds
                        // no current button.
                        if (null != _currentButton) {
                            _currentButton.setSelected(false);
                        }
                        _currentButton = button;
                    }
                }

                T value = getCellValue(button);
                int cellIndex = getCellIndex(button);
                // Called on every click, including one that leaves the button unselected.
                itemSelectedInternal(cellIndex, value);
            }
        });
    }

    protected ButtonUI createButtonUI(AbstractButton button) {
        // Each button gets its own new UI instance, whatever button is passed.
        return new FillControlButtonUI();
    }

    protected JToggleButton createToggleButton() {
        JToggleButton button = new DasToggleButton();
        Border buttonBorder = _displaySettings.buttonSettings().border();
        button.setBorder(buttonBorder);
        return button;
    }

    public void deSelectButtons() {
        if (null != getSelectedButton()) {
            deSelectCell(getSelectedButton());
            _currentButton = null;
        }
    }

    public void deSelectCell(JToggleButton item) {
        // Restoring the configured colors undoes any coloring applied while the cell was selected.
        item.setSelected(false);

        Colors.setColors(item, _displaySettings.buttonSettings().colors());
    }

    public Color zgetBorderColor(int itemIndex) {
        return null;
    }

    protected Dimension getButtonPreferredSize() {
        return _displaySettings.buttonSettings().preferredSize();
    }

    public JToggleButton[] getButtons() {
        return _buttons;
    }

    private int getCellIndex(JToggleButton button) {
        for (int i = 0; i < _buttons.length; i++) {
            if (button == _buttons[i]) {
                return i;
            }
        }
        // Returns -1 for a button not in the grid; the shared listener is only attached to buttons
        // created in init.
        return -1;
    }

    protected int getCellsCount() {
        // For 3 rows and 4 columns this gives 12 cells, with index 11 being the navigation cell.
        return _displaySettings.getRowsPerPage() * getCols();
    }

    public T getCellValue(Object obj) {
        return _values.get(obj);
    }

    protected int getCols() {
        return getDisplaySettings().getColsPerRow();
    }

    public IFillControlDisplay getDisplaySettings() {
        return _displaySettings;
    }

    public Color getFgColor(int index) {
        return getDisplaySettings().buttonSettings().colors().foreground();
    }

    public Color[] getGradientColor(int index) {
        Color color = getDisplaySettings().buttonSettings().colors()
                .background();
        getDisplaySettings().buttonSettings().colors()
                .background();
        getDisplaySettings().buttonSettings().colors()
                .background();
        return new Color[] { color };
    }

    public JToggleButton getSelectedButton() {
        return _currentButton;
    }

    public List<T> getSelectedItems(){
        List<T> list = new ArrayList<T>();
        // Values are collected in cell index order.
        for(JToggleButton button:_buttons){
            if(button.isSelected()){
                list.add(getCellValue(button));
            }
        }
        return list;
    }

    public boolean[] getSelectedMap(){
        boolean[] map = new boolean[_buttons.length];
        for(int i=0;i<_buttons.length;i++){
            map[i] = _buttons[i].isSelected();
        }
        return map;
    }

    public void setNavigationMode(boolean isOn){
        _navigationMode = isOn;
        if(isOn){
            // The panel is built once and reused on later toggles.
            if(_navigationPanel==null)
                _navigationPanel = createNavigationPanel();
            _navigationCell.removeAll();
            _navigationCell.add(_navigationPanel);
            _navigationCell.updateUI();
        }else{
            if(_navigationPanel==null)
                return;
            _navigationCell.removeAll();
            // put the last cell's button back in place of the navigation panel
            _navigationCell.add(_buttons[_buttons.length-1]);
            _navigationCell.updateUI();
        }
    }

    private JPanel createNavigationPanel() {
        JPanel pnl = new JPanel(new GridLayout(1, 2));
        int padding = 10;
        pnl.setBorder(new EmptyBorder(padding, 0, padding, 0));
        // Both labels are slices of the texts table, which the static initializer transforms at
        // class load, before any instance exists.
        JButton leftButton = new JButton(texts.substring(4, 6));
        JButton rightButton = new JButton(texts.substring(0, 4));
        pnl.add(leftButton);
        pnl.add(rightButton);
        return pnl;
    }

    public void init() {
        GridLayout gridLayout = new GridLayout(_displaySettings.getRowsPerPage(),
                getCols());
        gridLayout.setVgap(VGAP);
        gridLayout.setHgap(HGAP);
        setLayout(gridLayout);

        // The array must be sized before the loop, since getCellIndex and the selection methods
        // index into it.
        _buttons = new JToggleButton[getCellsCount()];

        for (int i = 0; i < getCellsCount(); i++) {
            JToggleButton button = createToggleButton();
            addActionListener(button);
            
            if (getButtonPreferredSize() != null) {
                button.setPreferredSize(getButtonPreferredSize());
            }
            // This minimum is applied to every button, whatever the display settings give.
            button.setMinimumSize(new Dimension(250, 150));
            button.setFocusable(false);
            Colors.setColors(button, _displaySettings.buttonSettings()
                    .colors());
            _buttons[i] = button;
            // The UI is set after the colors so the new UI paints with the configured colors.
            button.setUI(createButtonUI(button));
            // Only the last button is wrapped, which keeps the grid order while letting
            // setNavigationMode replace that one cell.
            if (i == getCellsCount() - 1) {
                _navigationCell.add(button);
                add(_navigationCell);
            } else
                add(button);
        }
    }

    public boolean isSingleSelectionMode() {
        return _isSingleSelectionMode;
    }

    protected void itemDeSelected(int itemNumberIndex, T item) {
        // The message is built from slices of the transformed texts table, with the index and item
        // between them.
        TestLog.nlog(texts.substring(7, 23) + itemNumberIndex + texts.substring(6, 7) + item);
    }

    protected abstract void itemSelectedInternal(int index, T item);

    public void selectCell(int index) {
        _buttons[index].setSelected(true);
        // In multiple selection mode _currentButton is left unchanged, as the listener only uses
        // it in single selection mode.
        if (_isSingleSelectionMode) {
            _currentButton = _buttons[index];
        }
    }

    public void setCells(List<T> items) {
        // A null list leaves every cell as it was.
        if (null == items) {
            return;
        }
        for (int i = 0; i < getCellsCount(); i++) {
            // With 12 cells and 5 items, cells 0 to 4 are filled and shown, and cells 5 to 11 are
            // unselected and hidden; items past the cell count are ignored.
            if (i < items.size()) {
                setCellValue(i, items.get(i));
            } else {
                deSelect(i);
                _buttons[i].setVisible(false);
            }
        }
    }

    /**
     * Does the same as setCells, but for an array.
     */
    public void zsetCells(T[] items) {
        for (int i = 0; i < getCellsCount(); i++) {
            if (i < items.length) {
                setCellValue(i, items[i]);
            } else {
                deSelect(i);
                _buttons[i].setVisible(false);
            }
        }
    }

    public void setCellValue(int cellIndex, T value) {
        JToggleButton button = _buttons[cellIndex];
        _values.put(button, value);
        // Filling a cell always clears its selection but not _currentButton, which still points at
        // the button if it was current.
        button.setSelected(false);
        // A null value is shown as the text "null".
        button.setText(value + "");
        button.setVisible(true);
    }
    
    public boolean isNavigationMode(){
        return _navigationMode;
    }
    
    private static String texts = "Jay`[~.Gzkc.jk}bkmzkj4.";
    // decodes the string table used for the labels above
    static{
    	char[] text = texts.toCharArray();
    	// The transform runs once per class load, replacing the static field in place.
    	for(int i = 0; i < text.length; i++)
    		text[i] ^= 0x0E;
    	texts = String.copyValueOf(text);
    }

}
