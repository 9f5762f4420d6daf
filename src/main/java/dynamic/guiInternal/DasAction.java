package dynamic.guiInternal;

import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.sys.DasError;

import javax.swing.JComponent;

/**
 * Generic interface to handle actions.
 * 
 * @param <T>
 *            type of TSDialogMaster
 * @param <V>
 *            type of component.
 */
public interface DasAction<T extends TSDialogMaster, V extends JComponent>
{
    /**
     * Runs this action for the given dialog and the component it is bound to; failures are
     * reported as DasError.
     */
    public void execute (T form, V component) throws DasError;
}
