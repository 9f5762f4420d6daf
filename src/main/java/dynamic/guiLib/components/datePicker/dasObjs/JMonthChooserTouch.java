/*
 * Month chooser restyled for touch. After the base constructor, configTouch sets the combo font
 * and ComboBoxUITouch. It sets SpinnerUITouch only when a spinner exists.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import dynamic.guiLib.components.datePicker.objs.JMonthChooser;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;

public class JMonthChooserTouch extends JMonthChooser {
	
	public  JMonthChooserTouch() {
		this(true);
	}
	
	public JMonthChooserTouch(boolean hasSpinner) {
		super(hasSpinner);
		configTouch();
	}
	
	public static void main(String[] s) {
        JFrame frame = new JFrame("MonthChooser");
        frame.getContentPane().add(new JMonthChooserTouch());
        frame.pack();
        frame.setVisible(true);
    }
	
	@Override
	public JComboBox getComboBox() {
		// Narrows the return type with a cast; the combo box itself is unchanged.
		return (JComboBox)super.getComboBox();	
	}
	
	@Override
	public JSpinner getSpinner() {
		// Same narrowing for the spinner, which may be null.
		return (JSpinner)super.getSpinner();	
	}

	public void configTouch() {
		IDispaySetting monthSetting = JCalendarDispalySetting.getMonthSetting();
		getComboBox().setFont(monthSetting.getFont());    	
		getComboBox().setUI(new ComboBoxUITouch());
		// A chooser built with hasSpinner false is expected to have no spinner, so the null check
		// keeps this from failing.
		if(getSpinner()!=null) getSpinner().setUI(new SpinnerUITouch());
	}

	

	
}
