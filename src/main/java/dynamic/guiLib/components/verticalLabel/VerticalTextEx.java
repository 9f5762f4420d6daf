/*
 * Standalone demo that puts each character of a fixed string in its own centered label, stacked in
 * a one-column grid, and shows the grid beside a plain label.
 */
package dynamic.guiLib.components.verticalLabel;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class VerticalTextEx {
  public static void main(String[] args) {
    JPanel panel = new JPanel(new GridLayout(0, 1)) {

    };

    String test = "This is a test title";
    for (char chr : test.toCharArray()) {
      JLabel label = new JLabel("" + chr);
      GUIUtilities0.setLabelAlignedCentered(label);
      panel.add(label);
    }

    // The 20 characters share a height of 300, so each row gets 15 pixels.
    panel.setPreferredSize(new Dimension(30, 300));
    GUITestingTools.test2Components(panel, new JLabel("xxlkjfds lasdfs"));
  }
}
