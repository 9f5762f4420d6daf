/*
 * Manual checks for the touch date chooser. main_Chan puts six format variants in a 2x3 grid, each
 * read-only and bounded to a fixed date range. After the test display it checks that each shown
 * text matches the editor's stored value. main shows one chooser bounded to ten days either side
 * of today. createTestComponent and createTestEdit hold the shared setup. The editors are
 * JTextFieldDateEdit_DAS, which getDasEdit casts to IDasEdit.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.datePicker.objs.IDateEditor;
import dynamic.guiLib.components.datePicker.objs.JTextFieldDateEdit_DAS;
import dynamic.sys.CurrentSession;
import dynamic.sys.DasDate;
import dynamic.tools.TraceLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class JDateChooserTouch_Tests {

	
	static void main_Chan() {	
		
		// Switches the session to non-English before any chooser is built.
		CurrentSession.getCurrentSession().setEnglish(false);
		
		// Two-digit-year formats give 8-character text, such as MM/dd/yy and yy.MM.dd. The
		// four-digit ones give 10.
		String[] FORMATS = { "MM/dd/yyyy", "dd/MM/yyyy","yyyy.MM.dd","MM/dd/yy", "dd/MM/yy" , "yy.MM.dd" };
		JPanel panel = new JPanel(new GridLayout(2,3));
		JDateChooserTouch[] choosers=new JDateChooserTouch[FORMATS.length];
		for(int format_i=0; format_i<FORMATS.length; format_i++){
			choosers[format_i] = new JDateChooserTouch(createTestEdit());
			JDateChooserTouch dateChooser=choosers[format_i];
			// The date is set first and the format second, matching createTestComponent.
			dateChooser.setDate((new DasDate())._date);
			dateChooser.setDateFormatString(FORMATS[format_i]);
			panel.add(dateChooser);
			dateChooser.setEditable(false);
			// Gray 2-pixel line with 10-pixel inner padding around the popup.
			dateChooser.getPopup().setBorder(
					new CompoundBorder(new LineBorder(Color.GRAY, 2), new EmptyBorder(10, 10, 10, 10)));
			dateChooser.setPreferredSize( new Dimension(250,30));
			dateChooser.setMinSelectableDate(new DasDate("20110901")._date);
			dateChooser.setMaxSelectableDate(new DasDate("20130211")._date);
			
		}
		
		GUITestingTools.test1Component(panel);
		for(int format_i=0; format_i<FORMATS.length; format_i++){
			JDateChooserTouch dateChooser=choosers[format_i];
			String text=dateChooser.getDasEdit().getTextField().getText().trim();
			String valDate;
			// Text length picks the comparison form: 8 characters, from a two-digit-year format,
			// uses toString8, and 10 characters uses toString.
			if(text.length()==8){
				valDate=dateChooser.getDasEdit().getFieldValue().getDate().toString8();	
			}else{
				valDate=dateChooser.getDasEdit().getFieldValue().getDate().toString();
			}
			
			TraceLog.log(FORMATS[format_i],text,valDate);
			// Fails when the displayed text and the stored date differ, with the format as the
			// message.
			TraceLog.assertEquals(FORMATS[format_i], text, valDate);
		}
	}
	
	
	/**
	 * Builds one read-only chooser showing today in the given format, 250x30, with no date bounds.
	 */
	static JDateChooserTouch createTestComponent(String format) {
		JDateChooserTouch dateChooser = new JDateChooserTouch(createTestEdit());
		dateChooser.setDate((new DasDate())._date);
		dateChooser.setDateFormatString(format);
		dateChooser.setEditable(false);
		dateChooser.getPopup().setBorder(new CompoundBorder(new LineBorder(Color.GRAY, 2), new EmptyBorder(10, 10, 10, 10)));
		dateChooser.setPreferredSize( new Dimension(250,30));
		return dateChooser;
	}


	public static void main(String[] s) {
		JDateChooserTouch dateChooser = createTestComponent("yyyy.MM.dd");
		dateChooser.setMinSelectableDate(new DasDate().createAddDays(-10)._date);
		dateChooser.setMaxSelectableDate(new DasDate().createAddDays(10)._date);
		GUITestingTools.test1Component(dateChooser);
    }
	

	
	
	/**
	 * Returns a read-only editor of the type the checks above read through getDasEdit.
	 */
	public static IDateEditor createTestEdit() {
		JTextFieldDateEdit_DAS ret=new JTextFieldDateEdit_DAS();
		ret.setEditable(false);
		return ret;
	}
}
