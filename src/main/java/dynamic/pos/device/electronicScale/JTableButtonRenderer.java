package dynamic.pos.device.electronicScale;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws every cell of its column as a button with the given caption.
 */
@SuppressWarnings("serial")
class JTableButtonRenderer extends JButton implements TableCellRenderer
{
	public JTableButtonRenderer(String caption)
	{
		super(caption);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		return this;
	}
}
