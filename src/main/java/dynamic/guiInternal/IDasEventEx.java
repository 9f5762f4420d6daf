/*
 * Adds a caption ID, an enabled query and a button-based event entry point to the generic form and
 * component action.
 */
package dynamic.guiInternal;

import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.sys.DasError;

import javax.swing.JButton;
import javax.swing.JComponent;

public interface IDasEventEx<T extends TSDialogMaster, V extends JComponent> extends DasAction<T, V>
{
    CharSequence getCapID ();
    
    boolean isEnabled(boolean calcOnly);

    void executeEvent (TSDialogMaster form, JButton button) throws DasError;
}
