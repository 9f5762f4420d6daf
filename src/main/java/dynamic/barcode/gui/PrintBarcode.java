/*
 * Builds a 2-of-5 barcode from the first six characters of _strings, renders its 1/0 module string
 * into images, and writes them as JPEG files or sends it to a printer through the Printable
 * callback. The constructor must run first: it fetches the module string and draws an image with
 * one dot per module into _buffImage, which saveToFile(String) writes. zoomImage scales that image
 * to the label size, while reDrawBarImage redraws at a whole-number module width instead.
 * printFile looks up a named print service and lets print draw the barcode directly with
 * DrawBarcode. File paths and messages are fixed character ranges of _strings.
 */
package dynamic.barcode.gui;

import dynamic.barcode.coding.BarcodeAbstract;
import dynamic.tools.TestLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.PrintServiceAttributeSet;

@SuppressWarnings("restriction")
public class PrintBarcode implements Printable {

	/**
	 * Image with one dot per module, made in the constructor; it is the only image that
	 * saveToFile(String) writes.
	 */
	private BufferedImage _buffImage;

	private String _barcodeStr;
	public static final String TESTING_FILE1= "C:/dynamic/logs/test2.jpeg";
	public static final String TESTING_FILE2= "C:/dynamic/logs/test3.jpeg";
	private static final String TESTING_FILE0= "C:/dynamic/logs/test1.jpeg";
	
	/**
	 * Shared text table; the code below takes fixed character ranges of it for the data to encode,
	 * the file paths and the log messages.
	 */
	private static String _strings;
	static {
		char[] data= "".toCharArray();
		for (int i= 0; i < 203; i++) {  
			data[i]^= 47;  
		}
		_strings = String.copyValueOf(data);
	}
	
	public PrintBarcode(){
		// Sizes are divided by 25.4 and multiplied by 96, so a 40 by 30 label gives about 151.2 by
		// 113.4 pixels.
		int iDotsPerCm= 96;
		int intLabelWidth= 40;
		int intLabelHeight= 30;
		
		double dblWidthPx= (intLabelWidth / 25.4) * iDotsPerCm;
		double dblHeightPx= (intLabelHeight / 25.4) * iDotsPerCm;

		BarcodeAbstract bcA= BarcodeAbstract.GetBarcode(_strings.substring(0, 6), BarcodeAbstract.BARCODE_2OF5);
	    this._barcodeStr= bcA.getBarString();

		System.out.println(this._barcodeStr);

		//以每個code bar的寬為1 dot來計算圖檔尺寸
		int iWidthOfBarcode= this.getBarcodeWidthDots(this._barcodeStr, 1, false);
		
		// The height keeps the label's aspect ratio at this width: for W dots it is 113.4 / (151.2
		// / W), about 0.75 W, truncated.
		this._buffImage= new BufferedImage(iWidthOfBarcode, (int)(dblHeightPx / (dblWidthPx / iWidthOfBarcode)), BufferedImage.TYPE_INT_RGB);
		
		this.drawBarcodeGraphics(_buffImage, this._barcodeStr, 1);
		
	}
	
	public void showTestMsg(){
		System.out.println(_strings.substring(6, 39));
		System.out.println(this._buffImage.getWidth());
		System.out.println(this._buffImage.getHeight());
	}
	
	//生成圖文件的main方法
	public static void main(String[] args) {
		
		// The constructor draws the base image, then the scaled and redrawn images are written
		// before the base image is saved.
		PrintBarcode pb= new PrintBarcode();
		pb.zoomImage();
		pb.reDrawBarImage();
		pb.saveToFile(_strings.substring(41, 67));
		System.out.println(_strings.substring(39, 41));
	}
	
	public void zoomImage() {
		int iDotsPerCm= 96;
		int intLabelWidth= 40;
		int intLabelHeight= 30;
		
		int iWidthPx= (int)((intLabelWidth / 25.4) * iDotsPerCm);
		int iHeightPx= (int)((intLabelHeight / 25.4) * iDotsPerCm);
		
		// SCALE_DEFAULT stretches the one-dot modules to about 151 by 113, so each bar's width is
		// set by the scaler and can vary from bar to bar.
		Image Itemp= this._buffImage.getScaledInstance(iWidthPx, iHeightPx, Image.SCALE_DEFAULT);

		BufferedImage bufferedImage= new BufferedImage(iWidthPx, iHeightPx, BufferedImage.TYPE_INT_RGB);
		Graphics2D g= bufferedImage.createGraphics();
		g.drawImage(Itemp, 0, 0, iWidthPx, iHeightPx, null); // 繪製縮放後的圖
		// Only the scaled copy is written; _buffImage keeps the unscaled image.
		saveToFile(_strings.substring(67, 93), bufferedImage);
	}
	
