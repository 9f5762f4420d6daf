/*
 * Contract for an edit panel that exposes its container, its text field and a listener run after
 * keypad events.
 */
package dynamic.guiLib.editPanel;

import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

public interface DasEditPanel {
	
	public JPanel getPanel();
	
	public JTextField getEdit();

	public void setAfterKeypadEvent(ActionListener listener);
	
}
