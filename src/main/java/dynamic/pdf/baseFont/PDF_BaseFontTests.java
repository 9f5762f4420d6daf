/*
 * Manual test that writes two lines of text into a PDF in a named font and then opens the file.
 * mainTest1_ChineseGB changes the default locale and logs system and font-directory information,
 * then runs a separate font check. After that it builds a portrait PDF, draws into it with test
 * and closes it before opening it. The previous default locale is only logged.
 */
package dynamic.pdf.baseFont;

import com.lowagie.text.pdf.BaseFont;

import dynamic.guiLib.viewDialog.FileGridToPrintUtilities;
import dynamic.sys.PDF_FontsUtilities;
import dynamic.tools.TestLog;

import java.util.Locale;

public class PDF_BaseFontTests {
	private static String _text;

	static {
		char[] cs = ""
				.toCharArray();
		for (int i = 0; i < 75; i++) {
			cs[i] ^= 0x21;
		}
		_text = String.copyValueOf(cs);
	}

	public static void main(String[] args) {
		mainTest1_ChineseGB();
	}
	
	public static void mainTest1_ChineseGB() {
		Locale locDef = Locale.getDefault();
		// Changes the JVM-wide default locale for the rest of the run.
		Locale.setDefault(new Locale(_text.substring(62, 65)));
		TestLog.log(System.getProperty(_text.substring(49, 62)));
		TestLog.logFurther((locDef.getLanguage()));
		TestLog.log((PDF_FontsUtilities.fontsDir()));
				
		TestLog.log(_text.substring(35, 49));
		String fontName = _text.substring(27, 35);
		// Delegate test calling
		PDF_FontsTests_SYS.mainTest1_getTTC1(fontName);
		
		String pdfPath = _text.substring(0, 27);
	    PDF_BaseFont pdfDoc = new PDF_BaseFont(pdfPath, false);
		
		test(pdfDoc, fontName);
		
		pdfDoc.close();
		FileGridToPrintUtilities.testShellExecPDF(pdfPath);
	}

	/**
	 * Sets the font through setFontAndSize without calling initSettings, so there is no margin and
	 * _h stays 0. The first pass draws at 16 points at y=100, and the second at (int)(30)*2=60
	 * points at y=140.
	 */
	static void test(PDF_BaseFont pdfDoc, String fontPath) {
		int fontSize = 20, lineWidth = 100;

		BaseFont baseFont = PDF_BaseFont.createBaseFont(fontPath);

		for (int i = 1; i <= 2; i++) {				
			int sz, y1;
			if (i == 1) {
				sz = (int)(fontSize * 0.8);
				y1 = lineWidth;
			} else {
				sz = (int)(fontSize * 1.5) * 2;
				y1 = lineWidth + 2*fontSize;
			}
			pdfDoc.setFontAndSize(baseFont, sz);
			pdfDoc.drawString(_text.substring(65, 75), 10, y1);
		}
		 
	}
}
