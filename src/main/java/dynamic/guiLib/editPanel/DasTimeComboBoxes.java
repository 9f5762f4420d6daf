/*
 * Contract for hours and minutes combo boxes in a panel, read back as a string and set from a
 * DasTime.
 */
package dynamic.guiLib.editPanel;

import dynamic.sys.DasTime;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public interface DasTimeComboBoxes {
	
	public JPanel getPanel();
	
	public JComboBox getComboHours();
	
	public JComboBox getComboMinutes();
	
	public String getSelectedTime();
	
	public void setTime(DasTime time);

}
