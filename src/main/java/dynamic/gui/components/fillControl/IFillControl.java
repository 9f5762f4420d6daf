/*
 * Contract for a panel of toggle-button cells, each bound to one item of type T. Callers fill the
 * cells from a list, then select or enable cells by index. Listeners registered through
 * addItemSelectedEvent receive the chosen cell.
 */
package dynamic.gui.components.fillControl;

import java.awt.Font;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

public interface IFillControl<T> 
{
	JComponent getPanel();

	void addItemSelectedEvent(IItemSelectedEvent<T> itemSelectedEvent);

	void setCells(List<T> items);

	Map<JToggleButton, T> getCellValuesMap();

	void selectCell(int index);

	void setButtonsFont(Font font);

	JToggleButton[] getButtons();

	int getCellIndexByValue(Object obj);

	void setCellEnabled(boolean enable, int index);
	
}
