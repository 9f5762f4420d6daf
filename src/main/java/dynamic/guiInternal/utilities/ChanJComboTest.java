/*
 * Shows a JComboBox filled from Fill.sampleStringType through FillToCombo, made editable and given
 * preset editor text. GUITestingTools.test1Component displays it, and the code then reports the
 * selected index, the selected item and the value that ComUtilities.getComponentValue derives.
 * These reports run only after test1Component returns.
 */
package dynamic.guiInternal.utilities;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillToCombo;

import javax.swing.JComboBox;

// ********************************************************************
// Class:
//    ChanJComboTest
// Extends:
//    n/a
// Description:
//    Test JCombo Factory
// ********************************************************************

public class ChanJComboTest {

    /**
     * Slices used here: 0 to 21 labels the derived value, 21 to 36 and 36 to 51 label the selected
     * item and index, and 51 to 58 is the editor's starting text.
     */
    private static String strings;

    // XOR-masked string table
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 58; i++) {
            chars[i] ^= 0x1f;
        }
        strings = String.copyValueOf(chars);
    }

    //=== Static Methods ===============================================
    public static void main(String[] args) {

        // ------------------------------
        // -----   test chanJCombo1   ------
        // ------------------------------
        JComboBox chanJCombo1 = new JComboBox();
        Fill fill = Fill.sampleStringType();
        chanJCombo1.setModel(FillToCombo.toCombo(fill));
        chanJCombo1.setEditable(true);
        // Setting the editor item changes only the edit box, not the model's selection, so the
        // selected index can stay -1 until the user picks an entry.
        chanJCombo1.getEditor().setItem(strings.substring(51, 58));

        // Test in frame
        GUITestingTools.test1Component(chanJCombo1);

        // Show events for chanJCombo1
        GUITestingTools.testSay(strings.substring(36, 51) + chanJCombo1.getSelectedIndex() + strings.substring(21, 36) + chanJCombo1.getSelectedItem());

        // Get Value taking dasSpec into account
        Object obj = ComUtilities.getComponentValue(chanJCombo1);
        // With no entry selected, getComponentValue uses the editor text and maps it through the
        // fill items' values or captions; otherwise it returns the selected item's wrapped object.
        GUITestingTools.testSay(strings.substring(0, 21) + obj );

    }
};
