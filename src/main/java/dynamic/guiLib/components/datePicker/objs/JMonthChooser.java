package dynamic.guiLib.components.datePicker.objs;

/**
 * The month chooser of com.toedter.calendar (jcalendar 1.4), under the name JCalendar.createMonthChooser returns.
 */
public class JMonthChooser extends com.toedter.calendar.JMonthChooser {
	public JMonthChooser(boolean hasSpinner) {
		super(hasSpinner);
	}
}
