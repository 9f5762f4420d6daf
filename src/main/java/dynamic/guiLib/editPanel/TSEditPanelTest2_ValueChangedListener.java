/*
 * Demo that builds the sample form and, when both PERSONS and TEA_QTY edit panels exist, copies
 * PERSONS text into TEA_QTY whenever its trimmed value changes.
 */
package dynamic.guiLib.editPanel;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.SystemParameters;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TestLog;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class TSEditPanelTest2_ValueChangedListener {

	// Refresh balance when edit box changed
	public static void main (String[] args) {
		EditSpecs specs = TSEditPanel.createSampleSpecs(true);
		
		TSEditPanel panel = new TSEditPanel (specs, true, true, true) {
		};
		DasEditPanel personsPanel = panel.getEditPanel("PERSONS");
		if (personsPanel != null && panel.getEditPanel("TEA_QTY") != null) {
			editAddValueChangeListener (personsPanel.getEdit(), panel);
		}

		GUITestingTools.test1Component (panel, "Note that the values have been kept in the specs and will be the initialValue for the next editing session");
	}

	private static void editAddValueChangeListener (final JTextField edit, final TSEditPanel panel) {
		// Insert, remove and attribute events all go through notifyUpdateBalance.
		edit.getDocument().addDocumentListener(new DocumentListener() {
			// Captured when the listener is created and updated on every copy. Every later text that
			// differs from the last trimmed value gets copied.
			private String _lastValue = edit.getText().trim();			
			@Override
			public void changedUpdate(DocumentEvent e) {
				notifyUpdateBalance(e);
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				notifyUpdateBalance(e);
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				notifyUpdateBalance(e);
			}
			private void notifyUpdateBalance(DocumentEvent e) {
				// When SystemParameters.isChung() is true, logs the event type, changed length and
				// document length.
				if (SystemParameters.isChung()) {
					Document doc = e.getDocument();
					int changeLength = e.getLength();
					TestLog.log (e.getType().toString() + ": "
						+ changeLength + " character"
						+ ((changeLength == 1) ? ". " : "s. ")
						+" Text length = " + doc.getLength()
						+ ".");
				}
				String newValue = edit.getText().trim();
				if (newValue.equals(_lastValue)) {
					TestLog.log (" Value not change");
				} else {
					// The untrimmed text is copied, but the trimmed text is remembered. For
					// example, "3" followed by "3 " gives no second copy.
					panel.getEditPanel("TEA_QTY").getEdit().setText(edit.getText());
					_lastValue = newValue;
				}
			}
		});
	}
}
