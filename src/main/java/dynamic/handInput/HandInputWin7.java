package dynamic.handInput;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * To test hand Input on Windows os, can invoke test with TabTip.exe, with full path: "C:\\Program
 * Files\\Common Files\\Microsoft Shared\\Ink\\TabTip.exe"
 *
 * exist hand input process by close exe: taskkill /F /IM "TabTip.exe" /T
 *
 */
public class HandInputWin7 implements IHandInput {

	public static void main(String[] args) {
		invokeTest(new HandInputWin7());
	}

	/**
	 * Toggling the button on starts hand input and focuses the field; toggling it off kills the
	 * process.
	 */
	public static void invokeTest(final IHandInput handInput) {
		final JTextField textField = new JTextField(30);
		final JToggleButton toggle = new JToggleButton("Hand input");
		toggle.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (toggle.isSelected()) {
					handInput.focus(textField);
				}
				else {
					handInput.removeFocus();
				}
			}
		});
		GUITestingTools.test2Components(toggle, textField);
	}

	@Override
	public void open() throws DasError {}

	@Override
	public void close() throws DasError {}

	@Override
	public void focus(JTextField textField) {
		// Starts the TYPE_WIN7 map entry, which initHandInput() and initHandInputSampleWin7()
		// reset to the default TabTip.exe path.
		HandInputUtil.excuteAndFocus(textField, HandInputUtil.getHandputTypes().get(HandInputUtil.TYPE_WIN7));
	}

	@Override
	public void removeFocus() {
		// Kills by the file name of that same entry.
		String[] close = HandInputUtil.getHandInputExitCmdByType(HandInputUtil.TYPE_WIN7);
		HandInputUtil.excuteAndFocus(null, close);
	}

}
