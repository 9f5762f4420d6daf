/*
 * Page navigation for a list view: it supplies its panel and takes the current page index and the
 * page total.
 */
package dynamic.gui.systemObjs;

import javax.swing.JPanel;

/**
 * Fully navigation for list view.  
 *
 */
public interface INavigationPanelV4 {
	public abstract JPanel getViewComponent();
	public abstract void setPageNo(int iPageIndex);
	public abstract void setTotalPages(int totalPages);
}
