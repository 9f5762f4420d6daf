package test.ftp;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the "Type" column of FTPTestFrame's tables: shows the model's folder/file icon
 * without text.
 */
@SuppressWarnings("serial")
class DirectoryRenderer extends DefaultTableCellRenderer {
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
    setIcon(value instanceof Icon ? (Icon)value : null);
    return this;
  }
}
