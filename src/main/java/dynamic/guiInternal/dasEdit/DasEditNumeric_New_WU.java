/*
 * Edits a fixed-width, right-aligned number whose text is re-padded on the left to the spec's data
 * length, with the spec's count of decimal places after a separator character. When FIX_MASK is
 * on, key presses other than a few navigation keys go to eventTranNumeric, which rewrites the text
 * itself: integer digits push the existing digits left, fraction digits overwrite in place, and
 * deletions go through three helpers. Losing focus normalizes the text in setNumericDot and saves
 * selection and caret in _textStart, _textEnd and _textPos; the next focus gain or key event uses
 * those values and resets them to -1.
 */
package dynamic.guiInternal.dasEdit;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.text.MaskFormatter;

public class DasEditNumeric_New_WU extends DasEdit {

	/**
	 * Saved selection bounds and caret position, where -1 means nothing is saved; setNumericDot
	 * and savePositionInfo fill them, initGainFocus and eventTranNumeric read them and reset them.
	 */
	protected int _textStart = -1;
	protected int _textEnd = -1;
	protected int _textPos = -1;

	public static final String IS_KEY_BUTTON = "IS_KEY_BUTTON";
	private static final String 空白 = "";

	/**
	 * Holds every text constant the class compares against or inserts, taken as fixed index slices
	 * such as substring(6, 7), which is the separator searched for throughout.
	 */
	private static String _strings;

	static {
		char[] chars = "'Kd<'<9'9^DH\\RNHUBCCXYTXBE^REHVzxbycVZXBYC='&%$#\"! /.7HHkkyxsrt~zv{d-7sxc^ysro**'7777777kk`~c\u007f7srt~zv{d-7gextrdd7|rnd-7"
				.toCharArray();
		// Each of the 119 literal characters is XOR-ed with 0x17 once at class load, so the slice
		// indexes used below refer to the resulting string.
		for (int i = 0; i < 119; i++) {
			chars[i] ^= 0x17;
		}
		_strings = String.copyValueOf(chars);
	}

	@Override
	public void setText(String text) {
		// Strips matches of the slice (1, 6) from the part before the separator only; replaceAll
		// treats that slice as a regular expression.
		if (!Str.empty(text)) {
			int index = text.indexOf(_strings.substring(6, 7));
			if (index > -1) {
				text = text.substring(0, index).replaceAll(_strings.substring(1, 6), 空白) + text.substring(index);
			}
		}

		// With no decimals, empty text is stored unpadded.
		if (_spec._decimals == 0 && Str.empty(text)) {
			super.setText(text);
			return;
		}

		if (_spec._decimals > 0) {
			if (text.length() > (_spec._decimals + 1)) {
				// 如果「text」比小數點多位數...
				super.setText(Str.padLeft(text, _spec.getDataLength()));
				return;
			}

			// Short fractional text, at most decimals + 1 characters (for example three characters
			// with 2 decimals), gets the one-character slice (0, 1) prepended before padding.
			text = _strings.substring(0, 1) + text;
			super.setText(Str.padLeft(text, _spec.getDataLength()));
			return;
		}

		super.setText(Str.padLeft(text, _spec.getDataLength()));
	}

	public DasEditNumeric_New_WU(DasSpec spec) {
		super(spec);
		setHorizontalAlignment(RIGHT);

		initNumeric();
	}

	public void initNumeric() {
		String initText = getInitNumber(_spec);

		// Remembers where the separator sits so initGainFocus can put the caret there; while the
		// selectAll below is still in place, initGainFocus leaves it alone.
		if (_spec._decimals != 0) {
			int index = initText.indexOf(_strings.substring(6, 7));
			_textPos = index;
		}

		setText(initText);
		selectAll();
	}

