/*
 * Builds an on-screen touch keypad that types into one bound JTextField: a row of function keys
 * sits above a grid of digit and letter keys, and each button is built from a TSKeyParameter
 * descriptor. Letter and digit key presses go through actionPerformed to setTextFieldValue, which
 * picks the letter case and inserts at the caret, cut to the spec's data length. setTextField must
 * run before any key is pressed, because the editing methods use _textField directly; it also
 * takes the DasSpec from a DasEdit to set the caps and handwriting buttons. invokeKeyJialog hosts
 * the panel in a draggable undecorated dialog, and makeKeyPadAcceptTextField rebinds the panel
 * whenever a field gains focus.
 */
package dynamic.guiLib.components.keyPad;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.ui.buttons.KeyPadButtonUI;
import dynamic.handInput.HandInputUtil;
import dynamic.sys.CurrentSession;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapItem;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.tools.TestLog;
import dynamic.touchScreen.keyPad.KeyPadDisplayInterface;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicButtonUI;

public class W_TSKeyPadPanel extends AbstractKeyPad {
	/**
	 * When false, listFunctionKeys leaves out the two cursor arrow keys.
	 */
	private static boolean ENABLE_ARROWS = false;
	public static float TOUCH_TEXTFIELD_FONT_SIZE = 25.0f;
	
	/**
	 * Event name that getKeyButton checks to build the caps key as a JToggleButton and keep it in
	 * _btnCapsLock, instead of an event button.
	 */
	private static final String EVENT_CAPS = "eventCaps";
	private JTextField _textField;
	private DasSpec _spec;
	/**
	 * Set only while init builds the function row; setTextField and setCapsLockVisible use it
	 * without a null check, so the EVENT_CAPS entry in listFunctionKeys must stay.
	 */
	private JToggleButton _btnCapsLock;
	KeyPadDisplayInterface _displaySettings = new KeyPadDisplayStd();
	/**
	 * Stays null when listFunctionKeys adds no handwriting key, which setHandPutVisible checks
	 * for.
	 */
	private AbstractButton _handputButton;//手寫按鈕
	private static final CapItem _handcaps = new CapItem("hand put", "手寫");
	
	/**
	 * The handwriting key is offered only when this flag is set and the session is Chinese.
	 */
	private static final boolean RELEASE_HANDINPUT = SystemParameters.isChan();
	
