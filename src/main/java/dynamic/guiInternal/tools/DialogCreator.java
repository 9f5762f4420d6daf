/*
 * Callback building a dialog under a given parent; GUITestingTools.wtestCreateDialog then packs
 * and shows it.
 */
package dynamic.guiInternal.tools;

import dynamic.sys.DasError;

import javax.swing.JDialog;

/**
 * Creator of a dialog
 *
 */
public abstract class DialogCreator {
    protected abstract JDialog createDialog(JDialog parentDialog) throws DasError;
}
