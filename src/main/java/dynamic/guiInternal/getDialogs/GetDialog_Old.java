/*
 * Modal dialog that edits a single value. putData builds a label and an edit component from a
 * DasSpec, keeps the spec, and sits beside the OK panel added in initDialog. getTextValue later
 * reads the edit back by looking it up under the spec's name, so putData must run before edit or
 * getTextValue.
 */
package dynamic.guiInternal.getDialogs;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GetDialog_Old extends DasDialogMaster {

	DasSpec _spec;
	 private static String strings;
	static {
		char [] c = "".toCharArray();
		for(int i=0; i<c.length;i++){
			c[i] ^= 0x0F;
		}
		strings = String.copyValueOf(c);
	}
	
	public GetDialog_Old(JDialog owner, String caption) {
		super(owner, strings.substring(0, 13) + Captions.getCaption(caption), true);
	}

	public GetDialog_Old(JFrame owner, String caption) {
		super(owner, strings.substring(0, 13) + Captions.getCaption(caption), true);
	}

	/**
	 * Looks up the component by the stored spec's name and casts it to JTextField; while _spec is
	 * still null, the getName call throws.
	 */
	public JTextField edit() {
		return (JTextField)getComponent(_spec.getName());
	}

	@Override
	public void eventOK() {
		super.eventOK();
	}

	public String getTextValue() {
		return edit().getText();
	}

	protected void initDialog() {
		super.initDialog();
		getContentPane().add(createOKPanel(), strings.substring(13, 13+5));
	}

	protected void initFurther() {
	}

	/**
	 * The spec is kept so edit() can find the component later, and pack resizes the dialog to fit
	 * the new panel.
	 */
	public void putData(DasSpec spec) {
		_spec = spec;
		JPanel p = new JPanel();
		p.add(winObj().createLabel(spec));
		p.add(createEditEx(spec));
		getContentPane().add(p, strings.substring(18,18+5));
		pack();
	}
}
