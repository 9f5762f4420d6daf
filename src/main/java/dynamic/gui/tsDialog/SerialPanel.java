/*
 * Shows a current number and a total as three labels in a centred row, with a separator label
 * placed between them. The constructor sets both number labels to the same text fragment, and
 * setNumbers later replaces them.
 */
package dynamic.gui.tsDialog;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class SerialPanel implements ISerialPanel {
	private static String text;

	// texts are stored XOR-encoded
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 2; i++) {
			chars[i] ^= 0x24;
		}
		text = String.copyValueOf(chars);
	}

	public static void main(String [] args){
		ISerialPanel sp = new SerialPanel();
		sp.setNumbers(1, 8);
		sp.getViewComponent().setPreferredSize(new Dimension(200, 50));
		GUITestingTools.test1Component(sp.getViewComponent());
	}
	/**
	 * Converts the ints by string concatenation, so setNumbers(1, 8) shows 1 and 8 on either side
	 * of the separator.
	 */
	public void setNumbers(int current, int total){
		_current.setText("" + current);
		_total.setText("" + total);
	}

	private JLabel _current;
	private JLabel _total;
	private JComponent _panel = new JPanel(new FlowLayout(FlowLayout.CENTER));

	public SerialPanel(){
		_current = new JLabel(text.substring(1,2));
		// Clears the current label's border; only the panel gets horizontal padding of 5 on each
		// side.
		_current.setBorder(new EmptyBorder(0,0,0,0));
		_total = new JLabel(text.substring(1,2));
		_panel.add(_current);
		_panel.add(new JLabel(text.substring(0,1)));
		_panel.add(_total);
		_panel.setBorder(new EmptyBorder(0,5,0,5));
	}
	public JComponent getViewComponent(){
		return _panel;
	}
}
