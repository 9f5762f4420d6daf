/*
 * Manual demo: time combo boxes are built from a SpecTime5 holding 12:30 with argument 10, shown
 * beside a button that sets them to 11:20, and the current selection is then passed to testSay.
 */
package dynamic.guiLib.editPanel;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.TSComponentFactory;
import dynamic.sys.DasError;
import dynamic.sys.DasTime;
import dynamic.sys.dasSpecs.SpecTime5;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class DasTimeComboBoxesTest extends JPanel {

	public static void main(String[] args) throws DasError {
		SpecTime5 spec = new SpecTime5();
		spec.putValue(new DasTime(12, 30, 0));
		final DasTimeComboBoxes timeBoxes = TSComponentFactory.createDasTimeComboBoxes(spec, 10);
		final DasTime newTime = new DasTime("11:20");
		JButton button = new JButton("Set time to " + newTime);
		// The listener captures the final locals timeBoxes and newTime, so every click applies the
		// same 11:20 time.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				timeBoxes.setTime(newTime);
			}
		});
		GUITestingTools.test2Components(timeBoxes.getPanel(), button);
		GUITestingTools.testSay(timeBoxes.getSelectedTime());
	}

}
