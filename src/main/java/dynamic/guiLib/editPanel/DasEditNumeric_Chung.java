/*
 * Right-aligned text field for a numeric spec that holds its value as a string padded to the
 * spec's data length, with a dot and a fixed count of decimals when the spec has decimals. When
 * the inherited FIX_MASK flag is on, processKeyEvent sends digits, dot, space, backspace and
 * delete to eventTranNumeric, which rebuilds the whole text itself instead of letting Swing insert
 * characters. On focus loss setNumericDot normalizes the text and records caret and selection in
 * _textStart, _textEnd and _textPos. The next focus gain or keystroke uses those saved values once
 * and resets them to -1. Focus moving to a button marked with IS_KEY_BUTTON skips that
 * normalization.
 */
package dynamic.guiLib.editPanel;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.components.numPad.TSNumPadPanel;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.tools.TraceLog;
import dynamic.util.TSGUIUtilities;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

import tests.DasEditNumeric2;


public class DasEditNumeric_Chung extends DasEdit {
	
	
	/**
	 * Gates the select-all step in focusGained and the work of suspendSelectAllOnFocusGain; when
	 * false, neither runs.
	 */
	public static boolean RELEASE_NEW_130709 = true;
	
    /**
     * Manual demo: the field sits above a number pad wired to it, with a plain text field below as
     * a second focus target.
     */
    public static void main(String[] args) {
        JPanel panel = new JPanel(new BorderLayout());
        DasEdit edit = new DasEditNumeric_Chung(new SpecNumeric("Test", "_Test", 10, 2));
        panel.add(edit, BorderLayout.NORTH);
        panel.add(new JTextField("ABCD"), BorderLayout.SOUTH);
        TSNumPadPanel _numPad = GUIUtilities3.createNumPad();
        panel.add(_numPad, BorderLayout.CENTER);
        TSGUIUtilities.setKeypadFocus(edit, _numPad);
        panel.setPreferredSize(new Dimension(300, 400));
        GUITestingTools.test1Component(panel);
    }

    /**
     * Saved selection start, end and caret; -1 means nothing saved. setNumericDot and
     * savePositionInfo fill them, and initGainFocus and eventTranNumeric read them once and clear
     * them.
     */
    protected int _textStart = -1;
    protected int _textEnd = -1;
    protected int _textPos = -1;
    /**
     * One-shot switch: when false, the next focus gain skips selectAll and turns it back on.
     */
    private boolean _isEnabledSelectAll = true;
	
	public boolean isEnabledSelectAllOnFocusGain() {
		return _isEnabledSelectAll;
	}
	public void setEnableSelectAllOnFocusGain(boolean enable) {
		_isEnabledSelectAll = enable;
	}
    
    
    @Override
    public void setText(String text) {
    		// The regex drops each run of whitespace followed by zeros in the integer part, so "
    		// 007.5" becomes "7.5"; text after the dot is kept as is.
    		if (!Str.empty(text)) {
    			int dotIdx = text.indexOf(".");
    			if (dotIdx > -1) {
    				text = text.substring(0, dotIdx).replaceAll("\\s+0+", "") + text.substring(dotIdx);
    			}
    		}
    		
    		// With no decimals, empty text is stored as empty. With decimals, text no longer than
    		// decimals plus one gets a leading "0", so ".5" with two decimals becomes "0.5" before
    		// padding.
    		if (_spec._decimals == 0 && Str.empty(text)) {
                super.setText(text);
            } else if (_spec._decimals > 0 && text.length() <= _spec._decimals + 1) {
                    super.setText(Str.padLeft("0" + text, _spec.getDataLength()));
            } else  if (!getText().equals(Str.padLeft(text, _spec.getDataLength()))) {
                super.setText(Str.padLeft(text, _spec.getDataLength()));
            }
    }
    
