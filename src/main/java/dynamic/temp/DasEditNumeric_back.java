/*
 * Numeric text field that keeps the integers right aligned before a decimal point and the decimals
 * after it, editing keystroke by keystroke like a cash register. The start value comes from
 * getInitNumber, and setText left-pads later values to the data length, except an empty one when
 * there are no decimals. When FIX_MASK is set, processKeyEvent passes every event except six
 * navigation keys to eventTranNumeric, whose helpers rewrite the whole text at a fixed length and
 * place the caret. On focus loss, setNumericDot normalises the text and saves the caret and
 * selection in the three position fields. initGainFocus restores them, and the next keystroke
 * consumes them.
 */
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

public class DasEditNumeric_back extends DasEditNumericAbstract
{
/**
 * Saved selection start, selection end and caret, where -1 means nothing is saved. setNumericDot
 * and savePositionInfo fill all three, and initNumeric fills only the caret. initGainFocus and
 * eventTranNumeric reset them to -1 after use.
 */
protected int _textStart=-1;
protected int _textEnd=-1;
protected int _textPos=-1;

/**Numeric edit in the style of a cash register.
 *Fields are always right aligned and the caret is positioned at the
 *decimal point waiting for keystrokes, being moved appropriately.
 *Pressing "." just moves the caret to the decimals.
 */
public void setText(String text)
{
	// Empty text skips the cleanup. For example, "  007.25" becomes "7.25", because the blanks and
	// the zeros after them are removed from the integer part.
	if (!Str.empty(text))
	{
		int dotIdx=text.indexOf(".");
		if (dotIdx>-1)
		{
			//truncate left spaces of zeroes so they don't interfere with length later
				text=text.substring(0, dotIdx).replaceAll("\\s+0+", "")+text.substring(dotIdx);
		}
	}
	// An empty value with no decimals is kept as it is, without padding.
	if (_spec._decimals==0 && Str.empty(text)) super.setText(text);
	else 	if (_spec._decimals>0 && text.length()<=_spec._decimals+1)
	{
		// A value no longer than the dot and its decimals gets a leading zero. With 2 decimals,
		// ".50" becomes "0.50" and an empty value becomes "0", each padded left.
		super.setText(Str.padLeft("0"+text, _spec.getDataLength()));
	}
	else
	{
		super.setText(Str.padLeft(text, _spec.getDataLength()));
	}

}
public DasEditNumeric_back(DasSpec spec)
{
	super(spec);
	setHorizontalAlignment(RIGHT);
	initNumeric();
}
public void initNumeric()
{
	String displayval=getInitNumber(_spec);

	if (_spec._decimals!=0)
	{
		int dotIdx=displayval.indexOf(".");
		// The dot index is taken in the padded start string, which setText repads to the same
		// length, so initGainFocus can put the caret on the dot at first focus.
		_textPos=dotIdx;
	}
	setText(displayval);
	selectAll();

}



/**
 * Returns the initial display value of a numeric field, padded left to the data length
 *
 */
public static String getInitNumber(DasSpec spec)
{

	// With zero decimals the array is empty, and the decimal branch below is skipped.
	char[] dec=new char[spec._decimals];	//initial value of dec decimals

	for(int txt_i=0; txt_i<spec._decimals; txt_i++) dec[txt_i]='0';
	String text=spec.getString();
	if (Str.empty(text) && spec._decimals!=0)
		 text="0."+ new String(dec);
	if (spec._decimals!=0)
	{

		int dotIdx=text.indexOf(".");
		// With 2 decimals, "12.5" gives "12.50", "7" gives "7.00" and empty gives "0.00".
		if (dotIdx>-1)
		{
			 text=text.substring(0, dotIdx)+"."+
				 Str.padRight(text.substring(dotIdx+1), spec._decimals, '0');
		}
		else if (!Str.empty(text)) text+="."+ new String(dec); //start a new decimal zone
		else
		 text="0."+ new String(dec);
	}

	// Left padding to the data length right-aligns the digits. For example, "7.00" with data
	// length 7 gives "   7.00".
	return Str.padLeft(text, spec.getDataLength());
}

public void focusGained(FocusEvent event)
{
	super.focusGained(event);
	initGainFocus();
}

public void focusLost(FocusEvent event)
{
	// Focus moving to a button that carries IS_KEY_BUTTON (any non-null value) leaves the text,
	// caret and saved positions untouched. Any other target, or none, normalises the text.
	Component comp=event.getOppositeComponent();
	if (comp!=null && comp instanceof JButton)
	{
		JButton but=(JButton)comp;
		Object isKeyBut=but.getClientProperty(IS_KEY_BUTTON);
		if (isKeyBut == null)setNumericDot();
	}
	else
	{
			setNumericDot(); //last thing
	}
}

