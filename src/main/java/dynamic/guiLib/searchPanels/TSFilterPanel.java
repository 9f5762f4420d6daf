/*
 * Builds a filter form from EditSpecs. createEditPanel makes a caption/component pair per spec: a
 * text field, combo box, check box or plain label. When enableKeyOrNumPad is true, a card panel
 * holding an on-screen key pad and num pad is added beside the form. Focus gained on any text
 * field calls changePanel. It shows the num pad for numeric or date specs (closing hand input
 * first) and the key pad otherwise, then points the shown pad at that field. Subclasses can
 * disable the pads or replace them through the two protected methods.
 */
package dynamic.guiLib.searchPanels;

import dynamic.guiInternal.panels.CapDataPanel;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.components.keyPad.AbstractKeyPad;
import dynamic.guiLib.components.keyPad.TSKeyPadPanel;
import dynamic.guiLib.components.numPad.TSNumPadPanel;
import dynamic.handInput.HandInputUtil;
import dynamic.sys.DasDate;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fill.Fill;
import dynamic.tools.TestLog;
import dynamic.util.TSGUIUtilities;
import dynamic.utilities.Str;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class TSFilterPanel extends JPanel{
    //= card names for the card layout to show
    protected static final String CARD_KEYPAD = "keypad";
    /**
     * Card names used both when adding the pads and when switching between them with
     * CardLayout.show.
     */
    protected static final String CARD_NUMPAD = "numpad";
    /**
     * Set by changePanel to the pad currently shown; it is null until a text field first gains
     * focus.
     */
    private AbstractKeyPad _keyPad; // it's dynamic
    // data
    private CapDataPanel _dataPanel;
    /**
     * Stays null when the pads are disabled, which is why changePanel returns early in that case.
     */
    private JPanel _cards;

    /** Application entry */
    public static void main(String[] args){

        EditSpecs specs  = sampleSpecs();
        // present and check
        TSFilterPanel panel = new TSFilterPanel(specs);
        GUITestingTools.test1Component(panel);
        // Runs after the test window, printing the value the data panel holds for each spec name.
        for (DasSpec spec: specs){
            TestLog.log(spec.getName() + ": " + panel.getDataPanel().getComponentValue(spec.getName()));
        }
    }
    /** sample data for use in testing */
    public static EditSpecs sampleSpecs(){
        EditSpecs specs = new EditSpecs();

        specs.appendEdit(new SpecString("NAME", "_Name", 20));
        specs.appendCheckBox("FREE", "_Free", true);
        specs.appendComboBox("COMBO", "_Combo", Fill.sampleCharType(), ' ');
        // Adds REMARKS1 and REMARKS2 as two separate edits.
        for (int remark_i = 1; remark_i <= 2; remark_i++){
            specs.appendEdit(new SpecString("REMARKS" + remark_i, "_Remarks " + remark_i, 20));
        }
        specs.appendEdit(new SpecCapital("Capital NAME", "_CapitalName", 20));
        specs.appendEdit(new SpecInteger("Amount ", "_amount", 10));
        specs.appendEdit(new SpecNumeric("price", "_price", 10, 2));
        // The date spec's default is a fresh DasDate.
        specs.appendEdit(new SpecDate("date", "_date")).setDefaultValue(new DasDate());
        return specs;
    }

    /**
     * This field initializer runs before the constructor body, so the list already exists when
     * createEditPanel fills it.
     */
    List<JTextField> _textFields = new ArrayList<>();
    //=----------------------------------------------------------------------------------------------------------------=
    public TSFilterPanel(EditSpecs specs){
        // The form is built before the pads, so every text field and its focus listener exist
        // before the cards they switch.
        _dataPanel = createEditPanel(specs);
        this.add(_dataPanel);
        if (enableKeyOrNumPad()){
            _cards = createKeyPad(specs);
            this.add(_cards);
        }
    }

    /** shows the key pad or the num pad to suit the spec of the focused edit. */
    private void changePanel(JTextField edit, DasSpec spec){
        if (_cards == null)
            return;
        CardLayout cl = (CardLayout) _cards.getLayout();

        // Any spec whose class is SpecNumeric or SpecDate, or a subclass of either, gets the num
        // pad; every other text spec gets the key pad.
        if(spec instanceof SpecNumeric || spec instanceof SpecDate){
            // if in key pad, then change to numPad, close the hand input
            HandInputUtil.closeHandput();
            cl.show(_cards, CARD_NUMPAD);
            // Index 1 is the num pad and index 0 the key pad, matching the add order in
            // createKeyPad; reordering those adds breaks this mapping.
            _keyPad = (AbstractKeyPad) _cards.getComponent(1);
        }
        else{
            cl.show(_cards, CARD_KEYPAD);
            _keyPad = (AbstractKeyPad) _cards.getComponent(0);
        }
        // The focused field becomes the pad's target, so later pad input goes to the field that
        // last gained focus.
        _keyPad.setTextField(edit);
    }

    /** builds a caption/component pair for each spec. */
    public CapDataPanel createEditPanel(final EditSpecs specs){
        CapDataPanel panel = new CapDataPanel();
        for (final DasSpec spec: specs){
            JLabel cap = new JLabel(spec.getCaption());
            JComponent comp;
            if(spec.isEditType()){
                JTextField edit = GUIUtilities3.createEdit(spec);
                // The field is prefilled with spaces to the spec's data length, for example 20
                // spaces for NAME.
                edit.setText(Str.space(spec.getDataLength()));
                // The spec is kept on the field under "DASSPEC", so code that has only the field
                // can recover its spec.
                edit.putClientProperty("DASSPEC", spec);
                _textFields.add(edit);
                edit.addFocusListener(new FocusListener(){
                    @Override
                    public void focusGained(FocusEvent e){
                        changePanel(edit, spec);
                    }

                    @Override
                    public void focusLost(FocusEvent e){

                    }
                });
                comp = edit;
            }
            else if(spec.isComboType()){
               comp = TSGUIUtilities.createComboBox(spec.getName(), spec._fill, spec.getTrim());
            }
            else if(spec.isCheckBoxType()){
                JCheckBox checkBox = new JCheckBox();
                checkBox.setPreferredSize(new Dimension(40,40));
                checkBox.setBorderPainted(true);
                comp = checkBox;
            }else{
                // Specs of any other type are shown as a read-only label with their trimmed value.
                comp = new JLabel(spec.getTrim());
            }
            // Every component is named by its spec name, the same key main uses to read values
            // back.
            comp.setName(spec.getName());
            comp.setFont(new Font("細明體", Font.PLAIN, 30));
            panel.addPair(cap, comp);
        }
        return panel;
    }

    /** card panel holding the key pad and the num pad. */
    protected JPanel createKeyPad(EditSpecs specs){
        JPanel cards = new JPanel(new CardLayout());
        // The key pad is built from the first spec in the list.
        cards.add(new TSKeyPadPanel(specs.get(0)), CARD_KEYPAD);
        cards.add(new TSNumPadPanel(), CARD_NUMPAD);
        cards.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(5, 5, 5, 5), new LineBorder(Color.gray, 1)));
        return cards;
    }

    protected boolean enableKeyOrNumPad(){
        return true;
    }

    public CapDataPanel getDataPanel(){
        return _dataPanel;
    }
}
