package dynamic.guiLib.components.datePicker.objs;

/**
 * The day chooser of com.toedter.calendar (jcalendar 1.4), under the name JCalendar.createDayChooser returns.
 */
public class JDayChooser extends com.toedter.calendar.JDayChooser {
	public JDayChooser(boolean weekOfYearVisible) {
		super(weekOfYearVisible);
	}
}
