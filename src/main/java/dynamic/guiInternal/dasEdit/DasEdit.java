/*
 * Provides a formatted Swing text field tied to a DasSpec, plus static factories that choose an
 * editor subclass from the spec's type. The constructor stores the spec and format, installs
 * whatever formatter the overridable getMask returns, and attaches the key and focus adaptor
 * listeners. After each key event, processKeyEvent right-trims the text and cuts it to the spec's
 * data length, keeping the caret inside the new text. Values go in through setValue using the
 * spec's formatting, and come back out through getObject or getFieldValue.
 */
package dynamic.guiInternal.dasEdit;

import dynamic.gui.dasEdits.IDasEdit;
import dynamic.guiInternal.adaptors.W_DasFocusListener;
import dynamic.guiInternal.adaptors.W_DasKeyListener;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasDate;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.field.FieldObject;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

public class DasEdit extends JFormattedTextField
		implements KeyListener, IDasEdit
{	

	protected boolean RELEASE_TOUCHSCREEN_110925 = true;
	protected boolean FIX_MASK = true;

	public DasSpec _spec;
	
	protected boolean _enableFocusListener = true;

	private Dimension _preferredSize;

	private static String _strings;

	// Decodes the string table used by this class.
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 122; i++)
			chars[i] ^= 0x34;
		_strings = String.copyValueOf(chars);
	}
	  
	public static void main(String[] args) {

		DasSpec spec;
		spec = new SpecDate(_strings.substring(15, 19), 
				_strings.substring(10, 15));
		spec._editType = DasSpec.EDIT_EDIT;
		IDasEdit editDate = createEditDate(spec, _strings.substring(0, 10));

		GUITestingTools.test1Component(editDate.getTextField());
  }

	public void enableFocusListener(boolean enable)	{
	}
	
	public void setEnableFocusListener(boolean enable)	{
		_enableFocusListener = enable;
	}

	
  /** возвращается редактор, соответствующий спецификации. */
	public static DasEdit createEditNumeric(DasSpec spec)
	{
		return new DasEditNumeric_New_WU(spec);
	}

	public static DasEdit createEditString(DasSpec spec)
	{
			return new DasEditString(spec);
	}

	public static DasEdit createEditCapital(DasSpec spec)
	{
		return new DasEditCapital(spec);
	}

	/**
	 * The checks run in order, so a SpecCapital gets the capital editor even if it is numeric.
	 * Numeric specs come next, then SpecDate, which is given the system date format in lower case.
	 * Anything else gets a string editor.
	 */
	public static JTextField createEdit(DasSpec spec)
	{
		if (spec instanceof SpecCapital)
		    return createEditCapital(spec);
		else
			if (spec.isNumeric())
				return createEditNumeric(spec);
			else
				if (spec instanceof SpecDate)
					return createEditDate(spec, DasDate.toFormatStr(DasDate.getSysFormat()).toLowerCase()).getTextField();
				else
					return createEditString(spec);
	}

	public static IDasEdit createEditDate(DasSpec spec, String format)
	{	
		TraceLog.log(new Object[]{_strings.substring(19, 55) +DasEditDate_JTextField.class});
		return new DasEditDate_JTextField(spec, format);
	}

	/**
	 * Both branches set black on white, so the colours do not change with the enabled state.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		if (enabled)
		{
			setForeground(Color.BLACK);
			setBackground(Color.WHITE);
		}
		else
		{
			setForeground(Color.BLACK);
			setBackground(Color.WHITE);
		}
	}

	public void focusGained(FocusEvent arg0) {
	}

	/**
	 * invokeLater runs the selection after the current event, such as focus handling, has
	 * finished. Sources that are not text components are ignored.
	 */
	protected void selectLater(Object source) {
		if (source instanceof JTextComponent)
			SwingUtilities.invokeLater(new CaretToEnd((JTextComponent)source));
	}

	private class CaretToEnd implements Runnable {
	JTextComponent comp;

	CaretToEnd(JTextComponent c) {
		comp = c;
	}

	public void run() {

			Document doc = comp.getDocument();
			if (doc == null) {
				return;
			}
			// Putting the caret at the end and then moving it to 0 selects all the text, with the
			// caret left at the start.
			comp.setCaretPosition(doc.getLength());
			comp.moveCaretPosition(0);
		return;
	}
}
	
	/* ----------------------------------------------------------------------------------*/
	protected MaskFormatter getMask(DasSpec spec, String format)
	{
		return null;
	}


	public DasEdit(DasSpec specModul)
	{
		this(specModul, "");
	}


	/**
	 * _format is assigned before getMask runs. A subclass's getMask override runs before that
	 * subclass's own constructor body.
	 */
	public DasEdit(DasSpec specModul, String format)
	{
		_format = format;
		_spec = specModul;
		putClientProperty(_strings.substring(55, 62), specModul);
		setFormatter(getMask(specModul, format));

		addKeyListener(new W_DasKeyListener(this));		
		addFocusListener(new W_DasFocusListener(this));		
	}

	public DasSpec getSpec()
	{
		return _spec;
	}

	public void focusLost(FocusEvent arg0)
	{
	}
	
	public Object getObject()
	{
		// The raw text, including any placeholder spaces from a mask, is passed to the spec to
		// parse.
		return _spec.strToObject(getText());
	}


	/**
	 * Right-trims the text and clamps the saved caret to the new length. For example, caret 8 in
	 * "AB" followed by six spaces leaves "AB" with the caret at 2, so setCaretPosition is never
	 * given a position past the end.
	 */
	protected void initDasEditCapital()
	{
		int position = getCaretPosition();
		String text = Str.rightTrim(getText());
		setText(text);
		if (position > text.length())
			position = text.length();
		setCaretPosition(position);
	}

    public boolean isValidInput(){
    	return true;
    }
    
	public void keyTyped(KeyEvent arg0){
		TestLog.nlog(_strings.substring(114, 122) );
	}

	public void keyPressed(KeyEvent arg0)
	{
		TestLog.nlog(_strings.substring(62, 72) );
	}


	public void keyReleased(KeyEvent arg0)
	{
	}

	public void processKeyEvent(KeyEvent arg0)
	{
		// The superclass runs first so the key has already changed the text before its length is
		// checked.
		super.processKeyEvent(arg0);
		String text = getText();
		// Trailing spaces are kept only for non-capital string specs while
		// SystemParameters.isChan() holds. Every other case is right-trimmed before the length
		// check.
		if (getSpec().isString() && !(getSpec() instanceof SpecCapital))
		{
			if (!SystemParameters.isChan())
				text = Str.rightTrim(text);
		}
		else
			text = Str.rightTrim(text);
		TestLog.nlog(_strings.substring(88, 104) + text.length());
		// With data length 5, text "ABCDEFG" and the caret at 7, the field becomes "ABCDE" with
		// the caret at 5. The later log still shows the text as it was before it was cut.
		if (text.length() > _spec.getDataLength()) {
			if (RELEASE_TOUCHSCREEN_110925)
			{
				int position = getCaretPosition(); 
				setText(text.substring(0, _spec.getDataLength()));
				position = position > _spec.getDataLength() ? _spec.getDataLength() : position; 
				setCaretPosition(position);
			}
			else
			 setText(text.substring(0, _spec.getDataLength()));

		}
		TestLog.nlog(_strings.substring(74, 88)+ text +_strings.substring(72, 74) + text.length());
	}
	
	public void setText(String arg0)
	{
		super.setText(arg0);
	}

	public String _format;
	  
	public void setValue(Object value)
	{
		// The text is set straight from the spec's formatValue, not through the formatted field's
		// value handling.
		String newText = _spec.formatValue(value);
		setText(newText);

			TestLog.nlog(_strings.substring(104, 114)+ _spec.getDataLength()
					+ _strings.substring(27, 28) + value +
					_strings.substring(72, 74) + newText +
					_strings.substring(72, 74) );
	}
	
	public Dimension getPreferredSize()
	{
		return super.getPreferredSize();
	}

	public void setPreferredSize(Dimension preferredSize)
	{
		super.setPreferredSize(preferredSize);
		// The superclass always gets the size, but it is stored in _preferredSize only in testing
		// mode.
		if (!SystemParameters.isTestingMode())
			return;

        _preferredSize = preferredSize;
	}

	public JTextField getTextField()
	{
		return this;
	}

	public FieldObject getFieldValue()
	{
		return new FieldObject(getText());
	}


}
