/*
 * Builds a grid of caption and value label pairs from a set of field specs, and lets callers set
 * or read each value by spec name. Value labels are kept in insertion order, so rows appear in
 * spec order.
 */
package dynamic.pos.device.electronicScale;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.utilities.LinkedHashMapUpper;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SpecsPane {
  private JPanel        _panel;
  LinkedHashMapUpper<JLabel> _dataLabels = new LinkedHashMapUpper<>();
  public SpecsPane(EditSpecs specs, boolean viewOnly) {
    for (DasSpec spec:specs) {
      _dataLabels.put(spec.getName(),creatDataLabel(spec));
    }
    _panel = new JPanel();
    GridbagLayoutProxy textLayout = new GridbagLayoutProxy(_panel);
    String caption;
    for (String field:_dataLabels.keySet()) {
      caption = specs.getSpec(field).getCaption();
      // An empty caption stays empty, with no colon added.
      if (!Str.empty(caption)) caption += ":";
      textLayout.addGroups(new Component[] {new JLabel(caption), (Component) _dataLabels.get(field)});
    }
  }
  public JPanel getPanel() {
    return _panel;
  }
  private JLabel creatDataLabel(DasSpec spec) {
    JLabel label = new JLabel(""+spec.getBlankValue());
    label.setForeground(Color.BLUE);
    return label;
  }
  public void setValue(String name, Object value) {
    // The text is built by string concatenation, so a null value shows as the text null.
    _dataLabels.get(name).setText(""+value);
  }
  public Component getComponent(String name) {
    return _dataLabels.get(name);
  }
  public String getText(String name) {
    // The cast holds because every stored component is a JLabel.
    return ((JLabel)getComponent(name)).getText();
  }
}
