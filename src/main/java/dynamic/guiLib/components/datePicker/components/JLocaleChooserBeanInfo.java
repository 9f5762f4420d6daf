/*
 * Bean metadata for the locale chooser: passes its name and a true flag to GenericBeanInfo.
 */
package dynamic.guiLib.components.datePicker.components;

public class JLocaleChooserBeanInfo extends GenericBeanInfo {

	public JLocaleChooserBeanInfo() {
		super("JLocaleChooser", true);
	}
	
}
