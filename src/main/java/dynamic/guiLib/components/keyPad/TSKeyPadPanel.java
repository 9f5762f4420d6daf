/*
 * Builds an on-screen keyboard panel: a north strip of function keys and a centre grid of four
 * rows of digit, letter and punctuation keys, each described by a TSKeyParameter. URL panels also
 * get a group of URL keys to the east of the function strip. For non-numeric specs, key presses
 * that reach actionPerformed are written into the attached text field. A one-character key is
 * inserted at the caret, with its case set by the spec or the caps toggle. "Space" and "com" keys
 * have their own handlers, and inserted text is clipped to the spec's data length. Numeric specs
 * are handed to the superclass.
 */
package dynamic.guiLib.components.keyPad;

import dynamic.captions.CapSY2A;
import dynamic.gui.tsDialog.DasToggleButton;
import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.dasEdit.DasEditString;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.numPad.AbstractKeyPad_New;
import dynamic.guiLib.displaySettings.TSKeypadDisplaySettings;
import dynamic.handInput.HandInputUtil;
import dynamic.handInput.IHandInput;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.util.TSGUISettings;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Keyboard variant of AbstractKeyPad_New; the function strip must exist before the board, because
 * the URL layout resizes it.
 */
@SuppressWarnings("serial")
public class TSKeyPadPanel extends AbstractKeyPad_New {
    /**
     * Supplies the panel's preferred size, border and the key width used by keyParameters.
     */
    private TSKeypadDisplaySettings _displaySettings;
    private boolean _enableOK;
    /**
     * Null unless caps were enabled; setTextFieldValue checks for null before reading its
     * selection.
     */
    private JToggleButton _btnCapsLock;
    private JToggleButton _btnHandinput;
    private boolean _enableCaps;
    /**
     * Built by createFunctionKeys in the constructor; placed north either directly or inside the
     * URL panel.
     */
    private JPanel _functionKeys;
    /**
     * Null unless the panel was built with enableOK.
     */
    private JButton _okButton;


    private boolean _isEnabledHandinput;
    private DasSpec _handcaps;

    /**
     * The caps toggle is offered only when the spec is not a SpecCapital, because
     * setTextFieldValue already forces uppercase for that spec.
     */
    public TSKeyPadPanel(DasSpec spec) {
        this(!(spec instanceof SpecCapital));
    }

    public JPanel getFunctionKeysFlowPanel() {
        return _functionKeys;
    }

    /**
     * Hand input is enabled only when caps is enabled and HandInputUtil has an instance; no OK key
     * and no URL keys.
     */
    public TSKeyPadPanel(boolean enableCaps) {
        this(enableCaps, false,false, enableCaps && HandInputUtil.getInstance() != null);
    }

    /**
     * URL layout: caps on, no OK key, URL keys east of the function strip, no hand input.
     */
    public static TSKeyPadPanel createURLPanel(){
        return new TSKeyPadPanel(true, false, true, false);
    }

    public static TSKeyPadPanel createKeyPadWithOK(boolean enableCaps){
        return new TSKeyPadPanel(enableCaps, true,false, false);
    }


    /**
     * The flags are stored before createFunctionKeys reads them, and _functionKeys is built before
     * createNorthPaneWithURL resizes it; swapping that order would resize a null panel.
     */
    public TSKeyPadPanel(boolean enableCaps,boolean enableOK, boolean isURLPanel, boolean enableHandinput) {
        this._displaySettings = new TSKeypadDisplaySettings();
        this._enableOK = false;
        this._enableOK = enableOK;
        this._enableCaps = enableCaps;
        this._isEnabledHandinput = enableHandinput;
        setLayout(new BorderLayout());
        _functionKeys = createFunctionKeys();
        if(isURLPanel)
            add(createNorthPaneWithURL(), BorderLayout.NORTH);
        else
            add(_functionKeys, BorderLayout.NORTH);

        add(createBoardPane(), BorderLayout.CENTER);
        setPreferredSize(_displaySettings.preferredSize());
        setBorder(_displaySettings.border());
    }

