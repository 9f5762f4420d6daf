/*
 * Minimal contract for a row-based view: reading and selecting rows and swapping its table model.
 */
package dynamic.guiInternal.listView;

import javax.swing.table.TableModel;

public interface BrowseView
{
    int getSelectedRow ();

    int getRowCount ();

    void setModel (TableModel tableModel);

    void selectRow (int row);

    void selectLastRow ();
}
