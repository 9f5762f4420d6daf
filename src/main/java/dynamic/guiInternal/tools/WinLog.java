package dynamic.guiInternal.tools;

import dynamic.tools.LogObj;
import dynamic.utilities.SysUtilities;

import java.awt.Window;

import javax.swing.JTextArea;

/** The log of a window: lines go to the log as usual and, with a text area attached, test output is shown there. */
public class WinLog extends LogObj {

	private String _name;
	private Window _window;
	private JTextArea _textArea;

	public WinLog(String name, Window window) {
		super(null);
		_name = name;
		_window = window;
	}

	public void attachTextArea(JTextArea textArea) {
		_textArea = textArea;
	}

	@Override
	public void testSay(Object obj) {
		if (_textArea != null) _textArea.append(obj + "\n");
	}

	@Override
	public void testSayProc() {
		testSay(SysUtilities.getProcName(1));
	}

	@Override
	public void testSayProc(Object obj) {
		testSay(SysUtilities.getProcName(1) + ": " + obj);
	}
}
