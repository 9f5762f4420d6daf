/*
 * Renders cells for one column spec: numeric values are right-aligned and formatted by the spec.
 * Text that contains Constants.LINEFEED is split, and the lines are painted one by one instead of
 * being shown as the label's text. setText chooses the mode, and paint draws any stored lines on
 * top of the emptied label.
 */
package dynamic.guiInternal.listView;

import dynamic.sys.Constants;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.tools.TestLog;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class WDasCellRenderer extends DefaultTableCellRenderer {
	DasSpec _spec;
	String [] _texts;
	/**
	 * Substrings of the text built from this supply the log prefix and separator used in setText.
	 */
	final private static String ENCODED = "1bteEtie+1";
	final private static String _specialString = specialString();
	// decodes ENCODED (each char XOR 0x11)
	private static String specialString() {
		char[] chars= ENCODED.toCharArray();
		for(int i=0;i<chars.length;i++)
		chars[i] ^= 0x11;
		return String.copyValueOf(chars);
	}
	public WDasCellRenderer(DasSpec spec){
		super();
		_spec = spec;
		if(spec.isNumeric()) setHorizontalAlignment(JLabel.RIGHT);
		
	}
	/**
	 * Lines are drawn 17 pixels apart starting at x 3, with the first baseline at 20 (1.2*17
	 * truncated). Three lines reach a baseline of 54, so the row height must allow for that.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		if(_texts == null) return;
		int i = 17;;
		int xpos = 3;
		int ypos = (int)(1.2*i);		
		for (String s : _texts) {
			g.drawString(s, xpos, ypos);
			ypos+=i;
		}//for
	}//paint
	public void setText(String text) {
		// Null text skips the split and is handled as single-line text.
		if(text==null);
		else
		{
			String ss[] = text.split(Constants.LINEFEED);
			// Text with more than one line is kept for paint, and the label's own text is
			// cleared.
			if(ss.length>1){
				_texts = ss;
				super.setText("");
				return;
			}
		}
		_texts = null;
		if(_spec != null){
			// Only single-line numeric text is reformatted, then logged with the spec name.
			if ( _spec.isNumeric() ) text = _spec.formatValue(text).trim();
			TestLog.nlog(
				_specialString.substring(1, 10)+_spec.getName()
				+_specialString.substring(0, 1)+_spec.isNumeric()
				+_specialString.substring(0, 1)+text
			);
		}
		super.setText(text);
	}
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) {
		// The superclass hands the cell value to setText as text, where the splitting and
		// formatting take place.
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
