package dynamic.guiLib.components.datePicker.objs;

/**
 * The date editor of com.toedter.calendar (jcalendar 1.4), under the name this package's callers use.
 */
public interface IDateEditor extends com.toedter.calendar.IDateEditor {
}