    public DasEditNumeric_Chung(DasSpec spec) {
        super(spec);
        setHorizontalAlignment(JTextField.RIGHT);
        initNumeric();
    }
    /**
     * With decimals, the caret is parked at the dot's index in the padded text, so the first focus
     * gain puts the caret just before the dot.
     */
    public void initNumeric() {
        String displayval = getInitNumber(_spec);
        if (_spec._decimals != 0) {
            int dotIdx = displayval.indexOf(".");
            _textPos = dotIdx;
        }
        setText(displayval);
        selectAll();
    }
    /**
     * Builds the padded starting text from the spec's value. With two decimals, "7" becomes
     * "7.00", "12.5" has its decimals padded right with '0', and an empty value becomes "0.00";
     * with no decimals the value is only padded left.
     */
    public static String getInitNumber(DasSpec spec) {
        char[] dec = new char[spec._decimals];
        for (int txt_i = 0; txt_i < spec._decimals; txt_i++) {
            dec[txt_i] = '0';
        }
        String text = spec.getString();
        if (Str.empty(text) && spec._decimals != 0) {
            text = "0." + new String(dec);
        }
        if (spec._decimals != 0) {
            int dotIdx = text.indexOf(".");
            if (dotIdx > -1) {
                text = text.substring(0, dotIdx) + "." + Str.padRight(text.substring(dotIdx + 1), spec._decimals, '0');
            } else if (!Str.empty(text)) {
                text = text + "." + new String(dec);
            } else {
                text = "0." + new String(dec);
            }
        }
        String displayval = Str.padLeft(text, spec.getDataLength());
        return displayval;
    }
    
    
    

	@Override
	public void focusGained(FocusEvent event) {
		// Saved positions are applied first; selectAll afterwards then overrides them unless the
		// one-shot suspension is active.
		super.focusGained(event);
		initGainFocus();
		if (RELEASE_NEW_130709) {
			if (this.isEnabledSelectAllOnFocusGain()) {
				selectAll();
			} else {
				setEnableSelectAllOnFocusGain(true);
			}
		}
	}
	/**
	 * Focus going to a JButton whose IS_KEY_BUTTON client property is set leaves the text and
	 * saved positions alone; any other target, including null, runs setNumericDot.
	 */
	public void focusLost(FocusEvent event) {
        Component comp = event.getOppositeComponent();
        if (comp != null && (comp instanceof JButton)) {
            JButton but = (JButton)comp;
            Object isKeyBut = but.getClientProperty(IS_KEY_BUTTON);
            if (isKeyBut == null) {
                setNumericDot();
            }
        } else {
            setNumericDot();
        }
	}

	
	
	/**
	 * A selection already present on focus gain wins and the saved values are dropped. Otherwise
	 * the saved caret, then the saved selection, are applied and each reset to -1 so they are used
	 * only once.
	 */
	protected void initGainFocus() {
		boolean isTextSelected = getSelectedText() != null;
		if (isTextSelected) {
			_textStart = -1;
			_textEnd = -1;
			return;
		}
        if (_textPos != -1) {
            setCaretPosition(_textPos);
            _textPos = -1;
        }
        if (_textStart != -1 && _textEnd != -1) {
            setSelectionStart(_textStart);
            setSelectionEnd(_textEnd);
            _textStart = -1;
            _textEnd = -1;
        }
	}
    
    
    /**
     * The format argument is replaced by a run of '*' the length of the data, with a space
     * placeholder. Digits and space are always allowed and '.' only with decimals. Any exception
     * from MaskFormatter yields null.
     */
    protected MaskFormatter getMask(DasSpec spec, String format) {
        String validChars = "0123456789 ";
        if (spec._decimals > 0) {
            validChars += ".";
        }
        try {
            format = Str.replicate("*", spec.getDataLength());
            MaskFormatter mask = new MaskFormatter(format);
            mask.setPlaceholderCharacter(' ');
            mask.setValidCharacters(validChars);
            return mask;
        } catch (Exception ex) {
        return null;
        }
    }

