/*
 * Records test outcomes. writeResult logs a block of lines through TestLog and stores the numeric
 * code, a Y/N success flag, the error message and the response data as keys in an INI file named
 * by the test name, under a section named after the test class. Every label, key name and error
 * message is a fixed slice of the shared _texts string, so all the substring offsets must match
 * its contents. The other writeResult variants only fix the code or the detail. Activation state
 * is passed on to SystemParameters.
 */
package dynamic.voUtilities;

import dynamic.guiLib.viewDialog.FileGridToPrintUtilities;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;
import dynamic.utilities.HashMapInt;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.util.ArrayList;

public class VOUtilities
{
	/**
	 * Maps error codes to messages; errorMessage fills it on its first call.
	 */
	private static HashMapInt<String>	_errorMap = new HashMapInt();
	private static String _texts = "";
	/**
	 * Static initializer XORs every character of _texts with 15, rebuilding the string after each
	 * index.
	 */
	static
	{
		for(int i=0; i<_texts.length(); i++)
		{
			char[] chars = _texts.toCharArray();
			chars[i] = (char)(chars[i] ^ 15);
			
			_texts = String.copyValueOf(chars);
		}
	}

	//-------------------- Puplic Constants ---------------------//
	public static final int ERROR_FILE_NOTFOUND = 1;
	public static final int ERROR_FILE_CANNOT_OPEN = 2;
	public static final int ERROR_FILE_CANNOT_WRITE = 3;
	public static final int ERROR_FILE_CANNOT_READ = 4;
	public static final int ERROR_FILE_CANNOT_CLOSE = 5;
	public static final int ERROR_FILE_CANNOT_DELETE = 6;
	public static final int ERROR_FILE_CANNOT_RENAME = 7;
	public static final int ERROR_PATH_NOTFOUND = 11;
	public static final int ERROR_CANNOT_CONNECT = 101;
	public static final int ERROR_FILE_FONT_NOTFOUND = 20;
	public static final int ERROR_CANNOT_AUTHENTICATE = 91;
	public static final int ERROR_OTHER_REMOTE = 90;
	
	public static final int ERROR_OTHER = 100;
	/**
	 * Used by writeResultBegin to mark a run in progress; it has no entry in the message map, so
	 * its message is empty.
	 */
	public static final int ERROR_EXECUTION_STARTED = -1;
	//===================== Puplic Constants =======================//

	public static final boolean wTESTING_ALLFILES = true;
	
	private static boolean			_isActivated = false;
	/**
	 * Keeps the flag locally but calls SystemParameters.setIsFromVO() whatever the argument.
	 */
	public static void setActivated(boolean isActivated)
	{
		_isActivated = isActivated;
		SystemParameters.setIsFromVO();
	}
	/**
	 * Only logs _isActivated; the returned value comes from SystemParameters, not from the local
	 * field.
	 */
	public static boolean isActivated()
	{
		TestLog.nlog(_isActivated);
		return SystemParameters.isFromVO();
	}
	/***********************************************************************
	 *   Return a string describing an error code.                         *
	 **********************************************************************/
	public static String errorMessage(int code)
	{
		// Fills the map lazily, once, while it is empty; the slices lie back to back and cover
		// _texts from 0 to 311, code 11 first and code 0 last.
		if (_errorMap.size()==0)
		{
			_errorMap.put(0, _texts.substring(304, 311));
			_errorMap.put(1, _texts.substring(283, 304));
			_errorMap.put(101, _texts.substring(246, 283));
			_errorMap.put(2, _texts.substring(223, 246));
			_errorMap.put(3, _texts.substring(196, 223));
			_errorMap.put(4, _texts.substring(173, 196));
			_errorMap.put(5, _texts.substring(149, 173));
			_errorMap.put(6, _texts.substring(124, 149));
			_errorMap.put(7, _texts.substring(99, 124));
			_errorMap.put(20, _texts.substring(85, 99));
			_errorMap.put(90, _texts.substring(63, 85));
			_errorMap.put(91, _texts.substring(26, 63));
			_errorMap.put(100, _texts.substring(21, 26));
			_errorMap.put(11, _texts.substring(0, 21));
		}
		String message = _errorMap.get(code);
		// Unknown codes, for example -1 from writeResultBegin, give an empty string instead of
		// null, so callers can concatenate the result.
		if (message==null) return _texts.substring(0, 0);
		return message;
	}
	
