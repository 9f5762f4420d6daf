/*
 * Adds on-screen measures to the printable page: character width, column and character limits,
 * maximum extents, page size and a horizontal scale.
 */
package dynamic.guiLib.viewDialog;

import java.awt.Dimension;

public interface IPrnFileGraphic_Screen extends IPrnFileGraphic
{
 public double widthChar();
 public int columnSize();
 public int maxChars();
 public void setScaleX(double d);
 public int maxWidth();
 public int maxHeight();
 public Dimension getPageSize();
}
