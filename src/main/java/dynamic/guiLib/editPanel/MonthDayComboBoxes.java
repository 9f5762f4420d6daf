package dynamic.guiLib.editPanel;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.sys.fill.FillToCombo;
import dynamic.util.TSGUISettings;
import dynamic.utilities.Str;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A GUI component for picking a valid day and month OF THE YEAR. Unlike the choosing dialog, in this
 * one we use two combo boxes, one for days and one for months. The combo boxes will initially display
 * "_" for the days and months. If no selection was performed, then we return a blank string.<br>
 * Date format is always MM.DD<br>
 */
public class MonthDayComboBoxes implements IMonthDayComboBoxes {

	private JPanel _panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
	private JComboBox _comboMonth;
	private JComboBox _comboDay;
	//////////////////////////////////////////////////////////////////////////

	public static void main(String[] args) {
		MonthDayComboBoxes test = new MonthDayComboBoxes(3, 31);
		GUITestingTools.test1Component(test.getPanel());
	}

	/**
	 * Event. Reset the days according to the currently selected month. Try to keep
	 * the selected day if it exists in that month.
	 */
	private void monthChanged() {
		int selectedMonth = ((FillItem)_comboMonth.getSelectedItem()).getInt();
		// The "_" entry at index 0 makes the index equal the day number. The null check covers the
		// first call, when the day combo is still empty.
		int selectedDay = _comboDay.getSelectedItem() == null ? 0 : _comboDay.getSelectedIndex();
		Fill fillDays = new Fill();
		fillDays.addFillItem("_", 0);
		if (selectedMonth == 2) {
			fillDays.addAll(Fill.numberSteps(29, 1, 1));
			// The February list holds indexes 0..29, so days 30 and 31 fall back to "_". Day 29 is
			// kept.
			if (selectedDay >= 30)
				selectedDay = 0;
		}
		else if (selectedMonth == 4 || selectedMonth == 6 || selectedMonth == 9 || selectedMonth == 11) {
			fillDays.addAll(Fill.numberSteps(30, 1, 1));
			// A 30-day month holds indexes 0..30, so day 31 falls back to "_".
			if (selectedDay == 31)
				selectedDay = 0;
		}
		else
			fillDays.addAll(Fill.numberSteps(31, 1, 1));
		// Replacing the model drops the old selection, so the clamped index is applied next.
		_comboDay.setModel(FillToCombo.toCombo(fillDays));
		_comboDay.setSelectedIndex(selectedDay);  
	}

	public MonthDayComboBoxes(int month, int day) {
		Fill fillMonths = new Fill();
		fillMonths.addFillItem("_", 0);
		fillMonths.addAll(Fill.numberSteps(12, 1, 1));
		_comboMonth = new JComboBox(FillToCombo.toCombo(fillMonths));
		_comboMonth.setFont(TSGUISettings.getFontCombo());
		_comboMonth.setMaximumRowCount(13);
		// The index equals the month number, and 0 selects "_". The listener is not attached yet,
		// so nothing fires here.
		_comboMonth.setSelectedIndex(month);
		_comboDay = new JComboBox();
		_comboDay.setFont(TSGUISettings.getFontCombo());
		_comboDay.setMaximumRowCount(16);
		// Builds the day list for the initial month before the day is selected.
		monthChanged();
		// The day must fit that month's list. For example, (2, 30) throws IllegalArgumentException
		// because February has only indexes 0..29.
		_comboDay.setSelectedIndex(day);
		_comboMonth.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				monthChanged();
			}
		});
		_panel.add(_comboMonth);
		_panel.add(_comboDay);

	}

	public JPanel getPanel() {
		return _panel;
	}

	public String getSelectedMonthDay() {
		int month = _comboMonth.getSelectedIndex();
		int day = _comboDay.getSelectedIndex();
		// Either combo still on "_" yields an empty string.
		if (month <= 0 || day <= 0)
			return "";
		StringBuilder text = new StringBuilder();
		text.append(Str.padLeftZero(month, 2));
		text.append(".");
		text.append(Str.padLeftZero(day, 2));
		return text.toString();
	}

}
