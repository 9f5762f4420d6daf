/*
 * Groups the two setting sets a list view panel needs, one for the scroll column and one for the
 * list.
 */
package dynamic.guiLib.components.tsListView;

import dynamic.gui.components.displaySettings.IListViewDisplaySettings;

public interface IListViewPanelDisplaySettings{

  IListViewVScrollDisplay vScroll();
  IListViewDisplaySettings listView();

}
