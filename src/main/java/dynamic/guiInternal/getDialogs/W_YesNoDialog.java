/*
 * Modal confirmation dialog. initDialog adds the OK panel, and putData adds the message as a label
 * before packing to fit. It keeps no state of its own, so the outcome is left to DasDialogMaster.
 */
package dynamic.guiInternal.getDialogs;

import dynamic.guiInternal.DasDialogMaster;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class W_YesNoDialog extends DasDialogMaster {
	 private static String strings;
	static {
		char [] c = "".toCharArray();
		for(int i=0; i<c.length;i++){
			c[i] ^= 0x19;
		}
		strings = String.copyValueOf(c);
	}
	
	public W_YesNoDialog(JFrame owner) {
		super(owner, strings.substring(0, 8), true);		
	}
	
	public W_YesNoDialog(JDialog owner) {
		super(owner, strings.substring(0, 8), true);
	}

	protected void initDialog() {
		super.initDialog();
		getContentPane().add(createOKPanel(), strings.substring(8, 8+5));
	}

	/**
	 * Each call adds another label to the content pane.
	 */
	public void putData(String msg) {
		getContentPane().add(winObj().createLabel(strings.substring(0, 0+1)+ msg), strings.substring(13, 13+5));
		pack();
	}

	protected void initFurther() {
		
	}
}
