/*
 * Extends DasEdit so that typed lower-case ASCII letters become upper case before the base key
 * handling trims and truncates the text. The mask allows one position per unit of the spec's data
 * length, with spaces as placeholders. On focus gain, when the focus listener is enabled, the text
 * is right-trimmed with the caret clamped.
 */
package dynamic.guiInternal.dasEdit;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

public class DasEditCapital extends DasEdit
{
	private static final boolean FIX_UNABLE_INVALIDATE = true;

	private static String _strings;

	// Decodes the string table used by this class.
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 72; i++)
			chars[i] ^= 0x19;
		_strings = String.copyValueOf(chars);
	}
	
	public DasEditCapital(DasSpec spec)
	{
		super(spec);
		
		if (RELEASE_TOUCHSCREEN_110925)
		{
			// Sizes the visible width to the spec's data length.
			setColumns(spec.getDataLength());
		}
	}

	public void processKeyEvent(KeyEvent keyEvent) {
		TestLog.nlog(_strings.substring(0, 25)+keyEvent.getKeyChar() );
		char c = keyEvent.getKeyChar();
		if (FIX_UNABLE_INVALIDATE)
		{
			// Only 'a' to 'z' are changed; subtracting 32 turns, for example, 'q' into 'Q'.
			if ((c >= 'a') && (c <= 'z'))
			{
				keyEvent.setKeyChar(    (char)(c - ('a' - 'A'))    );
			}
		}
		super.processKeyEvent(keyEvent);
	}

	public void focusGained(FocusEvent e1) {
		// The else belongs to the inner if, so when _enableFocusListener is false nothing happens
		// at all.
		if (_enableFocusListener)
		if (RELEASE_TOUCHSCREEN_110925)
		{
			initDasEditCapital();
		}
		else
		{
			Object source = e1.getSource();
			// Blank text puts the caret at the start; otherwise all the text is selected after the
			// event.
			if (getText().trim().equals(""))
			{
				((JTextComponent) source).setCaretPosition(0);
			}
			else
			{
				selectLater(source);
			}
		}

	}
		protected MaskFormatter getMask(DasSpec spec, String format) {
			String string = _strings.substring(46, 72);
			String s1 = string + _strings.substring(36, 46) + _strings.substring(25, 36) + string.toLowerCase();
			
			MaskFormatter maskFormatter;
			try {
				if (FIX_UNABLE_INVALIDATE)
					maskFormatter = new MaskFormatter(Str.replicate('*', spec.getDataLength()));
				else
					maskFormatter = new MaskFormatter(Str.replicate('U', spec.getDataLength()));
				maskFormatter.setPlaceholderCharacter(' ');
				maskFormatter.setValidCharacters(s1);
				maskFormatter.setAllowsInvalid(true);			
				return maskFormatter;
			} catch (Exception e1) {
				// A failed mask returns null, so the constructor installs no formatter.
				return null;
			}
		}

		/**
		 * This empty override replaces the base class's logging on typed keys.
		 */
		public void keyTyped(KeyEvent e1) {
		}
    
}
