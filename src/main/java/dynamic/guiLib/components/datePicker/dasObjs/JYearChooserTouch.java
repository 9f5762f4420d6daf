/*
 * Year chooser sized 100x50 with a bold 30 font. Its spinner's UI is swapped for SpinnerUITouch
 * when it is a JSpinner.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import dynamic.guiLib.components.datePicker.objs.JYearChooser;

import javax.swing.JFrame;
import javax.swing.JSpinner;

public class JYearChooserTouch extends JYearChooser {
	
    public JYearChooserTouch() {
    	configTouch();
    }

    public void configTouch(){
        // getYearSetting builds a new settings object per call, so size and font come from two
        // separate instances with equal values.
        setPreferredSize(JCalendarDispalySetting.getYearSetting().getSize());
        setFont(JCalendarDispalySetting.getYearSetting().getFont());

		// The instanceof test guards the cast; a null or non-JSpinner spinner keeps its UI.
		if((getSpinner()!=null)&&(getSpinner() instanceof JSpinner)){
			((JSpinner)getSpinner()).setUI(new SpinnerUITouch());
		}
		
    }
    
	public static void main(String[] s) {
        JFrame frame = new JFrame("JYearChooser");
        frame.getContentPane().add(new JYearChooserTouch());
        frame.pack();
        frame.setVisible(true);
    }
	
    
}
