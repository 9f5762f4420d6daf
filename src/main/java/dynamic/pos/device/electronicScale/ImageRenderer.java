/*
 * Draws each row of a JTable as a panel holding a product picture beside caption and value labels.
 * The label and panels are built once and refilled for every cell, since a Swing renderer stamps
 * the same component again and again. Row data comes from the ArrayServer cursor rather than from
 * the cell value, so each render moves that shared cursor.
 */
package dynamic.pos.device.electronicScale;

import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;

import java.awt.Component;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
class ImageRenderer extends DefaultTableCellRenderer {
  JLabel  _imageLabel = new JLabel();
  JPanel  _panel;
  ArrayServer _products;
  SpecsPane   _specsPane;
  public ImageRenderer(ArrayServer products) {
    EditSpecs specs = new EditSpecs();
    specs.add(new SpecString("Product",Cap00.Product, 14));
    specs.add(new SpecString("Dasname","_", 25));
    specs.add(new SpecNumeric("Price",Cap00.Price, 10, 2));
    _specsPane = new SpecsPane(specs, true);
    _panel = new JPanel();
    _panel.add(_imageLabel);
    _panel.add(_specsPane.getPanel());
    _products = products;
  }
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    // The cursor is 1-based, so table row 0 reads record 1.
    _products.absolute(row+1);
    String imageFileName = _products.fieldgetTrim("ImageFile");
    // These lowercase names have to resolve, through the SpecsPane map, to the specs added as
    // Product and Price.
    _specsPane.setValue("product", _products.fieldgetTrim("product"));
    _specsPane.setValue("Dasname", _products.fieldgetTrim("desc_Eng"));
    _specsPane.setValue("price",   _products.fieldgetTrim("priceA"));
    File        imageFile = new File("c:/tempdata/productImages", imageFileName);
    ImageIcon   icon = new ImageIcon(imageFile.getAbsolutePath());
    _imageLabel.setIcon(icon);
    // Both panels get the colors because the specs panel is nested inside and paints its own
    // background.
    setSelection(table,_panel,isSelected);
    setSelection(table,_specsPane.getPanel(),isSelected);
    return _panel;
  }
  private void setSelection(JTable table,JPanel panel,boolean isSelected) {
    if (isSelected) {
        panel.setForeground(table.getSelectionForeground());
        panel.setBackground(table.getSelectionBackground());
    } else {
        panel.setForeground(table.getForeground());
        panel.setBackground(table.getBackground());
    }
  }
}
