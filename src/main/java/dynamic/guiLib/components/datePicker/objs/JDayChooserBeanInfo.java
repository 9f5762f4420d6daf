/*
 * Supplies the JDayChooser bean's BeanInfo by passing the bean name and the flag true to
 * GenericBeanInfo; it adds nothing else.
 */
package dynamic.guiLib.components.datePicker.objs;

import dynamic.guiLib.components.datePicker.components.GenericBeanInfo;

/**
 * BeanInfo for the JDayChooser bean.
 */
public class JDayChooserBeanInfo extends GenericBeanInfo
{
    public JDayChooserBeanInfo()
    {
        super("JDayChooser", true);
    }
}
