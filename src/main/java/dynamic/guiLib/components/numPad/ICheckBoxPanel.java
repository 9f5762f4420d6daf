/*
 * Contract for a checkbox view: the panel to place and the checkbox to query.
 */
package dynamic.guiLib.components.numPad;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public interface ICheckBoxPanel {
  JPanel getViewComponent();
  JCheckBox getCheckBox();
}
