/*
 * Calendar whose day, month and year parts are their touch variants. The three create methods
 * override factory hooks of JCalendar and each returns a touch subclass sized from
 * JCalendarDispalySetting. The constructors differ only in defaults: the no-argument one hides
 * week-of-year numbers, and all others show them. Each passes its date, locale and monthSpinner
 * flag down to the four-argument constructor.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import dynamic.guiLib.components.datePicker.objs.JCalendar;
import dynamic.guiLib.components.datePicker.objs.JDayChooser;
import dynamic.guiLib.components.datePicker.objs.JMonthChooser;
import dynamic.guiLib.components.datePicker.objs.JYearChooser;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JFrame;

public class JCalendarTouch extends JCalendar {

	public JCalendarTouch() {
		this(null, null, true,false);
    }
	public JCalendarTouch(Date date) {
		this(date, null, true,true);
	}
	public JCalendarTouch(Calendar calendar) {
		this(null, null, true,true);
		// The calendar is applied after construction, since no constructor argument accepts it.
		setCalendar(calendar);
	}
	public JCalendarTouch(Locale locale) {
		this(null, locale, true,true);
	}
	public JCalendarTouch(Date date, Locale locale) {
		this(date, locale, true,true);
	}
	public JCalendarTouch(Date date, boolean monthSpinner) {
		this(date, null, monthSpinner,true);
	}
	public JCalendarTouch(Locale locale, boolean monthSpinner) {
		this(null, locale, monthSpinner,true);
	}
	public JCalendarTouch(boolean monthSpinner) {
		this(null, null, monthSpinner,true);
	}
	public JCalendarTouch(Date date, Locale locale, boolean monthSpinner, boolean weekOfYearVisible) {
		super(date,locale,monthSpinner,weekOfYearVisible);
	}

	@Override
	public JMonthChooser createMonthChooser(boolean monthSpinner){
    	// The monthSpinner flag decides whether JMonthChooserTouch gets a spinner that configTouch
    	// restyles.
    	return new JMonthChooserTouch(monthSpinner);
	}
    @Override
	public JYearChooser createYearChooser() {
    	return new JYearChooserTouch();
    }
    @Override
	public JDayChooser createDayChooser(boolean weekOfYearIsVisible) {
    	return new JDayChooserTouch(weekOfYearIsVisible);
    }
	/**
	 * Demo that shows a default touch calendar in a frame.
	 */
	public static void main(String[] s) {
        JFrame frame = new JFrame("JCalendar");
        JCalendar jcalendar = new JCalendarTouch();
        frame.getContentPane().add(jcalendar);
        frame.pack();
        frame.setVisible(true);
    }
	
}
