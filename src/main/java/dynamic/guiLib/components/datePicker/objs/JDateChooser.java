package dynamic.guiLib.components.datePicker.objs;

import java.net.URL;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * The date chooser of com.toedter.calendar (jcalendar 1.4) whose button icon comes from createIcoURL
 * and whose popup and editability its callers set.
 */
public class JDateChooser extends com.toedter.calendar.JDateChooser {

	public JDateChooser(com.toedter.calendar.JCalendar jcal, Date date, String dateFormatString, com.toedter.calendar.IDateEditor dateEditor) {
		super(jcal, date, dateFormatString, dateEditor);
		setIcon(new ImageIcon(createIcoURL()));
	}

	protected URL createIcoURL() {
		return com.toedter.calendar.JDateChooser.class.getResource("images/JDateChooserIcon.gif");
	}

	public JPopupMenu getPopup() {
		return popup;
	}

	public void setEditable(boolean editable) {
		((JTextField) dateEditor.getUiComponent()).setEditable(editable);
	}
}
