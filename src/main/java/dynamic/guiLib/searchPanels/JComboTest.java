/*
 * Demo of what an editable combo box reports after its editor text is set directly. The items come
 * from a sample fill, and the editor is given a name. After the test window, the selected index
 * and item are printed, along with the value read through ComUtilities.
 */
package dynamic.guiLib.searchPanels;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.utilities.ComUtilities;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillToCombo;

import javax.swing.JComboBox;

public class JComboTest{
    public static void main(String[] args){
        JComboBox combo = new JComboBox();
        combo.setModel(FillToCombo.toCombo(Fill.sampleStringType()));
        combo.setEditable(true);
        combo.getEditor().setItem("Mr Wong");
        combo.getEditor().setItem("Mr Wong");
        GUITestingTools.test1Component(combo);
        GUITestingTools.testSay("SelectedIndex: " + combo.getSelectedIndex() + " SelectedItem: " + combo.getSelectedItem());
        GUITestingTools.testSay(" ComUtilities value: " + ComUtilities.getComponentValue(combo));
    }
}
