/*
 * Date-editing text field on top of DasEdit, whose fixed-width text holds digits and two
 * separators. processKeyEvent sends navigation keys to the superclass and every other key to
 * eventTranDate, which overwrites digits in place, blanks them on backspace or delete and jumps
 * over separators. keyTyped separately checks each typed digit against month and day rules, using
 * positions from DasEditDate_DateMask, and turns rejected digits into spaces. It remembers earlier
 * digits in _month1, _month2 and _day1 across calls. focusLost blanks the field when the text is
 * not a valid date, and setDate and getDate convert between the text and DasDate.
 */
package dynamic.guiInternal.dasEdit;

import dynamic.app.AppSettings;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasDate;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.tools.TestLog;
import dynamic.utilities.DateUtilities;
import dynamic.utilities.Str;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

public class DasEditDate extends DasEdit
{
	/**
	 * Month and day digits remembered by keyTyped as char codes; -1 until a digit has been typed
	 * at that position.
	 */
	private int	 _month1=-1, _month2=-1, _day1 = -1;

	private static		String _text= "Uycd\u007fsd6Xsaoooo8{{8rr{{9rr9ooooIRwbsRWBS6+(6rweSr\u007fbRwbs,6";

	static {
		// Each char is XORed with a fixed constant once at class load and the result replaces
		// _text, so every later substring reads the converted form.
		char[] _$ = _text.toCharArray();
		for (int i=0; i < _$.length; i++)
			_$[i] ^= '\u0016';
		_text = String.copyValueOf(_$);
	}

	/**
	 * Manual test: builds a date spec in edit mode, sets a new DasDate and a large bold font, then
	 * shows the component through GUITestingTools.
	 */
	public static void main(String[] args)
	{
		// Spec with SPEC_DATE datatype
		// --------------------------------------------
		DasSpec spec = new SpecDate(_text.substring(36,40), _text.substring(31,36));
		spec._editType = DasSpec.EDIT_EDIT;
		
		// Ge the DasEdit and set its format
		DasEdit dateEdit = new DasEditDate(spec, _text.substring(11,21));
		dateEdit.setValue(new DasDate());

		// Set up the font
		// ----------------
		dateEdit.setFont(new java.awt.Font(_text.substring(0,11), java.awt.Font.BOLD, 40));

		// Test it out
		// -------------------------------------
		GUITestingTools.test1Component(dateEdit);
	}

	/**
	 * AppSettings.is_longYear picks the mask; the short-year mask is the same slice of _text
	 * without its first two characters.
	 */
	public DasEditDate(DasSpec spec)
	{this(spec, (AppSettings.is_longYear())? _text.substring(11,21):_text.substring(13,21));}

	@Override public void focusLost (FocusEvent fe)
	{
		String value = getText();
		String formatUpper  = _format.toUpperCase();

		// Each part is the text under the first through last occurrence of its letter in the
		// format, ignoring case; with format yyyy/mm/dd, yyyy is chars 0–3, mm 5–6 and dd 8–9.
		String yyyy = value.substring(formatUpper.indexOf('Y'), formatUpper.lastIndexOf('Y')+1);
		String mm   = value.substring(formatUpper.indexOf('M'), formatUpper.lastIndexOf('M')+1);
		String dd   = value.substring(formatUpper.indexOf('D'), formatUpper.lastIndexOf('D')+1);

		if (DasDate.isValidDate(yyyy, mm, dd))
			return;

		// On an invalid date, every Y, M and D in the format becomes a space, so separators keep
		// their places and the digits are cleared.
		String test = _format.toUpperCase();
		test = test.replace('Y', ' ').replace('M', ' ').replace('D', ' ');
		setText(test);
	}

	/**
	 * Returns a copy of s with the char at pos replaced; pos must lie inside s.
	 */
	private String replaceChar(String s, int pos, char c)
	{
		StringBuilder sb = new StringBuilder(s);
		sb.setCharAt(pos, c);
		return sb.toString();
	}

