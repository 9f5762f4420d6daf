package dynamic.guiLib.components.datePicker.objs;

/**
 * The year chooser of com.toedter.calendar (jcalendar 1.4), under the name JCalendar.createYearChooser returns.
 */
public class JYearChooser extends com.toedter.calendar.JYearChooser {
}