	/**
	 * 轉成1/0資料偏移取整數的情況影響條碼長度,
	 * 因此呼叫getEachBarWidthDots()計算每條寬度再畫圖
	 */
	public void reDrawBarImage() {
		int iDotsPerCm= 96;
		int intLabelWidth= 40;
		int intLabelHeight= 30;
		
		int iWidthPx= (int)((intLabelWidth / 25.4) * iDotsPerCm);
		int iHeightPx= (int)((intLabelHeight / 25.4) * iDotsPerCm);
	    
	    BufferedImage buff= new BufferedImage(iWidthPx, iHeightPx, BufferedImage.TYPE_INT_RGB);
	    
		// With enhancePrn false this is 151 divided by the module count, rounded down; with 100
		// modules it is 1 dot, leaving 51 white columns on the right.
		int iWidthDotsOfBar= this.getEachBarWidthDots(this._barcodeStr, iWidthPx, false);

		drawBarcodeGraphics(buff, this._barcodeStr, iWidthDotsOfBar);
		
	    saveToFile(_strings.substring(93, 119), buff);
	}
	
	/**
	 * 傳回指定名字印表機的PrintService物件,找不到時傳回null
	 * */
	static PrintService getPrintService(String printerName) {  
		/*取到系統的印表機列表*/
		PrintService[] services = PrinterJob.lookupPrintServices(); 
		/*遍歷,根據指定的印表機名字,查詢指定的印表機*/
		try {
			// Only the requested name is trimmed before an exact match; a null printerName throws
			// once any service exists, and the exception is passed on.
			for (PrintService s : services) {
				if (s.getName().equals(printerName.trim())) {  
					return s;
				}
			}	
		} catch (Exception e) {
			throw e;
		}
		return null;  
	}

	/**
	 * 列印到指定印表機
	 * 
	 * @param printerName
	 */
	public void printFile(String printerName) {
		
		//查詢指定名字的印表機
		PrintService service;

		try {
			service = PrintBarcode.getPrintService(printerName);
			// With no matching printer it only logs and returns, and no job is created.
			if (service == null) {
				TestLog.log(_strings.substring(173, 197) + printerName);
				return;
			}
		} catch (Exception e) {
			throw e;
		}
		
		//列印機例項,可以用來列印圖文件的例項
		PrinterJob printJob = PrinterJob.getPrinterJob();
		try {
			// A failure setting the service or reading its attributes is only printed; the job
			// still goes on to print.
			printJob.setPrintService(service);
			PrintServiceAttributeSet attr=service.getAttributes();
			for (Attribute a : attr.toArray()) {
				System.out.println(a.getName() + _strings.substring(171, 173) + a.toString());
			}
		} catch (Exception ec) {
			System.out.println(_strings.substring(148, 173) + printerName);
			System.out.println(_strings.substring(119, 148));
		}
		
		// Registers this object as the page painter with the default page format; the job then
		// calls print() back for each page.
		printJob.setPrintable(this, printJob.defaultPage());  
		try {
			
			printJob.print();
		} catch (Exception pe) {
			pe.printStackTrace();
		}
		return;
	}
	
	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
		
		StringBuilder oStrLog= new StringBuilder(_strings.substring(197, 203));
		try {
			TestLog.log(oStrLog.append(pageIndex).toString());
			// Only page 0 exists; the job keeps asking for pages until NO_SUCH_PAGE comes back, so
			// this check ends printing after one page.
			if (pageIndex > 0) {
				return NO_SUCH_PAGE;
			}
		} catch (Exception e) {
			throw e;
		}
		
		// Bars are 1 dot wide and 20 high, starting 10,10 from the imageable area's corner once
		// the translate below moves the origin there.
		Point point= new Point(10, 10);
		Dimension sizeBar= new Dimension(1, 20);