    /**
     * Each key gets 50px of width at a height of 55. For example, four function buttons give a
     * 200x55 strip and the five URL keys give 250x55; BorderLayout keeps the URL keys east and
     * lets the strip fill the centre.
     */
    private Component createNorthPaneWithURL(){
        int height = 55;
        int width = 50;
        _functionKeys.setPreferredSize(new Dimension(_functionKeys.getComponentCount()*width, height));
        JPanel urlKeys = createURLKeys();
        urlKeys.setPreferredSize(new Dimension(width* urlKeys.getComponentCount(), height));
        JPanel northPanel = new JPanel(new BorderLayout());
        northPanel.add(_functionKeys, BorderLayout.CENTER);
        northPanel.add(urlKeys, BorderLayout.EAST);
        return northPanel;
    }

    private JPanel createURLKeys() {
        JPanel panel = new JPanel(new GridLayout(1, 0));
        String str = ":/@_~";
        for(char chr : str.toCharArray()){

            // Width 1 here is overridden by the explicit 30x50 preferred size set below.
            TSKeyParameter param = new TSKeyParameter((chr == '~') ? "com" : ""+chr, 1);
            AbstractButton button = createKeyButton(param);
            button.setPreferredSize(new Dimension(30 , 50));
            panel.add(button);
        }
        return panel;
    }

    /**
     * Stacks one panel per row in a single-column grid. A row shorter than the longest row gets
     * 25px of padding on each side. With the layout below, the 9-key third row is inset against
     * the 10-key rows.
     */
    protected Component createBoardPane() {

        JPanel mainPanel = new JPanel(new GridLayout(0,1));

        TSKeyParameter[][] keyParameters = keyParameters();

        int maxWidth = 0;
        for(TSKeyParameter[] params : keyParameters){
            maxWidth = Math.max(maxWidth, params.length);
        }

        for (int row = 0; row < keyParameters.length; row++) {
            // With rows fixed at 1, GridLayout derives the column count from the number of added
            // keys, so every key of the row sits on one line.
            JPanel keysPanel = new JPanel(new GridLayout(1, keyParameters.length));
            if(keyParameters[row].length < maxWidth){

                keysPanel.setBorder(new EmptyBorder(new Insets(0,25,0,25)));
            }
            for (TSKeyParameter key : keyParameters[row]) {
                AbstractButton button = createKeyButton(key);
                keysPanel.add(button);
            }
            mainPanel.add(keysPanel);

        }

        return mainPanel;
    }

    /**
     * Can be overridden to change the layout. Every key takes its width from
     * displaySettings().keyButtonWidth(), and the third row has nine keys while the others have
     * ten.
     */
    protected TSKeyParameter[][] keyParameters() {

        int widthKey = displaySettings().keyButtonWidth();
        TSKeyParameter[][] _keyParameters =
        {
                {                                               // 1st row
                new TSKeyParameter("1", widthKey),
                new TSKeyParameter("2", widthKey),
                new TSKeyParameter("3", widthKey),
                new TSKeyParameter("4", widthKey),
                new TSKeyParameter("5", widthKey),
                new TSKeyParameter("6", widthKey),
                new TSKeyParameter("7", widthKey),
                new TSKeyParameter("8", widthKey),
                new TSKeyParameter("9", widthKey),
                new TSKeyParameter("0", widthKey)
                        },
                {                                               // 2nd row
                new TSKeyParameter("Q", widthKey),
                new TSKeyParameter("W", widthKey),
                new TSKeyParameter("E", widthKey),
                new TSKeyParameter("R", widthKey),
                new TSKeyParameter("T", widthKey),
                new TSKeyParameter("Y", widthKey),
                new TSKeyParameter("U", widthKey),
                new TSKeyParameter("I", widthKey),
                new TSKeyParameter("O", widthKey),
                new TSKeyParameter("P", widthKey)
                        },
                {                                               // 3rd row
                new TSKeyParameter("A", widthKey),
                new TSKeyParameter("S", widthKey),
                new TSKeyParameter("D", widthKey),
                new TSKeyParameter("F", widthKey),
                new TSKeyParameter("G", widthKey),
                new TSKeyParameter("H", widthKey),
                new TSKeyParameter("J", widthKey),
                new TSKeyParameter("K", widthKey),
                new TSKeyParameter("L", widthKey)
                        },
                {                                               // 4th row
                new TSKeyParameter("Space", widthKey),
                new TSKeyParameter("Z", widthKey),
                new TSKeyParameter("X", widthKey),
                new TSKeyParameter("C", widthKey),
                new TSKeyParameter("V", widthKey),
                new TSKeyParameter("B", widthKey),
                new TSKeyParameter("N", widthKey),
                new TSKeyParameter("M", widthKey),
                new TSKeyParameter(".", widthKey),
                new TSKeyParameter("-", widthKey)

                        }
        };

        return _keyParameters;
    }

