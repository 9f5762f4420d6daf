/*
 * Builds a vertical title by putting each character of a string in its own centered JLabel,
 * stacked in a one-column grid. The grid sits inside a center-aligned FlowLayout container with
 * the same yellow background. The constructor builds this once, and getViewComponent returns the
 * container. Its first child is the grid of labels, which main relies on to change their fonts.
 */
package dynamic.guiLib.components.verticalLabel;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.util.TSGUISettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TSVerticalTitleObj {

  private JPanel _panel;

  /**
   * Demo: a 30x300 title placed west of a plain label, with each character label given the caption
   * font.
   */
  public static void main(String[] args) {
    TSVerticalTitleObj titleObj = new TSVerticalTitleObj("This is a test");
    titleObj.getViewComponent().setPreferredSize(new Dimension(30, 300));

    JPanel panel = new JPanel(new BorderLayout());

    panel.add(titleObj.getViewComponent(), BorderLayout.WEST);
    panel.add(new JLabel("3434df dfdf df3434 343"));

    JComponent grid = (JComponent) titleObj.getViewComponent().getComponent(0);
    for (Component label : grid.getComponents()) {
      label.setFont(TSGUISettings.getFontCaption());
    }

    GUITestingTools.test1Component(panel);
  }

  public TSVerticalTitleObj(String title) {
    _panel = createPanel(title);
  }

  public JPanel createPanel(String title) {
    // GridLayout(0, 1) makes a single column with as many equal-height rows as there are
    // characters; "ab c" gives four rows, including one for the space.
    JPanel panel = new JPanel(new GridLayout(0, 1));

    Color background = new Color(236, 236, 0);
    panel.setBackground(new Color(236, 236, 0));
    for (char chr : title.toCharArray()) {
      JLabel label = new JLabel("" + chr);
      GUIUtilities0.setLabelAlignedCentered(label);
      panel.add(label);
    }

    // Inside a FlowLayout the grid keeps its preferred size instead of stretching to the
    // container, and it is centered horizontally.
    JPanel container = new JPanel(new FlowLayout(FlowLayout.CENTER));
    container.add(panel);

    container.setBackground(background);

    return container;
  }

  public JComponent getViewComponent() {
    return _panel;
  }
}
