/*
 * Renders the first page of a print file into a grayscale image and, when run as a program, writes
 * that image to a temporary file, compresses it and passes the result to an image test. The image
 * size is fixed by the file's page width and total row count at a set pixel size per cell. A
 * screen object then draws page 1 through a printer wrapper onto the same Graphics2D, after the
 * background has been filled.
 */
package dynamic.guiLib.viewDialog;

import dynamic.gui.utilities.ImageCompressor;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.TraceLog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class PrnFile_OutputImage {
  private static String _strings;

  static {
    char[] chars = "".toCharArray();
    for (int i = 0; i < 30; i++) {
      chars[i] ^= 0x39;
    }
    _strings = String.copyValueOf(chars);
  }

  public static void main(String[] args) throws DasError {
    String fileName = FileGridToPrintUtilities.testFile();
    BufferedImage image = createImageFromPrnFile(fileName);
    String tempFileNameRaw = SystemParameters.getTempFileName(_strings.substring(6, 11), _strings.substring(3, 6));
    String tempFileNameCompressed = SystemParameters.getTempFileName(_strings.substring(6, 11), _strings.substring(3, 6));
    try {
      ImageIO.write(image, _strings.substring(0, 3), new File(tempFileNameRaw));

      ImageCompressor.compressImageByRatio(tempFileNameRaw, tempFileNameCompressed, 1.0);

      GUITestingTools.testImage(tempFileNameCompressed);
    } catch (IOException e1) {
    }
  }

  public static BufferedImage createImageFromPrnFile(String prnFileName) {
    PrnFile file = new PrnFile(prnFileName);

    // Each text row takes 20 pixels and each column 10, so a page 80 columns wide with 66 rows
    // gives an image of 800 by 1320 pixels.
    int rowHeight = 20;
    int columnWidth = 10;
    int totalRows = file.getTotalRows();
    int imageWidth = columnWidth * file.getPageWidth();
    int imageHeight = rowHeight * totalRows;

    TraceLog.log(_strings.substring(12, 30) + file.getPageWidth()
            + _strings.substring(11, 12) + totalRows);
    BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_BYTE_GRAY);
    Graphics2D g2d = (Graphics2D) image.getGraphics();
    GraphicPrinterPrinter printer = new GraphicPrinterPrinter(g2d);

    PrnFileGraphicScreen screen = new PrnFileGraphicScreen(prnFileName);
    screen.initSettings(g2d);

    // fill image with background color
    g2d.setColor(new Color(236, 236, 236));
    // The fill must happen before printPage so the text lands on top of the light gray background;
    // the color is then reset to black for the text drawn next.
    g2d.fillRect(0, 0, imageWidth, imageHeight);
    g2d.setColor(Color.black);

    screen.printPage(printer, 1);

    file.close();
    return image;
  }

}
