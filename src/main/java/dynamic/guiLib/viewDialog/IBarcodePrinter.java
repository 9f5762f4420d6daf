/*
 * Draws barcodes onto a Graphics context at a position, or builds one as a standalone Image.
 */
package dynamic.guiLib.viewDialog;

import java.awt.Graphics;
import java.awt.Image;

public interface IBarcodePrinter
{
  public void printBarcode(Graphics g, int x, int y, String strBarcode, int intBarStyle, int intModWidth, int intFont_Size, int intOffset);
  public Image createBarcodeImage(String strBarcode);
}
