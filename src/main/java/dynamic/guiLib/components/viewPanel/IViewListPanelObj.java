package dynamic.guiLib.components.viewPanel;

import javax.swing.JComponent;

/**
 * Shows list data of type T in one Swing component. setData replaces the whole view.
 */
public interface IViewListPanelObj<T>
{
    /**
     * Update the view component with the new data.
     */
    void setData(T data);

    /**
     * Get the View component that actually displays all data.
     */
    JComponent getViewComponent();
}
