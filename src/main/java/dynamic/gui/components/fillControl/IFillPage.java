package dynamic.gui.components.fillControl;

import java.util.List;

import javax.swing.JComponent;

/**
 * A page that exposes its panel, its IFillControl and the items shown as cells.
 */
public interface IFillPage<T> 
{
	
	void addItemSelectedEvent(IItemSelectedEvent<T> itemSelectedEvent);

	JComponent getPanel();

	IFillControl<T> getFillControl();

	/**
	 * Sets the given item collection as text of buttons.
	 * @param instanceName2
	 * @param listItems
	 */
	void setCells(String instanceName2, List<T> listItems);
	
	/**
	 * returns a list of the cells' buttons text.
	 */
	List<T> getCells();

	void setDeselectMode(boolean b);

	int getItemsCount();

}
