package dynamic.gui.tsDialog;

import javax.swing.JButton;
import javax.swing.JPanel;

public interface INavigationPanel {
	public JPanel getPanel();
	public JButton getButtonUp();
	public void setPageNo(int pageNo, int totalPages);
	public JButton getButtonDown();

	/**
	 * Resets the navigation buttons to the first page.
	 */
	void startNavigation();
}