	/**
	 * Builds the starting text from the spec value: with decimals, a value that has a separator
	 * gets its fraction right-padded with '0', and one without gets the separator and a run of
	 * zeros appended. For example, "12" with 2 decimals becomes "12", the separator, "00", then
	 * left-padded to the data length. An empty value becomes the slice (7, 9) followed by the
	 * zeros.
	 */
	public static String getInitNumber(DasSpec spec) {

		char[] 数字 = new char[spec._decimals];
		for (int i = 0; i < spec._decimals; i++) {
			数字[i] = '0';
		}

		String initText = spec.getString();

		if (Str.empty(initText) && spec._decimals != 0) {
			initText = _strings.substring(7, 9) + new String(数字);
		}

		if (spec._decimals != 0) {
			int decimalIndex = initText.indexOf(_strings.substring(6, 7));
			if (decimalIndex > -1) {
				initText = initText.substring(0, decimalIndex) + _strings.substring(6, 7)
						+ Str.padRight(initText.substring( decimalIndex + 1), spec._decimals, '0');
				return Str.padLeft(initText, spec.getDataLength());
			} else if(!Str.empty(initText)) {
				initText = initText + _strings.substring(6, 7) + new String(数字);
				return Str.padLeft(initText, spec.getDataLength());
			}

			initText = _strings.substring(7, 9) + new String(数字);
		}

		return Str.padLeft(initText, spec.getDataLength());
	}

	@Override
	public void focusGained(FocusEvent e) {
		super.focusGained(e);
		initGainFocus();
	}

	@Override
	public void focusLost(FocusEvent e) {
		Component oppositeComponent = e.getOppositeComponent();

		// Focus moving to a JButton that carries the client property named by slice (9, 22) skips
		// normalization, so text, caret and selection stay as typed.
		if(oppositeComponent != null && ((oppositeComponent instanceof JButton) && ((JButton) oppositeComponent).getClientProperty(_strings.substring(9, 22)) != null)) {
			return;
		}
		setNumericDot();
	}

	public static void main(String[] args) {
		// Shows one editor built from a SpecNumeric with arguments 10 and 2, in a 40-point font,
		// through GUITestingTools.
		DasSpec spec = new SpecNumeric(_strings.substring(36, 42), _strings.substring(29, 36), 10, 2);
		DasEdit editor = new DasEditNumeric_New_WU(spec);
		editor.setFont(new Font(_strings.substring(22, 29), Font.PLAIN, 40));
		GUITestingTools.test1Component(editor);
	}

	protected void initGainFocus() {
		// 如果有反白, 不執行
		if (getSelectedText() != null && getSelectedText().length() > 0) {
			return;
		}

		// 如果 _textPos 為空, 不執行
		// setCaretPosition also moves the mark, so the caret goes before the saved selection.
		if (_textPos != -1) {
			setCaretPosition(_textPos);
			_textPos = -1;
		}

		// Each saved value is cleared after use, so a saved position is applied only once.
		if(_textStart != -1 && _textEnd != -1) {
			setSelectionStart(_textStart);
			setSelectionEnd(_textEnd);
			_textStart = -1;
			_textEnd = -1;
		}
	}

	@Override
	protected MaskFormatter getMask(DasSpec spec, String validCharacter) {
		// The passed-in validCharacter is replaced; the separator is allowed only when the spec
		// has decimals.
		validCharacter = _strings.substring(43, 54);
		if (spec._decimals > 0) {
			validCharacter += _strings.substring(6, 7);
		}

		try {
			// One mask character per data position; a space fills unentered positions, and any
			// exception yields null.
			String maskText = Str.replicate(_strings.substring(42, 43), spec.getDataLength());
			MaskFormatter mask = new MaskFormatter(maskText);
			mask.setPlaceholderCharacter('\u0020');
			mask.setValidCharacters(validCharacter);
			return mask;
		} catch (Exception e) {

		}
		return null;
	}

