package dynamic.guiInternal.listView;

import javax.swing.JComponent;
import javax.swing.table.DefaultTableCellRenderer;

/** The column header renderer of DasListView_Sys. */
class A extends DefaultTableCellRenderer {

	A() {
		setHorizontalAlignment(CENTER);
	}

	JComponent getComponent() {
		return this;
	}
}