    /**
     * Positions are recorded before the text changes. dotPos comes from the untrimmed text so it
     * stays a field index for setIntPos.
     */
    protected void setNumericDot() {
    		try {
            _textStart = getSelectionStart();
            _textEnd = getSelectionEnd();
            _textPos = getCaretPosition();
            int dotPos = getText().indexOf(".");
            String strValue = getText().trim();
            int dotIndex = strValue.indexOf(".");

            // Integer part is right-aligned to getIntegersLength and blanks among decimals become
            // '0'. With integer length 4 and two decimals, " 12.5" trims to "12.5" and becomes "
            // 12.50".
            if (dotIndex > 0) { // we have decimals
                String strIntegers = strValue.substring(0, dotIndex);
                String strDecimals = strValue.substring(dotIndex).replace(' ', '0');
                strDecimals = Str.padRight(strDecimals, _spec._decimals + 1, '0');
                strValue = Str.replicate(' ', _spec.getIntegersLength() - strIntegers.length()) + strIntegers + strDecimals;
                TraceLog.nlog(new Object [] {"with decimals: "  + getText() + "   ||" + strIntegers + "    " + strDecimals + "||" + strValue});
                setText(strValue);
                setIntPos(dotPos);
            } else if (dotIndex == 0) { // only decimals
                String strDecimals = strValue.substring(dotIndex).replace(' ', '0');
                strDecimals = Str.padRight(strDecimals, _spec._decimals + 1, '0');
                setText(strDecimals);
                setIntPos(dotPos);
                TraceLog.nlog(new Object [] { "dotIndex==0"});
            } else if (dotIndex < 0) { // no decimal dot
                TraceLog.nlog(new Object [] {"nodecimals: " + getText() + "||" + strValue + "__" + Str.empty(strValue)});
                // Without decimals, blank text becomes "0". With decimals but no dot, only the
                // integers are right-aligned and no dot is added.
                if (_spec._decimals == 0) {
                    if (Str.empty(strValue)) {
                        // empty or spaces
                        strValue = "0";
                    }
                    setText(strValue);
                } else {
                	
                	boolean USE_KEYTYPED = true;
    				String strIntegers = strValue.trim();
    	            strValue = Str.replicate(' ', _spec.getIntegersLength() - strIntegers.length()) + strIntegers;
    	            TraceLog.nlogFurther(new Object [] {strValue});
    	            setText(strValue);
                }


            }
    		} catch (Throwable e) {
    			throw e;
    		}

        TraceLog.nlogFurther(new Object [] {"End setNumericDot"});
    }

    /**
     * Only a dot past index 0 moves the caret back to the old dot index and saves it as caret and
     * empty selection for the next focus gain.
     */
    private void setIntPos(int dotPos) {
        if (dotPos > 0) {
            setCaretPosition(dotPos);
            savePositionInfo();
        }
    }
    protected void savePositionInfo() {
        _textStart = getCaretPosition();
        _textEnd = getCaretPosition();
        _textPos = getCaretPosition();
    }
	
	/**
	 * Client property key; any non-null value on a button stops focusLost from normalizing.
	 */
	public static final String IS_KEY_BUTTON = "IS_KEY_BUTTON";

	
	@Override
    public void processKeyEvent(KeyEvent evt) {
		TraceLog.nlog(new Object [] {"FIX_MASK: " + FIX_MASK});
    		// Ctrl combinations and the listed navigation and function keys take standard
    		// handling; every other key goes only to eventTranNumeric and never reaches super.
    		if (FIX_MASK) {
    			int[] funcKeys = {KeyEvent.VK_ESCAPE, KeyEvent.VK_ENTER, KeyEvent.VK_END, KeyEvent.VK_HOME, KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT, KeyEvent.VK_F10, KeyEvent.VK_F5};
                if (evt.isControlDown() || ArrayUtilities.contains(funcKeys, evt.getKeyCode())) {
                    super.processKeyEvent(evt);
                } else {
                    eventTranNumeric(evt);
                }
    		} else {
    			super.processKeyEvent(evt);
    			
    			boolean USE_KEYTYPED = true;
    			if (!USE_KEYTYPED) {
	    			  TraceLog.nlog(new Object [] {"process keys: " + evt.getKeyChar()});
	    			  if (evt.getKeyChar() == '.') {
	    					 setNumericDot();
	    			  }
    			}
    		}
    }
	
	

