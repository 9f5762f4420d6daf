/*
 * Modal filter dialog driven by an EditSpecs. initFromSpecs builds the filter panel from the specs
 * and keeps them, and eventOK writes the user's entries back into those same specs before closing.
 * invokeSYFilter chooses the constructor by owner type, shows the dialog and reports whether it
 * was confirmed. main builds sample specs with a non-blank text field, a checkbox and a date, then
 * prints the text value.
 */
package dynamic.guiInternal.getDialogs;

import dynamic.guiInternal.tools.TestSay;
import dynamic.guiLib.filterDialogs.FilterDialog;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class SYFilter extends FilterDialog {
	EditSpecs _specs;
	
	 private static String strings;
	static {
		char [] c = "".toCharArray();
		for(int i=0; i<c.length;i++){
			c[i] ^= 0x10;
		}
		strings = String.copyValueOf(c);
	}
	
	public SYFilter(JDialog dlg, String title) {
		super(dlg, title, true);
	}

	public SYFilter(JDialog dlg) {
		this(dlg, strings.substring(0, 19));
	}

	public SYFilter(JFrame frame, CharSequence title) {
		super(frame, title.toString(), true);
	}

	public SYFilter(JFrame frame) {
		this(frame, strings.substring(0, 19));
	}

	/**
	 * This must run before eventOK, which writes into the stored _specs.
	 */
	public void initFromSpecs(EditSpecs specs) {
		_specs = specs;
		super.initFilterPanelFromSpecs(specs, true);
		pack();
	}

	@Override
	protected void initDialog() {
		super.initDialog();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(createOKPanel(true, true), strings.substring(19, 19+5));
	}
	
	protected void initFurther() {
		logObj().testSayProc(strings.substring(24, 24+27));
	}

	/**
	 * If updateFilterSpecs throws DasError, the error is printed and handled, and super.eventOK is
	 * never reached.
	 */
	public void eventOK() {
		try {
			updateFilterSpecs(_specs);
		} catch (DasError e) {
			e.printStackTrace();
			handleError(e);
			return;
		}
		super.eventOK();
	}


	/**
	 * The owner must be a JFrame or a JDialog; any other Window goes to the JDialog cast.
	 */
	public static boolean invokeSYFilter(Window owner, EditSpecs specs) {
		SYFilter dlg = null;
		if(owner instanceof JFrame){
			dlg = new SYFilter((JFrame)owner);			
		} else {
			dlg = new SYFilter((JDialog)owner);
		}
		dlg.initFromSpecs(specs);
		dlg.pack();
		dlg.setVisible(true);
		// Returns true when the dialog closed without its _cancelled flag set.
		return !dlg._cancelled;
	}
	
	public static void main(String[] args) {
		EditSpecs specs = new EditSpecs();
		SpecString nameSpec = new SpecString(strings.substring(51, 51+4), strings.substring(66, 66+5), 20);
		// appendEdit returns the added spec, so setting _allowBlank to false disallows a blank
		// value for this field.
		specs.appendEdit(nameSpec)._allowBlank = false;
		specs.appendCheckBox(strings.substring(61, 61+5), strings.substring(60, 60+6), true);
		specs.appendEdit(new SpecDate()).putValue(DasDate.nullDate());
		JFrame frame = new JFrame();
		SYFilter dlg = new SYFilter((JFrame)null, strings.substring(55, 55+5));
		dlg.initFromSpecs(specs);
		dlg.setVisible(true);
		TestSay.testSay(specs.fieldgetTrim(strings.substring(51, 51+4)));
		frame.dispose();
	}
}
