/*
 * Shows a serial number out of a total in a view component.
 */
package dynamic.gui.tsDialog;

import javax.swing.JComponent;

public interface ISerialPanel {
	public void setNumbers(int serial, int total);

	public JComponent getViewComponent();
}
