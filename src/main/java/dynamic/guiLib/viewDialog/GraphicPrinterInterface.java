/*
 * Declares a drawing surface. Callers set font, colour and background, then place text (plain,
 * right-aligned, centred or with a PenBrush), rectangles, lines, arcs, images and barcodes at
 * integer coordinates. They can also measure string bounds and scale text. getSource exposes
 * whatever object an implementation draws on.
 */
package dynamic.guiLib.viewDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;

public interface GraphicPrinterInterface
{
  void  drawStringWithPenBrush( String str, int x, int y, Font font, PenBrush pen);
  void  setFont( Font font);
  void  drawString( String str, int x, int y);
  void  drawStringRightAligned( final String str, int x, final int y) ;
  /**
   * Unlike the other text methods this returns an int; its meaning, and that of lastOnes, is left
   * to implementations.
   */
  int   drawStringCentred( String str, int x, int y, int width, boolean lastOnes);
  void  drawRect( int x, int y, int h, int w, int z) ;
  void  drawLine( int xmin,int ymin,int xmax, int ymax ,int z) ;
  void  fillRect( int x, int y, int h, int w) ;
  void  setColor ( Color color) ;
  void  setBackground (Color color) ;
  boolean drawImage(Image img, int x, int y, int bw, int bh,ImageObserver obs, boolean flag)   ;
  Rectangle2D  getStringsBound( String str);
  void  arc ( int xmin, int ymin, int xwedge,int ywedge,float xpymin, float xypwedge);
  void  setStringScale( double scaleX, double scaleY);
  Object  getSource();
  void printBarcode( int x, int y,String text, int narrow, int wide, int height, int textPos);
}
