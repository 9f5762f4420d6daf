/*
 * Supplies the JCalendar bean's BeanInfo by passing the bean name and the flag true to
 * GenericBeanInfo; it adds nothing else.
 */
package dynamic.guiLib.components.datePicker.objs;

import dynamic.guiLib.components.datePicker.components.GenericBeanInfo;

/**
 * BeanInfo for the JCalendar bean.
 */
public class JCalendarBeanInfo extends GenericBeanInfo
{
    public JCalendarBeanInfo()
    {
        super("JCalendar", true);
    }
}
