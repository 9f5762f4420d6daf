/*
 * Exposes list view settings together with the vertical column's button style and its two
 * background colors.
 */
package dynamic.guiLib.components.tsListView;

import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IListViewDisplaySettings;

import java.awt.Color;

public interface ITSListView{

  IListViewDisplaySettings listView();

  IButtonDisplay vButton();

  Color vscrollBackground();

  Color vpanelBackground();

}
