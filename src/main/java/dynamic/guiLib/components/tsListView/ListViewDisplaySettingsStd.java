/*
 * Gives fixed list view settings with a 70-pixel header and 170-pixel cells. Rows alternate white
 * and light gray with black text, and highlighted rows are blue with white text.
 */
package dynamic.guiLib.components.tsListView;

import dynamic.gui.components.displaySettings.IListViewDisplaySettings;
import dynamic.gui.systemObjs.Colors;

import java.awt.Color;

public class ListViewDisplaySettingsStd implements IListViewDisplaySettings{

  public int heightHeader(){
    return 70;
  }

  public int heightCell(){
    return 170;
  }

  public Colors evenCell(){
    return new Colors(new Color(240, 240, 240), Color.black);
  }

  /**
   * The header gets background (192, 0, 0) with white text.
   */
  public Colors header(){
    int red = 255;
    red = 128;
    red = 192;
    return new Colors(new Color(red, 0, 0), Color.white);
  }

  public Colors highlighted(){
    return new Colors(Color.blue, Color.white);
  }

  public Colors oddCell(){
    return new Colors(Color.white, Color.black);
  }

}