	/**
	 * Past slash2, the char at pos is removed. Otherwise the trailing char is dropped, the digits
	 * from pos up to the next separator shift left, and the fill char from _text closes the gap.
	 * Example: "12/34/5678" with pos 0 gives "2" plus the fill char, then "/34/5678".
	 */
	private String deleteChar(String s, int pos, int slash1, int slash2)
	{
		StringBuilder sb = new StringBuilder(s);

		if (pos > slash2)
			sb.deleteCharAt(pos);
		else
			sb.deleteCharAt(sb.length()-1);

		// The last digit before a separator has nothing to shift, so it is only replaced by the
		// fill char.
		if (pos == slash1-1 || pos == slash2-1)
			sb.replace(pos, pos+1, _text.substring(7,8));

		else if (pos < slash2)
		{
			if (pos < slash1)
				sb.replace(pos, slash1, sb.substring(pos+1, slash1) + _text.substring(7,8));

			else
				sb.replace(pos, slash2, sb.substring(pos+1, slash2) + _text.substring(7,8));
		}

		return sb.toString();
	}

	/**
	 * Writes the fill char over each selected position except the separators, so length and
	 * separator places stay fixed. A start on a separator moves one to the right.
	 */
	private void deleteSelectText(int selectionStart, int selectionEnd, int slash1, int slash2)
	{
		int realStart = selectionStart;
		if (realStart == slash1 || realStart == slash2)
			realStart ++;

		int realEnd = selectionEnd;
		StringBuilder sb = new StringBuilder(getText());
		for (int i=realStart; i < realEnd; i++)
		{
			if (i == slash1 || i == slash2)
				continue;

			sb.replace(i, i+1, _text.substring(7,8));
		}
		setText(sb.toString());
	}

	private void eventTranDate(KeyEvent keyEvent)
	{
		int pos = getCaretPosition();
		// Chars 0 and 2 of the format differ when the first field has two letters, putting the
		// separator at 2; otherwise the first field is four letters and the separator is at 4. The
		// second separator is always three chars later.
		int slash1 = (_format.charAt(0)!= _format.charAt(2))? 2:4;
		int slash2 = slash1 + 3;
		int dp_len = _format.length();
		int key_cd = keyEvent.getKeyCode();
		int selection_start = getSelectionStart();
		int selection_end = getSelectionEnd();

		// Backspace just after a separator leaves it and only moves the caret back.
		if (key_cd == KeyEvent.VK_BACK_SPACE && keyEvent.getID() == KeyEvent.KEY_PRESSED)
		{

			if (selection_start!=selection_end)
			{
				pos = selection_start;
				deleteSelectText(selection_start, selection_end, slash1, slash2);
			}
			else if (pos != 0)
			{
				if (pos == slash1 + 1 || pos == slash2 + 1)
				{} // do nothing
				else
					setText(replaceChar(getText(), pos-1, ' '));
				// selection_start equals pos here, so the caret moves one left.
				pos = selection_start-1;
			}
			setCaretPosition(pos);
			return;
		}
		if (key_cd == KeyEvent.VK_DELETE && keyEvent.getID() == KeyEvent.KEY_PRESSED)
		{
			if (selection_start!=selection_end)
			{
				deleteSelectText(selection_start, selection_end, slash1, slash2);
			}
			else if ((pos < dp_len)    && pos != slash1 && pos != slash2)
				setText(deleteChar(Str.padRight(getText(),_format.length()+1), pos, slash1, slash2));
			setCaretPosition(selection_start);
			return;
		}
		if ((key_cd==KeyEvent.VK_PERIOD || key_cd== KeyEvent.VK_SLASH || key_cd==KeyEvent.VK_DECIMAL || key_cd==KeyEvent.VK_DIVIDE) && keyEvent.getID() == KeyEvent.KEY_PRESSED)
		{
			// Separator keys move the caret past the next separator. Before slash1 it goes to
			// slash1+1, before slash2 to slash2+1, and from the last field it returns to slash1+1.
			int newCaretPosition = slash1;
			if (pos < slash1)
				newCaretPosition = slash1;
			else if (pos < slash2)
				newCaretPosition = slash2;
			setCaretPosition(newCaretPosition + 1);
			return;
		}
		// Only KEY_PRESSED digit key codes pass; the key-char check below also drops those whose
		// char is not a digit, such as shifted number keys.
		if (!(key_cd>=KeyEvent.VK_0 && key_cd<=KeyEvent.VK_9 || key_cd>=KeyEvent.VK_NUMPAD0 && key_cd<=KeyEvent.VK_NUMPAD9) ||
									keyEvent.getID()!=KeyEvent.KEY_PRESSED) return;
		if ((keyEvent.getKeyChar() > '9' || keyEvent.getKeyChar() < '0'))
			return;
		
		if (selection_start!=selection_end)
		{
			pos = selection_start;
			deleteSelectText(selection_start, selection_end, slash1, slash2);
		}
		
		if (pos >= dp_len)
			return;
		// A digit typed on a separator goes into the next position, so separators are never
		// overwritten.
		if (pos == slash1 || pos == slash2)
			pos++;
		setText(replaceChar(getText(), pos, keyEvent.getKeyChar()));

		setCaretPosition(pos+1);
	}

