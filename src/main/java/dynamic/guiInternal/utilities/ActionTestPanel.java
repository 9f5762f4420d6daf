/*
 * Builds a small demo window with a text field and a button. The button's action passes a prefix
 * from a masked string table, plus the field's current text, to TestSay.testSay, and
 * GUIUtilities0.addHotKey registers F6 as a hot key for the button. Both string tables are built
 * in static initializers before main runs, and main slices them at fixed offsets, so those offsets
 * must stay within each table's length. main never creates an instance of the dialog class itself.
 */
package dynamic.guiInternal.utilities;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiInternal.tools.TestSay;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

// ********************************************************************
// Class:
//    ActionTestPanel
// Extends:
//    JDialog
// Description:
//    ActionTestPanel test class
// ********************************************************************

public class ActionTestPanel extends JDialog{

    /**
     * Character table sliced by main: offsets 0 to 9 give the button caption and 9 to 16 give the
     * text field's initial text.
     */
    private static String strings;

    // XOR-masked string table
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 16; i++) {
            chars[i] ^= 0x1b;
        }
        strings = String.copyValueOf(chars);
    }

    private static String actionStrings;

    // XOR-masked string table used by the button action
    static {
        // Each of the six characters is XORed with the same mask, which matches the substring(0,
        // 6) the button action takes.
        char[] chars = "bOFFE\n".toCharArray();
        for (int i = 0; i < 6; i++) {
            chars[i] ^= 0x2a;
        }
        actionStrings = String.copyValueOf(chars);
    }

    public ActionTestPanel() {
        super();
    }


    //=== Static Methods ===============================================
    public static void main(String[] args) {

        JPanel windowPanel = new JPanel();

        String txt = strings.substring(0, 9);

        JTextField textField = new JTextField(strings.substring(9, 16));
        windowPanel.add(textField);
        JButton button = new JButton(txt);
        windowPanel.add(button);

        button.setAction(new AbstractAction(){

            @Override
            public void actionPerformed(ActionEvent e){
                // The field text is read each time the action fires, not when the action is built,
                // so the value typed last is the one reported.
                TestSay.testSay(actionStrings.substring(0, 6) + textField.getText() );
            }
        });

        // F6 is bound with no modifier keys, so pressing it alone triggers the button's action.
        GUIUtilities0.addHotKey(windowPanel,button, KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));

        // Run the component in a frame
        GUITestingTools.test1Component(windowPanel);
    }
};
