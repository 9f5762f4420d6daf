package dynamic.temp;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.text.MaskFormatter;

/**
 * Fixed-width numeric field padded to the spec data length. The saved selection and caret fields
 * are -1 when unset and are used once.
 */
public class DasEditNumeric_Chan1 extends DasEditNumericAbstract
{
	protected int _textStart = -1;
	protected int _textEnd = -1;
	protected int _textPos = -1;
	public static final String IS_KEY_BUTTON = "IS_KEY_BUTTON";

	@Override
	public void setText(String text)
	{
		if (!Str.empty(text))
		{
			int dotIdx = text.indexOf(".");
			// Blanks together with the zeros that follow them are removed from the integer part,
			// for example "  05.50" becomes "5.50"; padding is added again below.
			if (dotIdx > -1)
			{
				 // drop zeros that follow blanks in the integer part
				 text = text.substring(0, dotIdx).replaceAll("\\s+0+","") + text.substring(dotIdx);
			}
		}

		// With decimals, a text no longer than decimals + 1 gets a leading zero, for example ".50"
		// becomes "0.50" before padding.
		if (_spec._decimals == 0 && Str.empty(text))
		{
			super.setText(text);
		}
		else
		if (_spec._decimals > 0 && (text.length() <= _spec._decimals + 1))
		{
			super.setText(Str.padLeft("0" + text, _spec.getDataLength()));
		}
		else
		{
			super.setText(Str.padLeft(text, _spec.getDataLength()));
		}
	}

	public DasEditNumeric_Chan1(DasSpec spec)
	{
		super(spec);
		setHorizontalAlignment(RIGHT);
		initNumeric();
	}

	/**
	 * initializes a number
	 */
	public void initNumeric()
	{
		String displayval = getInitNumber(_spec);

		if (_spec._decimals != 0)
		{
			// set caret just before the dot
			int dotIdx = displayval.indexOf(".");
			// Stored rather than applied now; initGainFocus sets this caret position on the next
			// focus gain.
			_textPos = dotIdx;
		}

		setText(displayval);

		selectAll();
	}

	/**
	 * returns a properly justified number with respect to its decimal part
	 * used for display in order to provide locked in numeric display
	 * @param spec initial spec
	 * @return String initial string
	 */
	public static String getInitNumber(DasSpec spec)
	{
		// form zeros for decimal
		char dec[] = new char[spec._decimals];
		for (int txt_i = 0; txt_i < spec._decimals; txt_i++)
			dec[txt_i] = '0';

		String text = spec.getString();
		if (Str.empty(text) && spec._decimals != 0)
				text = "0." + new String(dec);


		// For example, with 2 decimals and data length 6: "" becomes "  0.00", "3.5" becomes "
		// 3.50" and "7" becomes "  7.00".
		if (spec._decimals != 0)
		{
			int dotIdx = text.indexOf(".");
			if (dotIdx > -1)
						text = text.substring(0, dotIdx) + "." + Str.padRight(text.substring(dotIdx + 1), spec._decimals, '0');
			else if (!Str.empty(text))
				text = text + "." + new String(dec);
			else
				text = "0." + new String(dec);
		}

		return Str.padLeft(text, spec.getDataLength());
	}
	//************************************************************
	// method - focusGained
	//************************************************************
	/**
	 * Description:
	 * initialize focus gain
	 *
	 * Interface:
	 * @param event FocusEvent
	 */
	public void focusGained(FocusEvent event)
	{
		super.focusGained(event);

		initGainFocus();
	}
	//************************************************************
	// method - focusLost
	//************************************************************
	/**
	 * Description:
	 * sets valid dot for Chan1 specs
	 * discriminates when focus lost for button
	 *
	 * Interface:
	 * @param event FocusEvent
	 */
	public void focusLost(FocusEvent event)
	{
		// Moving focus to a button carrying the IS_KEY_BUTTON property skips normalizing, so
		// on-screen key presses keep the current edit state. A null opposite component still
		// normalizes.
		Component comp = event.getOppositeComponent();
		if(comp != null && comp instanceof JButton)
		{
			JButton but  = (JButton)comp;
			Object isKeyBut = but.getClientProperty(IS_KEY_BUTTON);
			if(isKeyBut == null)
			{
				setNumericDot();
			}
		}
		else
		{
			setNumericDot();
		}
	}

	/**
	 * restores the saved selection and caret position on gaining focus
	 */
	protected void initGainFocus()
	{
		if (!_previousText.equals(getText())) TestLog.log(_previousText + "//" + getText());

		// The caret goes first, since setCaretPosition also moves the mark and would undo the
		// selection. Reset to -1 after use so a saved selection is restored only once.
		if (_textPos != -1)
		{
			setCaretPosition(_textPos);
			_textPos = -1;
		}
		if (_textStart != -1 && _textEnd != -1)
		{
			setSelectionStart(_textStart);
			setSelectionEnd(_textEnd);
			_textStart = -1;
			_textEnd = -1;
		}
	}

