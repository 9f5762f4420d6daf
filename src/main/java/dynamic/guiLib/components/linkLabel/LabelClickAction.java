/*
 * Swing action whose only effect is to send a fixed test message through GUITestingTools.testSay.
 */
package dynamic.guiLib.components.linkLabel;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class LabelClickAction extends AbstractAction {
	public void actionPerformed(ActionEvent e) {
		GUITestingTools.testSay("label2 clicked");
	}
}