	/**
	 * Positions saved at focus loss take precedence over the live selection and caret, then are
	 * cleared so later keys use live values. dec_i is the dot index, or the data length when there
	 * is no dot, so a dotless field counts wholly as integer part.
	 */
	protected void eventTranNumeric(KeyEvent e) {
		int keyCode = e.getKeyCode();
		int start = _textStart == -1 ? this.getSelectionStart() : _textStart;
		int end = _textEnd == -1 ? this.getSelectionEnd() : _textEnd;

		int dec_i = this.getText().indexOf('.') == -1 ? _spec.getDataLength() : this.getText()
				.indexOf('.');
		int txt_i = _textPos == -1 ? this.getCaretPosition() : _textPos;
		boolean isDec = this.getText().indexOf('.') > -1;

		_textStart = -1;
		_textEnd = -1;
		_textPos = -1;

		// Only KEY_PRESSED events are handled; typed and released events of these keys fall
		// through and change nothing.
		if (KeyEvent.VK_SPACE == keyCode && e.getID() == KeyEvent.KEY_PRESSED) {
			if (start != end) {
				deleteSelectText(getText(), start, end, dec_i);
				txt_i = getCaretPosition();
			}
			if (txt_i > 0 && this.getText().charAt(txt_i - 1) == ' ') {
				this.setCaretPosition(txt_i);
			}
			return;
		} else if ((KeyEvent.VK_PERIOD == keyCode || KeyEvent.VK_DECIMAL == keyCode)
				&& e.getID() == KeyEvent.KEY_PRESSED) {
			if (start != end) {
				deleteSelectText(getText(), start, end, dec_i);
			}
			// The dot key never inserts a character; with decimals it only moves the caret just
			// past the existing dot.
			if (_spec._decimals != 0) {
				this.setCaretPosition(this.getText().indexOf('.') + 1);
			}
			return;
		} else if ((KeyEvent.VK_BACK_SPACE == keyCode || KeyEvent.VK_DELETE == keyCode)
				&& e.getID() == KeyEvent.KEY_PRESSED) {
			if (start != end) {
				deleteSelectText(getText(), start, end, dec_i);
			} else if (KeyEvent.VK_BACK_SPACE == keyCode) {
				execBackSpace(getText(), txt_i, dec_i);
			} else {
				execDeleteChar(getText(), txt_i, dec_i);
			}
			return;
		} else if (((keyCode >= KeyEvent.VK_0 && keyCode <= KeyEvent.VK_9) || (keyCode >= KeyEvent.VK_NUMPAD0 && keyCode <= KeyEvent.VK_NUMPAD9))
				&& e.getID() == KeyEvent.KEY_PRESSED) {
			// Rejects digit key codes whose key char is not a digit.
			if (e.getKeyChar() > '9' || e.getKeyChar() < '0') {
				return;
			}
			if (start != end) {
				deleteSelectText(getText(), start, end, dec_i);
				txt_i = getCaretPosition();
			}
			// set caret
			txt_i = (txt_i < _spec.getDataLength() - Str.leftTrim(getText()).length() ? _spec
					.getDataLength()
					- Str.leftTrim(getText()).length()
					: txt_i);
			//insert new val
			StringBuilder result = new StringBuilder(Str.padLeft(getText(), _spec.getDataLength()));
			// When the integer part is full and the caret sits on the dot, it steps past the dot
			// so the digit lands in the decimals.
			if (isDec) {
				txt_i = txt_i == dec_i && Str.leftTrim(getText()).length() >= _spec.getDataLength() ? txt_i + 1
						: txt_i;
			}
			if (txt_i > dec_i && _spec._decimals == 0) {
				return;
			} else if (txt_i > dec_i && txt_i < _spec.getDataLength()) {
				result.replace(txt_i, _spec.getDataLength(), e.getKeyChar()
						+ result.substring(txt_i, _spec.getDataLength() - 1));
				txt_i++;
			} else if (txt_i <= dec_i) {
				// A full integer part overwrites the character at the caret. Otherwise characters
				// before the caret shift left by one and the digit goes just before it: length 5,
				// "   12", caret 5 gives "  123" with the caret still at 5.
				if (Str.leftTrim(getText()).length() >= _spec.getDataLength()
						&& !Str.empty(getText())) {
					result.replace(txt_i, txt_i + 1, e.getKeyChar() + "");
					txt_i++;
				} else {
					result.replace(0, txt_i, result.substring(1, txt_i) + e.getKeyChar());
				}
			}
			this.setText(Str.padLeft(result.toString(), _spec.getDataLength()));
			if (txt_i <= _spec.getDataLength()) {
				this.setCaretPosition(txt_i);
			}
		}
	}
	
	
	



	

