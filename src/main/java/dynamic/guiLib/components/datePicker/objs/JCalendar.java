/*
 * The library constructor builds its own choosers first. This constructor then takes them out,
 * replaces them with those from the create methods and rewires the listeners and links between
 * them. The create methods run during construction, so a subclass override runs before the
 * subclass's own fields are set.
 */
package dynamic.guiLib.components.datePicker.objs;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Date;
import java.util.Locale;

/**
 * The calendar of com.toedter.calendar (jcalendar 1.4) whose day, month and year choosers come from the
 * create methods, so that a subclass can put its own in their place.
 */
public class JCalendar extends com.toedter.calendar.JCalendar {

	public JCalendar(Date date, Locale locale, boolean monthSpinner, boolean weekOfYearVisible) {
		super(date, locale, monthSpinner, weekOfYearVisible);
		// The month chooser's parent is the panel that holds both the month and the year, so it is
		// found before anything is removed.
		Container monthYearPanel = monthChooser.getParent();
		// Empties that panel of both the old month chooser and the old year chooser.
		monthYearPanel.removeAll();
		remove(dayChooser);
		monthChooser = createMonthChooser(monthSpinner);
		yearChooser = createYearChooser();
		dayChooser = createDayChooser(weekOfYearVisible);
		// The links let a change of month or year redraw the days, and this calendar listens to
		// all three for its date.
		monthChooser.setYearChooser(yearChooser);
		monthChooser.setLocale(this.locale);
		dayChooser.addPropertyChangeListener(this);
		dayChooser.setLocale(this.locale);
		monthChooser.setDayChooser(dayChooser);
		monthChooser.addPropertyChangeListener(this);
		yearChooser.setDayChooser(dayChooser);
		yearChooser.addPropertyChangeListener(this);
		monthYearPanel.add(monthChooser, BorderLayout.WEST);
		monthYearPanel.add(yearChooser, BorderLayout.CENTER);
		add(dayChooser, BorderLayout.CENTER);
		// Pushes the current date into the new choosers, which otherwise show their own starting
		// date.
		setCalendar(getCalendar());
	}

	public JMonthChooser createMonthChooser(boolean monthSpinner) {
		return new JMonthChooser(monthSpinner);
	}

	public JYearChooser createYearChooser() {
		return new JYearChooser();
	}

	public JDayChooser createDayChooser(boolean weekOfYearIsVisible) {
		return new JDayChooser(weekOfYearIsVisible);
	}
}
