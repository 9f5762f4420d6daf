/*
 * Callback run by GUITestingTools.invokeDialogTest, which passes an owner dialog and disposes it
 * afterwards.
 */
package dynamic.guiInternal.tools;

import javax.swing.JDialog;

/**
 * Invocation of dialog(s)
 *
 */
public interface DialogTest {
    public void invokeTest(JDialog parentDialog);
}
