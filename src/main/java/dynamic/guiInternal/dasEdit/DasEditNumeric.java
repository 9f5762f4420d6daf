package dynamic.guiInternal.dasEdit;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

/**
 * This class is for integer, double, decimal formats, etc.
 */
@SuppressWarnings("serial")
public class DasEditNumeric extends DasEdit {

	private static String texts;

	static {
		char[] cs = "".toCharArray();
		for (int i = 0; i < 149; i++)
			cs[i] ^= 0x1e;
		texts = String.copyValueOf(cs);
	}

	public static void main(String[] args) {

		DasSpec spec = new SpecNumeric(texts.substring(11, 14), texts.substring(7, 11), 5, 2);
		spec._allowNegative = true;
		spec._useCommas = true;
		DasEdit ed = new DasEditNumeric(spec);
		ed.setFont(new Font(texts.substring(0, 7), Font.PLAIN, 30));
		GUITestingTools.test1Component(ed);

	}

	// true means that setNumericDot() is used in keyTyped()
	private boolean USE_KEYTYPED = true;

	/**
	 * @param s
	 *            the spec describing the field
	 */
	public DasEditNumeric(DasSpec s) {

		super(s);
		_spec = s;
		setHorizontalAlignment(SwingConstants.RIGHT);
		initNumeric();
	}

	/**
	 * called at startup
	 * 
	 */
	public void initNumeric() {
		char[] d = new char[_spec._decimals];
		for (int i = 0; i < _spec._decimals; i++)
			d[i] = '0';
		setText(Str.padLeft(
				_spec._decimals == 0 ? texts.substring(14, 15) : texts.substring(14, 16) + new String(d),
				_spec.getDataLength()));

	}

	/**
	 * this is overridden to normalise the text: removes the matched characters, prepends a leading character to short
	 * decimal values and pads the result on the left to the data length
	 * 
	 * @see javax.swing.text.JTextComponent#setText(java.lang.String)
	 */
	@Override
	public void setText(String s) {
		if (!Str.empty(s))
			s = s.replaceAll(texts.substring(16, 21), texts.substring(0, 0));

		if (_spec._decimals == 0 && Str.empty(s))
			super.setText(Str.padLeft(texts.substring(14, 15), _spec.getDataLength()));
		else if (_spec._decimals > 0 && s.trim().length() <= _spec._decimals + 1)
			super.setText(Str.padLeft(texts.substring(14, 15) + s.trim(), _spec.getDataLength()));
		else
			super.setText(Str.padLeft(s, _spec.getDataLength()));
	}

	private void execDeleteChar(String text, int caretPosition, int dotPos) {

		StringBuilder buff = new StringBuilder(text);
		System.out.println(caretPosition);
		if (caretPosition == dotPos) {
			caretPosition++;
		}
		System.out.println(caretPosition);
		if (caretPosition >= _spec.getDataLength()) {
			return;
		} else if (caretPosition > dotPos) {
			buff.replace(caretPosition, _spec.getDataLength(), buff.substring(caretPosition + 1) + texts.substring(14, 15));
		} else {
			buff.replace(0, caretPosition+1, texts.substring(21, 22) + buff.substring(0, caretPosition));
			caretPosition++;
		}

		setText(buff.toString());
		setCaretPosition(caretPosition);
	}

	private void execBackSpace(String text, int caretPosition, int dotPos) {

		if (caretPosition <= 0)
			return;

		StringBuilder buff = new StringBuilder(text);
		if (caretPosition == dotPos + 1)
			caretPosition--;
		else if (caretPosition > dotPos + 1) {
			buff.replace(caretPosition - 1, _spec.getDataLength(), buff.substring(caretPosition) + texts.substring(14, 15));
			caretPosition--;
		} else {
			buff.replace(0, caretPosition, texts.substring(21, 22) + buff.substring(0, caretPosition - 1));
		}

		setText(buff.toString());
		setCaretPosition(caretPosition);

	}

