package dynamic.gui.tsDialog.listView;

/**
 * Callback for list view changes, with a character giving the kind of update.
 */
public interface DasListViewObserver {
	public void update(DasListView aList, char aUpdateCaseChar);
}
