/*
 * Reads and writes the values of Swing components by testing each component's concrete type. A
 * DasSpec stored as a client property under one fixed key tells the methods how a text field's
 * text is converted. putClientPropertySpec must run on a text field before setComponentValue will
 * write to it, and getComponentValue uses the same spec to turn text into a date or a typed value.
 * Combo boxes and single-selection lists holding FillItem entries yield the entry's wrapped
 * object. getPanel and getEditPanel find named direct children of a panel.
 */
package dynamic.guiInternal.utilities;

import dynamic.guiInternal.adaptors.W_DasActionListener;
import dynamic.guiInternal.dasEdit.DasEditNegPanel;
import dynamic.sys.DasDate;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.fill.FillItem;
import dynamic.utilities.FieldUtilities;

import java.awt.Button;
import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;

// ********************************************************************
// Class:
//   ComUtilities
// Extends:
//    n/a
// Description:
//    Value access on GUI components
// ********************************************************************

public class ComUtilities {

    /**
     * Offsets 0 to 6 give the suffix appended to a field name to form an edit panel's component
     * name, and 6 to 13 give the client property key under which the DasSpec is stored.
     */
    private static String strings;

    // XOR-masked string table
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 13; i++) {
            chars[i] ^= 0x3d;
        }
        strings = String.copyValueOf(chars);
    }


    /**
     * Children are checked in index order and only at the first level, so the first direct child
     * with a matching name wins and nested containers are never searched. compName must not be
     * null because equals is called on it, and unnamed children never match.
     */
    public static JComponent getPanel(JPanel parentPnl, String compName){
        // Method to return a panel
        // Looks only at the direct children of the parent panel
        for(int x = 0; x < parentPnl.getComponentCount(); x++)
            if(parentPnl.getComponent(x) instanceof JComponent)
                if(compName.equals(parentPnl.getComponent(x).getName()))
                    return (JComponent) parentPnl.getComponent(x);
        return null;
    }


    public static JPanel getEditPanel(JPanel jPanel, DasSpec spec){
        // spec must be non-null; its name is the field name used for the lookup.
        return getEditPanel(jPanel,spec.getName());
    }

    public static JPanel getEditPanel(JPanel parentPnl, String fieldName){


        JComponent jComponent=null;

        // Look up the edit panel by name
                jComponent = ComUtilities.getPanel(parentPnl,fieldName+strings.substring(0, 6));
                // A child that matches by name but is not a JPanel gives null, the same result as
                // no match at all.
                if (jComponent != null && jComponent instanceof JPanel ){
                    return (JPanel) jComponent;
                }
        return null;

    }


    public static void addActionListener(JFrame jFrame, Button jButton, String linkKE){
        // Each call adds another listener, so calling it twice for one button makes a click fire
        // two listeners.
        jButton.addActionListener( new W_DasActionListener(jFrame,linkKE) );
    }


    public static void putClientPropertySpec(JComponent component, DasSpec dasSpec){
        // The key slice must stay identical to the one in getClientPropertySpec, or stored specs
        // can no longer be found.
        component.putClientProperty(strings.substring(6, 13),dasSpec);
    }

    public static DasSpec getClientPropertySpec(JComponent component){
        // Returns null when nothing is stored under the key; any non-DasSpec value stored there
        // causes a ClassCastException.
        return (DasSpec) component.getClientProperty(strings.substring(6, 13));
    }


    // ------------------------------------------------------------------------------------------------
    // setComponentValue
    // ------------------------------------------------------------------------------------------------
    // Description: Sets a value for a component for a DasSpec based on value class.
    // ------------------------------------------------------------------------------------------------
    public static void setComponentValue(JComponent component, Object objValue){

        // Text Field
        if (component == null) {
            // Nothing to update
        }else if (component instanceof JTextField){
            JTextField textField = (JTextField)component;
            DasSpec dasSpec = getClientPropertySpec(component); // retrieve dasSpec
            // A text field without a stored DasSpec is left unchanged even when a value is given.
            // With a spec, null clears the text, and any other value is written using toString in
            // both the date and non-date branches.
            if (dasSpec != null) {
                if (objValue==null){
                    textField.setText("");
                } else {
                    if (dasSpec.isDate()){
                        textField.setText(objValue.toString());
                    } else {
                        textField.setText(objValue.toString());
                    }
                }
            }

        // Combo box
        } else if (component instanceof JComboBox) {
            JComboBox dasCombo = (JComboBox) component;
            // objValue reaches the model unchanged, with no wrapping into or out of a FillItem;
            // updateUI then rebuilds the combo's UI delegate.
            dasCombo.getModel().setSelectedItem(objValue);
            dasCombo.updateUI();

        // Check box
        }else if (component instanceof JCheckBox){
            JCheckBox dasCheckBox = (JCheckBox)component;
            // The cast unboxes objValue, so it must be a Boolean: null throws NullPointerException
            // and any other type throws ClassCastException.
            dasCheckBox.setSelected((boolean) objValue);

        // Label
        }else if (component instanceof JLabel){
            JLabel label = (JLabel)component;
            // String.valueOf turns a null value into the text "null". Components of any type not
            // tested above are ignored.
            label.setText(String.valueOf(objValue));
        }
    }



    // ------------------------------------------------------------------------------------------------
    // getComponentValue
    // ------------------------------------------------------------------------------------------------
    // Description: Gets a value for a component for a DasSpec based on value class.
    // ------------------------------------------------------------------------------------------------
    public static Object getComponentValue(Component component){
        // The type tests run in order, so a DasEditNegPanel is handled by its own getValue before
        // any of the Swing checks.
        if (component == null) {
            return null;
        } else if (component instanceof DasEditNegPanel){
            DasEditNegPanel dasEditNegPanel = (DasEditNegPanel)component;
            return dasEditNegPanel.getValue();
        } else if (component instanceof JTextField){
            DasSpec dasSpec = getClientPropertySpec((JTextField)component); // retrieve dasSpec
            String text = ((JTextField)component).getText();
            // For date specs the system format character is the default, replaced by the spec's
            // own format when the spec is a SpecDate, and FieldUtilities.getDate parses the text
            // with it.
            if (dasSpec!=null && dasSpec.isDate()){
                char dateFormat = DasDate.getSysFormat();
                if (dasSpec instanceof SpecDate) {
                    dateFormat = ((SpecDate) dasSpec).getDateFormat();
                }
                return FieldUtilities.getDate(text,dateFormat);
            }
            // A non-date spec converts the text through valueFromText; without any spec the raw
            // text string is returned.
            if (dasSpec!=null){
                return dasSpec.valueFromText(text);
            }
            return text;
        } else if (component instanceof JComboBox){
            JComboBox cbo = ((JComboBox) component);

            // An index of 0 or more means a model entry is chosen, and a FillItem entry is
            // unwrapped to its object.
            if (cbo.getSelectedIndex() >= 0){
                Object obj = cbo.getSelectedItem();
                if (obj instanceof FillItem)
                    return ((FillItem)obj).getObject();
                else
                    return obj;
            } else {
                // editBox used

                if (cbo.isEditable()){
                    // The editor content is searched as text. For example, typing "Red" returns
                    // the object of a FillItem captioned "Red"; if nothing matches, the typed item
                    // itself is returned. A null editor item is searched as the text "null".
                    Object obj = cbo.getEditor().getItem();
                    Object newObj = getFillItemValue(cbo.getModel(),String.valueOf(obj));
                    if (newObj==null) {
                        return obj;
                    } else {
                        return newObj;
                    }
                } else {
                    // A non-editable combo with no selection has no value.
                    return null;
                }
            }
        } else if (component instanceof JCheckBox){
            return (new Boolean (((JCheckBox)component).isSelected()));
        } else if (component instanceof JToggleButton){
            return (new Boolean (((JToggleButton)component).isSelected()));
        } else if (component instanceof JList){
            JList list = (JList)component;

            // Single-selection lists return one value, unwrapped when it is a FillItem. Other
            // selection modes return the array of selected entries as stored, without unwrapping.
            if (list.getSelectionMode()== ListSelectionModel.SINGLE_SELECTION){
                Object obj = list.getSelectedValue();
                if (obj instanceof FillItem)
                    return ((FillItem)obj).getObject();
                else
                    return obj;
            }  else {
                return list.getSelectedValues();
            }
        }
        // Any other component type, including JLabel, yields null.
        return null;
    }

    // --------------------------------------------------------
    // getFillItemValue
    // --------------------------------------------------------
    // For editBox, look for value in Fill
    // --------------------------------------------------------
    private static Object getFillItemValue(ComboBoxModel cbm, String lookForValue){
        // Scans the model in order and returns at the first FillItem whose object equals the text
        // or whose caption equals it; entries that are not FillItems are skipped. The object test
        // only matches objects equal to the String itself, so a non-String object is found only
        // through its caption.
        for (int i=0; i < cbm.getSize(); i++){
            Object obj;
            obj = cbm.getElementAt(i);
            if (obj instanceof FillItem){
                FillItem fillItem = (FillItem)obj;
                if ( lookForValue.equals(fillItem.getObject())){
                    return fillItem.getObject();
                } else if (fillItem.getCaption().equals(lookForValue)){
                    return fillItem.getObject();
                }
            }
        }
        return null;
    }

}
