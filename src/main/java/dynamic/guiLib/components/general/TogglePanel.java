/*
 * Shows one component at a time, filling the BorderLayout center; setContent swaps it in and
 * ignores null or the component already shown.
 */
package dynamic.guiLib.components.general;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class TogglePanel extends JPanel
{
    public TogglePanel() {
        super(new BorderLayout());
    }
    public void setContent(JComponent comp) {
        if (comp == null)
            return ;
        if (getComponentCount() > 0 && getComponent(0) == comp)
            return ;
        removeAll();
        add(comp, BorderLayout.CENTER);
        updateUI();
    }
}