	/**
	 * handles key presses for the numeric field: space, the decimal point, backspace / delete, and digits or the minus
	 * sign. Digits left of the dot are inserted and the text shifted left; digits right of the dot replace the
	 * character at the caret. Other keys are ignored.
	 * 
	 * @param ke
	 *            the key event
	 */
	private void eventTranNumeric(KeyEvent ke) {

		// now let's insert the special keys here

		int keyCode = ke.getKeyCode();
		int dataLength;
		int startHigh = getSelectionStart();
		int endHigh = getSelectionEnd();
		int decimalPointPosition = getText().indexOf('.') == -1 ? _spec.getDataLength() : getText().indexOf('.');

		int caretPosition = getCaretPosition();

		// if key is space
		if (keyCode == KeyEvent.VK_SPACE && ke.getID() == KeyEvent.KEY_PRESSED) {
			if (startHigh != endHigh) {
				deleteSelectText(getText(), startHigh, endHigh, decimalPointPosition);
				caretPosition = getCaretPosition();

			}

			// check next char, if blank move to the right
			if (caretPosition < getText().length() && getText().charAt(caretPosition) == ' ')
				setCaretPosition(caretPosition + 1);
			return;

		}
		// code for '.' and the keypad decimal key only
		else if ((keyCode == KeyEvent.VK_PERIOD || keyCode == KeyEvent.VK_DECIMAL) && ke.getID() == KeyEvent.KEY_PRESSED) {
			if (startHigh != endHigh) {
				deleteSelectText(getText(), startHigh, endHigh, decimalPointPosition);

			}
			// set the caret to the right of the dot
			if (!(_spec._decimals == 0))
				setCaretPosition(getText().indexOf(texts.substring(15, 16)) + 1);
			return;

		}
		// if key is backspace or delete key
		else if ((keyCode == KeyEvent.VK_BACK_SPACE || keyCode == KeyEvent.VK_DELETE)
				&& ke.getID() == KeyEvent.KEY_PRESSED) {
			if (startHigh != endHigh)
				deleteSelectText(getText(), startHigh, endHigh, decimalPointPosition);
			else {
				if (keyCode == KeyEvent.VK_BACK_SPACE) {
					execBackSpace(getText(), caretPosition, decimalPointPosition);

				} else
					// deleting
					execDeleteChar(getText(), caretPosition, decimalPointPosition);

			}
			return;
		}

		// now deal with the normal characters
		boolean flagNegAllowed = _spec == null ? false : _spec._allowNegative;

		if ((keyCode >= KeyEvent.VK_0 && keyCode <= KeyEvent.VK_9) || (keyCode >= KeyEvent.VK_NUMPAD0 && keyCode <= KeyEvent.VK_NUMPAD9) ||
			(flagNegAllowed && keyCode == KeyEvent.VK_MINUS)) {

			// it is a numeric key
			if (ke.getID() != KeyEvent.KEY_PRESSED)
				return;

			// check the typed character is a digit or a minus sign
			if ((ke.getKeyChar() == '-' || (ke.getKeyChar() <= '9' && ke.getKeyChar() >= '0'))) {

				// (1) remove highlighted text

				if (startHigh != endHigh) {
					deleteSelectText(getText(), startHigh, endHigh, decimalPointPosition);
					caretPosition = getCaretPosition();
				}

				// (2) get padding situation
				int insertPos = caretPosition;
				dataLength = _spec.getDataLength();
				if (insertPos < dataLength - getText().trim().length()) {
					insertPos = _spec.getDataLength() - getText().trim().length();
				}

				// (3) insert key or replace it
				StringBuilder buff = new StringBuilder(getText());

				if (insertPos == decimalPointPosition) {
					insertPos = getText().trim().length() < _spec.getDataLength() ? insertPos : insertPos + 1; // if blank pad use
																												// more right position
				}

				// if within decimals
				if (insertPos > decimalPointPosition) {
					if (_spec._decimals == 0) // dropping
						return;
					else if (insertPos < _spec.getDataLength()) { // replace
						buff.replace(insertPos, _spec.getDataLength(), ke.getKeyChar() + buff.substring(insertPos, _spec.getDataLength() - 1));
						insertPos++;
					}
				} else if (insertPos <= decimalPointPosition && getText().trim().length() >= _spec.getDataLength()) {
					buff.replace(insertPos, insertPos + 1, ke.getKeyChar() + "");
					insertPos++;
				} else if (insertPos <= decimalPointPosition) {
					buff.replace(0, insertPos, buff.substring(1, insertPos) + ke.getKeyChar());
					// dont move caret right
				}

				setText(Str.padLeft(buff.toString(), _spec.getDataLength()));
				setCaretPosition(insertPos);

			}
		} // end if key is numeric or a negative sign

	}

