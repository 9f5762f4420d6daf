/*
 * Callback that receives the index and value of the cell chosen in a fill control.
 */
package dynamic.gui.components.fillControl;

public interface IItemSelectedEvent<T> 
{
	void itemSelected(int index, T item);
}
