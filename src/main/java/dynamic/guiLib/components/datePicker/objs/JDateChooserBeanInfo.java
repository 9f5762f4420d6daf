/*
 * Supplies the JDateChooser bean's BeanInfo by passing the bean name and the flag true to
 * GenericBeanInfo; it adds nothing else.
 */
package dynamic.guiLib.components.datePicker.objs;

import dynamic.guiLib.components.datePicker.components.GenericBeanInfo;

/**
 * BeanInfo for the JDateChooser bean.
 */
public class JDateChooserBeanInfo extends GenericBeanInfo
{
    public JDateChooserBeanInfo()
    {
        super("JDateChooser", true);
    }
}