	/**
	 * removes the highlighted text: characters left of the dot are removed and the text padded on the left with
	 * spaces; from the decimal part on, the rest is replaced by the text after the selection padded with 0's. The dot
	 * itself is kept.
	 * 
	 * @param textOrigin
	 *            text to be changed
	 * @param startHighlight
	 *            starting index for highlighting
	 * @param endHighlight
	 *            ending index for highlighting
	 * @param psDot
	 *            position of the decimal dot
	 */

	private void deleteSelectText(String textOrigin, int startHighlight, int endHighlight, int psDot) {

		StringBuilder buff = new StringBuilder(textOrigin); // original text
		for (int i = startHighlight; i < endHighlight; i++) {
			if (i == psDot)
				continue;

			else if (i > psDot) { // if on decimal part
				buff.replace(i, _spec.getDataLength(), Str.padRight(buff.substring(endHighlight), _spec._decimals, '0'));
				break; // no need to fill the rest
			} else {
				// if left of decimal dot
				buff.deleteCharAt(i);
				buff.insert(0, ' ');
			}

		}

		String t = buff.toString();
		setText(Str.padLeft(t, _spec.getDataLength()));

		// put the caret on the dot if it was selected, otherwise next to the selection
		int caretPos = SysUtilities.withinRange(psDot, startHighlight, endHighlight) ? psDot : startHighlight > psDot ? startHighlight : endHighlight;
		setCaretPosition(caretPos);

	}

	/*
	 * with FIX_MASK on, key events are handled by eventTranNumeric() instead of the default processing
	 */

