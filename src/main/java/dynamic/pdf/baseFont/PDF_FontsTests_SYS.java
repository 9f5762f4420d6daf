/*
 * Manual font tests that log values and write sample PDFs instead of asserting anything. main runs
 * mainTest1_getTTC, which logs a system property, the default locale's language and the fonts
 * directory, then passes a fixed font name to mainTest1_getTTC1. That method logs the TrueType
 * collection file that PDF_FontsUtilities resolves for the name. mainTest2 draws rows of text
 * through W140403_PDF_TrueType with an affine-scaled font, and the two PDF_BaseFont tests draw ten
 * rows at two sizes. Each PDF test closes its document before handing the file name to
 * testShellExecPDF.
 */
package dynamic.pdf.baseFont;

import com.lowagie.text.pdf.BaseFont;

import dynamic.guiLib.viewDialog.FileGridToPrintUtilities;
import dynamic.pdf.trueType.W140403_PDF_TrueType;
import dynamic.sys.EnvironmentData;
import dynamic.sys.PDF_FontsUtilities;
import dynamic.tools.TestLog;

import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.util.Locale;

public final class PDF_FontsTests_SYS {
/**
 * String table that every literal in the class is cut from by substring, so each index pair below
 * must stay within it and match its layout.
 */
private static String text;
static {
char[] charArray= "".toCharArray();
for(int i=0;i<251;i++)charArray[i]^=0x29;
text=String.copyValueOf(charArray);
}

/**
 * Runs only mainTest1_getTTC; the PDF tests are not reached from here.
 */
public static void main(String[] args)
{
	mainTest1_getTTC();
}

public static void mainTest1_ChineseGB()
{
	Locale locale=Locale.getDefault();
	// Replaces the JVM-wide default locale for the rest of the process and does not restore it, so
	// the language logged next comes from the locale saved beforehand.
	Locale.setDefault(new Locale(text.substring(38,41)));
	TestLog.log(System.getProperty(text.substring(25,38)));
	TestLog.logFurther(locale.getLanguage());
	TestLog.log(PDF_FontsUtilities.fontsDir());
	TestLog.log(text.substring(11,25));
	String fontName=text.substring(8,11);
	mainTest1_getTTC1(text.substring(0,8));
}

public static void mainTest1_getTTC()
{
	Locale locale=Locale.getDefault();
	TestLog.log(System.getProperty(text.substring(25,38)));
	TestLog.logFurther(locale.getLanguage());
	TestLog.log(PDF_FontsUtilities.fontsDir());
	// Picks a font name by environment, checking Japanese before Chinese GB; the name finally
	// looked up is the fixed slice passed below, whichever branch ran.
	if(EnvironmentData.japanese()){
		String fontName=text.substring(77,83);
		fontName=text.substring(70,77);
	}
	else if(EnvironmentData.chineseGB())
	{
		TestLog.log(text.substring(11,25));
		String fontName=text.substring(8,11);
		fontName=text.substring(0,8);
	}else{
		String fontName=text.substring(62,66);
		fontName=text.substring(66,70);
		fontName=text.substring(61,66);
		fontName=text.substring(55,61);
	}
	String fontName=text.substring(52,55);
	mainTest1_getTTC1(text.substring(41,52));
}
static void mainTest1_getTTC1(String fontName)
{
	// Logs the given name next to the TTC file name that PDF_FontsUtilities maps it to, with label
	// slices of text between them.
	TestLog.log(new StringBuilder(text.substring(86,94)).append(fontName).append(text.substring(83,86)).append(PDF_FontsUtilities.getTTCFileNameByFontName(fontName)).toString());
}
static void mainTest2()
{
	String pdfFileName=text.substring(163,189);
	W140403_PDF_TrueType pdf_TrueType=new W140403_PDF_TrueType(pdfFileName,false);
	// With nSize 50, y0 = 25, so text starts at x = 125; dY = (int)62.5 = 62 is the row spacing;
	// scaleY = 0.2 squeezes glyphs to a fifth of their height.
	double nSize=50;
	int y0=(int)(nSize/2.0);
	int dY=(int)(nSize*1.25);
	double scaleY=10.0/nSize;
	Font f0= new Font(text.substring(41,52),Font.PLAIN,(int)nSize);
	Font f1= new Font(text.substring(62,66),Font.PLAIN,(int)nSize).deriveFont(Font.BOLD);
	AffineTransform affine=new AffineTransform();
	String s=text.substring(124,163);
	// Glyph width that lets s fill 85% of the page width; dividing it by nSize below turns it into
	// the horizontal scale for a size-50 font.
	double width=0.85*pdf_TrueType.getPageWidth()/s.length();
	TestLog.log(new StringBuilder(text.substring(113,124)).append(width).append(text.substring(13,14)).append(nSize).append(text.substring(13,14)).append(width/nSize).append(text.substring(13,14)).append(scaleY).toString());
	affine.scale(width/1.0/nSize, scaleY);
	f1=f1.deriveFont(affine);
	pdf_TrueType.setFont(f1);
	// 61 rows, i = 0 to 60, at y = 62*(i+1): 62 for the first row and 3782 for the last.
	for(int i=0;i<=60;i++){
		pdf_TrueType.drawString(new StringBuilder(text.substring(108,113)).append(i).append(s).toString(),5*y0,dY*(i+1));
	}
	pdf_TrueType.close();
	TestLog.log(new StringBuilder(text.substring(94,108)).append(pdfFileName).toString());
	FileGridToPrintUtilities.testShellExecPDF(pdfFileName);
}
static void mainTest2_InitParams(){
	String fontName=text.substring(62,66);
	String pdfFileName=text.substring(222,248);
	PDF_BaseFont pdf_BaseFont=new PDF_BaseFont(pdfFileName,false);
	BaseFont baseFont=PDF_BaseFont.createBaseFont(fontName);
	// A ratio of 0.2 gives 9/0.2 = 45, so rows 1–5 use size 45 at y = 45…225, then rows 6–10 use
	// size 90 at y = 540…900, because dY doubles with the size.
	double widthToHeightRatio=10.0/50;
	pdf_BaseFont.setFontAndSize(baseFont,(int)(9/widthToHeightRatio));
	double dY=9/widthToHeightRatio;
	for(int i=1;i<=5;i++)pdf_BaseFont.drawString(new StringBuilder(text.substring(108,113)).append(i).append(text.substring(189,222)).toString(),10,(int)(i*dY));
	pdf_BaseFont.setFontAndSize(baseFont,(int)(2*9/widthToHeightRatio));
	dY=2*9/widthToHeightRatio;
	for(int i=6;i<=10;i++)pdf_BaseFont.drawString(new StringBuilder(text.substring(108,113)).append(i).append(text.substring(189,222)).toString(),10,(int)(i*dY));
	pdf_BaseFont.close();
	FileGridToPrintUtilities.testShellExecPDF(pdf_BaseFont.pdfFile());
}
static void mainTest3_MultipleSections(){
	String fontName=text.substring(62,66);
	// Only this later slice reaches createBaseFont; otherwise the test repeats
	// mainTest2_InitParams and writes to the same file-name slice, replacing that test's output.
	fontName=text.substring(248,251);
	String pdfFileName=text.substring(222,248);
	PDF_BaseFont pdf_BaseFont=new PDF_BaseFont(pdfFileName,false);
	BaseFont baseFont=PDF_BaseFont.createBaseFont(fontName);
	double widthToHeightRatio=10.0/50;
	pdf_BaseFont.setFontAndSize(baseFont,(int)(9/widthToHeightRatio));
	double dY=9/widthToHeightRatio;
	for(int i=1;i<=5;i++)pdf_BaseFont.drawString(new StringBuilder(text.substring(108,113)).append(i).append(text.substring(189,222)).toString(),10,(int)(i*dY));
	pdf_BaseFont.setFontAndSize(baseFont,(int)(2*9/widthToHeightRatio));
	dY=2*9/widthToHeightRatio;
	for(int i=6;i<=10;i++)pdf_BaseFont.drawString(new StringBuilder(text.substring(108,113)).append(i).append(text.substring(189,222)).toString(),10,(int)(i*dY));
	pdf_BaseFont.close();
	FileGridToPrintUtilities.testShellExecPDF(pdf_BaseFont.pdfFile());
}
}
