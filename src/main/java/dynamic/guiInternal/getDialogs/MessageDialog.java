/*
 * Modal message box that shows text either as a single label or, for long or multi-line text, as a
 * scrolling text area, with one OK button added after it. putData uses the BorderLayout variant,
 * which sizes the window from the line count. The GridBagLayout variant builds the same content
 * but sizes itself by pack.
 */
package dynamic.guiInternal.getDialogs;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MessageDialog extends DasDialogMaster {
	 private static String strings;
	static {
		char [] c = "".toCharArray();
		for(int i=0; i<c.length;i++){
			c[i] ^= 0x15;
		}
		strings = String.copyValueOf(c);
	}
	
	public MessageDialog(JFrame p0, String p1) {
		super(p0, p1, true);
	}

	public MessageDialog(JDialog p0, String p1) {
		super(p0, p1, true);
	}
	
	public void putData(String msg) {
		putData_BorderLayout(msg);
	}
	
	public void putData_BorderLayout(String msg) {
		getContentPane().setLayout(new BorderLayout());
		String [] lines = msg.split(strings.substring(15, 15+1));
		// Text with a print length of at most 70 and no more than one line goes into a label.
		// Anything longer, or with more lines, goes into a scrollable text area.
		if ((Str.printLength(msg) <= 70) && (lines.length <= 1)) {
			String a = strings.substring(5,5+1);
			getContentPane().add(winObj().createLabel(a + msg ));
		} else {
			JTextArea txtArea = winObj().createTextArea(msg);
			// The text area height is (lines + 4) grid heights, with the row count capped at 500;
			// for example, 10 lines give 14 grid heights.
			txtArea.setBounds(0, 0, 700, Math.min(500, lines.length+4) * winObj()._dimensions._heightGrid);
			JScrollPane sP = new JScrollPane(txtArea);
			getContentPane().add(sP);
		}
		String txt = strings.substring(8, 8+7);
		JButton btnOK = createButton(txt, strings.substring(5, 5+3));
		btnOK.setFont(winObj().getFontStdTouchScreen());
		getContentPane().add(btnOK, strings.substring(0, 0+5));

		// The width is fixed at 984 and the height is (4 + lines) grid heights, capped at 728;
		// with a 20-pixel grid, 3 lines give 140.
		setSize(984, Math.min(728, (4 + lines.length)*winObj()._dimensions._heightGrid));
	}
	
	public void setVisible(boolean b) {
		// toFront runs before super.setVisible because showing a modal dialog blocks until it
		// closes.
		toFront();
		super.setVisible(b);
	}
	
	@SuppressWarnings("unused")
	public void putData_GridLayout(String msg){
		getContentPane().setLayout(new GridBagLayout());
		String [] lines = msg.split(strings.substring(15, 15+1));
		if ((Str.printLength(msg) <= 70) && (lines.length <= 1)) {
			String a = strings.substring(5,5+1);
			getContentPane().add(winObj().createLabel(a + msg ));
		} else {
			JTextArea txtArea = winObj().createTextArea(msg);
			txtArea.setBounds(0, 0, 700, Math.min(500, lines.length+4) * winObj()._dimensions._heightGrid);
			JScrollPane sP = new JScrollPane(txtArea);
			getContentPane().add(sP);
		}
		String txt = strings.substring(8, 8+7);
		JButton btnOK = createButton(txt, strings.substring(5, 5+3));
		btnOK.setFont(winObj().getFontStdTouchScreen());
		getContentPane().add(btnOK);
		boolean b = 1==1;
		if(b){
			pack();
		} else {
			setBounds(0, 0, 750, Math.min(600, lines.length+4) * winObj()._dimensions._heightGrid);
		}
	}
	

    
}
