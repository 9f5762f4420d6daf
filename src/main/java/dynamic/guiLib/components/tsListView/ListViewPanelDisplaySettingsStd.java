/*
 * Pairs the sample scroll column, built with a chosen width, with the standard list view settings.
 */
package dynamic.guiLib.components.tsListView;

import dynamic.gui.components.displaySettings.IListViewDisplaySettings;

public class ListViewPanelDisplaySettingsStd implements IListViewPanelDisplaySettings{

  private int _widthVScroll;

  public ListViewPanelDisplaySettingsStd(int widthVScroll){
    _widthVScroll = widthVScroll;
  }

  /**
   * Defaults the scroll column width to 50 pixels.
   */
  public ListViewPanelDisplaySettingsStd(){
    this(50);
  }

  /**
   * Builds a new settings object on each call, each carrying the width stored here.
   */
  public IListViewVScrollDisplay vScroll(){
    return new ListViewVScrollDisplaySettingsSample(_widthVScroll);
  }

  public IListViewDisplaySettings listView(){
    return new ListViewDisplaySettingsStd();
  }

}
