/*
 * Touch-sized date picker that hides the generic chooser behind a small API taking DasDate values.
 * The constructor builds a JCalendarTouch and a read-only JTextFieldDateEdit_DAS, then hands both
 * to a JDateChooser. It sets the display format and the initial date, then sizes the editor's text
 * field. Date bounds pass straight through to the chooser as each DasDate's _date.
 * getViewComponent returns the chooser to place in a layout, and getTextField returns the editor's
 * field for reading the shown text.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.datePicker.objs.JDateChooser;
import dynamic.guiLib.components.datePicker.objs.JTextFieldDateEdit_DAS;
import dynamic.sys.DasDate;
import dynamic.sys.captions.Captions;
import dynamic.tools.TraceLog;
import dynamic.util.TSGUISettings;

import java.awt.Dimension;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DasDateChooser implements IDateChooser {
	private JDateChooser _dateChooser;
	private JTextFieldDateEdit_DAS _dateEditor;
	/**
	 * Always returns true.
	 */
	public static final boolean isDasDate() {
		return true;
	}
	/**
	 * Demo: Captions.setEnglish(false) is called first, before any caption is used. It opens a
	 * chooser two days ahead that allows today minus 10 to today plus 10, logging the field text
	 * before and after the test display.
	 */
	public static void main(String[] args) {
		Captions.setEnglish(false);

		DasDateChooser chooser =new DasDateChooser("yyyy.MM.dd", new DasDate().createAddDays(2));
		chooser.setMinSelectableDate(new DasDate().createAddDays(-10));
		chooser.setMaxSelectableDate(new DasDate().createAddDays(10));
		TraceLog.log("date: "+chooser.getTextField().getText());
		
		GUITestingTools.test1Component(chooser.getViewComponent());
		TraceLog.log("date after: "+chooser.getTextField().getText());
	}

	/**
	 * Builds a read-only editor seeded with the date's string form. The listener reports only
	 * changedUpdate, which is document attribute changes; inserts and removals are ignored.
	 */
	private static JTextFieldDateEdit_DAS createTestEdit(DasDate dasDate) {

		final JTextFieldDateEdit_DAS editor = new JTextFieldDateEdit_DAS();
		editor.setEditable(false);
		editor.setInitialValue(dasDate.toString());
		editor.getDocument().addDocumentListener(new DocumentListener(){

			public void insertUpdate(DocumentEvent e) {}
			public void removeUpdate(DocumentEvent e) {}
			public void changedUpdate(DocumentEvent e) {
				GUITestingTools.testSay("changed: "+editor.getText());
				
			}});
		return  editor;
	}
	
	
	public JComponent getViewComponent(){
		return _dateChooser;
	}
	/**
	 * Uses the system date format from DasDate as the display pattern.
	 */
	public DasDateChooser(DasDate date) {
		this(DasDate.getSysFormat_String(), date);
	}
	private DasDateChooser(String string, DasDate initDate) {
		// Arguments are date, locale, monthSpinner and weekOfYearVisible: no initial date or
		// locale, a month combo without spinner, and week numbers hidden.
		JCalendarTouch cal=new JCalendarTouch(null,null,false,false);
		JTextFieldDateEdit_DAS dated=createTestEdit(initDate);
		// The anonymous subclass's getClass() still lies in this package, so the icon resource is
		// resolved next to these classes.
		_dateChooser = new JDateChooser(cal,null,null,dated){
			@Override
			protected URL createIcoURL() {
				return getClass().getResource("JDateChooserIconTouch.gif");
			}};
		_dateEditor=dated;
		_dateChooser.setDateFormatString(string);
		_dateChooser.setDate(initDate._date);
		dated.getTextField().setFont(TSGUISettings.getFontStd());
		// Fixed 350x60 field so the text stays large enough to tap.
		dated.getTextField().setPreferredSize(new Dimension(350,60));
	}
	public void setMaxSelectableDate(DasDate date){
		_dateChooser.setMaxSelectableDate(date._date);
	}
	public void setMinSelectableDate(DasDate date){
		_dateChooser.setMinSelectableDate(date._date);
	}
	public JTextField getTextField() {
		return _dateEditor.getTextField();
	}
}
