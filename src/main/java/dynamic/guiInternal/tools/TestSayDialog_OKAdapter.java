/*
 * Forwards the OK button's event to OK_actionPerformed of the TestSayDialog given when it was
 * built.
 */
package dynamic.guiInternal.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The OK button's listener of TestSayDialog. */
class TestSayDialog_OKAdapter implements ActionListener {

	private TestSayDialog _adaptee;

	TestSayDialog_OKAdapter(TestSayDialog adaptee) {
		_adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		_adaptee.OK_actionPerformed(e);
	}
}
