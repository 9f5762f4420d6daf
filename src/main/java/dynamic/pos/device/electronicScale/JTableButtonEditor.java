package dynamic.pos.device.electronicScale;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Makes the cells of its column buttons: a click ends the edit, then runs the action (the table has
 * selected the clicked row by then).
 */
@SuppressWarnings("serial")
class JTableButtonEditor extends AbstractCellEditor implements TableCellEditor
{
	JButton _button;

	public JTableButtonEditor(String caption, final ActionListener action)
	{
		_button = new JButton(caption);
		_button.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				fireEditingStopped();
				action.actionPerformed(e);
			}
		});
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		return _button;
	}

	@Override
	public Object getCellEditorValue()
	{
		return null;
	}
}
