/*
 * Checks the date and time pickers. A touch date chooser shows its date, is built from touch
 * subclasses, and takes a day clicked in its popup calendar. A date chooser panel steps one day at
 * a time across month ends. The factory chooser is read-only with a dd/MM/yyyy format. Month-day
 * combos give an empty value for an impossible day, and time combos show and take hours and
 * minutes.
 */
package dynamic.guiLib.components.datePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.datePicker.dasObjs.DasDateChooser;
import dynamic.guiLib.components.datePicker.dasObjs.JCalendarTouch;
import dynamic.guiLib.components.datePicker.dasObjs.JDateChooserTouch;
import dynamic.guiLib.components.datePicker.dasObjs.JDayChooserTouch;
import dynamic.guiLib.components.datePicker.dasObjs.JMonthChooserTouch;
import dynamic.guiLib.components.datePicker.dasObjs.JYearChooserTouch;
import dynamic.guiLib.components.datePicker.objs.JDateChooser;
import dynamic.guiLib.editPanel.DasTimeComboBoxes;
import dynamic.guiLib.editPanel.MonthDayComboBoxes;
import dynamic.sys.DasDate;
import dynamic.sys.DasTime;
import dynamic.sys.dasSpecs.SpecTime5;

import java.awt.Component;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

import com.toedter.calendar.JCalendar;

public class DatePickerTest
{
	@Test
	public void dayPickedInTheTouchCalendarFillsTheEditor() throws Exception
	{
		// The date string is year, month and day run together; the tests compare text through
		// DasDate.toString rather than with literal dates.
		DasDate date = new DasDate("20240115");
		DasDateChooser chooser = new DasDateChooser(date);
		assertEquals(date.toString(), chooser.getTextField().getText());
		JDateChooser dateChooser = (JDateChooser) chooser.getViewComponent();
		JCalendar calendar = dateChooser.getJCalendar();
		assertTrue(calendar instanceof JCalendarTouch);
		assertTrue(calendar.getDayChooser() instanceof JDayChooserTouch);
		assertTrue(calendar.getMonthChooser() instanceof JMonthChooserTouch);
		assertTrue(calendar.getYearChooser() instanceof JYearChooserTouch);
		JFrame frame = new JFrame();
		frame.add(chooser.getViewComponent());
		frame.pack();
		// The frame is shown so that the calendar button can open its popup; it is disposed in
		// finally.
		frame.setVisible(true);
		try
		{
			dateChooser.getCalendarButton().doClick();
			// Every component of the day panel is cast to AbstractButton, and the one labelled 20
			// is clicked.
			for (Component day : calendar.getDayChooser().getDayPanel().getComponents())
				if ("20".equals(((AbstractButton) day).getText()))
					((AbstractButton) day).doClick();
			assertEquals(new DasDate("20240120").toString(), chooser.getTextField().getText());
			// the touch month chooser steers the calendar and its day chooser
			calendar.getMonthChooser().setMonth(Calendar.MARCH);
			assertEquals(Calendar.MARCH, calendar.getCalendar().get(Calendar.MONTH));
		}
		finally
		{
			frame.dispose();
		}
	}

	@Test
	public void dateChooserPanelStepsOneDay()
	{
		// The panel starts on the leap day 2024-02-29, so one step forward crosses into March.
		DateChooserPanel panel = new DateChooserPanel(new DasDate("20240229"));
		JTextField text = (JTextField) ((JDateChooser) panel.getFlowPanel().getComponent(0)).getDateEditor().getUiComponent();
		((AbstractButton) panel.getFlowPanel().getComponent(3)).doClick();
		assertEquals(new DasDate("20240301").toString(), text.getText());
		((AbstractButton) panel.getFlowPanel().getComponent(2)).doClick();
		((AbstractButton) panel.getFlowPanel().getComponent(2)).doClick();
		assertEquals(new DasDate("20240228").toString(), text.getText());
	}

	@Test
	public void factoryDateChooserIsReadOnlyWithItsFormat()
	{
		// With the code '3', the chooser uses the dd/MM/yyyy format, as the next assertion checks.
		JDateChooserTouch chooser = TSComponentFactory.createDateChooser('3');
		assertEquals("dd/MM/yyyy", chooser.getDateFormatString());
		assertFalse(((JTextField) chooser.getDateEditor().getUiComponent()).isEditable());
		assertNotNull(chooser.getPopup());
		assertNotNull(chooser.getCalendarButton().getIcon());
		assertTrue(chooser.getJCalendar() instanceof JCalendarTouch);
	}

	@Test
	public void monthDayCombosDropDaysTheMonthLacks()
	{
		MonthDayComboBoxes combos = new MonthDayComboBoxes(1, 31);
		// The selection comes back as month and day, each with two digits and joined by a dot.
		assertEquals("01.31", combos.getSelectedMonthDay());
		MonthDayComboBoxes february = new MonthDayComboBoxes(2, 29);
		assertEquals("02.29", february.getSelectedMonthDay());
		MonthDayComboBoxes april = new MonthDayComboBoxes(3, 31);
		((javax.swing.JComboBox) april.getPanel().getComponent(0)).setSelectedIndex(4);
		// After the month combo moves to index 4 with day 31 kept, the selection reads as empty
		// rather than as a month-day.
		assertEquals("", april.getSelectedMonthDay());
	}

	@Test
	public void timeCombosShowAndTakeATime() throws Exception
	{
		SpecTime5 spec = new SpecTime5("TIME", "_Time");
		spec.putValue("09:30");
		DasTimeComboBoxes combos = TSComponentFactory.createDasTimeComboBoxes(spec, 15);
		// The combos start from the spec's value 09:30.
		assertEquals("09:30", combos.getSelectedTime());
		combos.setTime(new DasTime(14, 45, 0));
		// setTime shows hours and minutes, and the zero seconds are not shown.
		assertEquals("14:45", combos.getSelectedTime());
	}
}
