package dynamic.guiLib.components.viewPanel;

import javax.swing.JComponent;

/**
 * Shows data of type T in one Swing component. setData replaces what is shown.
 */
public interface IView1RecordPanelObj<T>
{
    /**
     * Set new data to the view component.
     */
    void setData(T data);

    /**
     * Get the component that actually displays data.
     */
    JComponent getViewComponent();
}
