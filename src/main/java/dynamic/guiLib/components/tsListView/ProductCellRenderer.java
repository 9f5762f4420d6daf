/*
 * Paints a list cell. In the PRODUCT column it draws two lines: the row's QTY value right-aligned
 * near the cell's right edge, and the PRODUCT value left-aligned below it, both read from the list
 * view's entry model. Every other column keeps the standard DasCellRenderer painting.
 */
package dynamic.guiLib.components.tsListView;

import dynamic.gui.tsDialog.listView.DasCellRenderer;
import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.util.W_DrawUtilities;

import java.awt.Graphics;

class ProductCellRenderer extends DasCellRenderer {
    final DasSpec columnSpec;
    final int rowIndex;
    final DasListView listView;

    ProductCellRenderer(DasListView listView, int row, DasSpec spec, boolean isFirstCol, boolean isLastCol, DasSpec columnSpec, int rowIndex) {
      super(row, spec, isFirstCol, isLastCol);
     this.listView = listView;
     this.columnSpec = columnSpec;
     this.rowIndex = rowIndex;
    }

    @Override
    protected void paintComponentForeground(Graphics g) {
      // The branch is chosen by columnSpec rather than the spec passed to the superclass, and both
      // model lookups use rowIndex; the x of 2 pixels short of the width keeps QTY off the border.
      if(columnSpec.getName().equals("PRODUCT")) {
        int[] yPos =  W_DrawUtilities.yPos(getComponent(), 2);
        String recno = "" + listView.getEntryModel().getValueAt(rowIndex, "QTY");
        String product = "" + listView.getEntryModel().getValueAt(rowIndex, "PRODUCT");

        W_DrawUtilities.drawStringRight(g, recno, getComponent().getWidth() -2, yPos[0]);
        g.drawString(product,  0,  yPos[1]);

      }

      else {
        super.paintComponentForeground(g);
      }
    }
  }
