/*
 * Contract for month and day combo boxes in a panel, read as one string.
 */
package dynamic.guiLib.editPanel;

import javax.swing.JPanel;

public interface IMonthDayComboBoxes {
	
	public JPanel getPanel();
	
	public String getSelectedMonthDay();

}
