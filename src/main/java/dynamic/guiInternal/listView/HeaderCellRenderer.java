/*
 * Centers the header text; getComponent returns the renderer itself, which as a
 * DefaultTableCellRenderer is a JLabel.
 */
package dynamic.guiInternal.listView;

import javax.swing.JComponent;
import javax.swing.table.DefaultTableCellRenderer;

/** The column header renderer of DasListView_Sys. */
class HeaderCellRenderer extends DefaultTableCellRenderer {

	HeaderCellRenderer() {
		setHorizontalAlignment(CENTER);
	}

	JComponent getComponent() {
		return this;
	}
}
