/*
 * A callback interface with one method that receives the JTextField that changed.
 */
package dynamic.touchScreen;

import javax.swing.JTextField;

public interface TSNumPadListenerInterface{
	void numPadChanged(JTextField textField);
}