		// 轉換成Graphics2D
		Graphics2D g2d= (Graphics2D)g;
		g2d.setPaint(Color.black);

		
		DrawBarcode drawBarcode= new DrawBarcode(false, this._barcodeStr, point, sizeBar);
		g2d.translate(pf.getImageableX(), pf.getImageableY());
		drawBarcode.draw(g2d);

		return PAGE_EXISTS;
	}
	
	/**
	 * The whole image is filled with white first because a new TYPE_INT_RGB image starts black and
	 * black bars would not show; bars then span the full image height from the top-left corner.
	 */
	private void drawBarcodeGraphics(BufferedImage buffImg, String code, int iWidthDotsOfBar) {
		
		int iWidth= buffImg.getWidth();
		int iHeight= buffImg.getHeight();
		Graphics2D g2D= buffImg.createGraphics();
		g2D.setColor(Color.WHITE);
		g2D.fillRect(0, 0, iWidth, iHeight);
	    
		g2D.setPaint(Color.black);
		Point point= new Point(0, 0);
		Dimension sizeBar= new Dimension(iWidthDotsOfBar, iHeight);
		DrawBarcode db= new DrawBarcode(false, code, point, sizeBar);
		db.draw(g2D);
	}
	
	/*save Image to JPEGfile*/
	public void saveToFile(String fileAddr) {
	       
	    try {
	        File file = new File(fileAddr);
	        FileOutputStream fos= new FileOutputStream(file);
	        BufferedOutputStream bos= new BufferedOutputStream(fos);
	        // Always writes _buffImage, not the zoomed or redrawn images; errors are only printed.
	        javax.imageio.ImageIO.write(this._buffImage, "jpeg", bos);

	        bos.close();
	        fos.close();
	            
	    } catch (Exception e) {
	        System.out.println(e.getMessage());
	    }
	}
	/*save the given image to JPEG file*/
	public void saveToFile(String fileAddr, BufferedImage buffImg) {
	       
	    try {
	        File file = new File(fileAddr);
	        FileOutputStream fos= new FileOutputStream(file);
	        BufferedOutputStream bos= new BufferedOutputStream(fos);
	        javax.imageio.ImageIO.write(buffImg, "jpeg", bos);

	        bos.close();
	        fos.close();
	            
	    } catch (Exception e) {
	        System.out.println(e.getMessage());
	    }
	}
	
	/**
	 * 計算Barcode條碼轉換後的長度（畫在graphics2D上時）
	 * 
	 * @param barCodeStr
	 * @param moduleWidth
	 * @param enhancePrn
	 * @return
	 */
	public int getBarcodeWidthDots(String barCodeStr, int moduleWidth, boolean enhancePrn) {
		// Follows the same x advance as DrawBarcode.draw: for "1001" with moduleWidth 2 it returns
		// 9 in enhanced mode and 8 in plain mode.
		int result = 0;
		
		if (enhancePrn) {
			int countOfSpace = 0;
			int spacePxOfBar = moduleWidth + 1;

			try {
				
				for (int i = 0; i < barCodeStr.length(); i++) {
					if (barCodeStr.charAt(i) == '1') {
						countOfSpace = 0;
						result += moduleWidth;
					} else {
						countOfSpace++;
						result += spacePxOfBar;
						//連續space時,從第二個起扣一
						if (countOfSpace >= 2) {
							result--;
						}
					}
				}
			} catch (Exception e) {
				throw e;
			}
		} else {
			result = barCodeStr.length() * moduleWidth;
		}

		return result;
	}
	
	/**
	 * 計算Barcode條碼在跟圖文件縮放後的每條寬度（畫在graphics2D上時）
	 * 
	 */
	public int getEachBarWidthDots(String barCodeStr, int barcodeWidthDots, boolean enhancePrn) {
		
		int eachBarWidth= 0, barWidth= 0;

		// The integer division happens before the Double is made, so 151 dots over 70 modules
		// gives 2, not 2.16.
		Double flagWidth= new Double(barcodeWidthDots / barCodeStr.length());

		eachBarWidth= flagWidth.intValue();

		//by target, top down approach
		if (enhancePrn) {
			barWidth= getBarcodeWidthDots(barCodeStr, eachBarWidth, enhancePrn);
			
			while (barWidth > barcodeWidthDots) {
				eachBarWidth--;
				barWidth= getBarcodeWidthDots(barCodeStr, eachBarWidth, enhancePrn);
			}
		}
		
		return eachBarWidth;
	}

}
