/*
 * A test dialog that logs its setVisible call and its windowOpenedCallback. The log shows which of
 * the two runs first when the dialog is shown.
 */
package dynamic.guiLib.searchPanels;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.TestLog;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class WindowOpenedCallback_Test extends TSDialogMasterEx {

	public WindowOpenedCallback_Test(JDialog owner) {
		super(owner, "_Test Window Events", true);
		getContentPane().add(new JLabel("See Log"));
		setPreferredSize(new Dimension(500,500));
		
		
	}

	@Override
	public void setVisible(boolean show) {
		TestLog.log("setVisible ....");
		super.setVisible(show);
	}

	/**
	 * This writes to the log and also shows a test message, so the callback's timing can be seen
	 * on screen.
	 */
	@Override
	protected void windowOpenedCallback() {
		TestLog.log("..... callback invoked after setVisible.....");
		GUITestingTools.testSay("after callback");
	}

	
	public static void main(String[] args) {
		GUITestingTools.testInvokeDialog(WindowOpenedCallback_Test.class, new Object[0]);
	}
}
