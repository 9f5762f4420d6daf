/*
 * Manual test driver that logs the file encoding, the default locale's language and the fonts
 * directory. It then logs the TTC file name that PDF_FontsUtilities resolves for a font name. main
 * runs only mainTest2_getTTC.
 */
package dynamic.sys;

import dynamic.tools.TestLog;

import java.util.Locale;

public final class PDF_FontsTests {
	public static void main(String[] args) {
		mainTest2_getTTC();
	}
	
	
	public static void mainTest1_ChineseGB(){
		Locale locale=Locale.getDefault();
		// setDefault changes the JVM-wide default locale, but the language logged below comes from
		// the locale captured before the change.
		Locale.setDefault(new Locale(""));
		
		TestLog.log(System.getProperty("file.encoding"));
		TestLog.logFurther(locale.getLanguage());
		TestLog.log(PDF_FontsUtilities.fontsDir());
		TestLog.log ("GB Environment");
		String testFont="";
		testFont="";
		// This passes an empty font name to the lookup.
		mainTest3_getTTC1(testFont);
	}
	public static void mainTest2_getTTC(){
		Locale locale=Locale.getDefault();
		TestLog.log(System.getProperty("file.encoding"));
		TestLog.logFurther(locale.getLanguage());
		TestLog.log(PDF_FontsUtilities.fontsDir());
		String testFont;
		if (EnvironmentData.japanese()) {
			testFont="";
			testFont="";
		}else if(EnvironmentData.chineseGB()){
			TestLog.log ("GB Environment");
			testFont="";
			testFont="";
		}else{
			testFont="";
			testFont="";
			testFont="";
			testFont="Miriam";
		}
		
		// These later assignments replace whatever the environment branches chose, so "Courier
		// New" is always the name looked up.
		testFont="";
		testFont="Courier New";
		mainTest3_getTTC1(testFont);
	}

	
	static void mainTest3_getTTC1(String fontName) {
		TestLog.log("Result: "+fontName+" / "+ PDF_FontsUtilities.getTTCFileNameByFontName(fontName));
	}
}