    /**
     * Numeric key dispatch only goes to the superclass for numeric specs; for any other spec it is
     * ignored.
     */
    protected void dispatchKeyEventNumeric(char chr, int chrInt) {
        if(getSpec().isNumeric()){
            super.dispatchKeyEventNumeric(chr, chrInt);
        }
    }


    /**
     * Only JButton sources are handled, so the caps and hand-input JToggleButtons are ignored
     * here. The superclass sees every button press first. For non-numeric specs, the button
     * caption then decides what is inserted.
     */
    public void actionPerformed(ActionEvent event) {
        if(event.getSource() instanceof JButton){
            if(getSpec().isNumeric()){
                super.actionPerformed(event);
            }
            else {
                super.actionPerformed(event);
                String text = ((TSKeyButton)event.getSource()).getText().trim();
                // A one-character caption inserts the action command. The "Space" and "com"
                // captions are matched case-insensitively. Any other multi-character caption does
                // nothing further here.
                if(text.length() == 1){
                    setTextFieldValue(event.getActionCommand());
                }
                else if("space".equalsIgnoreCase(text))
                    setTextFieldValueSpace();
                else if("com".equalsIgnoreCase(text))
                    setTextField_com();
            }
        }


    }

    /**
     * SpecCapital always gives uppercase; otherwise a selected caps toggle gives uppercase, and
     * everything else gives lowercase. For example, the "Q" key with caps off inserts "q".
     */
    private void setTextFieldValue(String value) {
         if(getSpec() instanceof SpecCapital){
            value = value.toUpperCase();
        }
        else if(_btnCapsLock != null && _btnCapsLock.isSelected()){

            value = value.toUpperCase();
        }
        else {
            value = value.toLowerCase();
        }

        // The current text is read before focusing, then passed on so the insertion is applied to
        // that snapshot.
        String s = getAttachedText().getText();
        focusTextField();
        setCaretPosAfterAddChar(s, value.trim());

    }

    /**
     * Only acts on DasEditString fields. A data length of 0 means unlimited; otherwise a field
     * already at its length (for example 20 of 20) just regains focus.
     */
    private void setTextFieldValueSpace() {
        if(!(getAttachedText() instanceof DasEditString)){
            return;
        }

        String text = getAttachedText().getText();
        if(getAttachedText() instanceof DasEdit){
            DasEdit dasEdit = (DasEdit)getAttachedText();
            if(dasEdit.getSpec().getDataLength() != 0 && Str.printLength(text) >= dasEdit.getSpec().getDataLength()){
                dasEdit.requestFocus();
                return;
            }
        }

        // Inside the text, the space is inserted at the selection start and the caret is placed
        // after it. At the end, trailing whitespace is trimmed before one space is appended, so
        // "ab " followed by Space stays "ab ".
        int start = getAttachedText().getSelectionStart();
        if(start < text.length()){
            text = text.substring(0, start)+ " " + text.substring(start);
            getAttachedText().setText(text);
            getAttachedText().select(start+1, start+1);
        }
        else {
            text = text.trim() +" ";
            getAttachedText().setText(text);
            getAttachedText().select(text.length(), text.length()+1);

        }
        ((DasEdit)getAttachedText()).setEnableFocusListener(false);
        // Focus goes back to the field after its focus listener has been switched off.
        getAttachedText().requestFocus();
    }

