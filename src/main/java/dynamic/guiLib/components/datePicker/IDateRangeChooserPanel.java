/*
 * Exposes a date-range picker's panel, its start and end text fields, and the range they hold.
 */
package dynamic.guiLib.components.datePicker;

import dynamic.sys.DateRange;

import javax.swing.JPanel;
import javax.swing.JTextField;

public interface IDateRangeChooserPanel
{
	public DateRange getDateRange();

	public JTextField getStartDateTextField();
	public JTextField getEndDateTextField();
	public JPanel getPanel();
}
