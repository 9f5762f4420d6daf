/*
 * A scroll pane around a DasListView_Sys that keeps a reference to it and can turn off either
 * scroll bar. A true flag leaves JScrollPane's as-needed policy in place.
 */
package dynamic.guiInternal.listView;

import javax.swing.JScrollPane;

public class ListViewScrollPane_Sys extends JScrollPane {
	protected DasListView_Sys _listView;
	public ListViewScrollPane_Sys(DasListView_Sys myListView, boolean horizontal, boolean vertical) {
		super(myListView);
		this._listView = myListView;
		if (!vertical)
			setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		if (!horizontal)
			setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	}
	public DasListView_Sys getListView() {
		return _listView;
	}
}
