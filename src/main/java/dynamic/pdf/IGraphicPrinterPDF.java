/*
 * Adds to the graphic printer interface the PDF calls FileGridToPDFInternal relies on: settings,
 * page breaks and closing.
 */
package dynamic.pdf;

import dynamic.guiLib.viewDialog.GraphicPrinterInterface;
import dynamic.guiLib.viewDialog.PrnFileGraphicBasic;

public interface IGraphicPrinterPDF extends GraphicPrinterInterface {
	void 		close();
	boolean		newPage();
	void		setLeftMarginInch(double firstMarginLeftInch);
	
	void		initSettings(PrnFileGraphicBasic printer);
}
