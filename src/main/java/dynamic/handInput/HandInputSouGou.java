/*
 * Sogou adapter: focus launches whatever path HandInputUtil currently maps to the Sogou type, and
 * removeFocus force-kills that exe by name.
 */
package dynamic.handInput;

import dynamic.sys.DasError;

import javax.swing.JTextField;

/**
 * inputMethodHandinput
 *
 * 是「搜狗输入法」的一个插件
 *
 */
public class HandInputSouGou implements IHandInput {

	public static void main(String[] args) {
		HandInputWin7.invokeTest(new HandInputSouGou());
	}

	@Override
	public void open() throws DasError {}

	@Override
	public void close() throws DasError {}

	@Override
	public void focus(JTextField textField) {
		HandInputUtil.excuteAndFocus(textField, HandInputUtil.getHandputTypes().get(HandInputUtil.TYPE_SOUGOU));
	}

	@Override
	public void removeFocus() {
		String[] close = HandInputUtil.getHandInputExitCmdByType(HandInputUtil.TYPE_SOUGOU);
		HandInputUtil.excuteAndFocus(null, close);
	}
}
