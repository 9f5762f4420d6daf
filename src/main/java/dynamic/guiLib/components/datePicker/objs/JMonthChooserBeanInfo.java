/*
 * Supplies the JMonthChooser bean's BeanInfo by passing the bean name and the flag true to
 * GenericBeanInfo; it adds nothing else.
 */
package dynamic.guiLib.components.datePicker.objs;

import dynamic.guiLib.components.datePicker.components.GenericBeanInfo;

/**
 * BeanInfo for the JMonthChooser bean.
 */
public class JMonthChooserBeanInfo extends GenericBeanInfo
{
    public JMonthChooserBeanInfo()
    {
        super("JMonthChooser", true);
    }
}
