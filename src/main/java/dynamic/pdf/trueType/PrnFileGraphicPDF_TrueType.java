/*
 * Print-file graphic flagged as the PDF TrueType variant: setWH keeps the width as a double or
 * truncates it, depending on RELEASE_W_TODOUBLE, always truncates the height and fixes the
 * thickness at 1; printPage sets a Chinese font of size 2*_w before the base class prints.
 */
package dynamic.pdf.trueType;

import dynamic.guiLib.viewDialog.GraphicPrinterInterface;
import dynamic.guiLib.viewDialog.PrnFile;
import dynamic.guiLib.viewDialog.PrnFileGraphicBasic;

import java.awt.Font;

public class PrnFileGraphicPDF_TrueType extends PrnFileGraphicBasic{
	public PrnFileGraphicPDF_TrueType(PrnFile prnFile){super(prnFile);}
	protected boolean isPDFTrueType(){return true;}
	public void setWH(double width,double height,double aspectXY){
		if(RELEASE_W_TODOUBLE()){
			_w=width;
			_h=(int)height;
			_aspectXY=aspectXY;
			_thicknessFactor=1;
		}else{
			_w=(int)width;
			_h=(int)height;
			_aspectXY=aspectXY;
			_thicknessFactor=1;
		}
	}
	public void printPage(GraphicPrinterInterface g,int iPage) {
		_g=g;
		setFont(new Font(getFontNameChinese(),Font.PLAIN,(int)(2*_w)));
		super.printPage(g,iPage);
	}
}
