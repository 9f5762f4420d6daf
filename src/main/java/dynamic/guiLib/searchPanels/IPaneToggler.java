package dynamic.guiLib.searchPanels;

import javax.swing.JComponent;

/**
 * A view component whose content can be replaced through setContent.
 */
public interface IPaneToggler{
    /** Customize the content of view panel.*/
    void setContent(JComponent comp);
    /** view panel. */
    JComponent getViewComponent();
}