	/**
	 * The mask always has one '*' per data-length character, with blanks for empty slots; the dot
	 * is a valid character only when the spec has decimals.
	 */
	protected MaskFormatter getMask(DasSpec spec, String format)
	{
		String validChars = "0123456789 ";
		if (spec._decimals > 0) validChars = validChars + ".";

		// most basic mask editor
		try
		{
			format = Str.replicate("*", spec.getDataLength());
			MaskFormatter mask = new MaskFormatter(format);
			mask.setPlaceholderCharacter(' ');
			mask.setValidCharacters(validChars);

			return mask;
		}
		catch (Exception ex)
		{
			// Returns null when the mask cannot be built, so callers must handle null.
			return null;
		}
	}

	//************************************************************
	// method - setNumericDot
	//************************************************************
	/**
	 * Description:
	 * normalizes the integer and decimal parts of the text
	 * and saves the selection and caret position
	 */

	protected void setNumericDot()
	{
		TestLog.logProc();
		// Saved before the text is rewritten so the next focus gain can restore them.
		_textStart = getSelectionStart();
		_textEnd = getSelectionEnd();
		_textPos = getCaretPosition();

		// Taken from the untrimmed text, so it matches on-screen positions, unlike dotIndex.
		int dotPos = getText().indexOf(".");
		String strValue = getText().trim();
		int dotIndex = strValue.indexOf(".");
		// For example, with 2 decimals and an integer length of 4, "  12.5 " trims to "12.5" and
		// becomes "  12.50"; blanks in the decimals turn into zeros.
		if (dotIndex > 0)
		{
			String strIntegers = strValue.substring(0, dotIndex);
			String strDecimals = strValue.substring(dotIndex).replace(' ', '0');
			strDecimals = Str.padRight(strDecimals, _spec._decimals + 1, '0');

			strValue =
					Str.replicate(' ', _spec.getIntegersLength() - strIntegers.length())+
							strIntegers +
									strDecimals;
			TestLog.nlog("with decimals: " + getText() +"   ||"  + strIntegers + "    " + strDecimals + "||" + strValue);
			setText(strValue);
			setIntPos(dotPos);
		}
		else
		 if (dotIndex == 0)
		{
			// A leading dot gets no integer padding, for example ".5" becomes ".50".
			String strDecimals = strValue.substring(dotIndex).replace(' ', '0');
			strDecimals = Str.padRight(strDecimals, _spec._decimals + 1, '0');
			setText(strDecimals);

			setIntPos(dotPos);
			TestLog.nlog("dotIndex==0");
		}
		else
		if (dotIndex < 0)
		{
			TestLog.nlog("nodecimals: " + getText()  +"||" + strValue + "__" + Str.empty(strValue));
			// An empty field without decimals becomes "0".
			if (_spec._decimals == 0)
			{
				if (Str.empty(strValue))
					strValue = "0";
				setText(strValue);
			}
			else
			{
				boolean USE_KEYTYPED = true;

				String strIntegers = strValue.trim();
				strValue =
						Str.replicate(' ', _spec.getIntegersLength() - strIntegers.length()) + strIntegers;
				TestLog.nlogFurther(strValue);
				setText(strValue);
			}
		}
	}

	private void setIntPos (int dotPos)
	{
		// This replaces the selection saved in setNumericDot with a caret collapsed at the dot,
		// and does nothing when the dot was at index 0 or missing.
		if (dotPos > 0)
		{
			setCaretPosition(dotPos);
			savePositionInfo();
		}
	}

	private String _previousText = "";
	protected void savePositionInfo()
	{
		// Start, end and caret are all equal, so the next focus gain shows a caret and no
		// selection.
		_textStart = getCaretPosition();
		_textEnd = getCaretPosition();
		_textPos = getCaretPosition();
		_previousText = getText();
	}

	//************************************************************
	// method - processKeyEvent
	//************************************************************
	/**
	 * Description:
	 * with FIX_MASK, escape, enter and navigation keys are passed on,
	 * all other keys are handled by eventTranNumeric
	 *
	 * Interface:
	 * @param evt KeyEvent
	 */
	public void processKeyEvent(KeyEvent evt)
	{
			// Only the listed keys reach the Swing handler. All other keys go to eventTranNumeric,
			// which acts only on KEY_PRESSED events, so default typed input is never inserted.
			if (FIX_MASK)
			{
				if (ArrayUtilities.contains(new int[]{KeyEvent.VK_ESCAPE, KeyEvent.VK_ENTER, KeyEvent.VK_END, KeyEvent.VK_HOME, KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT}, evt.getKeyCode()))
				{
					super.processKeyEvent(evt);
				}
				else
					eventTranNumeric(evt);
			}
			else
			{
				super.processKeyEvent(evt);

				boolean USE_KEYTYPED = true;


				if (!USE_KEYTYPED)
				{
					TestLog.nlog("process keys: " + evt.getKeyChar());
					if (evt.getKeyChar() == '.')
					{
						setNumericDot();
					}
				}

			}
	}

