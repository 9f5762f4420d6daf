/*
 * Manual tests that draw text, lines, rectangles and images into a PDF through
 * W140403_PDF_TrueType, then open the result with testShellExecPDF. Most follow one order: create
 * the document, call calibrate with a count of characters across the page to get a PrintScaler,
 * set a font, and draw in units of its char width and grid height. Each test closes the document
 * before opening the file. createPrintFilePDF returns a still-open document with a column ruler
 * drawn on it, leaving further drawing and closing to the caller, as test10_rightTexts does.
 */
package dynamic.pdf.trueType;

import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiLib.viewDialog.FileGridToPrintUtilities;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.SpecColor;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.geom.Rectangle2D;

public class PDF_TrueTypeTests {
private static String text;
static {
	char[] charArray= "".toCharArray();
	for(int i=0;i<356;i++)charArray[i]^=0x37;
	text=String.copyValueOf(charArray);
}
/**
 * Output path shared by most tests, so each run overwrites the file written by the previous one.
 */
private static String OUTPUT=text.substring(0,27);
	
/**
 * Runs only test03_DrawTexts.
 */
public static void main(String[] args) {
		test03_DrawTexts();
}
static void test01_DefaultBehaviour(){
	double cos=100;
	String pdfFileName=text.substring(64,90);
	W140403_PDF_TrueType pdf_TrueType=new W140403_PDF_TrueType(pdfFileName,false);
	Font fontTimesNewRoman= new Font(text.substring(27,30),Font.PLAIN,(int)cos);
	String txtIdenticallyLonger=text.substring(27,64);
	int y=100;
	pdf_TrueType.setFont(fontTimesNewRoman);
	pdf_TrueType.drawString(txtIdenticallyLonger,0,y);
	pdf_TrueType.close();
	FileGridToPrintUtilities.testShellExecPDF(pdfFileName);
}
static void test01_Calibrate2(){
	int numOfCharsHorizontal=150;//此参数决定文本的大小与间隔
	W140403_PDF_TrueType pdf_TrueType=new W140403_PDF_TrueType(OUTPUT,false);
	PrintScaler scaler=pdf_TrueType.calibrate(numOfCharsHorizontal);
	// The font size is twice the calibrated char width, so a larger numOfCharsHorizontal gives
	// smaller text.
	pdf_TrueType.setFont(new Font(text.substring(0,0),Font.PLAIN,(int)(2*scaler.getCharWidth())));
	TraceLog.log(new Object[]{pdf_TrueType});
	// Rows 1–35 sit at y = gridHeight*i; every sixth row (6, 12, …, 30) also gets a rule from x 0
	// to 400, five rules in all.
	for(int i=1,x=0,y=0;i<=35;i++){
		y=(int)(pdf_TrueType.getScaler().getGridHeight()*i);
		if(i%6==0)pdf_TrueType.drawLine(x, y, 400, y, 1);
		pdf_TrueType.drawString(new StringBuilder(text.substring(90,95)).append(i).toString(),x,y);
	}
	pdf_TrueType.close();
	FileGridToPrintUtilities.testShellExecPDF(OUTPUT);
}
static void test02_CalibrateEx(){
	double cos=100;
	String pdfFileName=OUTPUT;
	W140403_PDF_TrueType pdf_TrueType=new W140403_PDF_TrueType(pdfFileName,false);
	String txtIdenticallyLonger=Str.replicate(text.substring(6,7),90);
	String txtStd0=text.substring(237,278);
	// Calibrating with the print length of txtStd0 sizes the character grid so that this sample
	// line spans the calibrated width.
	int numOfCharsHorizontal=Str.printLength(txtStd0);
	PrintScaler scaler=pdf_TrueType.calibrate(numOfCharsHorizontal);
	Font fontTimesNewRoman= new Font(text.substring(27,30),Font.PLAIN,(int)cos);
	int y=100;
	pdf_TrueType.setFont(fontTimesNewRoman);
	pdf_TrueType.drawString(txtStd0,0,y);
	pdf_TrueType.setFont(new Font(text.substring(27,30),Font.PLAIN,(int)(cos*0.5)));
	TraceLog.log(new Object[]{pdf_TrueType});
	pdf_TrueType.close();
	FileGridToPrintUtilities.testShellExecPDF(pdfFileName);
}
/**
 * 绘制文字及highlight
 */
static void test03_DrawTexts(){
	final double TOP_MARGIN_INCH=2D;
	W140403_PDF_TrueType pdf_TrueType=new W140403_PDF_TrueType(OUTPUT,false);
	pdf_TrueType.setLeftMarginInch(TOP_MARGIN_INCH);
	// The second call wins, so chunk-size calculation ends up on.
	pdf_TrueType.setCalculateByChunkSize(false);
	pdf_TrueType.setCalculateByChunkSize(true);
	PrintScaler scaler=pdf_TrueType.calibrate(85);
	int charPrinterFontWidth=(int)scaler.getCharWidth();
	int charPrinterFontHeight=(int)scaler.getGridHeight();
	int y=20;
	int xCol=21;
	// Two frames, columns 21–51 and 10–20, each 30 rows high from y 20.
	pdf_TrueType.drawRect(charPrinterFontWidth*xCol,y,charPrinterFontWidth*30,charPrinterFontHeight*30,1);
	pdf_TrueType.drawRect(charPrinterFontWidth*10,y,charPrinterFontWidth*10,charPrinterFontHeight*30,1);
	// Vertical rules at columns 21, 31, …, 71, six lines because 81 exceeds 80, each running from
	// row 1 to row 29 below y 20.
	while(xCol<=80){
		y=20;
		pdf_TrueType.drawLine(xCol*charPrinterFontWidth,y+charPrinterFontHeight,xCol*charPrinterFontWidth,y+charPrinterFontHeight*29,1);
		xCol+=10;
	}
	boolean highlight=true;Color txtColor=Color.blue;
	// Two passes, with font sizes of 2 and 3 char widths; each pass moves y down four rows.
	for(double n:new double[]{1,1.5}){
		//TEST 2
		Font font_TEST2= new Font(text.substring(27,30),Font.PLAIN,(int)(scaler.getCharWidth()*2*n));
		pdf_TrueType.setFont(font_TEST2);
		pdf_TrueType.setColor(txtColor);
		pdf_TrueType.drawString(text.substring(107,117),0,y);
		String s0=text.substring(107,117);
		if(highlight){//在文本下方先填充浅灰色背景
			Rectangle2D rect2D=pdf_TrueType.getStringsBound(s0);
			pdf_TrueType.setColor(Color.lightGray);
			// The fill is drawn before the string so the text is painted over it; its top is y+H
			// minus the text height, so its bottom edge sits on the baseline the string uses next.
			pdf_TrueType.fillRect(charPrinterFontWidth*10,y+charPrinterFontHeight-(int)rect2D.getHeight(),(int)rect2D.getWidth(),(int)rect2D.getHeight());
			pdf_TrueType.setColor(txtColor);
		}
		pdf_TrueType.drawString(s0,charPrinterFontWidth*(10),y+charPrinterFontHeight);
		//TEST 3
		pdf_TrueType.drawStringRightAligned(text.substring(105,107),charPrinterFontWidth*20,y+2*charPrinterFontHeight);
		//TEST 4
		pdf_TrueType.drawStringCentred(text.substring(95,105),charPrinterFontWidth*21,charPrinterFontWidth*51,y+2*charPrinterFontHeight,true);
		y+=4*charPrinterFontHeight;
	}
	Color txtColorRed=Color.red;pdf_TrueType.setColor(txtColorRed);
	pdf_TrueType.drawString(SpecColor.toRGBString(txtColorRed),10,y+2*charPrinterFontHeight);
	
	TraceLog.log(new Object[]{pdf_TrueType});
	pdf_TrueType.close();
	FileGridToPrintUtilities.testShellExecPDF(OUTPUT);
}
/**
 * 按比例绘制多张图像
 */
static void test04_DrawImage(){
	double cos=100;
	String pdfFileName=OUTPUT;
	W140403_PDF_TrueType pdf_TrueType=new W140403_PDF_TrueType(pdfFileName,false);
	PrintScaler scaler=pdf_TrueType.calibrate(85);
	Font fontTimesNewRoman= new Font(text.substring(27,30),Font.PLAIN,(int)cos);
	pdf_TrueType.setFont(fontTimesNewRoman);
	int charPrinterFontWidth=(int)scaler.getCharWidth();
	// Row height here is fixed at three char widths instead of the scaler's grid height; a char
	// width of 7 gives 21.
	int charPrinterFontHeight=3*charPrinterFontWidth;
	int y=20;
	int xCol=10;
	// Rules at columns 10, 20, …, 80, eight lines in all.
	while(xCol<=80){
		y=20;
		pdf_TrueType.drawLine(xCol*charPrinterFontWidth,y+charPrinterFontHeight,xCol*charPrinterFontWidth,y+charPrinterFontHeight*29,1);
		xCol+=10;
	}
	String path=text.substring(214,237);
	path=text.substring(181,214);
	path=text.substring(147,181);
	// Only this last assignment is used as the image path.
	path=text.substring(117,147);
	Image image=GUIUtilities0.createImage(path);
	TraceLog.log(new Object[]{image+text.substring(35,36)+image.getWidth(null)});
	int yPixel=charPrinterFontHeight;
	// Each image is i columns wide and 4 rows high at column 20, framed one unit outside it; y
	// steps by 5 rows, leaving a one-row gap. With char width 7 the first image sits at (140, 21)
	// and is 70×84, and the next starts at y 126.
	for(int i:new int[]{10,20,30,40}){
		pdf_TrueType.drawRect(charPrinterFontWidth*(20)-1,yPixel-1,i*charPrinterFontWidth+2,4*charPrinterFontHeight+2,1);
		pdf_TrueType.drawImage(image,charPrinterFontWidth*(20),yPixel,i*charPrinterFontWidth,4*charPrinterFontHeight,null,true);
		yPixel+=5*charPrinterFontHeight;
	}
	TraceLog.log(new Object[]{pdf_TrueType});
	pdf_TrueType.close();
	FileGridToPrintUtilities.testShellExecPDF(pdfFileName);
}

private static W140403_PDF_TrueType createPrintFilePDF(){
	double cos=20;
	SystemParameters.getSystemFont();
	Font fontPrinter= new Font(text.substring(297,305),Font.PLAIN,(int)cos);
	int numOfCharsHorizontal=85;//此参数决定文本的大小与间隔
	W140403_PDF_TrueType w140403_TrueType=new W140403_PDF_TrueType(OUTPUT,false);
	PrintScaler scaler=w140403_TrueType.calibrate(numOfCharsHorizontal);
	w140403_TrueType.setFont(fontPrinter);
	int y0=10;
	int y1=(int)w140403_TrueType.getPageHeight()-10;
	// Steps through columns by 10; the update sets x from the already incremented i, so rules fall
	// at columns 0, 10, …, 80. At i = 90, which is past 85, a final rule marks column 85 with a
	// label 10 units to its left, and the loop ends.
	for(int i=0,x=0,x1=0;;i+=10,x=(int)(i*scaler.getCharWidth())){
		if(i>numOfCharsHorizontal){
			x1=(int)(numOfCharsHorizontal*scaler.getCharWidth());
			w140403_TrueType.drawLine(x1,y0,x1,y1,1);
			x1-=10;
			w140403_TrueType.drawString(text.substring(278,297),x1,y0);
			break;
		}else{
			w140403_TrueType.drawLine(x, y0, x, y1, 1);
		}
	}
	// Returned still open; the caller must close it.
	return w140403_TrueType;
}
private static void test10_rightTexts(){
	W140403_PDF_TrueType w140403_TrueType=createPrintFilePDF();
	int charWidth=(int)w140403_TrueType.getScaler().getCharWidth();
	int y0=12;
	w140403_TrueType.drawString(text.substring(330,356),177,y0);
	// Right-aligned text ending at 444 and plain text starting at 450 on the same row leave a
	// six-unit gap between them.
	w140403_TrueType.drawStringRightAligned(text.substring(325,330),444,2*y0);
	w140403_TrueType.drawString(text.substring(315,325),450,2*y0);
	w140403_TrueType.drawString(text.substring(309,315),charWidth*72,y0);
	w140403_TrueType.drawString(text.substring(305,309),charWidth*70,y0);
	
	TraceLog.log(new Object[]{w140403_TrueType});
	w140403_TrueType.close();
	FileGridToPrintUtilities.testShellExecPDF(OUTPUT);
}
}
