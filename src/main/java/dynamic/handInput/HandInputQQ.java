/*
 * Launches the QQPinyin hand-input program beside a text field and force-kills it by exe name;
 * open and close do nothing.
 */
package dynamic.handInput;

import dynamic.sys.DasError;

import javax.swing.JTextField;

public class HandInputQQ implements IHandInput {

	public static void main(String[] args) {
		HandInputWin7.invokeTest(new HandInputQQ());
	}

	@Override
	public void open() throws DasError {}

	@Override
	public void close() throws DasError {}

	private String pathFileName() {
		return "C:\\Program Files\\Tencent\\QQPinyin\\3.5.968.400\\QQPYHandInput.exe";
	}

	@Override
	public void focus(JTextField textField) {
		HandInputUtil.excuteAndFocus(textField, pathFileName());
	}

	@Override
	public void removeFocus() {
		// The kill command takes its exe name from the shared map entry for 'Q', which can differ
		// from pathFileName.
		String[] close = HandInputUtil.getHandInputExitCmdByType('Q');
		HandInputUtil.excuteAndFocus(null, close);
	}

}
