/*
 * Scroll bar UI whose arrow buttons follow an IListViewVScrollDisplay setting, while track and
 * thumb painting is inherited. When the setting is off, each button gets a 0x0 preferred size, so
 * the track can take the full length. When it is on, each button is drawn by DasImageBgButtonUI
 * from the inherited image paths and sized to its image.
 */
package dynamic.guiLib.components.tsListView;

import dynamic.guiLib.GUIUtilities3;
import dynamic.touchScreen.ui.DasImageBgButtonUI;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.JButton;

public class TSListView_VScrollBarUI_Standard extends TSListView_VScrollBarUI {


  /**
   * Must be non-null, since both button factories read it; Swing calls them during installUI,
   * after the constructor has set it.
   */
  private IListViewVScrollDisplay _vScrollDisplaySettings;

  public TSListView_VScrollBarUI_Standard(IListViewVScrollDisplay displaySettings) {
    _vScrollDisplaySettings = displaySettings;
  }

  @Override
  protected JButton createIncreaseButton(int orientation) {
    JButton button = new JButton("");

    if (!_vScrollDisplaySettings.enableDecreAndIncreButtons()) {
      button.setPreferredSize(new Dimension(0, 0));
    } else {
      makeArrwoButton(button);
      // Order matters: this undoes the false that makeArrwoButton has just set.
      button.setContentAreaFilled(true);
      BufferedImage buf = GUIUtilities3.getImage(downImage);
      button.setUI(new DasImageBgButtonUI(downImage, downImagePress));
      // The button takes the image's own size, for example 17x15; GUIUtilities3.getImage must
      // return an image here or this line throws.
      button.setPreferredSize(new Dimension(buf.getWidth(), buf.getHeight()));
    }
    return button;
  }

  @Override
  protected JButton createDecreaseButton(int orientation) {
    JButton button = new JButton("");
    if (!_vScrollDisplaySettings.enableDecreAndIncreButtons()) {
      button.setPreferredSize(new Dimension(0, 0));
    } else {
      makeArrwoButton(button);
      button.setContentAreaFilled(true);

      BufferedImage buf = GUIUtilities3.getImage(upImage);
      button.setUI(new DasImageBgButtonUI(upImage, upImage));
      button.setPreferredSize(new Dimension(buf.getWidth(), buf.getHeight()));
    }

    return button;
  }

}