    /**
     * Appends "com" after a trailing dot, otherwise ".com", so "abc" and "abc." both become
     * "abc.com". The length check uses > because the suffix is already in the text, unlike the >=
     * check for space.
     */
    private void setTextField_com() {
          if(!(getAttachedText() instanceof DasEditString)){
            return;
        }

        String text = getAttachedText().getText().trim();
        if(text.endsWith(".")){
            text += "com";
        }
        else {
            text += ".com";
        }
        if(getAttachedText() instanceof DasEdit){
            DasEdit dasEdit = (DasEdit)getAttachedText();
            if(dasEdit.getSpec().getDataLength() != 0 && Str.printLength(text) > dasEdit.getSpec().getDataLength()){
                dasEdit.requestFocus();
                return;
            }
        }
        getAttachedText().setText(text);
        getAttachedText().select(text.length(), text.length()+1);
        ((DasEdit)getAttachedText()).setEnableFocusListener(false);
        getAttachedText().requestFocus();


    }

    /**
     * With no selection, sAdd goes in at the caret; with a selection, it replaces the selected
     * range and the caret restarts at selectStart. The result is cut to the data length (0 means
     * unlimited), and the caret moves one step, capped at that length. For example, "abc" with the
     * caret at 1 plus "x" gives "axbc" and caret 2; with data length 3 it gives "axb" and caret 2.
     */
    private void setCaretPosAfterAddChar(String source, String sAdd) {
        int pos = getAttachedText().getCaretPosition();
        int selectStart = getAttachedText().getSelectionStart();
        int selectEnd = getAttachedText().getSelectionEnd();
        TestLog.log("pos: " + pos + ", start: " + selectStart + ", end: " + selectEnd);
        if(selectEnd == selectStart){
            source = source.substring(0, pos) + sAdd + source.substring(pos);
        }
        else {
            source = source.substring(0, selectStart) + sAdd + source.substring(selectEnd);
            pos = selectStart;
        }
        int length  = getSpec().getDataLength();
        if(length != 0 && source.length() > length){
            source = source.substring(0, length);
        }
        getAttachedText().setText(source);
        TestLog.nlog("pos: " + pos + " source: " +  source + " sAdd: " + sAdd);
        pos ++;
        if(length != 0 && pos > length) pos =  length;
        getAttachedText().setCaretPosition(pos);
        TestLog.nlogFurther("Caret: " + getAttachedText().getCaretPosition());
    }

    /**
     * Manual test harness: loads an ini file, starts hand input and builds successive specs, of
     * which only the last (SpecString) is used. It then shows the keypad beside an edit field and
     * closes hand input afterwards.
     */
    public static void main(String[] args) {
        SystemParameters.setIniFileStationOrWebServer("C:/dynamic/shop.j01");
         if(HandInputUtil.initHandInput()){


         }
        TraceLog.log("initialised: " + (HandInputUtil.getInstance() != null));

        DasSpec spec = new SpecNumeric("AMOUNT", Cap00.Amount, 6,2);
        spec = new SpecCapital("PRODUCT", "_Product", 20);
        spec = new SpecString("PRODUCT", "_Product", 20);
        TSKeyPadPanel keyPad = new TSKeyPadPanel(spec);
        keyPad.setBackground(Color.BLUE);
        JTextField edit = GUIUtilities3.createEdit(spec);
        edit.setFont(new Font("COURIER", Font.BOLD, 40));
        edit.setPreferredSize(new Dimension(200,0));
        keyPad.setTextField(edit);
        GUITestingTools.test2Components(keyPad, edit);
        HandInputUtil.closeHandput();
    }

    public JButton getOKButton() {
        return _okButton;
    }

