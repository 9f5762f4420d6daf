/*
 * Table UI that paints a list view row by row and cell by cell, drawing a dashed grid line under
 * each cell before its contents. paint limits the clip to the total column width and walks the
 * rows from the first visible one. For each cell it either repositions the live editor or stamps
 * the renderer through the shared renderer pane.
 */
package dynamic.guiInternal.listView;

import dynamic.gui.tsDialog.listView.DasListView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;

public class MultiSpanTableUI extends BasicTableUI
{
    public MultiSpanTableUI ()
    {
        super();
    }

    @Override
    public void paint (Graphics g, JComponent c)
    {
        Rectangle oldClipBounds = g.getClipBounds();
        Rectangle clipBounds = new Rectangle(oldClipBounds);
        int tableWidth = getTable().getColumnModel().getTotalColumnWidth();
        clipBounds.width = Math.min(clipBounds.width, tableWidth);
        g.setClip(clipBounds);
        int firstIndex = getTable().rowAtPoint(new Point(0, clipBounds.y));
        int lastIndex = getTable().getRowCount() - 1;
        // Row bands assume a uniform height of rowHeight plus rowMargin, so with 20 and 1, row 5
        // starts at y 105.
        Rectangle rowRect = new Rectangle(0, 0, tableWidth, getTable().getRowHeight() + getTable().getRowMargin());
        rowRect.y = firstIndex * rowRect.height;
        for (int index = firstIndex; index <= lastIndex; index++)
        {
            if (rowRect.intersects(clipBounds))
            {
                paintRow(g, index);
            }
            rowRect.y += rowRect.height;
        }
        g.setClip(oldClipBounds);
    }

    protected DasListView getTable ()
    {
        return (DasListView) table;
    }

    private void paintRow (Graphics g, int row)
    {
        for (int column = 0; column < getTable().getColumnCount(); column++)
            paintCell(g, getTable().getCellRect(row, column, true), row, column);
    }

    private void paintCell (Graphics g, Rectangle cellRect, int row, int column)
    {
        int spacingHeight = 0;
        int spacingWidth = 0;
        BasicStroke stroke = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 1f, new float[] { 2 }, 0);    
        		
        Graphics2D g2d = (Graphics2D) g;
        Stroke oldStroke = g2d.getStroke(); 
        
        // dashed grid line at the bottom of the cell
        Color c = g.getColor();
        g.setColor(getTable().getGridColor());
        g2d.setStroke(stroke);
        // The line runs along the cell's last pixel row, ending one pixel past its right edge.
        g.drawLine(cellRect.x, cellRect.y + cellRect.height - 1, cellRect.x + cellRect.width, cellRect.y + cellRect.height - 1);
        g.setColor(c);
        // Color and stroke are restored so the cell contents paint with the incoming graphics
        // state.
        g2d.setStroke(oldStroke);

        // Both spacings are zero, so the rectangle stays unchanged; nonzero values would shrink it
        // evenly on each side.
        cellRect.setBounds(cellRect.x + spacingWidth / 2, cellRect.y + spacingHeight / 2, cellRect.width - spacingWidth, cellRect.height - spacingHeight);
        if (getTable().isEditing() && getTable().getEditingRow() == row && getTable().getEditingColumn() == column)
        {
            Component component = getTable().getEditorComponent();
            component.setBounds(cellRect);
            component.validate();
        }
        else
        {
            TableCellRenderer renderer = getTable().getCellRenderer(row, column);
            Component component = getTable().prepareRenderer(renderer, row, column);
            
            // A renderer component has to sit inside the renderer pane to be stamped, and adding
            // it only when it has no parent avoids adding it again for each cell.
            if (component.getParent() == null)
            {
                rendererPane.add(component);
            }
            rendererPane.paintComponent(g, component, getTable(), cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
        }
    }
}