	/**
	 * Acts only on KEY_PRESSED for space, dot, delete, backspace and digits; every other event is
	 * dropped.
	 */
	protected void eventTranNumeric(KeyEvent e)
	{
		int keyCode = e.getKeyCode();
		// Positions saved at focus loss take precedence over the live ones.
		int start = _textStart == - 1 ? getSelectionStart() : _textStart;
		int end = _textEnd == -1 ? getSelectionEnd() : _textEnd;
		// Without a dot, the whole text counts as the integer part.
		int dec_i  = getText().indexOf('.') == -1? _spec.getDataLength() : getText().indexOf('.');
		int txt_i = _textPos == -1 ? getCaretPosition() : _textPos;
		boolean isDec = (getText().indexOf('.') > -1);

		// saved positions are used once
		_textStart = -1;
		_textEnd = -1;
		_textPos = -1;

			// space press event
			if ((KeyEvent.VK_SPACE == keyCode) && (e.getID() == KeyEvent.KEY_PRESSED))
			{
				if (start != end)
				{
					deleteSelectText(getText(), start, end, dec_i);
					txt_i = getCaretPosition();
				}
				// Space inserts nothing; it only deletes the selection and repositions the caret.
				if (txt_i > 0 && getText().charAt(txt_i - 1) == ' ')
				{
					setCaretPosition(txt_i);
				}
				return;
			}
			else
			// period or numpad decimal
			if ((keyCode == KeyEvent.VK_PERIOD || keyCode == KeyEvent.VK_DECIMAL) && (e.getID() == KeyEvent.KEY_PRESSED))
			{
				if (start != end)
					deleteSelectText(getText(), start, end, dec_i);

				// No dot is inserted; the caret jumps past the existing one, or to 0 when there is
				// no dot.
				if (_spec._decimals != 0)
					setCaretPosition( getText().indexOf(".")  + 1 );
				return;
			}
			// backspace or delete
			else
			if ((keyCode == KeyEvent.VK_DELETE || keyCode == KeyEvent.VK_BACK_SPACE) && (e.getID() == KeyEvent.KEY_PRESSED))
			{
				if (start != end)
					deleteSelectText(getText(), start, end, dec_i);
				else
				{
					if (keyCode == KeyEvent.VK_BACK_SPACE)
						execBackSpace(getText(), txt_i, dec_i);
					else
					execDeleteChar(getText(), txt_i, dec_i);
				}
				return;
			}
			else
			if (((keyCode >= KeyEvent.VK_0 && keyCode <= KeyEvent.VK_9) || (keyCode >= KeyEvent.VK_NUMPAD0 && keyCode <= KeyEvent.VK_NUMPAD9)) && (e.getID() == KeyEvent.KEY_PRESSED))
			{
				// Digit key codes whose char is not a digit, such as shifted keys, are ignored.
				if (e.getKeyChar() > '9' || e.getKeyChar() < '0')
					return;

				// delete selection and position caret
				if (start != end)
				{
					deleteSelectText(getText(), start, end, dec_i);
					txt_i = getCaretPosition();
				}

				// keep caret at or after the leftmost non-blank position
				txt_i = txt_i < _spec.getDataLength() -  Str.leftTrim(getText()).length() ? _spec.getDataLength() -  Str.leftTrim(getText()).length() : txt_i;
				// An empty field (no decimals) is taken as blanks, so the shift below has characters.
				StringBuilder result = new StringBuilder(Str.padLeft(getText(), _spec.getDataLength()));

				// with a full text, skip over the dot
				if (isDec)
					txt_i = (txt_i == dec_i && Str.leftTrim(getText()).length() >=  _spec.getDataLength()) ? txt_i + 1 : txt_i;

				// no decimals allowed: ignore input past the integer part
				if (txt_i > dec_i && _spec._decimals == 0)
							return;

				// decimal part: insert the digit and drop the last char
				if (txt_i > dec_i && txt_i < _spec.getDataLength())
				{
					// For example, in "  1.50" with the caret at 4, pressing 2 gives "  1.25": the
					// digit is inserted and the last decimal is dropped.
					result.replace(txt_i, _spec.getDataLength(), e.getKeyChar() + result.substring(txt_i, _spec.getDataLength() - 1));
					txt_i++;
				}
				else
				if (txt_i <= dec_i)
				{
					if (Str.leftTrim(getText()).length() >=  _spec.getDataLength() && (!Str.empty(getText())))
					{
						// full text: overwrite the char at the caret
						result.replace(txt_i, txt_i + 1, e.getKeyChar() + "");
						txt_i++;
					}
					// shift the integer part left and append the digit;
					// caret remains at last integer position
					else
					{
						// For example, in "  1.50" with the caret at 3, pressing 7 gives " 17.50".
						result.replace(0, txt_i, result.substring(1, txt_i) + e.getKeyChar());
					}
				}

				setText(Str.padLeft(result.toString(), _spec.getDataLength()));
				// Leaves the caret alone when the index is past the text end.
				if (txt_i <= _spec.getDataLength())
					setCaretPosition(txt_i);
				return;
			}
	}
	//************************************************************
	// method - deleteSelectText
	//************************************************************
	/**
	 * Description:
	 * deletes the selected characters
	 * integer chars are removed and the string shifted right,
	 * the dot is left alone, and from the first selected decimal char
	 * the trailing decimal chars are cleared
	 *
	 * Interface:
	 * @param str JTextFieldString
	 * @param start selectionStart
	 * @param end selectionEnd
	 * @param dec_i int
	 */
	private void deleteSelectText(String str, int start, int end, int dec_i)
	{
		StringBuilder result = new StringBuilder(str);
		// Each deleted integer char is matched by a blank inserted at the front, so later chars
		// keep their index and the loop index stays valid.
		for (int txt_i = start; txt_i < end; txt_i++)
		{
			if (txt_i != dec_i)
			{
				// replace next chars with trailing space
				if (txt_i > dec_i)
				{
					// From the first selected decimal, the text after the selection moves up and
					// is blank-padded, which ends the loop.
					result.replace(txt_i, _spec.getDataLength(), Str.padRight(result.substring(end), _spec._decimals, ' '));
					break;
				}
				else
				{
					result.deleteCharAt(txt_i);
					result.insert(0, ' ');
				}
			}
		}

		setText(Str.padLeft(result.toString(), _spec.getDataLength()));
		// The caret lands on the dot when the dot is in the selection range; otherwise it goes to
		// start in the decimals or to end in the integer part.
		setCaretPosition(SysUtilities.withinRange(dec_i, start, end)? dec_i :(start > dec_i ? start : end));
	}
	//************************************************************
	// method - execBackSpace
	//************************************************************
	/**
	 * handles backspace event
	 * @param text
	 * @param txt_i
	 * @param dec_i
	 */
	private void execBackSpace(String text, int txt_i, int dec_i)
	{
		StringBuilder result = new StringBuilder(text);
		// A caret at 0 has nothing to delete.
		if (txt_i <= 0) return;
		// Just after the dot, backspace only moves the caret onto the dot.
		if (txt_i == dec_i + 1)
		txt_i--;
		else if (txt_i > dec_i + 1)
		{
			// In the decimals, the char before the caret is removed and a blank is appended.
			result.replace(txt_i- 1, _spec.getDataLength(), result.substring(txt_i) + ' ');
			txt_i--;
		}
		else
		{
			// In the integer part, the left part shifts right behind a leading blank, so the caret
			// stays in place.
			result.replace(0, txt_i, " " + result.substring(0, txt_i - 1));
		}

		setText(result.toString());
		setCaretPosition(txt_i);
	}

	//************************************************************
	// method - execDeleteChar
	//************************************************************
	/**
	 * Description:
	 * handles delete char event
	 * 3 cases involved
	 * if most right exit
	 * if decimal then caret + 1
	 * if integer pos replaces previous chars
	 *
	 * Interface:
	 * @param text
	 * @param txt_i
	 * @param dec_i
	 */
	private void execDeleteChar(String text, int txt_i, int dec_i)
	{
		StringBuilder result = new StringBuilder(text);
		// Delete at the dot removes the first decimal char instead.
		txt_i = (txt_i == dec_i)? txt_i + 1 : txt_i;
		// nothing to delete at the end of the text
		if (txt_i >= _spec.getDataLength())
			return;
		if (txt_i > dec_i)
		{
			result.replace(txt_i, _spec.getDataLength(), result.substring(txt_i + 1) + ' ');
		}
		else
		{
			// The chars before the caret shift right, and the caret advances to stay in front of
			// the char that followed the deleted one.
			result.replace(0, txt_i + 1, " " + result.substring(0, txt_i));
			txt_i++;
		}

		setText(result.toString());
		setCaretPosition(txt_i);
	}
}
