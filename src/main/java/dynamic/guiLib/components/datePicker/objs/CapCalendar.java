/*
 * Caption constants for the calendar's today and no-date choices, each a CapItem built from two
 * caption strings and typed as CharSequence.
 */
package dynamic.guiLib.components.datePicker.objs;

import dynamic.sys.captions.CapItem;

public interface CapCalendar
{
    public final static CharSequence Today = new CapItem("Today", "今天");
    public final static CharSequence NoDate = new CapItem("No Date", "沒有日期");
}
