/*
 * Date chooser that fills each null part with a touch-sized default. All constructors lead to the
 * four-argument one. A null calendar becomes a JCalendarTouch for the given date, without month
 * spinner or week numbers. A null editor becomes a JTextFieldDateEditor in bold 40-point Courier
 * New. The chooser icon is loaded relative to this package.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import dynamic.gui.dasEdits.IDasEdit;
import dynamic.guiLib.components.datePicker.objs.IDateEditor;
import dynamic.guiLib.components.datePicker.objs.JDateChooser;
import dynamic.guiLib.components.datePicker.objs.JTextFieldDateEditor;

import java.awt.Font;
import java.net.URL;
import java.util.Date;

public class W150728_JDateChooserTouch extends JDateChooser{

	public W150728_JDateChooserTouch() {
		this(null, null, null, null);
	}
	public W150728_JDateChooserTouch(IDateEditor dateEditor) {
		this(null, null, null, dateEditor);
	}
	public W150728_JDateChooserTouch(Date date) {
		this(date, null);
	}
	public W150728_JDateChooserTouch(Date date, String dateFormatString) {
		this(date, dateFormatString, null);
	}
	public W150728_JDateChooserTouch(Date date, String dateFormatString, IDateEditor dateEditor) {
		this(null, date, dateFormatString, dateEditor);
	}
	public W150728_JDateChooserTouch(String datePattern, String maskPattern,  char placeholder) {
		// Only datePattern is kept, as the format string; maskPattern and placeholder are ignored.
		this(null, null, datePattern,null);
	}
	public W150728_JDateChooserTouch(JCalendarTouch jcal, Date date, String dateFormatString, IDateEditor dateEditor) {
		// Helpers are static so they can run in the super(...) argument list before the object
		// exists.
		super(createJCalendarIfnull(jcal,date),date, dateFormatString,  createIDateEditorIfnull(dateEditor));
	}
	
	
	@Override
	protected URL createIcoURL() {
		// Looked up with getClass(), so a subclass in another package resolves it from there.
		return getClass().getResource("JDateChooserIconTouch.gif");
	}

	public static JCalendarTouch createJCalendarIfnull(JCalendarTouch jcal, Date date) {
		if(jcal!=null) return jcal;
		return new JCalendarTouch(date,null,false,false);
	}
	public static IDateEditor createIDateEditorIfnull(IDateEditor dateEditor) {
		if(dateEditor!=null) return dateEditor;
		JTextFieldDateEditor editor=new JTextFieldDateEditor();
		editor.setFont(new Font("Courier New",Font.BOLD,40));
		return editor;
	}

	public IDasEdit getDasEdit() {
		// Throws ClassCastException unless the editor in use implements IDasEdit.
		return (IDasEdit)super.getDateEditor();
	}

}
