/*
 * Supplies the JYearChooser bean's BeanInfo through GenericBeanInfo with the flag false, whereas
 * the other four chooser BeanInfo classes here pass true.
 */
package dynamic.guiLib.components.datePicker.objs;

import dynamic.guiLib.components.datePicker.components.GenericBeanInfo;

/**
 * BeanInfo for the JYearChooser bean.
 */
public class JYearChooserBeanInfo extends GenericBeanInfo
{
    public JYearChooserBeanInfo()
    {
        super("JYearChooser", false);
    }
}
