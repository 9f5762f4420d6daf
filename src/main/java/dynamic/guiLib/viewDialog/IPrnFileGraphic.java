/*
 * Declares font access, the backing PrnFile, and printing one numbered page onto a
 * GraphicPrinterInterface.
 */
package dynamic.guiLib.viewDialog;

import java.awt.Font;

public interface IPrnFileGraphic 
{

  public void setFont(Font printerFont);
  public Font getFont();
  
  public PrnFile getPrnFile();
  public void printPage(GraphicPrinterInterface g2, int pageNumber);
}
