/*
 * Adapter that routes all three DocumentListener callbacks, insert, remove and attribute change,
 * into one abstract update method. Subclasses then react to any edit of a document in one place,
 * as the demo does by echoing a text field into a label.
 */
package dynamic.guiLib;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.utilities.Str;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class SimpleDocListener implements DocumentListener {
	
	public static void main(String[] args) {
		final JLabel label = new JLabel("Enter a text.....");
		final JTextField textField = new JTextField(Str.space(40));
		textField.getDocument().addDocumentListener( new SimpleDocListener() {
			@Override
			protected void update(DocumentEvent e) {
				// Trims because the field starts with 40 spaces.
				label.setText("Your text: "+textField.getText().trim());
			}
		});
		
		//setting big font
		Component components[]={label,textField};
		for(Component comp:components) comp.setFont(new Font("COURIER", Font.PLAIN, 40));
		
		JPanel panel = new JPanel(new GridLayout(0, 1));
		panel.add(label);
		panel.add(textField);
		
		GUITestingTools.test1Component(panel);
	}
	
	/**
	 * Called for every document event, including attribute-only changes, so implementations should
	 * not assume the text changed.
	 */
	protected abstract void update(DocumentEvent e);

	@Override
	public void insertUpdate(DocumentEvent e) {
		update(e);
	}
	@Override
	public void removeUpdate(DocumentEvent e) {
		update(e);
	}
	@Override
	public void changedUpdate(DocumentEvent e) {
		update(e);
	}
}
