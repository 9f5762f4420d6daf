/*
 * Keeps one BorderLayout panel as the view and swaps its content through
 * GUIUtilities3.setPaneContent. The view stays the same instance, so callers can add it to a
 * layout once.
 */
package dynamic.guiLib.searchPanels;

import dynamic.guiLib.GUIUtilities3;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class PaneToggler implements IPaneToggler{
    private JPanel _panel = new JPanel(new BorderLayout());

    /** {@inheritDoc} */
    @Override
    public void setContent(JComponent comp){
        GUIUtilities3.setPaneContent(_panel, comp);
    }

    /** {@inheritDoc} */
    @Override
    public JPanel getViewComponent(){
        return _panel;
    }
}
