/*
 * Shows a caption as vertical columns of text. The constructor looks up the caption text in
 * Captions for the given id and splits it on spaces. Each non-empty word becomes an HTML JLabel
 * with a line break after every character. FlowLayout then places these columns left to right.
 */
package dynamic.guiLib.components.verticalLabel;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.captions.Captions;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class VerticalLabelPanel extends JPanel {
  private CharSequence _capID;

  public VerticalLabelPanel(CharSequence capID) {
    super();
    _capID = capID;
    initGUI();
  }

  private void initGUI() {
    this.setLayout(new FlowLayout(FlowLayout.LEFT));

    String val = Captions.getCaption(_capID);

    // A run of spaces, as in the demo text, produces extra pieces; the check below drops any that
    // Str.empty reports as empty.
    String[] strArr = val.split(" ");
    for (String line : strArr) {
      if (!Str.empty(line)) {

        String labelVal = "<html>";
        for (int idx = 0; idx < line.length(); idx++) {
          // Example: the word "ab" becomes "<html>a<br>b<br></html>", one character per line.
          labelVal = labelVal + line.charAt(idx) + "<br>";
        }
        labelVal = labelVal + "</html>";

        System.out.println(labelVal);

        JLabel label = new JLabel(labelVal);
        // Top alignment makes short words start at the same height as long ones beside them.
        label.setVerticalAlignment(SwingConstants.TOP);
        add(label);
      }
    }

    setBackground(Color.decode("#c1c1c1"));
  }

  public static void main(String[] args) {
    GUITestingTools.test1Component(new VerticalLabelPanel("_This is    Test"));
  }
}