	protected void initGainFocus()
	{
		if (_textPos!=-1)
		{
			// setCaretPosition also moves the mark, so the caret goes before the selection.
			setCaretPosition(_textPos);
			_textPos=-1;
		}
		// The saved selection is applied after the caret, so it overrides the caret position.
		if (_textStart!=-1 && _textEnd!=-1)
		{
			setSelectionStart(_textStart);
			setSelectionEnd(_textEnd);
			_textStart=-1;
			_textEnd=-1;
		}

	}
protected MaskFormatter getMask(DasSpec spec, String format)
{
    // Space is valid because it is the placeholder and padding character; the dot is valid only
    // when the spec has decimals.
    String validChars="0123456789 ";
    if (spec._decimals>0) validChars+=".";
	try
	{
		// The format argument is ignored: the mask has one '*' (any valid character) per data
		// position.
		format=Str.replicate("*", spec.getDataLength());
		MaskFormatter mask=new MaskFormatter(format);
		mask.setPlaceholderCharacter(' ');
		mask.setValidCharacters(validChars);
		return mask;
	}
	catch (Exception ex)
	{
		// A mask that fails to build yields null.
		return null;
	}
}

//Normalizes the text around the decimal point and stores the caret and selection
protected void setNumericDot()
{

	TestLog.logProc();

	// Caret and selection are saved first; setIntPos may later replace them with the dot position.
	_textStart=getSelectionStart();
	_textEnd=getSelectionEnd();
	_textPos=getCaretPosition();
	// dotPos is measured on the text before normalisation, and it is where the caret is put
	// afterwards.
	int dotPos=getText().indexOf(".");
	String strValue=getText().trim();
	int dotIndex=strValue.indexOf(".");
	if (dotIndex>0) //has int part, decimals part as well
	{
		String strIntegers=strValue.substring(0, dotIndex);
		String strDecimals=strValue.substring(dotIndex).replace(' ', '0');
		strDecimals=Str.padRight(strDecimals, _spec._decimals+1, '0');
		// Integers are left padded with blanks to the integer length, and decimals are padded with
		// zeros to the dot plus _decimals. With 2 decimals and integer length 4, "  12.5 " gives "
		// 12.50".
		strValue=Str.replicate(' ', _spec.getIntegersLength()-strIntegers.length())
			+ strIntegers  + strDecimals;

		TestLog.nlog("with decimals: "+getText()+"   ||"+strIntegers+"    "+strDecimals+"||"+strValue);
		setText(strValue);
		setIntPos(dotPos);
	}
	else if (dotIndex==0) //leading dot. As if 0 were written
	{
		// ".5" becomes ".50", and setText then adds the leading zero to give "0.50".
		String strDecimals=strValue.substring(dotIndex).replace(' ', '0');
		strDecimals=Str.padRight(strDecimals, _spec._decimals+1, '0');
		setText(strDecimals);
		setIntPos(dotPos);
		TestLog.nlog("dotIndex==0");
	}
	else if (dotIndex<0) //no decimals, just padd left with spaces and don't position the caret
	{
		TestLog.nlog("nodecimals: "+getText()+"||"+strValue+"__"+Str.empty(strValue));
		if (_spec._decimals==0)
		{
			// An empty field with no decimals becomes "0".
			if (Str.empty(strValue)) strValue="0";
			setText(strValue);
		}
		else
		{
			final boolean USE_KEYTYPED=true; //use keytyped instead of overloaded processkeyevent
			{
				// With decimals but no dot typed, only the integers are right aligned to the
				// integer length. No dot is added and the caret is not placed.
				String strIntegers=strValue.trim();
				strValue=Str.replicate(' ', _spec.getIntegersLength()-strIntegers.length())
					+ strIntegers  ;
				TestLog.nlogFurther(strValue);
				setText(strValue);
			}
			
		}
	}
}

private void setIntPos(int dotPos)
{
	// The caret moves only for a dot after index 0, and savePositionInfo then collapses the saved
	// selection onto it.
	if (dotPos>0)
	{
		setCaretPosition(dotPos);
		savePositionInfo();
	}
}

protected void savePositionInfo()
{
	_textStart=getCaretPosition();
	_textEnd=getCaretPosition();
	_textPos=getCaretPosition();
}

/**
 * Client property key that focusLost checks on the button receiving focus.
 */
public static final String IS_KEY_BUTTON="IS_KEY_BUTTON";


public void processKeyEvent(KeyEvent evt)
{
	if (FIX_MASK)
	{
		// These six keys keep default handling. All other events, including KEY_TYPED ones whose
		// key code is undefined, go to eventTranNumeric, which acts only on KEY_PRESSED, so
		// characters reach the text only through it.
		if (ArrayUtilities.contains(new int[]{
			KeyEvent.VK_ESCAPE,
			KeyEvent.VK_ENTER,
			KeyEvent.VK_END,
			KeyEvent.VK_HOME,
			KeyEvent.VK_RIGHT,
			KeyEvent.VK_LEFT
		}, evt.getKeyCode()))
		{
			super.processKeyEvent(evt);
		}
		else eventTranNumeric(evt);
	}
	else
	{
		// Without FIX_MASK, the default text handling applies.
		super.processKeyEvent(evt);
		final boolean USE_KEYTYPED=true; //use keytyped instead of overloaded processkeyevent
		if (!USE_KEYTYPED)
		{
			TestLog.nlog("process keys: "+evt.getKeyChar());
			if (evt.getKeyChar()=='.') setNumericDot();
		}
	}
}

/**
 * Handles space, decimal point, backspace/delete and digit keys, keeping the
 *integers right aligned before the decimal point and the decimals after it
 *
 */
protected void eventTranNumeric(KeyEvent e)
{

	int keyCode=e.getKeyCode();

	// Positions saved by setNumericDot win over the live ones, and they are then cleared so they
	// apply to one key only.
	int start=_textStart==-1 ? getSelectionStart() : _textStart;
	int end=_textEnd==-1 ? getSelectionEnd() : _textEnd;

	// Without a dot, dec_i is the data length, so every position counts as the integer zone.
	int dec_i=getText().indexOf('.')==-1 ? _spec.getDataLength() : getText().indexOf('.');

	int txt_i=_textPos==-1 ? getCaretPosition() : _textPos;
	boolean isDec=getText().indexOf('.')>-1;

	_textStart=-1;
	_textEnd=-1;
	_textPos=-1;

	if(( e.getID() == KeyEvent.KEY_PRESSED ) && ( keyCode == KeyEvent.VK_SPACE ))
	{
		if(start!=end)
		{
			deleteSelectText(getText(), start, end, dec_i);
			txt_i=getCaretPosition();
		}

		// Space only deletes a selection; no character is inserted.
		if(txt_i>0 && getText().charAt(txt_i-1)==' ') setCaretPosition(txt_i);
		return;
	}else if(( e.getID() == KeyEvent.KEY_PRESSED )&&
				((keyCode == KeyEvent.VK_PERIOD)  ||
				(keyCode == KeyEvent.VK_DECIMAL)))
			{
				if(start!=end) deleteSelectText(getText(), start, end, dec_i);

				// The dot key never inserts a dot; it moves the caret just after the existing one.
				if(_spec._decimals!=0) setCaretPosition(getText().indexOf(".")+1);
				return;
			}else if(( e.getID() == KeyEvent.KEY_PRESSED )&&
						((keyCode == KeyEvent.VK_BACK_SPACE) ||
						keyCode == KeyEvent.VK_DELETE))
					{
						if(start!=end)
							deleteSelectText(getText(), start, end, dec_i);
						else if(keyCode == KeyEvent.VK_BACK_SPACE)
							execBackSpace(getText(), txt_i, dec_i);
						else
							execDeleteChar(getText(), txt_i, dec_i);

						return;
					}

	else if(((keyCode >= KeyEvent.VK_0 && keyCode <= KeyEvent.VK_9) || (keyCode >= KeyEvent.VK_NUMPAD0 && keyCode <= KeyEvent.VK_NUMPAD9)) && ( e.getID() == KeyEvent.KEY_PRESSED ))
	{
		// Keys whose character is not a digit are ignored.
		if(e.getKeyChar() <= '9' && e.getKeyChar() >= '0')
		{
  			if(start!=end){
				deleteSelectText(getText(), start, end, dec_i);
				txt_i=getCaretPosition();
			}

			// The caret is pulled right to the first non-blank position. With data length 7 and "
			// 12.50", leftTrim gives 5 characters, so the caret is at least 2.
			txt_i=txt_i < _spec.getDataLength()-Str.leftTrim(getText()).length() ? _spec.getDataLength()-Str.leftTrim(getText()).length() : txt_i;
			StringBuilder result=new StringBuilder(Str.padLeft(getText(), _spec.getDataLength()));

			if(isDec)
				txt_i=txt_i==dec_i && Str.leftTrim(getText()).length()>=_spec.getDataLength() ? txt_i+1 : txt_i;
			// With no decimals, nothing is typed past the integers.
			if(txt_i > dec_i && _spec._decimals==0) return;
			if(txt_i > dec_i && txt_i < _spec.getDataLength()) {
				// In the decimal zone, the digit is inserted at the caret and the last character
				// is dropped. For example, "  12.50" with caret 5 and key 7 gives "  12.75", with
				// the caret at 6.
				result.replace(txt_i, _spec.getDataLength(), e.getKeyChar() + result.substring(txt_i,_spec.getDataLength() - 1));
				txt_i++;
			}else if(txt_i <= dec_i ){
				if(Str.leftTrim(getText()).length() >=_spec.getDataLength() && !Str.empty(getText())){
					// A full integer zone overwrites the digit at the caret.
					result.replace(txt_i, txt_i+1, e.getKeyChar()+"");
					txt_i++;
				}else{
					// Otherwise the characters before the caret shift left over the first blank,
					// and the digit lands just before the caret. For example, "  12.50" with caret
					// 4 and key 3 gives " 123.50", with the caret still at 4.
					result.replace(0, txt_i, result.substring(1,txt_i)+e.getKeyChar());
				}
			}

			setText(Str.padLeft(result.toString(), _spec.getDataLength()));

			if(txt_i <= _spec.getDataLength()) setCaretPosition(txt_i);

		}
	}
}
private void deleteSelectText(String str, int start, int end, int dec_i)
{
	StringBuilder result=new StringBuilder(str);
	// Iterating by index works because each removed integer character is replaced by a leading
	// blank, so later characters keep their positions; the dot is skipped.
	for(int txt_i=start; txt_i < end; txt_i++)
	{
		if(txt_i!=dec_i)
			if(txt_i > dec_i)
			{
				// The first selected decimal replaces the rest of the decimals with the
				// blank-padded text after the selection, which ends the loop.
				result.replace(txt_i, _spec.getDataLength(), Str.padRight(result.substring(end), _spec._decimals, ' '));
				break;
			}
			else{
				result.deleteCharAt(txt_i);
				result.insert(0, ' ');
			}
	}
	setText(Str.padLeft(result.toString(), _spec.getDataLength()));
	// The caret goes to the dot when withinRange puts it in the selection, to start if the
	// selection lies after the dot, and to end otherwise.
	setCaretPosition(SysUtilities.withinRange(dec_i, start, end) ? dec_i : start > dec_i ? start : end);
}


private void execBackSpace(String text, int txt_i, int dec_i)
{
	StringBuilder result=new StringBuilder(text);

	if(txt_i <=0) return;
	// Backspace just after the dot only moves the caret over it.
	if(txt_i == dec_i+1) txt_i--;
	else if(txt_i > dec_i+1){
		// In the decimals, the character before the caret is removed, the tail shifts left and a
		// blank fills the end.
		result.replace(txt_i-1, _spec.getDataLength(), result.substring(txt_i)+' ');
		txt_i--;
	}else{
		// In the integers, the character before the caret is removed and a blank is added on the
		// left, so the caret stays before the same character. For example, "  123.50" at 5 gives "
		// 12.50".
		result.replace(0, txt_i, " "+result.substring(0,txt_i-1));
	}

	setText(result.toString());
	setCaretPosition(txt_i);
}


private void execDeleteChar(String text, int txt_i, int dec_i) {

	StringBuilder result=new StringBuilder(text);
	// Delete on the dot acts on the first decimal; at or past the end, nothing changes.
	txt_i = txt_i == dec_i ? txt_i+1 : txt_i;
	if(txt_i >= _spec.getDataLength()) return;
	if(txt_i > dec_i ){
		result.replace(txt_i, _spec.getDataLength(), result.substring(txt_i+1)+' ');
	}else{
		// In the integers, the character at the caret is removed, a blank is added on the left,
		// and the caret moves one right to stay before the next character. For example, "  123.50"
		// at 3 gives "   13.50" at 4.
		result.replace(0, txt_i+1, " "+result.substring(0,txt_i));
		txt_i++;
	}
	setText(result.toString());
	setCaretPosition(txt_i);
}
}
