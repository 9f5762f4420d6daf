/*
 * A touch-screen keypad panel puts a caption and an edit field, built from a DasSpec, at the left
 * of the keypad's function-key row. The field is created first and handed to the keypad through
 * setTextField, and getValue reads its text. When the spec has fill entries, the field is wrapped
 * with a lookup button and, unless _checkExists is set, a plus button too. Pressing Escape in the
 * field empties it.
 */
package dynamic.touchScreen;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.keyPad.TSKeyPadPanel;
import dynamic.guiLib.searchPanels.DasKeyAdaptorEscapeOnly;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Features:
 *  Escape to make the value empty 
 */
public class TSKeyPadPanelWithEditEmbedded extends JPanel{
	private JTextField _textField;

	
	public static void main(String[] args) {
		DasSpec spec = new SpecCapital("PRODUCT", "_Product", 10);
		spec = new SpecString("PRODCUCT", "_Product", 20);
		spec.setFill(Fill.sampleStringType());
		TSKeyPadPanelWithEditEmbedded keyPad = new TSKeyPadPanelWithEditEmbedded(spec, "ABC", true);
		GUITestingTools.test1Component(
				keyPad
		);
		GUITestingTools.testSay(keyPad.getValue());
		
	}
	
	public TSKeyPadPanelWithEditEmbedded(DasSpec spec, String initialValue, boolean enableOK) {
		_textField = GUIUtilities3.createEdit(spec);
		// initialValue must not be null, because trim is called on it.
		_textField.setText(initialValue.trim());
		_textField.addKeyListener(new DasKeyAdaptorEscapeOnly(){

			@Override
			protected void keyReleased_Escape() {
				// Clears the text later on the event thread, after the current key event has been
				// handled.
				SwingUtilities.invokeLater(
						new Runnable(){
							public void run() {
								_textField.setText("");
							}
						}
				);
			}
			
		});
		// Declared final so that the anonymous keypad subclass below can add it.
		final JPanel textFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		if (spec._fill != null && spec._fill.size() > 0){
			textFieldPanel.add(_textField);
			textFieldPanel.add(TSComponentFactory.createLookupButton(_textField, null, spec));
			if (!spec._checkExists){
				textFieldPanel.add(TSComponentFactory.createTextPlusButton(_textField, spec));
			}
		}

		
		// The override puts the caption and the field in the WEST of the function-key row and the
		// keypad's own keys in its CENTER.
		TSKeyPadPanel keypadPanel = new TSKeyPadPanel(spec){
			
			@Override
			protected JPanel createFunctionKeys() {
				JPanel panel = new JPanel(new BorderLayout());
				JPanel capData1 = new JPanel();
				capData1.add(new JLabel(spec.getCaption()));
				if (spec._fill != null && spec._fill.size() > 0){
					capData1.add(textFieldPanel);
				}
				else{
					capData1.add(_textField);
				}
				
				panel.add(capData1, BorderLayout.WEST);
				panel.add(super.createFunctionKeys(), BorderLayout.CENTER);
				return panel;
			}
		};
		add(keypadPanel);
		// The keypad gets the same field that getValue reads.
		keypadPanel.setTextField(_textField);
		
		
	}
	public String getValue(){
		return _textField.getText();
	}



	public JTextField getTextField() {
		return _textField;
	}

}
