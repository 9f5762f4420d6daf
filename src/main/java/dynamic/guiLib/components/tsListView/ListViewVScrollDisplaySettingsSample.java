/*
 * Gives sample scroll column settings: white backgrounds, a 5-pixel inset and no step buttons. Its
 * width is set at construction, 60 by default, while bar and label heights follow the global GUI
 * settings.
 */
package dynamic.guiLib.components.tsListView;

import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.guiLib.components.functionButton.FunctionButtonSettings;
import dynamic.util.TSGUISettings;

import java.awt.Color;
import java.awt.Dimension;

public class ListViewVScrollDisplaySettingsSample implements IListViewVScrollDisplay{

  int _width;

  public ListViewVScrollDisplaySettingsSample(int width){
    _width = width;
  }

  public ListViewVScrollDisplaySettingsSample(){
    this(60);
  }

  public Color scrollBackground(){
    return Color.white;
  }

  public Color panelBackground(){
    return Color.white;
  }

  /**
   * Each call returns a new function button setting with preferred height 50 and width 0, so the
   * layout decides the width.
   */
  public IButtonDisplay detailButtonDisplay(){
    return new FunctionButtonSettings(){

      public Dimension preferredSize(){
        return new Dimension(0, 50);
      }
    };
  }

  public int getPreferredWidth(){
    return _width;
  }

  public boolean enableDecreAndIncreButtons(){
    return false;
  }

  public int getInset(){
    return 5;
  }

  /**
   * Takes 20% of the desktop height, truncated by the cast; for example, a 1000-pixel desktop
   * gives 200.
   */
  public int getHeightScrollBar(){
    return (int) (0.2 * TSGUISettings.getHeightDesktop());
  }

  /**
   * Matches the serial label height to the standard button height.
   */
  public int getHeightSerialLabel(){
    return TSGUISettings.getHeightButton();
  }

}
