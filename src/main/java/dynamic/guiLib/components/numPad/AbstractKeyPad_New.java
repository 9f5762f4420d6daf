/*
 * Builds an on-screen key pad that edits a bound text field. It turns button presses into
 * synthetic key events or into direct changes to the text and caret. setTextField binds the field,
 * keeps its DasSpec and enables or disables the decimal and space keys to match it. Digit presses
 * go through actionPerformed, which checks the caption against the accepted-character set and
 * replays it as KEY_PRESSED then KEY_TYPED. eventClear, eventDot and the cursor methods change the
 * text or caret directly, and most of them give focus back to the field. Optional previous and
 * next buttons move between a list of fields.
 */
package dynamic.guiLib.components.numPad;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.keyPad.AbstractKeyPad;
import dynamic.guiLib.components.keyPad.KeyPadDisplayStd;
import dynamic.guiLib.components.keyPad.TSKeyButton;
import dynamic.guiLib.components.keyPad.TSKeyParameter;
import dynamic.guiLib.editPanel.DasEditNumeric_Chung;
import dynamic.guiLib.searchPanels.DasKeyAdaptor;
import dynamic.guiLib.ui.buttons.KeyPadButtonUI;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.touchScreen.TSNumPadListenerInterface;
import dynamic.touchScreen.keyPad.KeyPadDisplayInterface;
import dynamic.util.TSGUISettings;
import dynamic.util.TSGUIUtilities;
import dynamic.utilities.Str;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class AbstractKeyPad_New extends AbstractKeyPad {

  /**
   * A key whose value equals this marker gets a blank caption in createKeyButton.
   */
  protected static final String KEY_DUMMY = "!";
  /**
   * Client property key set on every button that createKeyButton styles; its value is the key
   * itself.
   */
  public static final String IS_KEY_BUTTON = "IS_KEY_BUTTON";
  private KeyPadDisplayInterface _displaySettings = new KeyPadDisplayStd();
  private TSNumPadListenerInterface _listener;
  private JTextField _textField;
  private DasSpec _spec;
  private AbstractButton _decimalButton;
  /**
   * Stays null until acceptableChars first fills it.
   */
  private Set<Character> _charsSet;
  private AbstractButton _spaceButton;
  /**
   * Fields that the navigation buttons move between; may be null until a list is set or an edit is
   * added.
   */
  private List<JTextField> _navigationFields;
  private Component _nextButton;
  private Component _previousButton;

  protected AbstractButton getDeciimalButton() {
    return _decimalButton;
  }

  public abstract JPanel getFunctionKeysFlowPanel();

  /**
   * Prefers the spec of an attached DasEdit, so later changes to that field's spec are seen.
   * Otherwise it returns the spec kept by setTextField, which is null if no DasEdit was ever
   * bound.
   */
  public DasSpec getSpec() {
    if (getAttachedText() != null && getAttachedText() instanceof DasEdit) {
      return ((DasEdit) getAttachedText()).getSpec();
    }
    else {
      return _spec;
    }
  }

  /**
   * The base set holds '0' to '9'. Subclasses widen it by calling super and adding characters.
   */
  protected Set<Character> initCharsSet() {
    Set<Character> chars = new HashSet<>();
    for(char chr = '0'; chr <= '9'; chr++) {
      chars.add(chr);
    }
    return chars;
  }

  /**
   * The set is built once, on the first call, and reused after that.
   */
  private Set<Character> acceptableChars() {
    if (_charsSet == null) {
      _charsSet = initCharsSet();
    }
    return _charsSet;
  }

  /**
   * Only JButton sources are handled. The first character of the caption decides the action, while
   * "clear" in any case and empty captions are skipped. For example, "7" is in the set and is
   * dispatched, and "." goes to eventDot even if it is not in the set. A caption such as " < "
   * starts with a space, so it does nothing here.
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    TestLog.nlog("NumPad actionPerformed: "+event.getSource());
    super.actionPerformed(event);
    if (event.getSource() instanceof JButton) {      
      String text = ((JButton)event.getSource()).getText();
      if (!text.equalsIgnoreCase("clear") && 
          text.length() > 0) {
        char chr = text.charAt(0);
        int chrInt = chr;
        if (chr == '.') {
          eventDot();
        }
        else if (acceptableChars().contains(chr)) {
          dispatchKeyEventNumeric(chr, chrInt);
          focusTextField();
        }
      }  
    }
  }

  /**
   * Does nothing, apart from logging, when no field is attached. The pressed event carries chrInt
   * as its key code. The typed event uses key code 0 (VK_UNDEFINED) and location 0
   * (KEY_LOCATION_UNKNOWN), because AWT rejects KEY_TYPED events with any other values.
   */
  protected void dispatchKeyEventNumeric(char chr, int chrInt) {
    TraceLog.nlog("dispatchKeyEventNumeric: "+chr + "//"+chrInt);
    if (getAttachedText() == null) {
      LogObjs.debugLog().log("dispatchKeyEventNumeric getAttachedText() is null");
      return;
    } 
    KeyEvent eventPressed = new KeyEvent(getAttachedText(), KeyEvent.KEY_PRESSED, // id 
        System.currentTimeMillis(), // when
        0, // modifiers 
        chrInt, // keyCode
        chr, // keyChar
        KeyEvent.KEY_LOCATION_STANDARD // KeyLocation
        );
    getAttachedText().dispatchEvent(eventPressed);
    KeyEvent eventTyped = new KeyEvent(getAttachedText(), KeyEvent.KEY_TYPED, // id 
        System.currentTimeMillis(), // when
        0, // modifiers 
        0, // keyCode
        chr, // keyChar
        0 // KeyLocation
        );
    getAttachedText().dispatchEvent(eventTyped);
    DasEditNumeric_Chung.suspendSelectAllOnFocusGain(getAttachedText());
  }

  /**
   * Not focusable, so clicking it does not take focus away from the attached field.
   */
  protected JButton createButton(String caption) {
    JButton button = new JButton(caption);
    button.setPreferredSize(new Dimension(60, 60));
    button.setFocusable(false);
    return button;
  }

  /**
   * Sends the backspace key code with a '\0' character, so only the pressed event carries
   * VK_BACK_SPACE. Then focus returns to the field and the listener is told.
   */
  public void eventBack() {
    dispatchKeyEventNumeric('\0', KeyEvent.VK_BACK_SPACE);
    focusTextField();
    notifyListener();
  }

  /**
   * For a numeric spec it rebuilds a blank mask from textFieldSpec's decimals. Two decimals give "
   * ." plus two spaces, and zero decimals give a single space. Str.padLeft then sizes the mask to
   * the data length. If the dot sits after index 0, the caret goes one place before it, ready for
   * integer digits. A field without a numeric spec is emptied instead.
   */
  public void eventClear() {
    if (getSpec() != null && getSpec().isNumeric()) {
      TraceLog.log("eventClear: "+getAttachedText().getText());
      DasSpec spec = textFieldSpec();
      char[] dec = new char[spec._decimals];
      for (int i = 0; i < spec._decimals; i++) {
        dec[i] = ' ';
      }
      String text = spec._decimals == 0 ? String.valueOf(' ') : (" ." + new String(dec));
      getAttachedText().setText(Str.padLeft(text, spec.getDataLength()));
      int dotPos = getAttachedText().getText().indexOf(".");
      if (dotPos > 0) {
        getAttachedText().setCaretPosition(--dotPos);
      }
    }
    else {
      getAttachedText().setText("");
    }
    focusTextField();
    notifyListener();
  }

  /**
   * Focuses first, then moves left only when the caret is past index 0.
   */
  public void eventCursorLeft() {
    focusTextField();
    int pos = getAttachedText().getCaretPosition();
    if (--pos>=0) {
      getAttachedText().setCaretPosition(pos);
    }
  }

  /**
   * Moves right at most up to the text length, then focuses.
   */
  public void eventCursorRight() {
    int pos = getAttachedText().getCaretPosition();
    if (++pos<=getAttachedText().getText().length()) {
      getAttachedText().setCaretPosition(pos);
    }
    focusTextField();
  }
  
  /**
   * Empty hook for subclasses.
   */
  protected void eventEnter() {
    
  }

  /**
   * With a numeric spec it inserts nothing: the caret jumps to just after the existing dot. For
   * example, a dot at index 4 moves the caret to 5. With no spec or a non-numeric spec, "." is
   * appended and the caret goes to the end.
   */
  public void eventDot() {
    DasSpec spec = textFieldSpec();
    if (getAttachedText() == null) {
      LogObjs.debugLog().log("eventDot getAttachedText() is null");
      return;
    }
    String source = getAttachedText().getText();
    if (spec != null && spec.isNumeric()) {
      int dotPos = source.indexOf(".");
      if (dotPos > -1 && dotPos < dotPos + textFieldSpec()._decimals) {
        getAttachedText().setCaretPosition(++dotPos);
      }
    }
    else {
      getAttachedText().setText(source+".");
      getAttachedText().setCaretPosition(source.length()+1);
    }
    DasEditNumeric_Chung.suspendSelectAllOnFocusGain(getAttachedText());
    focusTextField();
  }

  protected void focusTextField() {
    if (getAttachedText() == null) {
      LogObjs.debugLog().log("focusTextField getAttachedText() is null");
      return;
    }
    getAttachedText().requestFocus();
  }

  public JTextField getAttachedText() {
    return _textField;
  }

  /**
   * Returns null when the key value is empty. A key without an event name becomes a TSKeyButton,
   * which gets this pad as action listener only when the key is enabled. A key with an event name
   * is built by winObj() with caption "_" plus the value. The decimal and space buttons are kept
   * so setTextField can enable them later. One-character values use the numeric font and longer
   * ones use the string font. An image replaces the caption, and a shifted copy of it serves as
   * the pressed icon.
   */
  protected AbstractButton createKeyButton(TSKeyParameter key) {
    AbstractButton keyButton = null;
    if (!Str.empty(key.getValue())) {
      if (Str.empty(key.getEventName())) {
        keyButton = new TSKeyButton(key);
        if (key._enabled) {
          addActionListener((JButton)keyButton);
        }
      }
      else {
        keyButton = winObj().createButton(key.getEventName(), "_"+key.getValue());
      }

      if (".".equals(key.getValue())) {
        setDecimalButton(keyButton);
      }
      else if ("SPACE".equalsIgnoreCase(key.getValue())) {
        _spaceButton = keyButton;
      }
      else if (KEY_DUMMY.equals(key.getValue())) {
        keyButton.setText(" ");
      }
      Font font;
      if (key.getValue().length() == 1) {
        font = displaySettings().numButtonFont();
      }
      else {
        font = displaySettings().strButtonFont();
      }
      keyButton.putClientProperty(IS_KEY_BUTTON, IS_KEY_BUTTON);
      keyButton.setFont(font);
      keyButton.setPreferredSize(new Dimension(key._width, 40));
      keyButton.setBorder(BorderFactory.createEmptyBorder());
      keyButton.setForeground(displaySettings().keyTextForeground());
      keyButton.setUI(KeyPadButtonUI.createButtonUI());
      if (key.getImagePathFile() != null) {
        ImageIcon icon = GUIUtilities3.getImageIcon(key.getImagePathFile());
        keyButton.setIcon(icon);
        keyButton.setPressedIcon(GUIUtilities3.createMovedIcon(icon));
        keyButton.setText("");
      }
    }
    return keyButton;
  }

  /**
   * Trimmed empty text or a lone "." reads as 0. Any other text must parse as a double.
   */
  @Override
  public Double getValue(){
    String s = getAttachedText().getText().trim();
    return Double.parseDouble(s.equals("") || s.equals(".") ? "0" : s);
  }

  public void notifyListener() {
    if (_listener != null) {
      _listener.numPadChanged(_textField);
    }
  }

  /**
   * A caret at 0 or past the end counts as the end, so the character is appended. When a dot
   * exists and the caret is past dot plus decimals, the character is dropped. For example, with
   * "12.5" and 2 decimals, caret 4 is not past 2+2, so the result is "12.55" with the caret at 5.
   * A further press at 5 is dropped.
   */
  protected void setCaretPosAfterAddChar(String source, char chr) {
    int pos = getAttachedText().getCaretPosition();
    TestLog.log(source + "//" + chr+"   POS: "+pos);
    if (pos == 0 || pos > source.length()) {
      pos = source.length();
    }
    int dotPos = source.indexOf(".");
    TestLog.logFurther("dotPos: "+dotPos);
    if (dotPos >= 0 && pos > dotPos + textFieldSpec()._decimals) {
      return;
    }

    source = source.substring(0,pos) + chr + source.substring(pos);

    getAttachedText().setText(source);
    getAttachedText().setCaretPosition(++pos);
  }

  protected void setDecimalButton(AbstractButton keyButton) {
    this._decimalButton = keyButton;
  }

  protected void setNum(char chr) {
    focusTextField();
    notifyListener();
  }

  /**
   * Only a DasEdit updates the kept spec and the key states. The decimal key, if it has a caption,
   * is enabled only when the spec has decimals. The space key is enabled only for SpecString that
   * is not SpecCapital. Both buttons must already exist for this to take effect.
   */
  @Override
  public void setTextField(JTextField textField) {
    this._textField = textField;
    if (textField instanceof DasEdit) {
      this._spec = ((DasEdit)textField).getSpec();
      if (_decimalButton != null && this._spec.isNumeric()) {
        if (!Str.empty(_decimalButton.getText())) {
          _decimalButton.setEnabled(_spec._decimals > 0);
        }
      }
      if (_spaceButton != null) {
        _spaceButton.setEnabled(_spec instanceof SpecString && !(_spec instanceof SpecCapital));
      }
    }
  }

  /**
   * Returns the spec kept at binding time and does not read it again from the field, unlike
   * getSpec.
   */
  protected DasSpec textFieldSpec() {
    return _spec;
  }

  public KeyPadDisplayInterface displaySettings() {
    return _displaySettings;
  }

  protected Component createFunctionClear() {
    return TSComponentFactory.createButton("_Clear", new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        eventClear();
      }
    });
  }
  
  /**
   * Focuses the field, then dispatches a synthetic Enter key event to it, so the field's own Enter
   * handling runs.
   */
  protected Component createFunctionOK() {
    return TSComponentFactory.createButton("_OK", new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        getAttachedText().requestFocus();
        getAttachedText().dispatchEvent(DasKeyAdaptor.createKeyEvent_VKEnter(getAttachedText()));
      }
    });
  }

  /**
   * Replaces the field list and adds a new previous/next pair to the function panel. Each call
   * adds another pair.
   */
  public void initNavigationButtons(List<JTextField> textFields) {
    this._navigationFields =  textFields;
    _previousButton = createNavigationButton(false);
    _nextButton = createNavigationButton(true);
    getFunctionKeysFlowPanel().add(_previousButton);
    getFunctionKeysFlowPanel().add(_nextButton);
  }

  protected List<JTextField> getNavFields() {
    return _navigationFields;
  }

  /**
   * Only blanks the captions; the buttons stay in the panel.
   */
  public void hideNivigation() {
    if (_previousButton != null && _previousButton instanceof JButton) {
      ((JButton)_previousButton).setText("");
      ((JButton)_nextButton).setText("");
    }
  }
  
  private Component createNavigationButton(final boolean isForwardButton) {
    JButton button = GUIUtilities3.createJButton(isForwardButton ? "_>>" : "_<<", new AbstractAction() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Reads _navigationFields when clicked, so lists set later by setNavigationEdits or
        // addNavigationEdit are used.
        TSGUIUtilities.processFieldTab(isForwardButton, _navigationFields, AbstractKeyPad_New.this);
      };
    });
    button.setPreferredSize(TSGUISettings.getSizeKeyPadFunctionButton());
    return button;
  }

  public void setNavigationEdits(List<JTextField> edits) {
    this._navigationFields = edits;
  }

  /**
   * Creates the list on first use.
   */
  public void addNavigationEdit(JTextField edit) {
    if (_navigationFields == null) {
      _navigationFields = new ArrayList<>();
    }
    if (_navigationFields != null) {
      _navigationFields.add(edit);
    }
  }

}
