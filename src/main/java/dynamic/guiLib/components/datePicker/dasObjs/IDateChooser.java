/*
 * Minimal API for a date picker: DasDate bounds and access to its text field.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import dynamic.sys.DasDate;

import javax.swing.JTextField;

public interface IDateChooser {
	public void setMaxSelectableDate(DasDate date);
	public void setMinSelectableDate(DasDate date);
	public JTextField getTextField();

}