	@Override public void processKeyEvent(KeyEvent keyEvent)
	{
		// Only these keys get the superclass's default handling; every other key, digits included,
		// goes through eventTranDate.
		switch (keyEvent.getKeyCode())
		{
		case KeyEvent.VK_ESCAPE:
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_END:
		case KeyEvent.VK_HOME:
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_LEFT:
			super.processKeyEvent(keyEvent);
			break;

		default:
			eventTranDate(keyEvent);
			break;
		}
	}

	@Override public void focusGained(FocusEvent fe)
	{
		if (!super._enableFocusListener)
			return;

		Object source = fe.getSource();
		char[] text = getText().toCharArray();
		// Runs once per char: a '.', '/' or space puts the caret at 0, and any other char calls
		// selectLater on the source.
		for(char tmp: text)
		{
			if (tmp == '.' || tmp == '/' || tmp == ' ')
				((JTextComponent) source).setCaretPosition(0);
			else
				selectLater(source);
		}

	}
	
	public DasEditDate(DasSpec spec, String mask)
	{
		super(spec, mask);
		// Pressing one place left of the first month or day digit moves the caret one more to the
		// left. Presses at 0 or 1, and specs that are not dates, are ignored.
		this.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
		}
		public void mouseEntered(MouseEvent e) {
		}
		public void mouseExited(MouseEvent e) {
		}
		public void mouseReleased(MouseEvent e) {
		}
		public void mousePressed(MouseEvent e) {
			DasSpec _spec1 = DasEditDate.this._spec;
			if (!_spec1.isDate()) return;
			int pos = getCaretPosition();
			DasEditDate_DateMask dateMask = getDateMask();
			if (pos <= 1) return;
			if (pos == dateMask.monthPos[0]-1) {
				DasEditDate.this.setCaretPosition(pos-1);
			} else if (pos == dateMask.dayPos[0]-1) {
				DasEditDate.this.setCaretPosition(pos-1);
			}
		}
		});
	}
	/**
	 * Parses _format into a fresh mask object on every call.
	 */
	DasEditDate_DateMask getDateMask()
	{return new DasEditDate_DateMask(_format);}

	/**
	 * Invoked when a key has been typed. This event occurs when a key press is
	 * followed by a key release.
	 */
	@Override public void keyTyped(KeyEvent event)
	{
		// When SystemParameters.isChan() is true, the superclass handles typing and none of the
		// digit checks apply.
		if (SystemParameters.isChan())
		{
			super.keyTyped(event);
			return;
		}

		DasEditDate_DateMask dateMask = getDateMask();
		int pos = getCaretPosition();
		char c = event.getKeyChar();
		if (c == (char) KeyEvent.VK_BACK_SPACE)
		{
			return;
		}

		// With the caret at the end of a selection, pos moves back to its start. If that lands
		// just before the month or day, it steps forward one.
		if (getSelectedText() != null && getSelectedText().length() <= getDocument().getLength())
		{
		  if (getSelectedText().length()>0 && pos == getSelectionEnd()) pos = pos - getSelectedText().length();
		  if (pos>0)
		    if (pos == dateMask.monthPos[0] - 1 || pos == dateMask.dayPos[0] - 1)
		    	pos++;
		}
		// The first month digit must be 0 or 1, or the typed char becomes a space; it is stored in
		// _month1 either way.
		if (pos == dateMask.monthPos[0])
		{
			if (c != '0' && c != '1')
			{
				event.setKeyChar((char) KeyEvent.VK_SPACE);
				setCaretPosition(pos);
			}
			_month1 = c;
			
		}
		if (pos == dateMask.monthPos[1])
		{
			// A digit already shown at the first month position overrides the remembered _month1.
			// After 0, a second 0 is blanked; after 1, only 0–2 pass, so "13" is rejected. If the
			// first position is blank, the key becomes '0' and the caret steps back one.
			char c1 = getText().charAt(dateMask.monthPos[0]);
			if (c1 != ' ')
				_month1 = c1;
			if (_month1 == '0')
			{
				if (c == '0')
				{
					event.setKeyChar((char) KeyEvent.VK_SPACE);
					setCaretPosition(pos);
				}
			}
			else if (_month1 == '1')
			{
				if (!(c == '0' || c == '1' || c== '2'))
				{
					event.setKeyChar((char) KeyEvent.VK_SPACE);
					setCaretPosition(pos);
				}
			}
			else
			{
				if (getText().charAt(dateMask.monthPos[0])==' ')
				{
					_month1 = '0';
					event.setKeyChar('0');
					setCaretPosition(pos-1);
				}
			}
			if (_month1 == '0' && c == '0')
			{
				event.setKeyChar((char) KeyEvent.VK_SPACE);
				setCaretPosition(pos);
			}
			_month2 = c;
		}
		
		// The first day digit allows 0–2 when the remembered month is "02", otherwise 0–3.
		if (pos == dateMask.dayPos[0])
		{
			if (_month1=='0' && _month2=='2')
			{
				if (!(c >= '0' && c <= '2'))
				{
					event.setKeyChar((char) KeyEvent.VK_SPACE);
					setCaretPosition(pos);
				}
			}
			else if (c < '0' || c > '3')
			{
				event.setKeyChar((char) KeyEvent.VK_SPACE);
				setCaretPosition(pos);
			}
			_day1 = c;
		}
		// The rest checks only the second day digit: after 3 only 0 or 1, a blank first digit gets
		// '0', and "00" is blanked.
		if (pos !=  dateMask.dayPos[1]) return;
		char c1 = getText().charAt(dateMask.dayPos[0]);
		if (c1 != ' ')
			_day1 = c1;
		if (_day1 == '3')
		{
			if (!(c >= '0' && c <= '1'))
			{
				event.setKeyChar((char) KeyEvent.VK_SPACE);
				setCaretPosition(pos);
			}
		}
		else
		{
			if (getText().charAt(dateMask.dayPos[0])==' ')
			{
				_day1 = '0';
				event.setKeyChar('0');
				setCaretPosition(pos-1);
			}
		}
		if (_day1 == '0' && c == '0')
		{
			event.setKeyChar((char) KeyEvent.VK_SPACE);
			setCaretPosition(pos);
		}
	}

	@Override
	protected MaskFormatter getMask (DasSpec spec, String maskString)
	{
		// When maskString is the same object as this substring, AppSettings.is_longYear picks the
		// default mask, as in the one-argument constructor.
		if (maskString == _text.substring(0, 0))
		{
			boolean is_longYear = AppSettings.is_longYear();
			maskString = (is_longYear) ? _text.substring(11,21):_text.substring(13,21);
		}
		try
		{
			// trueMask has '#' for every y, m and d, so the formatter accepts only digits there.
			// Any exception yields null.
			DasEditDate_DateMask dateMask = new DasEditDate_DateMask(maskString);
			return new MaskFormatter(dateMask.trueMask);
		}
        catch (Exception e)      {return null;}
		
	}

	public void setDate (DasDate date)
	{
		DasEditDate_DateMask dateMask = new DasEditDate_DateMask(_format);
		// pattern is the lower-cased format with m turned to M, the month letter for formatting.
		String s = DateUtilities.d2s(date._date, dateMask.pattern);
		setText(s);
	}

	public DasDate getDate()
	{
		String strToObject = getText();
		try
		{
			// Any parse or cast failure returns DasDate.nullDate() instead of throwing. A
			// successful result is logged with its input text.
			DasDate dasDate = (DasDate) _spec.strToObject(strToObject);
			TestLog.nlog(_text.substring(44, 57) + strToObject + _text.substring(40, 44) + dasDate);
			return dasDate;
		}
		catch (Exception e) {return DasDate.nullDate();}
	}
}
