package dynamic.guiLib.components.datePicker.components;

/**
 * The bean info of com.toedter.components (jcalendar 1.4), under the name this package's bean infos use.
 */
public class GenericBeanInfo extends com.toedter.components.GenericBeanInfo {
	public GenericBeanInfo(String bean, boolean registerPropertyEditors) {
		super(bean, registerPropertyEditors);
	}
}
