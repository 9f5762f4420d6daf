package dynamic.guiLib.components.datePicker.objs;

import javax.swing.JTextField;

/**
 * The text field date editor of com.toedter.calendar (jcalendar 1.4); the field itself is its text field.
 */
public class JTextFieldDateEditor extends com.toedter.calendar.JTextFieldDateEditor implements IDateEditor {
	public JTextField getTextField() {
		return this;
	}
}
