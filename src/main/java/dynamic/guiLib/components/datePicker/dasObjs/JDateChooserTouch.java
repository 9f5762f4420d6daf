/*
 * Date chooser that fills in touch-sized defaults for any part left null. Every constructor ends
 * in the four-argument one. That one swaps a null calendar for a JCalendarTouch and a null editor
 * for a JTextFieldDateEditor in bold 40-point Courier New. The icon is loaded from this package
 * instead of the base class's location.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import dynamic.gui.dasEdits.IDasEdit;
import dynamic.guiLib.components.datePicker.objs.IDateEditor;
import dynamic.guiLib.components.datePicker.objs.JDateChooser;
import dynamic.guiLib.components.datePicker.objs.JTextFieldDateEditor;

import java.awt.Font;
import java.net.URL;
import java.util.Date;

public class JDateChooserTouch extends JDateChooser{

	public JDateChooserTouch() {
		this(null, null, null, null);
	}
	public JDateChooserTouch(IDateEditor dateEditor) {
		this(null, null, null, dateEditor);
	}
	public JDateChooserTouch(Date date) {
		this(date, null);
	}
	public JDateChooserTouch(Date date, String dateFormatString) {
		this(date, dateFormatString, null);
	}
	public JDateChooserTouch(Date date, String dateFormatString, IDateEditor dateEditor) {
		this(null, date, dateFormatString, dateEditor);
	}
	/**
	 * Only datePattern is used, as the format string; maskPattern and placeholder are ignored.
	 */
	public JDateChooserTouch(String datePattern, String maskPattern,  char placeholder) {
		this(null, null, datePattern,null);
	}
	public JDateChooserTouch(JCalendarTouch jcal, Date date, String dateFormatString, IDateEditor dateEditor) {
		// The helpers are static because they run inside the super(...) argument list, before the
		// instance exists.
		super(createJCalendarIfnull(jcal,date),date, dateFormatString,  createIDateEditorIfnull(dateEditor));
	}
	
	
	@Override
	protected URL createIcoURL() {
		return getClass().getResource("JDateChooserIconTouch.gif");
	}
	public static JCalendarTouch createJCalendarIfnull(JCalendarTouch jcal, Date date) {
		if(jcal!=null) return jcal;
		// The new calendar has no month spinner and hides week numbers.
		return new JCalendarTouch(date,null,false,false);
	}
	public static IDateEditor createIDateEditorIfnull(IDateEditor dateEditor) {
		if(dateEditor!=null) return dateEditor;
		JTextFieldDateEditor editor=new JTextFieldDateEditor();
		editor.setFont(new Font("Courier New",Font.BOLD,40));
		return editor;
	}

	public IDasEdit getDasEdit() {
		// Throws ClassCastException unless the editor given at construction implements IDasEdit.
		return (IDasEdit)super.getDateEditor();
	}

}