	/***************************************************************************************
	 *   Uses the given path as log path if it starts with a drive letter.                 *
	 **************************************************************************************/
	public static void zmatchLogPath(String path)
	{
		// Needs a non-null path; "C:\logs" passes the test, while "logs" or "x" returns with
		// nothing changed.
		if (path.length()<2 || path.charAt(1)!=':') return; //no drive 
		SystemParameters.setLogPath_(path);
		// The last two characters of this label slice (318 to 320) are the separator that
		// putStringResult and writeResult use.
		TestLog.log(_texts.substring(311, 320) + SystemParameters.logPath_());
	}
	public static void putStringResult(String fullName, String sectionName, String keyName, String strValue)
	{
		IniManager.putStringFile(fullName, sectionName, keyName, strValue);
		TestLog.logFurther(keyName + _texts.substring(318, 320) + strValue);
	}
	
	public static String ztestFile()
	{
		// Takes the first entry; on an empty list, get(0) throws IndexOutOfBoundsException.
		return wtestFiles().get(0);
	}
	public static ArrayList<String> wtestFiles()
	{
		return FileGridToPrintUtilities._testFiles();
	}
	
	public static String testResultFile()
	{
		return _texts.substring(320, 350);
	}
	public static void writeResult(String testName, Class testClass, int code)
	{
		writeResult(testName, testClass, code, null);
	}
	/**
	 * Defaults to a null detail and an empty response.
	 */
	public static void writeResult(String testName, Class testClass, int code, Object detail)
	{
		writeResult(testName, testClass, code, detail, _texts.substring(0, 0));
	}
	public static void writeResult(String testName, Class testClass, int code, Object detail, String responseData)
	{
		// A header line comes first, then a status line chosen by whether code is 0.
		TestLog.log(_texts.substring(450, 474));
		if (code==0)
			TestLog.logFurther(_texts.substring(435, 450));
		else
			TestLog.logFurther(_texts.substring(423, 435));
		TestLog.logFurther(_texts.substring(411, 423) + testName);
		TestLog.logFurther(_texts.substring(402, 411) + testClass);
		TestLog.logFurther(_texts.substring(393, 402) + code);
		TestLog.logFurther(_texts.substring(384, 393) + responseData);
		String errorMessage = errorMessage(code);
		// The detail is appended after the separator only when Str.empty says it is not empty.
		if (!Str.empty(detail))
			errorMessage = errorMessage + _texts.substring(318, 320) + detail;
		TestLog.logFurther(_texts.substring(375, 384) + errorMessage);
		// For code 101 this writes "101" and then 'N'; 'Y' is written only for code 0, and char
		// plus "" turns it into a one-letter string.
		IniManager.putStringFile(testName, testClass.getName(), _texts.substring(369, 375), code + "");
		IniManager.putStringFile(testName, testClass.getName(), _texts.substring(362, 369), (code==0 ? 'Y' : 'N') + "");
		IniManager.putStringFile(testName, testClass.getName(), _texts.substring(355, 362), errorMessage);
		// Response data goes under the key slice 350 to 355, which writeResultSuccessValue writes
		// again afterwards.
		IniManager.putStringFile(testName, testClass.getName(), _texts.substring(350, 355), responseData);
	}
	public static void writeResultBegin(String testName, Class testClass)
	{
		writeResult(testName, testClass, ERROR_EXECUTION_STARTED);
	}
	public static void writeResultByFile(String testName, Class testClass, String fileName)
    {
        writeResult(testName, testClass, 0);
    }
	public static void writeResultCannotConnect(String testName, Class testClass)
	{
		writeResult(testName, testClass, ERROR_CANNOT_CONNECT);
	}
	public static void writeResultLog(String testName, Class testClass, String keyName, String strValue)
	{
		IniManager.putStringFile(testName, testClass.getName(), keyName, strValue);
	}
	public static void writeResultOther(String testName, Class testClass)
	{
		writeResult(testName, testClass, ERROR_OTHER);
	}
	public static void writeResultRemoteFileNotFound(String testName, Class testClass, String fileName)
	{
		// The file name becomes the detail, so it follows the separator in the stored message.
		writeResult(testName, testClass, ERROR_FILE_NOTFOUND, fileName);
	}
	public static void writeResultSuccess(String testName, Class testClass)
	{
		writeResult(testName, testClass, 0);
	}
	public static void writeResultSuccessValue(String testName, Class testClass, String data)
	{
		writeResultSuccess(testName, testClass);
		// Must run after writeResultSuccess, because writeResult stores an empty response under
		// the same key and this call replaces it with data.
		writeResultLog(testName, testClass, _texts.substring(350, 355), data);
	}
}