	protected void setNumericDot() {
		TestLog.logProc();

		// Selection and caret are captured before the text is rewritten, because setText moves
		// them.
		_textStart = getSelectionStart();
		_textEnd = getSelectionEnd();
		_textPos = getCaretPosition();

		// This index is taken from the untrimmed text, so it is the separator's position in the
		// field, later used for the caret.
		final int decimalIndex = getText().indexOf(_strings.substring(6, 7));
		{
			String text = getText().trim();
			 int index = text.indexOf(_strings.substring(6, 7));
			if(index > 0) {
				String left = text.substring(0, index);
				// The fraction keeps its separator, turns blanks into '0' and is padded to
				// decimals + 1 characters. With an integer length of 7 and 2 decimals, "12" plus a
				// separator and "5" becomes five spaces, "12", the separator and "50".
				String right = text.substring(index).replace('\u0020', '0');

				right = Str.padRight(right, _spec._decimals + 1, '0');

				int needLength = _spec.getIntegersLength() - left.length();

				final String string = Str.replicate('\u0020', needLength) + left + right;
				TestLog.nlog(_strings.substring(90, 105) + getText() + _strings.substring(85, 90) + left
						+ _strings.substring(81, 85) + right + _strings.substring(56, 58) + string);
				setText(string);
				setIntPos(decimalIndex);
				return;
			} else if (index == 0) {
				text = Str.padRight(text.substring(index).replace('\u0020', '0'), _spec._decimals + 1, '0');
				setText(text);
				setIntPos(decimalIndex);
				TestLog.nlog(_strings.substring(70, 81));
				return;
			}

			if (index < 0) {
				TestLog.nlog(_strings.substring(58, 70) + getText()
						+ _strings.substring(56, 58) + text
						+ _strings.substring(54, 56) + Str.empty(text));

				// Without decimals, empty text becomes the slice (0, 1).
				if (_spec._decimals == 0) {
					if (Str.empty(text)) {
						text = _strings.substring(0, 1);
					}
					setText(text);
					return;
				}

				int offset = 1;
				text = text.trim();

				{
					// With decimals but no separator, the text is only left-padded with spaces to
					// the integer length; no separator is added.
					String left = text;

					int l = _spec.getIntegersLength() - text.length();
					left = Str.replicate('\u0020', l) + left;

					text = left;
				}

				TestLog.nlogFurther(text);
				setText(text);
			}
		}
	}

	/**
	 * Only a positive index moves the caret, so a missing separator (-1) leaves it where it is;
	 * the new caret is then saved as an empty selection.
	 */
	private void setIntPos(int pos) {
		if (pos > 0) {
			setCaretPosition(pos);
			savePositionInfo();
		}
	}

	protected void savePositionInfo() {
		_textStart = getCaretPosition();
		_textEnd = getCaretPosition();
		_textPos = getCaretPosition();
	}

	@Override
	public void processKeyEvent(KeyEvent e) {
		if (FIX_MASK) {
			// These codes are Escape, Enter, End, Home, Right and Left, which keep the default
			// handling. Every other key event goes to eventTranNumeric and never reaches the
			// superclass, so no default insertion happens.
			if (ArrayUtilities.contains(new int[] { 27, 10, 35, 36, 39, 37 }, e.getKeyCode())) {
				super.processKeyEvent(e);
				return;
			}

			eventTranNumeric(e);
			return;
		}

		super.processKeyEvent(e);

		if (true) {
			return;
		}

		TestLog.nlog(_strings.substring(105, 119) + e.getKeyChar());

		if (e.getKeyChar() == '.') {
			setNumericDot();
		}
	}

