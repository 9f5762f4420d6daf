package dynamic.guiLib.editPanel;

import dynamic.gui.components.fillControl.IFillControl;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiLib.components.fillPage.FillControlDisplayStd;
import dynamic.guiLib.components.fillPage.FillControlFromFill;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * A GUI component for picking a valid day and month OF THE YEAR.
 */
public class MonthDayChooser extends TSDialogMasterEx {

	private JPanel _panel = new JPanel(new BorderLayout());
	private IFillControl _dayPanel;
	/**
	 * Starts as the default month, and is set again whenever a cell in the month panel is clicked.
	 */
	private int _month;

	/////////////////////////////////////////////////////////////////////////////////////////

	public static void main(String[] args) {
		JDialog ownerDialog = GUITestingTools.createDialogOwner();
		JTextField edit = new JTextField("11.12");
		TSDialogMasterEx dialog = new TSDialogMasterEx(ownerDialog, "_Edit", true);
		dialog.setPreferredSize(new Dimension(200,500));
		dialog.setMainAndSouthPanes(edit, createMonthDayChooser(edit));
		dialog.pack();
		dialog.setVisible(true);
		ownerDialog.dispose();
	}

	/**
	 * OK was clicked, check that we have valid date.
	 */
	public void eventOK() {
		// OK is ignored while the day or the month is still 0, so the dialog stays open until both
		// are picked.
		if (getDay() == 0 || getMonth() == 0)
			return;
		super.eventOK();
	}

	/**
	 * Create a button that will open dialog to input a month/day.
	 * If the user pressed cancel in the input dialog, the field will not contain any change.
	 * @param editField any object that will do.
	 */
	public static JButton createMonthDayChooser(final JTextField editField) {
		// Disabled so the text changes only through the chooser button.
		editField.setEnabled(false);
		JButton buttChooser = new JButton("...");
		buttChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				invokeChooser(editField, 11, 12);
			}
		});
		return buttChooser;
	}

	/**
	 * Call the chooser, place the result in 'editField'.
	 */
	public static void invokeChooser(JTextField editField, int montDefault, int dayDefault) {
		// The field must sit inside a JDialog, or this cast throws ClassCastException.
		JDialog ownerWindow = (JDialog)GUIUtilities0.getParentWindow(editField);
		MonthDayChooser dialog = new MonthDayChooser(ownerWindow, montDefault, dayDefault);
		dialog.setVisible(true);
		if (dialog.wasCancelled())
			return;
		// The result is written as MM.DD, month first.
		StringBuilder text = new StringBuilder();
		text.append(Str.padLeftZero(dialog.getMonth(), 2));
		text.append(".");
		text.append(Str.padLeftZero(dialog.getDay(), 2));
		editField.setText(text.toString());
	}

	/**
	 * @return current selection of the month, 0 if none is selected.
	 */
	private int getMonth() {
		return _month;
	}

	/**
	 * @return current selection of the day in the month, 0 if none are selected.
	 */
	private int getDay() {
		// Button i stands for day i + 1. The first selected button wins, and 0 means none.
		for (int i = 0; i < _dayPanel.getButtons().length; i++) {
			if (_dayPanel.getButtons()[i].isSelected())
				return i + 1;
		}
		return 0;
	}

	public MonthDayChooser(JDialog ownerDialog, int montDefault, int dayDefault) {
		super(ownerDialog, "_Pick date month", true);
		_panel.add(createMonthPanel(montDefault).getPanel(), BorderLayout.NORTH);
		// The day panel must be assigned before selectMonth runs, because selectMonth enables and
		// disables its cells.
		_dayPanel = createDayPanel(dayDefault);
		selectMonth(montDefault);
		_month = montDefault;
		_panel.add(_dayPanel.getPanel(), BorderLayout.CENTER);
		setMainAndSouthPanes(_panel, createOKPanel(true));
	}


	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Create month panel. The choice of month also will affect the days panel. In particular, if we select February,
	 * then days 30 and 31 will not be selectable.
	 */
	private IFillControl createMonthPanel(int monthDefault) {
		IFillControl month = new FillControlFromFill(new FillControlDisplayStd(1, 12), true) {
			/**
			 * Event. Meaning that the use has clicked on some item.
			 * @param index is 0..size()
			 * @param fillItem might be invalid if the user clicked on a hole, or blank space.
			 */
			protected void itemSelectedInternal(int index, FillItem fillItem) {
				// Cell index 0 is January, so index 1 gives month 2. The day cells are updated
				// before the month is stored.
				selectMonth(index + 1);
				_month = index + 1;
			}
		};
		Fill fillMonth = Fill.numberSteps(12, 1, 1);
		month.setCells(fillMonth);
		month.selectCell(monthDefault - 1);
		month.getPanel().setBorder(new CompoundBorder(new TitledBorder("Month"), new EmptyBorder(30, 10, 10, 10)));
		return month;
	}
	
	/**
	 * Disable days 30 and 31 depending on the month
	 */
	private void selectMonth(int month) {
		boolean enable30 = month == 2 ? false : true;
		boolean enable31 = month != 2 && month != 4 && month != 6 && month != 9 && month != 11;
		// Cell indexes are zero-based, so cell 29 is day 30 and cell 30 is day 31. February loses
		// both, and April, June, September and November lose 31. Day 29 always stays enabled
		// because no year is known.
		_dayPanel.setCellEnabled(enable30, 29);
		_dayPanel.setCellEnabled(enable31, 30);
	}

	/**
	 * Create the day panel for all the months, 31 entries, 4 rows and 10 columns.
	 * @param dayDefault is a day number to be marked selected, or 0 if none.
	 */
	private IFillControl createDayPanel(int dayDefault) {
		// 4 x 10 gives 40 cells for 31 days, so the last 9 stay empty.
		IFillControl day = new FillControlFromFill(new FillControlDisplayStd(4,10), true) {
			/**
			 * Event. Meaning that the use has clicked on some item.
			 * @param index is 0..size()
			 * @param fillItem might be invalid if the user clicked on a hole, or blank space.
			 */
			protected void itemSelectedInternal(int index, FillItem fillItem) {
			}
		};
		Fill fillDay = Fill.numberSteps(31, 1, 1);
		day.setCells(fillDay);
		// Day d is cell d - 1.
		day.selectCell(dayDefault - 1);
		day.getPanel().setBorder(new CompoundBorder(new TitledBorder("Day"), new EmptyBorder(10, 30, 10, 30)));
		return day;
	}

	/////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Creates a simple panel containing a text field and a button. Pressing the button will invoke the chooser dialog,
	 * and insert the result int the edit field.
	 */
	public static DasEditPanel createEditPanel(DasSpec spec) {
		final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Ten spaces of initial text give the field its preferred width under FlowLayout.
		final JTextField edit = new JTextField(Str.space(10));
		DasEditPanel startPanel = new DasEditPanel() {
			public JPanel getPanel() {
				return panel;
			}
			public JTextField getEdit() {
				return edit;
			}
			// Keypad events are not used by this panel.
			public void setAfterKeypadEvent(ActionListener a) {
			}
		};
		panel.add(edit);
		JButton buttChooser = createMonthDayChooser(edit);
		panel.add(buttChooser);
		return startPanel;
	}


}
