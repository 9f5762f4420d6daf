/*
 * A key pad whose left column holds letter keys A to D next to the usual digit block, with
 * backspace and clear keys on the right. It widens the accepted characters, so the letter captions
 * are replayed as key events like digits. main shows it bound to a five-character string field.
 */
package dynamic.guiLib.components.numPad;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.components.keyPad.TSKeyParameter;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Set;

import javax.swing.JTextField;

public class Chan_RATableNumPad extends TSNumPadPanel {


  /**
   * Demo that binds the pad to a test field and shows both.
   */
  public static void main(String[] args) {
    AbstractKeyPad_New panel = new Chan_RATableNumPad();

    // A non-numeric spec, so on this field "." is appended and Clear empties the text.
    DasSpec spec = new SpecString("NUMBER", "_Table", 5); 
    JTextField textField = GUIUtilities3.createEdit(spec);
    textField.setFont(new Font("Courier New", Font.BOLD, 30));
    textField.setPreferredSize(new Dimension(150, 0));
    panel.setTextField(textField);
    GUITestingTools.test2Components(panel, textField);
  }

  /**
   * Every key is 100 wide, except "0", which spans two widths. The first two rows end with the
   * eventBack and eventClear keys.
   */
  @Override
  protected TSKeyParameter[][] keyParameters() {
    int width = 100;
    TSKeyParameter[][] keyParameters = new TSKeyParameter[][] {
        {new TSKeyParameter("A", width), new TSKeyParameter("7", width), new TSKeyParameter("8", width), new TSKeyParameter("9", width), new TSKeyParameter("eventBack", width, " < ")}, 
        {new TSKeyParameter("B", width), new TSKeyParameter("4", width), new TSKeyParameter("5", width), new TSKeyParameter("6", width), new TSKeyParameter("eventClear", width, "Clear")}, 
        {new TSKeyParameter("C", width), new TSKeyParameter("1", width), new TSKeyParameter("2", width), new TSKeyParameter("3", width)}, 
        {new TSKeyParameter("D", width), new TSKeyParameter("0", width * 2), new TSKeyParameter(".", width)}};

    return keyParameters;
  }

  /**
   * Without 'A' to 'D' in the set, actionPerformed would ignore the letter captions.
   */
  @Override
  protected Set<Character> initCharsSet() {
    Set<Character> chars = super.initCharsSet();
    for(char chr = 'A'; chr <= 'D'; chr++) {
      chars.add(chr);
    }
    return chars;
  }
}