	/**
	 * Each integer-part delete removes one character and adds a space at the front, so the length
	 * stays fixed and the next index still points at the next selected character. The dot is
	 * skipped. The first decimal position replaces the rest with the text after the selection,
	 * padded to the decimal count, and ends the loop.
	 */
	private void deleteSelectText(String str, int start, int end, int dec_i) {
		StringBuilder result = new StringBuilder(str);
		for (int txt_i = start; txt_i < end; txt_i++) {
			if (txt_i != dec_i) {
				if (txt_i > dec_i) {
					result.replace(txt_i, _spec.getDataLength(),
							Str.padRight(result.substring(end), _spec._decimals, ' '));
					break;
				}
				result.deleteCharAt(txt_i);
				result.insert(0, ' ');
			}
		}
		this.setText(Str.padLeft(result.toString(), _spec.getDataLength()));
		// Caret goes to the dot when withinRange reports it inside the selection, else to start
		// for a decimal selection, else to end.
		this.setCaretPosition(SysUtilities.withinRange(dec_i, start, end) ? dec_i : start > dec_i ? start : end);
	}

	/**
	 * Integer part: "  123" with caret 5 becomes "   12"; the caret does not move because the
	 * characters to its right stay put. Decimal part: the character before the caret is removed,
	 * the rest shift left and a space fills the end.
	 */
	private void execBackSpace(String text, int txt_i, int dec_i) { 
		StringBuilder result = new StringBuilder(text);
		if (txt_i <= 0) {
			return;
		} else if (txt_i == dec_i + 1) { // right after the dot: only move the caret
			txt_i--;
		} else if (txt_i > dec_i + 1) { // end text with space
			result.replace(txt_i - 1, _spec.getDataLength(), result.substring(txt_i) + ' ');
			txt_i--;
		} else { // integer part: shift right, pad left with space
			result.replace(0, txt_i, " " + result.substring(0, txt_i - 1));
		}
		setText(result.toString());
		setCaretPosition(txt_i);
	}

	/**
	 * A caret on the dot first steps past it. Integer part: "  123" with caret 2 becomes "   23"
	 * and the caret moves to 3, still before '2'.
	 */
	private void execDeleteChar(String text, int txt_i, int dec_i) {
		StringBuilder result = new StringBuilder(text);
		txt_i = txt_i == dec_i ? txt_i + 1 : txt_i;
		if (txt_i >= _spec.getDataLength()) {
			return;
		} else if (txt_i > dec_i) {
			result.replace(txt_i, _spec.getDataLength(), result.substring(txt_i+1) + ' ');
		} else {
			result.replace(0, txt_i+1, " " + result.substring(0, txt_i));
			txt_i++;
		}
		setText(result.toString());
		setCaretPosition(txt_i);
	}
	

	/**
	 * Call before giving focus to the field so that the next focus gain keeps the restored caret
	 * instead of selecting everything.
	 */
	public static void suspendSelectAllOnFocusGain(JTextField textField) {
		if (RELEASE_NEW_130709) {
			if (textField instanceof DasEditNumeric_Chung || textField instanceof DasEditNumeric2) {
				((DasEditNumeric_Chung) textField).setEnableSelectAllOnFocusGain(false);
			}
		}
		
	}
}
