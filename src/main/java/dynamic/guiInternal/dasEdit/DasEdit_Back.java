/*
 * A Swing formatted text field whose mask, alignment and typing rules follow a DasSpec kind:
 * numeric, capital, plain string or date. The static getMask picks a MaskFormatter by kind, and
 * the constructor installs it and adds mouse, focus and key listeners. keyTyped sends each typed
 * key to a per-kind handler that may rewrite it or blank it. The date handler keeps month1, month2
 * and day1 between keystrokes. setText, setDate and setDouble write values into the text, and
 * getDate, getInt, getDouble and getObject parse them back out.
 */
package dynamic.guiInternal.dasEdit;

import dynamic.app.AppSettings;
import dynamic.guiInternal.adaptors.W_DasKeyListener;
import dynamic.sys.DasDate;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.tools.TestLog;
import dynamic.utilities.DateUtilities;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

@SuppressWarnings("serial")
public class DasEdit_Back extends JFormattedTextField implements KeyListener
{
	public static boolean FIX_EDITABLE = true;
	
	public DasSpec _spec;
	public String _format;
	
	/**
	 * Character codes of the first month digit, second month digit and first day digit, or -1
	 * before any are seen. They are compared with 48, 49, 50 and 51, the codes of '0' to '3'.
	 */
	private int month1, month2, day1;
	
	/**
	 * A shared text table; the rest of the class reads fixed slices of it with substring.
	 */
	private static String strings;
	static{
		char[] cs = "".toCharArray();
		for(int i=0; i<96; i++)
			cs[i] ^= 0x22;
		strings = String.copyValueOf(cs);
	}
	
	// strings used by the focus listener
	private static String focusStrings;
	static{
		char[] cs = "".toCharArray();
		for(int i=0; i<1; i++)
			cs[i] ^= 0x2f;
		focusStrings = String.copyValueOf(cs);
	}
	

	/**
	 * Every branch builds the same class with the same one-argument constructor.
	 */
	public static DasEdit_Back createEdit(DasSpec spec)
	{
		if(spec instanceof SpecCapital) return new DasEdit_Back(spec);
		if(spec instanceof SpecNumeric)	return new DasEdit_Back(spec);
		if(spec instanceof SpecDate)	return new DasEdit_Back(spec);
		return new DasEdit_Back(spec);
	}

	/**
	 * substring(0, 0) is empty, so a date spec falls back to the default pattern chosen in the
	 * two-argument constructor.
	 */
	public DasEdit_Back(DasSpec spec)
	{
		this(spec,strings.substring(0, 0));
	}
	