	protected void eventTranNumeric(KeyEvent e) {
		final int key = e.getKeyCode();

		// Positions saved at focus loss take priority over the live ones, because the focus change
		// may have moved the caret; they are cleared right away.
		final int selectStart = _textStart == -1 ? getSelectionStart() : _textStart;
		final int selectEnd = _textEnd == -1 ? getSelectionEnd() : _textEnd;

		// Without a '.', the whole field counts as the integer part.
		final int decimalIndex = getText().indexOf('.') == -1 ? _spec.getDataLength() : getText().indexOf('.');
		int cursorLeft = _textPos == -1 ? getCaretPosition() : _textPos;
		final boolean isHasDecimal = getText().indexOf('.') > -1 ? true : false;
		{
			_textStart = -1;
			_textEnd = -1;
			_textPos = -1;
		}

		// 空白
		if (KeyEvent.VK_SPACE == key && e.getID() == KeyEvent.KEY_PRESSED) {
			// Space is never inserted; it only deletes a selection and adjusts the caret.
			if (selectStart != selectEnd) {
				deleteSelectText(getText(), selectStart, selectEnd, decimalIndex);
				cursorLeft = getCaretPosition();
			}

			if (cursorLeft > 0 && getText().charAt(cursorLeft - 1) == '\u0020') {
				setCaretPosition(cursorLeft);
			}
			return;
		}
		// 小数点
		else if ((key == KeyEvent.VK_DECIMAL || key == KeyEvent.VK_PERIOD) && e.getID() == KeyEvent.KEY_PRESSED) {
			if (selectStart != selectEnd) {
				deleteSelectText(getText(), selectStart, selectEnd, decimalIndex);
			}
			if(_spec._decimals!=0){
				// The caret jumps just past the separator.
				setCaretPosition(getText().indexOf(_strings.substring(6, 7)) + 1);
			}
		}
		// BACK_SPACE OR DEL
		else if ((key == KeyEvent.VK_BACK_SPACE || key == KeyEvent.VK_DELETE) && e.getID() == KeyEvent.KEY_PRESSED) {
			if (selectStart != selectEnd) {
				deleteSelectText(getText(), selectStart, selectEnd, decimalIndex);
			} else {
				if (key == KeyEvent.VK_BACK_SPACE) {
					execBackSpace(getText(), cursorLeft, decimalIndex);
				} else {
					execDeleteChar(getText(), cursorLeft, decimalIndex);
				}
			}
			return;
		} else if ((key >= KeyEvent.VK_0 && key <= KeyEvent.VK_9 || key >= KeyEvent.VK_NUMPAD0 && key <= KeyEvent.VK_NUMPAD9) && e.getID() == KeyEvent.KEY_PRESSED) {
			char c = e.getKeyChar();
			if (c > '9' || c < '0') {
				return;
			}

			if (selectStart != selectEnd) {
				deleteSelectText(getText(), selectStart, selectEnd, decimalIndex);
				cursorLeft = getCaretPosition();
			}

			int targetPos = cursorLeft;
			{ // 異常位移狀況調整
				// A caret inside the leading blanks is moved to the first non-blank character; in
				// "     12.50" (length 10) a caret at 2 moves to 5.
				if (cursorLeft < _spec.getDataLength() - Str.leftTrim(getText()).length()) {
					targetPos = _spec.getDataLength() - Str.leftTrim(getText()).length();
				}
			}

			StringBuilder sb = new StringBuilder(Str.padLeft(getText(), _spec.getDataLength()));

			{ // 例外: 整數等於小數點,或目前總輸入行位小數點,targetPos 要 +1
				// When the field is full and the caret sits on the '.', the digit goes into the
				// first fraction place.
				if (isHasDecimal) {
					if (targetPos == decimalIndex) {
						if (Str.leftTrim(getText()).length() >= _spec.getDataLength()) {
							targetPos++;
						}
					}
				}
			}

			if (targetPos > decimalIndex && _spec._decimals == 0) { // 限定: 沒有小數點的情況下, 不可再輸入數字
				return;
			}
			// 小數[0]
			else if (targetPos > decimalIndex && targetPos < _spec.getDataLength()) { // 若在右邊, 字串從targetPos 替換到 length
				// Inserts the digit and drops the last character: ".50" with the caret on '5' and
				// key 7 becomes ".75".
				String t = sb.substring(targetPos, _spec.getDataLength() - 1 );
				sb.replace(targetPos, _spec.getDataLength(), c + t);
				targetPos++;
			}
			// 整數[1]
			else if (targetPos <= decimalIndex) {
				// 整數位數為最大值, 不平移, 只替換該字元
				if (Str.leftTrim(getText()).length() >= _spec.getDataLength() && !Str.empty(getText())) {
					sb.replace(targetPos, targetPos + 1, c + 空白);
					targetPos++;
				}
				// 在左邊 , 字串從 0 替換到 targetPos  (在整數區)
				else {
					// Drops the first (blank) character and inserts the digit before targetPos: "
					// 12.50" with the caret at 4 and key 3 becomes " 123.50", with the caret after
					// the '3'.
					String t = sb.substring(1, targetPos);
					sb.replace(0, targetPos, t + c);
				}
			}

			String str = sb.toString();

			setText(Str.padLeft(str, _spec.getDataLength()));

			if (targetPos > _spec.getDataLength()) {
				return;
			}
			setCaretPosition(targetPos);
			return;
		}
	}