	public static void main(String args[]) {
		DasSpec spec = new SpecString("PRODUCT", "_Product", 20);
		// The numeric spec replaces the string spec, so the demo runs with the numeric one.
		spec = new SpecNumeric("AMOUNT", Cap00.Amount, 6, 2);
		W_TSKeyPadPanel keyPad = new W_TSKeyPadPanel(spec){
			@Override
			protected boolean isEnabledOKButton() {
				return true;
			}
			@Override
			protected void eventOK() {
				GUITestingTools.testSayProc();
			}
		};
		keyPad.setBackground(Color.BLUE);
		JTextField textField;
		textField = GUIUtilities3.createEdit(spec);
		textField.setPreferredSize(new Dimension(200, 0));
		
		keyPad.setTextField(textField);
		GUITestingTools.test2Components(keyPad, textField);
	}
	/**
	 * Opens a non-modal, undecorated dialog centred below the component and clamped to the screen.
	 * With the component at x 100 and width 200 and a keypad 600 wide, x = 100 + (200 - 600) / 2 =
	 * -100, which the max step raises to 0. The component must be showing, because
	 * getLocationOnScreen needs that.
	 */
	public static JDialog invokeKeyJialog(JDialog owner, W_TSKeyPadPanel keyPad, JComponent component){
		JDialog keyDialog = new JDialog(owner, false);
		keyDialog.setUndecorated(true);
		GUIUtilities0.addDragLocationAdapter(keyDialog);
		keyDialog.add(keyPad);
		if (component != null) {
			Point p = component.getLocationOnScreen();
			
			int x = (int)(p.getX() + (component.getWidth() - keyPad.getPreferredSize().getWidth()) / 2.0);
			x = (int)Math.min(x, Toolkit.getDefaultToolkit().getScreenSize().getWidth() - keyPad.getPreferredSize().getWidth());
			x = Math.max(0, x);
			int y = (int)p.getY() + component.getHeight();
			keyDialog.setLocation(x, y);
		}
		keyDialog.pack();
		// Lets the focus listener in makeKeyPadAcceptTextField find this dialog and repack it.
		keyPad.putClientProperty("keyDialog", keyDialog);
		return keyDialog;
	}
	@Override
	public void setTextField(JTextField textField) {
		_textField = textField;
		DasSpec spec = null;
		if (textField instanceof DasEdit) {
			spec = ((DasEdit)textField).getSpec();
		}
		_spec = spec;
		if (spec != null) {
			// A capital spec forces upper case, so the toggle is locked on and cannot be turned
			// off.
			if (spec instanceof SpecCapital) {
				_btnCapsLock.setSelected(true);
				_btnCapsLock.setEnabled(false);
			} else {
				_btnCapsLock.setEnabled(true);
			}
			

			setCapsLockVisible();
			setHandPutVisible();
		}
	}
	public static void makeKeyPadAcceptTextField(final W_TSKeyPadPanel keyPad, final DasEdit textField, final DasSpec spec) {
		textField.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				// Compares the panel's current spec class with the one passed in, before
				// setTextField replaces it. getDasSpec must not be null here.
				boolean sameSpecClass = keyPad.getDasSpec().getClass() == spec.getClass();
				keyPad.setTextField(textField);
				// Repacks only when the spec class changes, because showing or hiding the caps key
				// can change the panel's size.
				if (!sameSpecClass) {
					keyPad.setCapsLockVisible();
					JDialog dialog = (JDialog)keyPad.getClientProperty("keyDialog");
					if (dialog != null) {
						dialog.pack();
					}
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				System.out.println("lose");
			}
			
		});
	}
	public W_TSKeyPadPanel(DasSpec spec) {
		init(spec);
	}
	protected void enableKeys() {}
	
	/**
	 * The function row is built first so that _btnCapsLock and _handputButton exist before any
	 * field is bound.
	 */
	public void init(DasSpec spec) {
		_spec = spec;
		setLayout(new BorderLayout());
		add(createFunctionKeys(), BorderLayout.NORTH);
		add(getBoardPane(), BorderLayout.CENTER);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		// Only TSKeyButtons whose trimmed caption is one character insert text, and it is the
		// action command that is inserted.
		if (e.getSource() instanceof TSKeyButton) {
			if (((TSKeyButton)e.getSource()).getText().trim().length() == 1) {
				setTextFieldValue(e.getActionCommand());
			}
		}
	}

	public void	eventDel() {
		delOrBack(false, _textField);
	}

	/**
	 * Deletes the character before the caret (back) or after it (del), or the selected range. With
	 * "abcd" and the caret at 2, back gives "acd" with the caret at 1, and del gives "abd" with
	 * the caret at 2. Back at 0 and del at the end leave the text as it is, because the Math.max
	 * and Math.min bounds hold the indexes in range.
	 */
	public static void delOrBack(boolean isBack, JTextField textField) {
		String source = textField.getText();
		int pos = textField.getCaretPosition();
		int selectStart = textField.getSelectionStart();
		int selectEnd = textField.getSelectionEnd();
		if (selectEnd == selectStart) {
			// no selection: remove the character before (back) or after (del) the caret
			String text = source.substring(0, Math.max(0, pos - (isBack ? 1 : 0))) +
					source.substring(Math.min(source.length(), pos + (isBack ? 0 : 1)));
			textField.setText(text);
			int max;
			if (isBack) {
				pos--;
				max = Math.max(0, pos);
			} else {
				max = pos;
			}
			textField.setCaretPosition(max);
		} else {
			textField.setText(source.substring(0, selectStart) + source.substring(selectEnd));
			pos = selectStart;
			textField.setCaretPosition(pos);
		}
		focusTextField(textField);	
	}
	public void	eventBack(){
		delOrBack(true, _textField);
	}
	public void	eventClear(){}
	
	/**
	 * The caret moves only while it stays within 0 and the text length; focus goes back to the
	 * field in either case.
	 */
	public void eventCursorLeft() {
		int pos = _textField.getCaretPosition() - 1;
		if (pos >= 0) {
			_textField.setCaretPosition(pos);
		}
		focusTextField(_textField);		
	}
	public void	eventCursorRight() {
		int pos = _textField.getCaretPosition() + 1;
		if (pos <= _textField.getText().length()) {
			_textField.setCaretPosition(pos);
		}			
		focusTextField(_textField);
	}
	private static void focusTextField(JTextField textField) {
		textField.requestFocus();
	}
	/**
	 * Looks up the handwriting program under type 'S' and runs it on the field only if that file
	 * exists; otherwise a message box is shown.
	 */
	public void eventHandput() {
		char type = 'S';
		String handputFilePath = HandInputUtil.getHandputTypes().get(type);
		if(new File(handputFilePath).exists())
			HandInputUtil.excuteAndFocus(_textField, new String[] {handputFilePath});
		else
			JOptionPane.showMessageDialog(null, "手寫輸入法不存在或者路徑不正確");
	}
	/**
	 * The list order sets the left-to-right order of the function row.
	 */
	protected List<TSKeyParameter> listFunctionKeys() {
		List<TSKeyParameter> keys = new ArrayList<TSKeyParameter>();
		keys.add(TSKeyParameter.createFunction(EVENT_CAPS, "_Caps", null));
		keys.add(TSKeyParameter.createFunction("eventDel", "_del", null));
		keys.add(TSKeyParameter.createFunction("eventBack", "_BS", null));
		keys.add(TSKeyParameter.createFunction("eventClear", "_Clear", null));
		if (ENABLE_ARROWS) {
			keys.add(TSKeyParameter.createFunction("eventCursorLeft", "_<--", "/images/button/keypad_CursoLeft.png"));
			keys.add(TSKeyParameter.createFunction("eventCursorRight", "_-->", "/images/button/keypad_CursorRight.png"));
		}
		if (RELEASE_HANDINPUT && CurrentSession.isChinese()) {
			keys.add(TSKeyParameter.createFunction("eventHandput", _handcaps.getCapID(), null));
		}
		return keys;
	}
	/**
	 * Four rows of 10, 10, 9 and 9 keys, all as wide as the display setting's key width.
	 */
	protected TSKeyParameter[][] keyParameters() {
		int widthKey = displaySettings().keyButtonWidth();
		TSKeyParameter[][] keyParameters =
		{{new TSKeyParameter("1", widthKey),
		new TSKeyParameter("2", widthKey),
		new TSKeyParameter("3", widthKey),
		new TSKeyParameter("4", widthKey),
		new TSKeyParameter("5", widthKey),
		new TSKeyParameter("6", widthKey),
		new TSKeyParameter("7", widthKey),
		new TSKeyParameter("8", widthKey),
		new TSKeyParameter("9", widthKey),
		new TSKeyParameter("0", widthKey)},
		{new TSKeyParameter("Q", widthKey),
		new TSKeyParameter("W", widthKey),
		new TSKeyParameter("E", widthKey),
		new TSKeyParameter("R", widthKey),
		new TSKeyParameter("T", widthKey),
		new TSKeyParameter("Y", widthKey),
		new TSKeyParameter("U", widthKey),
		new TSKeyParameter("I", widthKey),
		new TSKeyParameter("O", widthKey),
		new TSKeyParameter("P", widthKey)},
		{new TSKeyParameter("A", widthKey),
		new TSKeyParameter("S", widthKey),
		new TSKeyParameter("D", widthKey),
		new TSKeyParameter("F", widthKey),
		new TSKeyParameter("G", widthKey),
		new TSKeyParameter("H", widthKey),
		new TSKeyParameter("J", widthKey),
		new TSKeyParameter("K", widthKey),
		new TSKeyParameter("L", widthKey)},
		{new TSKeyParameter("Z", widthKey),
		new TSKeyParameter("X", widthKey),
		new TSKeyParameter("C", widthKey),
		new TSKeyParameter("V", widthKey),
		new TSKeyParameter("B", widthKey),
		new TSKeyParameter("N", widthKey),
		new TSKeyParameter("M", widthKey),
		new TSKeyParameter(".", widthKey),
		new TSKeyParameter("-", widthKey)}
		};

		return keyParameters;
	}
	protected JPanel createFunctionKeys() {
		List<TSKeyParameter> listFunctionKeys = listFunctionKeys();
		// With one row, GridLayout adds columns as needed, so the OK button still fits on the row.
		JPanel functionButtonsPanel = new JPanel(new GridLayout(1, listFunctionKeys.size()));
		for (TSKeyParameter functionKey : listFunctionKeys) {
			AbstractButton button = getKeyButton(functionKey);
			functionButtonsPanel.add(button);
		}
		if (isEnabledOKButton()) {
			JButton okButton = new JButton("OK");
			functionButtonsPanel.add(okButton);
			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					eventOK();
				}
			});
		}
		return functionButtonsPanel;
	}
	protected void eventOK() {
	}
	protected boolean isEnabledOKButton() {
		return false;
	}
	private JPanel getBoardPane() {
		JPanel mainPanel = new JPanel(new GridLayout(0, 1));
		TSKeyParameter[][] keyParameter = keyParameters();

		for (int row_i = 0; row_i < keyParameter.length; row_i++) {
			// The row count is passed as the column count, but with one row GridLayout lays out
			// every key of the row side by side.
			JPanel keysPanel = new JPanel(new GridLayout(1, keyParameter.length));
			// Rows of fewer than 10 keys are indented 25 pixels on each side, so the 9-key rows
			// sit offset under the 10-key rows.
			if (keyParameter[row_i].length < 10) {
				keysPanel.setBorder(new EmptyBorder(new Insets(0, 25, 0, 25)));
			}

			for (TSKeyParameter k : keyParameter[row_i]) {
				AbstractButton button = getKeyButton(k);
				keysPanel.add(button);
			}
			mainPanel.add(keysPanel);
		}
		return mainPanel;
	}

	public KeyPadDisplayInterface displaySettings() {
		return _displaySettings;
	}

	/**
	 * An empty value gives null. The caps event gives the toggle, and any other event name gives a
	 * button from winObj(). Plain keys become TSKeyButtons, which get this panel as listener only
	 * when enabled.
	 */
	private AbstractButton getKeyButton(TSKeyParameter key) {
		int width = displaySettings().keyButtonWidth();
		AbstractButton keyButton = null;
		if (Str.empty(key.getValue())) {
			return null;
		} else {
			if (EVENT_CAPS.equals(key.getEventName())) {
				_btnCapsLock = new JToggleButton(key.getValue());
				keyButton = _btnCapsLock;
			} else {
				if (!Str.empty(key.getEventName())) {
					keyButton = winObj().createButton(key.getEventName(), "_" + key.getValue());
				} else {
					keyButton = new TSKeyButton(key);
					if (key._enabled) {
						addActionListener((JButton)keyButton);
					}
				}
				// The button whose value matches the handwriting caption is kept so its visibility
				// can follow the spec.
				if (_handcaps.getCaption().equals(key.getValue())) {
					_handputButton = keyButton;
				}
			}
			if (keyButton != null) {
				Font font = new Font("SimHei", Font.BOLD, 16);
				keyButton.setFont(font);
				// key._width sets the width, and the display setting's key width sets the height.
				keyButton.setMinimumSize(new Dimension(key._width, width));
				keyButton.setPreferredSize(new Dimension(key._width, width));
				keyButton.setBorder(BorderFactory.createEmptyBorder());
				keyButton.setForeground(displaySettings().keyTextForeground());
				
				keyButton.setUI((BasicButtonUI)KeyPadButtonUI.createUI(null));
				
				
				// An image key shows only its icon, and a shifted copy of the icon when pressed.
				if (key.getImagePathFile() != null) {
					ImageIcon icon = GUIUtilities3.getImageIcon((key.getImagePathFile()));
					keyButton.setIcon(icon);
					keyButton.setPressedIcon(GUIUtilities3.createMovedIcon(icon));
					keyButton.setText("");
				}
			}
			return keyButton;
		}
	}
	@Override
	public String getValue() {
		return _textField.getText();
	}
	private boolean isCapital() {
		return _spec == null ? false : _spec instanceof SpecCapital;
	}
	public void setCapsLockVisible(){
		_btnCapsLock.setVisible(!isCapital());
	}
	/**
	 * Checks the exact class, so subclasses of SpecString return false and a null spec hides the
	 * key.
	 */
	public boolean needHandPut(){
		return _spec == null ? false : _spec.getClass().equals(SpecString.class);
	}
	public void setHandPutVisible(){
		if (_handputButton != null) {
			_handputButton.setVisible(needHandPut());
		}
	}
	@Override
	public void processKeyEvent(KeyEvent e) {
		super.processKeyEvent(e);
		
	}
	
	/**
	 * Inserts sAdd at the caret, or in place of the selection, then cuts the text to the spec's
	 * data length and puts the caret after the insert. With length 6, text "123456", caret 2 and
	 * "9": "1293456" is cut to "129345" and the caret goes to 3. With a null _spec the text is not cut.
	 */
	private void setCaretPosAfterAddChar(String source, String sAdd) {
		int pos = _textField.getCaretPosition();
		int selectStart = _textField.getSelectionStart();
		int selectEnd = _textField.getSelectionEnd();
		TestLog.log("pos: " + pos + ", start: " + selectStart + ", end: " + selectEnd);
		// No selection means a plain insert at the caret.
		if (selectEnd == selectStart) {
			source = source.substring(0, pos) + sAdd + source.substring(pos);
		} else {
			source = source.substring(0, selectStart) + sAdd + source.substring(selectEnd);
			pos = selectStart;
		}
		// a data length of 0 means no limit
		int length = _spec == null ? 0 : _spec.getDataLength();
		if (length != 0 && source.length() > length) {
			source = source.substring(0, length);
		}
			
		_textField.setText(source);
		TestLog.nlog("pos: " + pos + " source: " + source + " sAdd: " + sAdd);
		pos ++;
		// With length 6, "123456", caret 6 and "7", the text stays "123456" and pos 7 is held at
		// 6.
		if (length != 0 && pos > length) {
			pos = length;
		}
		_textField.setCaretPosition(pos);
		TestLog.nlogFurther("Caret: " + _textField.getCaretPosition());
	}
	/**
	 * A capital spec or a selected caps toggle gives upper case; otherwise the key is lower-cased,
	 * so "Q" becomes "q", while digits and "." and "-" stay as they are.
	 */
	private void setTextFieldValue(String value) {
		if (isCapital()) {
			value = value.toUpperCase();
		} else if (_btnCapsLock != null && _btnCapsLock.isSelected()) {
			value = value.toUpperCase();
		} else {
			value = value.toLowerCase();
		}
		String s = _textField.getText();
		
		focusTextField(_textField);
		setCaretPosAfterAddChar(s, value.trim());
	}
	public void undo() {
	}
	/**
	 * Returns null after a plain JTextField has been bound.
	 */
	public DasSpec getDasSpec() {
		return _spec;
	}
}