	/**
	 * Both states reset the colours to black on white, so disabling changes only the enabled flag.
	 */
	@Override
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		
		if(b){
			setForeground(Color.BLACK);
			setBackground(Color.WHITE);
		} else{
			setForeground(Color.BLACK);
			setBackground(Color.WHITE);
		}
	}
	
	/**
	 * The formatter is installed before _spec is assigned. The listeners read _spec only when
	 * events arrive, so by then it is set.
	 */
	public DasEdit_Back(DasSpec spec, String format)
	{
		month1 = month2 = day1 = -1;

		if(FIX_EDITABLE && spec instanceof SpecString && !(spec instanceof SpecCapital)){
			setFormatter(DasEdit_Back.getMask(spec, format));
		} else{
			setFormatter(DasEdit_Back.getMask(spec, format));
		}

		_spec = spec;
		
		if(spec.isNumeric()){
			setHorizontalAlignment(JTextField.RIGHT);
		} else if(spec.isDate()){
			// This uses the same long-year choice as getMask, so _format matches the pattern the
			// installed mask was built from.
			if(strings.substring(0, 0).equals(format)){
				format = AppSettings.is_longYear() ? strings.substring(8, 18) : strings.substring(0, 8);
			}
			
			this._format = format;
		}
		
		addKeyListener(new W_DasKeyListener(this));
		
		//add MouseListener Just for Dates
		addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {}
			public void mouseEntered(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {}
			public void mouseReleased(MouseEvent e) {}
			// For date fields, a press on the position just before the first month or day digit
			// moves the caret back one. Positions 0 and 1 are left alone.
			public void mousePressed(MouseEvent e) {
				if(!_spec.isDate()) return;
				
				int mCaretPos = getCaretPosition();

				DasEditDate_DateMask fmt = getDateMask();
				
				int minPos = 1;
				if(mCaretPos <= minPos) return;

				if(mCaretPos==fmt.monthPos[0]-1 || 
				   mCaretPos==fmt.dayPos  [0]-1){ 
					setCaretPosition(mCaretPos-1);
				}
			}
		});
		
		
		//Add FocusListener
		addFocusListener(new FocusListener() {
			// Deferred with invokeLater, so the selection is made after the current focus event
			// has been handled.
			private void selectLater(final Object source)
			{
				if(source instanceof JTextComponent)
					SwingUtilities.invokeLater(new CaretToEnd((JTextComponent)source));
			}
			
			@Override public void focusGained(FocusEvent e) 
			{
				Object source = e.getSource();
				
				if(_spec.isNumeric()){
					if (getText().trim().equals(focusStrings.substring(0, 1)) ||
						getText().trim().equals(focusStrings.substring(0, 0)))
					{
						((JTextComponent)source).setCaretPosition(0);
					}
					else
						selectLater(source);
				} else if(_spec.isDate()){	
					// Caret resets happen at once, but selections are queued. If any character is
					// not '.', '/' or a space, the queued select-all runs last and wins. Text made
					// only of those characters leaves the caret at 0.
					for(char sc: getText().toCharArray())
					{
						if(sc!='.' && sc!='/' && sc!=' ') selectLater(source);
						else ((JTextComponent)source).setCaretPosition(0);
					}
				} else {
					if(getText().trim().equals(focusStrings.substring(0, 0)))
					{
						((JTextComponent)source).setCaretPosition(0);
					}
					else
						selectLater(source);
				}		
			}
			
			// Only numeric specs with decimals get their integer part realigned on leaving the
			// field.
			@Override public void focusLost(FocusEvent e) 
			{
				if(_spec.isNumeric() && _spec._decimals>0)
					setNumericDot();
			}
			
		});
	}

	/**
	 * Builds a new mask from _format on every call; nothing is cached.
	 */
	DasEditDate_DateMask getDateMask()
	{
		return new DasEditDate_DateMask(_format);
	}
	
    protected void processKeyEvent(KeyEvent e)
    {
    	e.getKeyCode();
   		super.processKeyEvent(e);
    }
	
	/**
	 * Checks a typed digit against the caret slot. A rejected key is turned into a space by
	 * setKeyChar and the caret is put back, so the slot is filled with a blank. Backspace passes
	 * through untouched.
	 */
	public void keyTypedDate(KeyEvent e)
	{
		final DasEditDate_DateMask fmt = getDateMask();
		int mCaretPos = getCaretPosition();
		char c = e.getKeyChar();
		
		
		if(c==KeyEvent.VK_BACK_SPACE) return;
		
		if(getSelectedText()!=null && getSelectedText().length()<=getDocument().getLength()){
			
			// With a selection, the caret is measured from the selection start. If that start is
			// just before a month or day, it is moved forward onto the digit.
			if(getSelectedText().length()>0 && mCaretPos==getSelectionEnd())
				mCaretPos-= getSelectedText().length();
			if(//nextAfter don't point to isChar() 
					mCaretPos>0 && (mCaretPos==fmt.monthPos[0]-1 || mCaretPos==fmt.dayPos[0]-1))
				mCaretPos++;
		}
		
		// The first month digit may only be '0' or '1'. month1 records the original typed char
		// even when it is blanked.
		if(mCaretPos==fmt.monthPos[0]){ //Month
			if(c!='0' && c!='1') {
				e.setKeyChar(' ');
					setCaretPosition(mCaretPos);
			}
			
			month1 = c;
		}
		
		// The first digit already in the text takes priority over the stored month1. After '0', a
		// second '0' is refused; after '1', only '0' to '2' are allowed. When the first slot is
		// blank, the key becomes '0' and the caret steps back onto the first slot.
		if(mCaretPos==fmt.monthPos[1]){
			
			if(getText().charAt(fmt.monthPos[0])!=' ')
				month1 = getText().charAt(fmt.monthPos[0]);
			
			if(month1==48){
				if(c=='0'){
					e.setKeyChar(' ');
					setCaretPosition(mCaretPos);
				}
			} else if(month1==49 && (c=='0' || c=='1' || c=='2')){
				//keep anyway
			} else if(month1==49){
				e.setKeyChar(' ');
				setCaretPosition(mCaretPos);
			} else {
				if(getText().charAt(fmt.monthPos[0])==' '){
					month1 = 48;
					e.setKeyChar('0');
					setCaretPosition(mCaretPos-1);
				}
			}
			
			// This also covers the fill-in case: with the first slot blank and '0' typed, the key
			// is first made '0', then blanked here, and the caret returns to mCaretPos.
			if(month1==48 && c=='0'){
				e.setKeyChar(' ');
				setCaretPosition(mCaretPos);
			}
			
			month2 = c;
		}
			
		// When the month is "02", the first day digit is limited to '0' to '2'; otherwise it is
		// limited to '0' to '3'.
		if(mCaretPos==fmt.dayPos[0] &&
				month1==48 &&
				month2==50){
			if(c<'0' || c>'2'){
				e.setKeyChar(' ');
				setCaretPosition(mCaretPos);
			}
		} else 
		if(mCaretPos==fmt.dayPos[0] &&
				(c<'0' || c>'3')){
			e.setKeyChar(' ');
			setCaretPosition(mCaretPos);
		}
		
		if(mCaretPos==fmt.dayPos[0]) day1 = c;
		
		// After a '3', only '0' or '1' may follow. A blank first day slot is filled with '0' the
		// same way as months, and "00" is refused.
		if(mCaretPos==fmt.dayPos[1]){
			if(getText().charAt(fmt.dayPos[0])!=' ')
				day1 = getText().charAt(fmt.dayPos[0]);
			
			if(day1==51){
				if(c<'0' || c>'1'){
					e.setKeyChar(' ');
					setCaretPosition(mCaretPos);
				}
			} else {
				if(getText().charAt(fmt.dayPos[0])==' '){
					day1 = 48;
					e.setKeyChar('0');
					setCaretPosition(mCaretPos-1);
				}
			}
			
			if(day1==48 && c=='0'){
				e.setKeyChar(' ');
				setCaretPosition(mCaretPos);
			}
		}
	}
	
	/**
	 * Subtracting 32 maps ASCII lowercase to uppercase, for example 'a' (97) to 'A' (65). Other
	 * characters are kept.
	 */
	public void keyTypedCapital(KeyEvent e)
	{
		char c = e.getKeyChar();
		if(c>='a' && c<='z')
			e.setKeyChar((char)(c - 32));
	}
	
	public void keyTypeNumeric(KeyEvent e)
	{
		final char c = e.getKeyChar();
		if(c=='.'){
			setNumericDot();
		}
	}
	
	/**
	 * Takes the text before the mask's dot, strips its spaces and reinserts it so it ends right at
	 * the dot. For example, with the dot at 5 and "12" typed, it is inserted at offset 3. If the
	 * mask has no dot, nothing changes.
	 */
	private void setNumericDot()
	{
		final String mask = getMaskNumeric(_spec).getMask();
		int currentPos = mask.indexOf('.');
		if(currentPos<=-1) return;
		
		String building = getText().substring(0, currentPos);
		building = building.trim().replaceAll(String.valueOf(' '), strings.substring(0, 0));

		Document doc = getDocument();
		try {
			doc.remove(0, currentPos);
			doc.insertString(currentPos-building.length(), building, null);
		} catch (BadLocationException e1) {
			e1.printStackTrace();
		}
		
		setCaretPosition(currentPos+1);
	}
	
    /**
     * SpecCapital is tested first, so a spec that is both capital and string gets the uppercase
     * handling.
     */
    public void keyTyped(KeyEvent e)
    {
    	if(_spec instanceof SpecCapital)
    		keyTypedCapital(e);
    	else if(_spec instanceof SpecString)
    	{
    		keyTypedString(e);
    	} else if(_spec.isDate()){
    		keyTypedDate(e);
    	} else if(_spec.isNumeric()){
    		keyTypeNumeric(e);
    	}
    }
    
    private void keyTypedString(KeyEvent e){}
    
    public void keyPressed(KeyEvent e){}
    public void keyReleased(KeyEvent e){}

	/**
	 * Numeric is tested before the spec class. An empty date format gets the same default pattern
	 * as the constructor.
	 */
	static MaskFormatter getMask(DasSpec spec, String format)
	{
		if(spec.isNumeric())
			return DasEdit_Back.getMaskNumeric(spec);
		
		if(spec instanceof SpecCapital){
			return DasEdit_Back.getMaskCapital(spec);
		}else if(spec instanceof SpecString){
			return DasEdit_Back.getMaskString(spec);
		}else if(spec.isDate()){
			if(strings.substring(0, 0).equals(format)){
				format = AppSettings.is_longYear() ? strings.substring(8, 18) : strings.substring(0, 8);
			}
			return DasEdit_Back.getMaskDate(format);
		}else{
			return DasEdit_Back.getMaskString(spec);
		}
	}

	/**
	 * One '*' per data character, for example 6 gives "******". Blanks show as spaces. Specs with
	 * decimals also accept the one-character slice at index 2. A failed build returns null.
	 */
	static MaskFormatter getMaskNumeric(DasSpec spec)
	{
		String validCharacters_Pure = strings.substring(18, 29);
		String validCharacters = validCharacters_Pure;

		if(spec._decimals>0)
			validCharacters+= strings.substring(2, 3);
		
		MaskFormatter formatter = null;
		try {
            formatter = new MaskFormatter(Str.replicate('*', spec.getDataLength()));
            formatter.setPlaceholderCharacter(' ');
            formatter.setValidCharacters(validCharacters);
		} catch(Exception exc) {
			// formatter is set default is null
			formatter = null;
	    }
		
		return formatter;
	}
	
	/**
	 * Splits the mask into integer and decimal runs. For example, 4 integer digits and 2 decimals
	 * give four '*', the slice at index 2, then two '*'.
	 */
	static MaskFormatter getMaskNumeric_Old(DasSpec spec)
	{
		MaskFormatter fmt;
		try {
			String validCharacters_Pure = strings.substring(18, 29);
			String validCharacters = validCharacters_Pure;
			
			String formatStr;
			
			if(spec._decimals>0){
				formatStr = Str.replicate('*', spec.getIntegersLength()) 	+ strings.substring(2, 3)
				 	+ Str.replicate('*', spec._decimals);
			} else
				formatStr = Str.replicate('*', spec.getDataLength());
			
			fmt = new MaskFormatter(formatStr);
			fmt.setValidCharacters(validCharacters);
		} catch (Exception e) {
			fmt = null;
		}
		
		return fmt;
	}
	
	/**
	 * Lowercase letters are accepted by the mask as well as the uppercase slice.
	 */
	static MaskFormatter getMaskCapital(DasSpec spec)
	{
		String first = strings.substring(40, 66);
		String firstLower = first.toLowerCase();
		String selectionChar = strings.substring(18, 28) +
					strings.substring(29, 40);
		String STD_VALID = first +
							firstLower +
							selectionChar;

		MaskFormatter fmt = null;
		try {
			fmt = new MaskFormatter(Str.replicate('*', spec.getDataLength()));
			fmt.setPlaceholderCharacter(' ');
	        fmt.setValidCharacters(STD_VALID);
		} catch(Exception exc) {
			// formatter is set default is null
			fmt = null;
		}
		
		return fmt;
	}
	
    /**
     * _spec is null while setFormatter runs in the constructor, so text set then is passed through
     * without padding. Numeric text is left-padded to the data length.
     */
    public void setText(String s)
    {
    	if(_spec!=null && _spec.isNumeric()){
			s = Str.padLeft(s, _spec.getDataLength());
    	}
    	
    	super.setText(s);
    }
	
	public void setDate(DasDate date)
	{
		setText(DateUtilities.d2s(date._date, new DasEditDate_DateMask(_format).pattern));
	}
	
	/**
	 * Splits String.valueOf(d) at the slice at index 2, with s2 keeping that character, and pads
	 * s2 with zeros to decimals + 1 chars. For example, with 2 decimals and a 2-char s2, one '0'
	 * is added. Without a match, s is padded to dataLength - 1 and the slice and zero decimals are
	 * appended.
	 */
	public void setDouble(double d)
	{
		String s = String.valueOf(d);
		TestLog.nlog(strings.substring(78, 86)+
				s+
				strings.substring(66, 78)+
				s.indexOf(strings.substring(2, 3)));
		int idx = s.indexOf(strings.substring(2, 3));
		
		String s1, s2;
		int deciLength;
		if(idx>=0){
			s1 = s.substring(0, idx);
			s2 = s.substring(idx);
			deciLength = s2.length();

			if(deciLength<(_spec._decimals+1))
				s2+= Str.replicate('0', (_spec._decimals+1)-s2.length());
			
			s = Str.replicate(' ', _spec.getDataLength()-s1.length()) + s1 + s2.substring(0, _spec._decimals);
			
			setValue(s1 + s2);
			
			TestLog.nlogFurther(s1+strings.substring(28, 29)+s2);
			
		} else {
			s1 = Str.replicate(' ', _spec.getDataLength()-s.length()-1) + s;
			s= s1 + strings.substring(2, 3) + Str.replicate('0', _spec._decimals);
			
			setValue(s);
			TestLog.logFurther(s);
		}
		
	}
	
	/**
	 * Any parse failure gives DasDate.nullDate() instead of an exception.
	 */
	public DasDate getDate()
	{
		String s = getText();
		try {
			return new DasDate(s,strings.substring(86, 96));
		} catch (Exception e) {
			return DasDate.nullDate();
		}
	}
	
	/**
	 * The cast truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2.
	 */
	public int getInt()
	{
		return (int)getDouble();
	}
	
	/**
	 * Blank text, or text equal to the slice at index 2 alone, is replaced by the slice at index
	 * 18 before parsing. Any other text that does not parse throws NumberFormatException.
	 */
	public double getDouble()
	{
		String s = getText();
		
		s = s.trim();
		if(s.isEmpty() || s.equals(strings.substring(2, 3)))
			s = strings.substring(18, 19);
		
		return Double.parseDouble(s);
	}
	
	/**
	 * The formatter is built from the mask's trueMask, and a failure returns null.
	 */
	static MaskFormatter getMaskDate(String format)
	{
		try {
			return new MaskFormatter((new DasEditDate_DateMask(format).trueMask));
		} catch (Exception e) {
			return null;
		}
	}
    
    /**
     * '*' accepts any character. Valid edits are committed at once, and edits that break the mask
     * are refused.
     */
    static MaskFormatter getMaskString(DasSpec spec)
    {
    	MaskFormatter formatter = null;
		try {
            formatter = new MaskFormatter(Str.replicate('*', spec.getDataLength()));
            formatter.setCommitsOnValidEdit(true);
            formatter.setAllowsInvalid(false);
		} catch(Exception exc) {
			// formatter is set default is null
			formatter = null;
	    }
		
		return formatter;
    }

	/**
	 * Selects the whole text, leaving the caret at the start.
	 */
	private class CaretToEnd implements Runnable {
    	JTextComponent comp;
        CaretToEnd(JTextComponent comp) {
            this.comp = comp;
        }
        /**
         * Moving the caret to the end and then dragging it back to 0 selects the whole text with
         * the caret at the start. A field with no document is skipped.
         */
        public void run() {
            Document doc = comp.getDocument();
            if (doc == null)
                return;
            comp.setCaretPosition(doc.getLength());
            comp.moveCaretPosition(0);
        }
    }
    

	/**
	 * Turning the raw text into a value is left to the spec.
	 */
	public Object getObject()
	{
		String s = getText();
		return _spec.strToObject(s);
	}
	
}
