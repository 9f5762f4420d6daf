/*
 * Bean metadata for the spin field: passes its name and a false flag to GenericBeanInfo.
 */
package dynamic.guiLib.components.datePicker.components;

public class JSpinFieldBeanInfo extends GenericBeanInfo {
	public JSpinFieldBeanInfo() {
		super("JSpinField", false);
	}
}