    /**
     * Builds function-key descriptors for caps, backspace, clear and hand input, each with an
     * event name and a caption.
     */
    protected List<TSKeyParameter> zlistFunctionKeys() {
        List<TSKeyParameter> keys = new ArrayList<TSKeyParameter>();
        final String EVENT_CAPS = "eventCaps";
        final boolean ENABLE_ARROWS = false;
        final boolean RELEASE_HANDINPUT = true;

        keys.add(TSKeyParameter.createFunction("eventCaps", "_Caps", null));
        keys.add(TSKeyParameter.createFunction("eventBack", "_BS", null));
        keys.add(TSKeyParameter.createFunction("eventClear", Cap00.Clear, null));
        // The hand-input caption ID is read from _handcaps.
        keys.add(TSKeyParameter.createFunction("eventHandput", _handcaps.getCapID(), null));
        return keys;
    }

    /**
     * The caps toggle, and after it the hand-input toggle, are added only when caps is enabled;
     * the hand-input toggle also needs its own flag. Both toggles copy the backspace button's
     * preferred size so the strip stays even. The width of 0 leaves the width to the parent
     * layout, while the height comes from the GUI grid height.
     */
    protected JPanel createFunctionKeys() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        if(_enableCaps){
             _btnCapsLock = createFunctionCaps();
            panel.add(_btnCapsLock);
            if(isEnabledHandinput()){
                _btnHandinput = createFunctionHandInput();
                panel.add(_btnHandinput);
            }
        }
        Component buttonBS = createFuntionBS();

        panel.add(buttonBS);
        panel.add(createFunctionClear());
        if(_enableOK) {
            _okButton = createFunctionOK();
            panel.add(_okButton);
        }

        if(_btnCapsLock != null){
            _btnCapsLock.setPreferredSize(buttonBS.getPreferredSize());
        }

        if(_btnHandinput != null){
            _btnHandinput.setPreferredSize(buttonBS.getPreferredSize());
        }

        panel.setPreferredSize(new Dimension(0, TSGUISettings.getHeightGrid()));
        return panel;
    }

    /**
     * Its own listener does nothing, so any OK behaviour comes from listeners added to the button
     * returned by getOKButton.
     */
    protected JButton createFunctionOK() {
        return TSComponentFactory.createButton("_OK", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
    }

    /**
     * The listener is empty; the toggle's state only matters when setTextFieldValue reads
     * isSelected.
     */
    private JToggleButton createFunctionCaps() {
        JToggleButton  toggle = TSComponentFactory.createToggleButton("_Caps", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        return toggle;
    }

    private boolean isEnabledHandinput() {
        return _isEnabledHandinput;
    }

    /**
     * Selecting the toggle gives hand-input focus to the attached text field, and deselecting it
     * removes that focus.
     */
    private JToggleButton createFunctionHandInput() {
        final JToggleButton button =  new DasToggleButton(Captions.getCaption(CapSY2A.HandInput));
        button.setFont(TSGUISettings.getFontCaption());
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableHandInputFocus(button.isSelected());
            }
        });
       return button;
    }

    /**
     * Does nothing when HandInputUtil has no instance.
     */
    public void enableHandInputFocus(boolean enable) {
        IHandInput inputMethod = HandInputUtil.getInstance();
        TraceLog.log("InputMethod: " + inputMethod);
        if(inputMethod != null){
            if(enable) inputMethod.focus(getAttachedText());
            else inputMethod.removeFocus();
        }
    }

    /**
     * Sends a synthetic VK_BACK_SPACE press through the field's key bindings, so the field's own
     * backspace action deletes the text.
     */
    public void sendKeyBSEvent(JTextField textField) {
        KeyEvent pressBSKeyEvent = new KeyEvent(textField, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED);
        SwingUtilities.processKeyBindings(pressBSKeyEvent);
    }

    /**
     * For numeric specs, character code 8 (backspace) goes to the numeric handler. Otherwise a
     * synthetic backspace key event is used. Both paths refocus the field and notify listeners.
     */
    private Component createFuntionBS() {
       return TSComponentFactory.createButton("_BS", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(getSpec().isNumeric()){
                    dispatchKeyEventNumeric((char) 0,  8);
                    focusTextField();
                    notifyListener();
                    return;
                }

                sendKeyBSEvent(getAttachedText());
                focusTextField();
                notifyListener();
            }
        });
    }
}
