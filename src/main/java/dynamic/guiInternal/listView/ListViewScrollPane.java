/*
 * Scroll pane that wraps a list view as its viewport view and keeps a reference to it. A scroll
 * bar is switched off entirely when its flag is false; otherwise the default policy stays.
 */
package dynamic.guiInternal.listView;

import dynamic.gui.tsDialog.listView.DasListView;

import javax.swing.JScrollPane;

public class ListViewScrollPane extends JScrollPane
{

    protected DasListView _listView;

    public ListViewScrollPane (DasListView listView, boolean enableHScroll, boolean enableVScroll)
    {
        super(listView);
        _listView = listView;
        if (!enableVScroll)
        {
            setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        }
        if (!enableHScroll)
        {
            setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        }
    }

    public DasListView getListView ()
    {
        return _listView;
    }
}
