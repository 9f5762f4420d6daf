/*
 * Day grid whose buttons are resized to 60x50 with a bold 15 font once the base class has built
 * them. updateDayUI runs after super() because the days buttons must already exist.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import dynamic.guiLib.components.datePicker.objs.JDayChooser;

import javax.swing.JButton;
import javax.swing.JFrame;

public class JDayChooserTouch extends JDayChooser {
	
	public JDayChooserTouch() {
		this(false);
	}
	
	public JDayChooserTouch(boolean weekOfYearVisible) {
		super(weekOfYearVisible);
		updateDayUI();
	}
	
	public static void main(String[] s) {
        JFrame frame = new JFrame("JDayChooser");
        frame.getContentPane().add(new JDayChooserTouch());
        frame.pack();
        frame.setVisible(true);
    }
	
	public void updateDayUI(){
		IDispaySetting daySetting = JCalendarDispalySetting.getDaySetting();
		// Each button gets its own size and font call, though the setting object is shared within
		// this call.
		for (JButton dayBtn : days) {
			dayBtn.setPreferredSize(daySetting.getSize());
			dayBtn.setFont(daySetting.getFont());
		}
	}

}
