/*
 * Places a checkbox, built from a boolean spec, beside a caption label in a flow-layout panel.
 * Callers use getViewComponent to place it and getCheckBox to read or set its state.
 */
package dynamic.guiLib.components.numPad;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.TSComponentFactory;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.SpecBoolean;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CheckBoxPanel implements ICheckBoxPanel {

  private JPanel _panel = TSComponentFactory.createFlowLayoutPanel();
  private JCheckBox _checkBox;
  private JLabel _captionLabel;
  
  /**
   * Demo showing one panel, checked at start.
   */
  public static void main(String[] args) {
    CheckBoxPanel panel = new CheckBoxPanel("D", "_Neg value", true);
    GUITestingTools.test1Component(panel.getViewComponent());
  }
  
  /**
   * The same capID names the checkbox spec and the label. The label text is then set to the
   * caption that Captions resolves for it.
   */
  public CheckBoxPanel(String name, CharSequence capID, boolean initiallyChecked) {
    _checkBox = TSComponentFactory.createCheckBox(new SpecBoolean(name, capID));
    _checkBox.setSelected(initiallyChecked);
    _panel.add(_checkBox);
    _captionLabel = TSComponentFactory.createCaptionLabel(capID);
    _captionLabel.setText(Captions.getCaption(capID));
    _panel.add(_captionLabel);
  }

  public JLabel getCaptionLabel() {
    return _captionLabel;
  }
  
  @Override
  public JPanel getViewComponent() {
    return _panel;
  }
  
  @Override
  public JCheckBox getCheckBox() {
    return _checkBox;
  }

}