	@Override
	public void processKeyEvent(KeyEvent e) {

		if (FIX_MASK) {
			if (ArrayUtilities.contains(new int[] {}, e.getKeyCode()))
				super.processKeyEvent(e);
			else
				eventTranNumeric(e);
		} else {
			super.processKeyEvent(e);

			if (!USE_KEYTYPED) {
				TestLog.nlog(texts.substring(22, 36) + e.getKeyChar());

				if (e.getKeyChar() == '.') {
					setNumericDot();
				}

			}
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {

		TestLog.nlog(texts.substring(36, 46) + e.getKeyChar());

		if (e.getKeyChar() == '.' && USE_KEYTYPED) {
			setNumericDot();
		}
	}

	@Override
	public void focusGained(FocusEvent e) {

		if (FIX_MASK)
			if (getText().indexOf(texts.substring(15, 16)) != -1)
				setCaretPosition(getText().indexOf(texts.substring(15, 16)));
			else
				setCaretPosition(_spec.getDataLength());
		else {

			TestLog.nlog(texts.substring(46, 59));
			if (_enableFocusListener) {

				final Object c = e.getSource();
				if (_spec.isNumeric()) {
					String s = getText().trim();
					if (s.equals(texts.substring(15, 16)) || getText().trim().equals(texts.substring(0, 0))) {
						((JTextComponent) c).setCaretPosition(0);
					} else {
						selectLater(c);

					}
				}

			}
		}
	}

	/**
	 * aligns the integer part of the text to the dot position, or sets the value when there is no dot
	 */
	private void setNumericDot() {

		String text = getText();

		String trim = text.trim();
		int dot = trim.indexOf(texts.substring(15, 16));
		if (dot > 0) {
			String sl = trim.substring(0, dot);
			String sr = trim.substring(dot);
			int pad = _spec.getIntegersLength() - sl.length();
			String padded = Str.replicate(' ', pad) + sl + sr;
			TestLog.nlog(texts.substring(93, 108) + getText() + texts.substring(88, 93) + sl + texts.substring(84, 88) + sr + texts.substring(59, 61) + padded);
			setText(padded);
			setCaretPosition(_spec.getIntegersLength() + 1);

		} else if (dot == 0) {
			TestLog.nlog(texts.substring(73, 84));
		} else if (dot < 0) {
			TestLog.nlog(texts.substring(61, 73) + getText() + texts.substring(59, 61) + trim);

			if (_spec._decimals == 0) {
				setValue(_spec.strToObject(trim));
			} else {
				if (USE_KEYTYPED) {
					trim = trim.trim();
					trim = Str.replicate(' ', _spec.getIntegersLength() - trim.length()) + trim;
					TestLog.nlogFurther(trim);
					setText(trim);
					setCaretPosition(_spec.getIntegersLength());

				}
			}
		}
	}

	@Override
	public void focusLost(FocusEvent e) {

		TestLog.log(texts.substring(108, 117));
		if (!_enableFocusListener)
			return;

		setNumericDot();

	}

	/**
	 * return a MaskFormatter accepting the allowed numeric characters over the data length
	 */
	@Override
	protected MaskFormatter getMask(DasSpec _spec, String mask) {
		String allowedCh = texts.substring(118, 129);
		if (_spec._decimals > 0)
			allowedCh += texts.substring(15, 16);

		try {
			MaskFormatter stockformat = new MaskFormatter(Str.replicate(texts.substring(117, 118), _spec.getDataLength()));
			stockformat.setPlaceholderCharacter(' ');
			stockformat.setValidCharacters(allowedCh);
			return stockformat;
		} catch (Exception e) {
			return null;
		}
	}

	// ///////////////////////////////
	//
	// getter - setter methods
	//
	// ///////////////////////////////

	/**
	 * sets the value from a double
	 * 
	 * @param dx
	 *            the value to set
	 */
	public void setDouble(double dx) {

		String d = String.valueOf(dx);

		TestLog.nlog(texts.substring(141, 149) + d + texts.substring(129, 141) + d.indexOf(texts.substring(15, 16)));
		if (d.indexOf(texts.substring(15, 16)) < 0) {

			d = Str.replicate(' ', _spec.getDataLength() - d.length() - 1) + d + texts.substring(15, 16) + Str.replicate('0', _spec._decimals);
			setValue(d);
			TestLog.nlogFurther(d);
		}

		else {
			String leftSide = d.substring(0, d.indexOf(texts.substring(15, 16)));
			String rightSide = d.substring(d.indexOf(texts.substring(15, 16)));
			if (rightSide.length() < _spec._decimals + 1)
				rightSide += Str.replicate('0', _spec._decimals + 1 - rightSide.length());

			String andPad = Str.replicate(' ', _spec.getDataLength() - leftSide.length()) + leftSide + rightSide.substring(0, _spec._decimals);
			setValue(leftSide + rightSide);
			TestLog.nlogFurther(leftSide + texts.substring(21, 22) + rightSide);

		}

	}

	public int getInt() {

		return (int) getDouble();
	}

	public double getDouble() {

		String s = this.getText();
		s = s.trim();
		if (s.isEmpty() || (s.equals(texts.substring(15, 16))))
			s = texts.substring(14, 15);
		return Double.parseDouble(s);
	}

}