	private void deleteSelectText(String strs, int from, int to, int decimalIndex) {
		StringBuilder sb = new StringBuilder(strs);
		// Integer positions are deleted one by one with a space inserted at the front, so the
		// indexes of later characters do not shift; the separator index is skipped.
		for (int i = from; i < to; i++) {
			if (i == decimalIndex) {
				continue;
			}
			if (i > decimalIndex) {
				// The first fraction position in the range replaces the rest of the fraction with
				// the text after the selection, space-padded to the decimal count, and ends the
				// loop.
				String t = sb.substring( to );
				sb.replace(i, _spec.getDataLength(), Str.padRight(t, _spec._decimals, '\u0020'));
				break;
			}
			sb.deleteCharAt(i);
			sb.insert(0, '\u0020');
		}

		String str = sb.toString();
		setText(Str.padLeft(str, _spec.getDataLength()));
		// The caret goes to the separator if withinRange reports it inside the range, otherwise to
		// the selection edge nearest the separator.
		int targetPos = SysUtilities.withinRange(decimalIndex, from, to) == false ? (from > decimalIndex ? from : to)
				: decimalIndex;
		setCaretPosition(targetPos);
	}

	private void execBackSpace(String strs, int cursorLeft, int decimalIndex) {
		int targetPos = cursorLeft;

		if (targetPos <= 0) {
			return;
		}

		StringBuilder sb = new StringBuilder(strs);

		// 在小數第一位
		if (cursorLeft == decimalIndex + 1) {
			targetPos--;
		}
		// 小數位
		// 不平移, 只刪除後方
		else if (cursorLeft > decimalIndex + 1) {
			// 不平移, 只刪除後方
			String t = sb.substring(cursorLeft);

			sb.replace(cursorLeft - 1, _spec.getDataLength(), t + '\u0020');
			targetPos--;
		} else {
			// In the integer part, the character before the caret is dropped and slice (53, 54) is
			// added at the front, so the digits to its left shift right and the caret keeps its
			// index.
			String strLeft = _strings.substring(53, 54);
			String strRight = sb.substring(0, cursorLeft - 1);

			sb.replace(0, cursorLeft, strLeft + strRight);
			// 平移
		}

		setText(sb.toString());
		setCaretPosition(targetPos);
	}

	private void execDeleteChar(String strs, int cursorLeft, int decimalIndex) {
		StringBuilder sb = new StringBuilder(strs);
		int targetPos = cursorLeft;
		// Set to 要刪 "." 的位置刪小數點
		// 刪在第一個數字後的位置
		if (targetPos == decimalIndex) {
			targetPos++;
		}
		// 目前位置在最後一位 cursorLast
		if (targetPos >= _spec.getDataLength()) {
			return;
		}
		// 小數位
		// 不平移, 只刪除後方
		if (targetPos > decimalIndex) {
			String t = sb.substring(targetPos + 1);

			sb.replace(targetPos, _spec.getDataLength(), t + '\u0020');
		} else {
			// In the integer part, the character at the caret is dropped and slice (53, 54) is
			// added at the front; the caret advances one place so it stays before the same
			// following character.
			String strLeft = _strings.substring(53, 54);
			String strRight = sb.substring(0, targetPos);

			sb.replace(0, targetPos + 1, strLeft + strRight);
			targetPos++;
			// 平移
		}

		setText(sb.toString());
		setCaretPosition(targetPos);
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
	}
}
