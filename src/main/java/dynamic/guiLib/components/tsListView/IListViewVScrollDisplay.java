/*
 * Describes the vertical scroll column beside a list view: its colors, detail button style, width,
 * bar and label heights, inset and whether step buttons show.
 */
package dynamic.guiLib.components.tsListView;

import dynamic.gui.components.displaySettings.IButtonDisplay;

import java.awt.Color;

public interface IListViewVScrollDisplay{

  Color scrollBackground();
  Color panelBackground();

  IButtonDisplay detailButtonDisplay();

  int getPreferredWidth();

  int getHeightScrollBar();
  
  int getHeightSerialLabel();
  
  boolean enableDecreAndIncreButtons();
  
  int getInset();

}
