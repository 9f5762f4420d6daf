package dynamic.gui.dasEdits;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.field.FieldObject;

import javax.swing.JTextField;

/**
 * An editor on a JTextField whose typed text getFieldValue turns into a FieldObject.
 */
public interface IDasEdit 
{
	JTextField getTextField();
	
	/**
	 * @param enable
	 */
	void enableFocusListener(boolean enable);

 	boolean isValidInput();
 	
 	/**
 	 * Represents the DasSpec of the edited field.
 	 * 
	 * @return null, if the interface does not provide the field's spec.
	 */
	DasSpec getSpec();

	/**
	 * Takes string input and provides a cast into a real object data type.
	 */
	FieldObject getFieldValue();

	void setValue(Object obj);

}
