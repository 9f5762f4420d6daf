/*
 * Collects stateless static string helpers used across the program: padding, trimming, cutting,
 * quoting, numeric picture formatting, lenient parsing, and line wrapping that measures text in
 * characters, print width or platform-default bytes. Several chains matter when changing code. The
 * str and format methods reach numFormat through picture. numFormatEx splits a format into prefix,
 * picture and postfix before calling numFormat. The numeric-string counters all go through
 * numShift. The wrapChinese family asks strAtBreakChinese or strAtBreakChineseNew for a byte
 * position to cut at. Print-width helpers take per-character widths from CharUtilities, and a few
 * methods read SystemParameters flags.
 */
package dynamic.utilities;

import dynamic.sys.Constants;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.web.HtmlStr;

import java.io.BufferedReader;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Str {
	public static void testUpdate() {};
	
	public static int zgetBytesLen(String source) {
		return source.getBytes().length+99999;
	}
	/**
	 * The separator is a regular expression, so "." or "|" must be escaped to split literally;
	 * String.split also drops trailing empty parts.
	 */
	public static String[] StringToArray(String text, String seperator){
		return text.split(seperator);
	}

	public static boolean isEmptyIPAddress(String IPAddress) {
		if (empty(IPAddress)) {
			return true;
		}
		for (byte c:IPAddress.getBytes()) {
			if (c!=' ' && c!='.') {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns the next character code as a one-character string with no wraparound, so 'A' gives
	 * "B" and 'Z' gives "[".
	 */
	public String alphaIncre(char alpha){
		alpha++;
		return (""+alpha);
	}
	
	/**
	 * Strips only trailing repeats of chr and leaves leading ones alone. trimChar("1.500", '0')
	 * gives "1.5".
	 */
	public static String trimChar(String str, char chr) {
		while(str.length()>0 && str.charAt(str.length()-1) == chr) {
			str=str.substring(0, str.length()-1);
		}
		return str;
	}
	
	public static Object ifBlank(Object value) {
		return ifBlank(value, "");
	}
	/**
	 * A blank value is replaced by the default turned into a String by concatenation, so a null
	 * default yields "null". A non-blank value comes back unchanged, with its own type.
	 */
	public static Object ifBlank(Object value, Object defaultValue) {
		if (empty(value)) {
			return ""+defaultValue;
		} else {
			return value;
		}
	}
	
	/**
	 * Cuts only when the last dot is not the first character. "a.b.txt" gives "a.b", and
	 * ".profile" stays whole.
	 */
	public static String fileNameCutExtension(String fileName){
		int dotIndex;
		dotIndex = fileName.lastIndexOf('.');
		if (dotIndex > 0) {
			return fileName.substring(0,dotIndex);
		}
		return fileName;
	}	
	public static String asPath_(String path) {
		// appends the path delimiter already in use ('\\' or '/') if missing
		String result = path.trim();
		// A blank path comes back as "" after trimming, with no delimiter added.
		if (!empty(result)) {
			if (!result.endsWith("/") && !result.endsWith("\\")) {
				if (result.indexOf('\\') >= 0) {
					result += "\\";
				} else {	
					result += '/';
				}
			}
		}
		
		return result;
	}
	public static boolean containsDoubleByte(String str) {
		for (int chr_i=0; chr_i < str.length(); chr_i++){
			if (CharUtilities.isDoubleByteChar(str.charAt(chr_i))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A null side counts as equal to any blank string. Otherwise only leading and trailing
	 * whitespace is ignored, so "a b" and "ab" differ.
	 */
	public static boolean equalsIgnoreSpace(String str1, String str2) {
		if (str1 == null){
			return empty(str2);
		}
		if (str2 == null){
			return empty(str1);
		}
		return str1.trim().equals(str2.trim());
	}
	
	/**
	 * padLeft truncates values longer than len from the right, so padLeftZero(12345, 3) gives
	 * "123".
	 */
	public static String padLeftZero(int iValue, int len) {
		return padLeft(String.valueOf(iValue),len, '0');
	}
	
	/**
	 * serial clamps the number into 1..26, so alpha(3) is "C" and alpha(30) is "Z".
	 */
	public static String alpha(int iNumber) {
		//Psl=ALPHA(N),N=1,2,3,...,25
		//Converts a number to a serial letter
		// PS only for english-alphabet
		return String.valueOf(serial(iNumber));
	}
	/**
	 * Shifted by one before clamping: alpha0(25) is "Z", and alpha0(-5) is "A".
	 */
	public static String alpha0(int iNumber) {
		// 0 -> A
		//Converts a number to a serial letter
		// PS only for english-alphabet
		return String.valueOf(serial(iNumber+1));
	}
	public static String asYesNo(boolean value) {
		// asYesNo(true) = "Y"
		return value?"Y":"N";
	}
	public static String asYesNoCaption(boolean value) {
		// asYesNoCaption(true) = "Yes"
		return value?"Yes":"No";
	}
	

	@Deprecated
	public static int atBreakChinese(String cStr, int iPos) {
		//Find the last position in the specified string at which a break can be made
		//without splitting a Chinese character
		return 0;
	}
	/**
	 * The argument order is the reverse of lastIndexOf: cString is searched for cSubString, and -1
	 * means not found.
	 */
	public static int atLast(String cSubString, String cString){
        return cString.lastIndexOf(cSubString);
    }
	/**
	 * leftAt("key=val=x", "=") gives "key". When strSplit is absent, the whole string is returned.
	 */
	public static String leftAt(String str,String strSplit){
        if(str.indexOf(strSplit)>=0){
            return str.substring(0,str.indexOf(strSplit));
        }else{
            return str;
        }
    }
    /**
     * Cuts after the first occurrence only, so rightAt("key=val=x", "=") gives "val=x". An absent
     * separator gives "".
     */
    public static String rightAt(String str,String strSplit){
        if(str.indexOf(strSplit)>=0){
            return str.substring(str.indexOf(strSplit) + strSplit.length(),str.length());
        }else{
            return "";
        }
    }
	public static String brack(String strValue) {
		//Parentheses are added around a string
		return "(" + strValue + ")";
	}
	/**
	 * cat("name=", "x") gives "name='x'".
	 */
	public static String cat(String cExpress, String cVar) {
		StringBuffer sbTmp = new StringBuffer();
		sbTmp.append(cExpress);
		sbTmp.append("'");
		sbTmp.append(cVar);
		sbTmp.append("'");
		return sbTmp.toString();
	}
	public static String checkSum(String cStr, int iDigits) {
        //<cStr>        The string to be checksummed
        //<iDigits>     The number of check-bytes to be generated
        //Generates a simple check-digit for the given string
		int sum = 0;
		char[] bTmp;
		int i;
		bTmp =cStr.toCharArray();
		for (i=0; i<cStr.length(); i++) {
			sum = sum + (int)bTmp[i];
		}
		// With one digit, the sum is folded into 1..256. Otherwise the high and low bytes of its
		// low 16 bits are added, giving 0..510. For "AB" the sum is 65+66=131, which becomes char
		// 132 for one digit and char 131 for two.
		if (iDigits == 1) {
			sum = 1 + sum % 256;
		}else {
			sum  = sum % 65536 ;
			sum  = sum / 256 + sum % 256;
		}
		return String.valueOf((char)sum);
	}
	
	/**
	 * Returns the first array element found inside cStr, in array order, or null when none is
	 * found. An empty element matches any cStr because indexOf("") is 0.
	 */
	public static String contains(String cStr, String[] aStr) {
		for (int i=0; i<aStr.length; i++) {
			if (cStr.indexOf(aStr[i]) >=0) {
				return aStr[i];
			}
		}
        return null;
	}
	
	/**
	 * true encrypts and false decrypts, both with the standard encryptor from SystemParameters.
	 */
	public static String crypt(String sValue,boolean bCrypt) {
		if (bCrypt) {
			return SystemParameters.getStandardEncryptor().encrypt(sValue);
		} else {
			return SystemParameters.getStandardEncryptor().decrypt(sValue);
		}
	}
	public static String zdatesToStr(Date date1, Date date2) {
		return "";
	}
	public static String distbin(Object o) {
	try {
		// A value parsing to zero becomes two spaces. Other longs are zero-padded to two digits
		// and cut to their first two (7 gives "07", 123 gives "12"). Unparsable text falls to the
		// catch and is returned as its toString.
		if (Long.parseLong(o.toString())==0){
			return space(2);
		}
		else {
			return	n2s(Long.parseLong(o.toString()),2);
		}
	} 
	catch(Exception ex){
			return o.toString();
			}
	}
	public static boolean empty(Object obj ){
        // always false on numeric data 
        if (obj == null){
            // Only null, an empty DasDate, a null DasDateTime and whitespace-only character
            // sequences count as empty. Every other object, including collections and numbers,
            // gives false.
            return true;
        }
        if (obj instanceof DasDate){
            return ((DasDate)obj).isEmpty();
        }
        if (obj instanceof DasDateTime){
            return ((DasDateTime)obj).isNull();
        }
        if (obj instanceof String){
            return ((String)obj).trim().length() == 0;
        }
        if (obj instanceof CharSequence){
            return (""+obj).trim().length() == 0;
        }
        return false;
    }
	public static String exact(String value, int length){
		// For a non-negative length, the result has exactly length characters. exact("abc", 5) is
		// "abc  ", and exact("abcdef", 4) is "abcd".
		if (value == null) {
			return padRight("",length);  // null becomes ""             
		}
		if (value.length() < length){
			return padRight(value,length);
		} else {
			return value.substring(0,length);
		}
	}
	public static boolean isChinese(String s) {
		char[] aChr;
		int i;
        // true if any character lies outside the ASCII range
        aChr = s.toCharArray();
        for (i=0; i<aChr.length; i++){
            if (aChr[i] >=128){
               return true;
            }
        }
        return false;
    }
	public static boolean isJapanese(String cStr){
		// Tests if the specified string contains a lead byte character from the Japanese language (similar preconditions needed for isKorean)
		char[] aChr;
		int i;
        // Uses the same above-127 test as isChinese, so any non-ASCII character returns true.
        aChr = cStr.toCharArray();
        for (i=0; i<aChr.length; i++){
            if (aChr[i] > 127){
               return true;
            }
        }
        return false;
	}
	public static boolean isKorean(String cStr){
		//Tests if the specified string contains a lead byte character from the Korean language
		return false;
	}
	
	public static boolean isNumeric(Object value){
		// FieldUtilities decides first. Only when it says no is a String retried by parsing it as
		// a double.
		if (FieldUtilities.isNumeric(value)){
			return true;
		} else if (value instanceof String){
			return isNumeric((String)value);
		} else {
			return false;
		}
	}
    public static boolean isNumericAcceptingCommas(String strValue) {
        if (strValue==null) {
            return false;
        }
        // Commas are removed wherever they appear, so "1,2,3" is accepted like "123".
        return isNumeric(strValue.replaceAll(",", ""));
    }
	public static boolean isNumeric(String strValue) {
        // Anything Double.parseDouble accepts counts, including " 12 ", "1e5" and "NaN". A null
        // argument is caught and gives false.
        try{
            Double.parseDouble(strValue);
            return true;
        } catch (Exception ex){
            return false;
        }
	}
	public static String left(String value, int length){
		//Extracts up to length characters from the left of a string
		//null becomes ""
		if (value == null) {
			return "";
		}
		if (value.length() > length){
			return value.substring(0,length);
		} else {
			return value;
		}
	}
    public static String leftTrim(String str) {
        // Only plain spaces are scanned away. A whitespace-only input returns "" through empty(),
        // and tabs after the first non-space are kept.
        if (empty(str)) {
            return "";
        }
        char[] chr = str.toCharArray();
        for (int idx_i = 0; idx_i < chr.length; idx_i++) {
            if (chr[idx_i] != ' ') {
                str = str.substring(idx_i);
                break;
            }
        }
        return str;
    }
    
	public static String n2s(long lngValue, int iLength) {
		//Converts a number to a string padded on the left with '0'.
		//ps: number length exceed the specified length will be truncated on the right!!
		return padLeft(String.valueOf(lngValue), iLength, '0');
	}
	
	public static String next(String cStr) {
		//Increments a string by incrementing the character code
		//of the last character of the string

		int iLen = cStr.length();
        StringBuffer sbTmp = new StringBuffer(iLen);
		sbTmp.append(cStr.substring(0, iLen-1));
		char chr = cStr.substring(iLen-1, iLen).charAt(0);
		chr++;
		sbTmp.append(chr);
		return sbTmp.toString();
	}
	public static String nTrim(long iValue) {
		// return the value to string specified iValue Or the string N Tremed
		return String.valueOf(iValue).trim();
	}
	public static String numBlank(int width) {
		//Creates the numeric string "1" padded on the left with '0' to the given width
		String str =  replicate('0',width);
		return numIncre(str);
	}
	public static String numDecre(String cTranno){
		//Decrements a numeric string.
        //  example: "00001" |==> "00000"
        //  param: cTranno - a numeric string
        //  return: The decremented numeric string
        return numShift(cTranno , -1);
    }
	public static String numFormat(double value, int integers,int decimals ,boolean useComma){
        // picture builds the template from the digit counts. numFormat(1234.5, 4, 2, true) uses
        // "9,999.99" and gives "1,234.50".
        return numFormat(value, picture( integers, decimals, useComma));
    }
    public static String numFormatEx(double value, String format) {
        // A format that is purely a numeric picture goes straight to numFormat. Otherwise the
        // format is split into prefix, picture and postfix. "USD 9,999.99DR" yields prefix "USD ",
        // picture "9,999.99" and postfix "DR", so 5 gives "USD     5.00DR".
        if(isNumericAcceptingCommas(format)) {
            return numFormat(value, format);
        }
        StringBuffer picture = new StringBuffer(), postfix = new StringBuffer();
        char[] chars = format.toCharArray();
        // Scans from the right: characters seen before any digit form the postfix. The first
        // non-picture character after the digits ends the picture, and everything left of it
        // becomes the prefix.
        for (int chr_i = chars.length - 1; chr_i >= 0; chr_i--) {
            char c = chars[chr_i];
            if ((c >= '0' && c <= '9') || c == '.' || c == ',') {
                picture.insert(0, c);
            } else if (picture.length() == 0) {
                postfix.insert(0, c);
            } else {
                break;
            }
        }
        String prefix;
        // With no digit at all, every character landed in postfix. It is moved to the prefix, and
        // the value is printed with Double's default text.
        if (picture.length() == 0) {
            prefix = postfix.toString();
            postfix = new StringBuffer();
        } else {
            prefix = format.substring(0, format.length() - picture.length() - postfix.length());
        }
        String sNum;
        if (picture.length() > 0) {
            sNum = numFormat(value, picture.toString());
        } else {
            sNum = "" + value;
        }
		boolean leftTrim = false, keepOriginalLen = false;
        // A prefix ending in "@Z" or "@W" trims the padded number. "@W" also restores the full
        // width by padding on the left. For "$@W9,999.99", 5 gives "    $5.00", which keeps the
        // symbol next to the digits.
        if (prefix.length() > 1 && prefix.charAt(prefix.length() - 2) == '@') {
            char specialFormat = prefix.charAt(prefix.length() - 1);
            if (specialFormat == 'Z' || specialFormat == 'W') {
                leftTrim = true;
                if (specialFormat == 'W') {
                    keepOriginalLen = true;
                }
            }
            prefix = prefix.substring(0, prefix.length() - 2);
        }
		String result;
		// With a trimmed number and a prefix, the minus sign is moved before the prefix. -5 with
		// "$@Z9,999.99" gives "-$5.00".
		if (prefix.length() > 0 && leftTrim && new NumComparator(value).isNegative() && sNum.trim().startsWith("-")) {
			result = "-" + prefix + sNum.trim().substring(1) + postfix;
		} else {
			result = prefix + (leftTrim? sNum.trim(): sNum) + postfix;
		}
		if (leftTrim && keepOriginalLen) {
			result = padLeft(result, (prefix + sNum + postfix).length());
		}
		return result;
    }
	public static String numFormat(double dblValue, String strPicture) {
		//Formats dblValue right-aligned to the width of strPicture;
		//if it does not fit, the picture is returned with digits and commas replaced by '*'
		StringBuffer sFormat = new StringBuffer();
		String decimal="";
		int iDot = strPicture.indexOf(".");
		if (iDot >=0) {
			decimal = strPicture.substring(iDot+1,strPicture.length());
			decimal = decimal.replaceAll("9","0");
		}
		// The grouping pattern ",000" forces three integer digits, so it is used only for values
		// that reach the thousands. Otherwise 5 would print as "005.00".
		if (Math.abs(dblValue) >= 999.5 && strPicture.indexOf(',') > 0) {
			sFormat.append(",000");
		}else {
			sFormat.append("0");
		}
		if (!decimal.equalsIgnoreCase("")) {
			sFormat.append(".");
			sFormat.append(decimal);
		}
		DecimalFormat dFormat = new DecimalFormat(sFormat.toString());
		String result;
		try{
			// Rounds to the picture's decimal count before formatting. With "9,999.99", 1234.5
			// formats to "1,234.50", which exactly fills the eight-character picture.
			dblValue = MathUtilities.round(dblValue, decimal.length());
			result=dFormat.format(dblValue);	
		}
		catch(Exception ex){
			result=String.valueOf(dblValue);
		}
		// A result that fits is right-aligned to the picture's width. If it is too wide, digits
		// and commas in the picture become stars: 12345 with "9,999.99" gives "*****.**". A minus
		// sign also takes a position, so -1234.5 overflows the same picture.
		if ((strPicture.length()-result.length())>=0){
			result = padLeft(result,strPicture.length());
		}else {
			result = strPicture.replaceAll("9","*");
			result = result.replaceAll(",","*");
		}
		return result; 		
	}
	public static String numIncre(String cTranno) {
		//Incrementes a numeric string.
		return numShift(cTranno,1);
	}
	public static String numPadL0(int number, int width){
		//Pads the number on the left with '0' to the given width
		String str =  replicate('0',width);
		// numPadL0(42, 5) is "00042", and numPadL0(-3, 5) is "00001" because negatives reset to
		// one.
		return numShift(str,number);
	}
	public static String numShift(String cTranno,int iShift){
		//Adds iShift to the numeric string cTranno, keeping its length.
		//A non-numeric cTranno is treated as 0; a negative or too long
		//result becomes "1" padded with '0'.
		int iLen = cTranno.length();
		int iDefault = 0;
		try{
			// Integer.parseInt rejects spaces and values outside the int range, so " 12" is read
			// as 0 and shifts to "001".
			iDefault = Integer.parseInt(cTranno);
		}catch (Exception ex){
			iDefault=0;
		}
		int iNew = iDefault+iShift;
		if (iNew < 0){
			return padLeft("1", iLen, '0');
		} else if (String.valueOf(iNew).length()>iLen){
			return padLeft("1", iLen, '0');
		} else {
            return  padLeft(String.valueOf(iNew), iLen, '0');
		}		
	}
	public static String padLeft(String value, int length, char fillChar) {
		// a negative length is taken as its absolute value; longer values are truncated
		int iLen = value.length();
		int iAbs = Math.abs(length);
		StringBuffer sbTmp = new StringBuffer(iAbs);
		if (iAbs > iLen) {
			sbTmp.append(replicate(fillChar, iAbs - iLen));
			sbTmp.append(value);
			return sbTmp.toString();
		}
		// Truncation keeps the leftmost characters, so padLeft("12345", 3) is "123", not "345".
		return value.substring(0, iAbs);
    }
	public static String padLeft(String value, int length) {
		return padLeft(value, length, ' ');
	}

	public static String padRight(String value, int length) {
        return padRight(value, length, ' ');
    }
	
	public static String padRight(String value, int length, char fillChar){
		if (value == null) {
			value = "";
		}
		if (value.length() >= length) {
			// longer values are returned unchanged
			return value;
		}
		return value + replicate(fillChar,length - value.length()); 
	}
	public static String picture(int iInteger, int iDecimal, boolean bUseComma){
		//Creates a format string with the specified length to the left and right of the
		//decimal point for use with transform ()
		//PRN("999,999,999,999.99")
		StringBuffer result ;
		int len;
		// len only sizes the buffer's initial capacity. The real length comes from the appended
		// digits: picture(6, 2, true) is "999,999.99", and picture(2, 0, true) is "99" with no
		// comma.
		if(fix_08_04_15()){
			len= iInteger;
			if (iDecimal > 0){
				len += iDecimal + 1;
			}
		} else {
			len= iInteger + iDecimal + 1;
		}
		result = new StringBuffer(len);
		String sFormat = "0";
		//thousands separators only when requested and there are at least 3 integer digits
		if (bUseComma){
			if (iInteger >= 3){
				sFormat = ",000";
			}			
		}
		DecimalFormat dFormat = new DecimalFormat(sFormat);
		try {
			// Long.valueOf fails for zero integers (an empty string) or more than 18 nines. The
			// exception is swallowed, so only the decimal part remains: picture(0, 2, false) is
			// ".99".
			result.append(dFormat.format(Long.valueOf(replicate('9',iInteger))));
		}catch (Exception ex){
		}
		if (iDecimal > 0){
			result.append(".");
			result.append(replicate('9',iDecimal));
		}
		return result.toString();
	}
	
    /**
     * Keeps characters from the left while their print length fits.
     * "abcde" -> length = 3 -> "abc"
     */
    public static String printTruncate(String strValue, int length){
        String printValue = "";
        int printLength = 0;
        for (int chr_i = 0; chr_i < strValue.length(); chr_i++){
            char chr = strValue.charAt(chr_i);
            int lengthChar = CharUtilities.printLength(chr);
            // Stops at the first character that would overflow, so a double-width character at the
            // limit is dropped whole rather than split.
            if (lengthChar + printLength > length){
                break;
            } else {
                printLength +=lengthChar;
                printValue +=chr;
            }
        }
        return printValue;
    }
    
    public static int printLength(String initialStr) {
        if (initialStr == null) {
            return 0;
        }
        String str = initialStr;
        // Trailing spaces are removed first, so they never add to the print length.
        str = rightTrim(str);
        char[] chars = str.toCharArray();
        int count = 0;
        for (char char_i: chars) {
            count += CharUtilities.printLength(char_i);
        }
        return count;
    }
    
    public static String quote1(String strValue){
        return quote(strValue, "'");
    }

    public static String quote2(String strValue){
        return quote(strValue, "\"");
    }

	public static String quote(char chrValue, String strQuote){
		return quote(""+chrValue, strQuote);
	}
    public static String quote(String strValue, String strQuoteBegin){
		String strQuoteEnd = strQuoteBegin;
		// An opening bracket picks its closing partner. Any other quote string is reused on both
		// ends, so quote("x", "<") is "<x<".
		if (strQuoteBegin.equals("[")){
			strQuoteEnd = "]";
		} else if (strQuoteBegin.equals("(")){
			strQuoteEnd = ")";
		} else if (strQuoteBegin.equals("{")){
			strQuoteEnd = "}";
		}
        return strQuoteBegin + strValue + strQuoteEnd;
    }	
	public static String replace(String text, String rep, String with) {
		StringBuffer buf = new StringBuffer(text.length());
		int start=0, end=0;
		// Matches are literal, left to right and non-overlapping: replace("aaa", "aa", "b") gives
		// "ba". rep must be non-empty, because an empty match never moves start forward.
		while ( (end=text.indexOf(rep, start)) != -1 ) {
			buf.append(text.substring(start, end)).append(with);
			start = end + rep.length();
		}
		buf.append(text.substring(start));
		return buf.toString();
	}
	
	public static String replicate(char chr, int iCount) {
        StringBuffer sbTmp = new StringBuffer(iCount);
        for(int i=0; i<iCount; i++) {
            sbTmp.append(chr);
        }
        return sbTmp.toString();	
	}
	public static String replicate(String strValue, int iCount){
        StringBuffer sbTmp = new StringBuffer(strValue.length()*iCount);
        for (int i = 0; i < iCount; i++){
            sbTmp.append(strValue);
        }
        return sbTmp.toString();
    }
	public static String right(String str,int len){
		//The right-hand portion of a string is extracted
		//PS: if len is not positive or str is null threat as empty string
		if (str ==null || len <=0){
			return "";
		}
		if (str.length() <= len) {
            return str;
        }
        return str.substring(str.length() - len, str.length());
	}
    public static String rightTrim(String initialStr){
        String str = initialStr;
        if (empty(str)) {
            return "";
        }
        char[] chr = str.toCharArray();
        for (int idx_i = chr.length - 1; idx_i >= 0; idx_i--) {
            if (chr[idx_i] != ' ') {
                // Only spaces are stripped. Cutting initialStr at the last non-space keeps
                // everything before it unchanged.
                return initialStr.substring(0, idx_i + 1);
            }
        }
        return str;
    }
	public static char serial(int iNumber) {
		//Numbers below 1 give 'A', numbers above 26 give 'Z'
		if (iNumber < 1) {
			iNumber = 1;
		}else if (iNumber >26){
			iNumber = 26;
		}
		// Adding 64 maps 1 to 'A' and 26 to 'Z'.
		return (char)(iNumber+64);
	}
	public static String series(String[] strArray) {
		//Build the list separated with commas
		StringBuffer sbTmp = new StringBuffer();
		// Needs at least one element. {"a", "b"} gives "a, b".
		for (int i=0; i< strArray.length - 1; i++) {
			sbTmp.append(strArray[i]);
			sbTmp.append(", ");
		}
		//append last string without ","
		sbTmp.append(strArray[strArray.length-1]);
		return sbTmp.toString();
	}
    public static String sortKey(double dblValue, int iLength,int iDecimal) {
    	// builds a sortable key by offsetting the value with a power of ten
        int iInteger=0;
    	if (iDecimal == 0){
            iInteger = iLength;
        }
        else {
            iInteger = iLength - iDecimal - 1;
        }
        // Adding 10 to the power of the integer digits lifts in-range negatives above zero and
        // keeps keys of equal width. sortKey(-5, 5, 2) gives "    95.00" and sortKey(5, 5, 2)
        // gives "   105.00", so string order follows numeric order.
        return str(dblValue + Math.pow(10.0, iInteger), iLength + 1, iDecimal);
    }
	public static String space(int iLength) {
		//The specified number of blank spaces are returned
		//ps: too easy , just used in some place
		return replicate(" ",iLength);
	}
	public static String space(String strValue){
		return space(strValue.length());
	}
    public static String str(double dblValue, int iLength, int iDecimals) {
        return str(dblValue, iLength, iDecimals, false);
    }
    public static String format(double dblValue, int integers, int decimals) {
        // With the flag set, the result is the picture-based format with thousands separators.
        // format(1234.5, 4, 2) gives "1,234.50".
        if (fix_08_04_15()) {
            return numFormat(dblValue, integers, decimals, true);
        }
        String integerPart= ""; // Holds integer part of double value (to left of decimal point)
        String decimalPart= ""; // Holds decimal part of double value (to right of decimal point)
        //USING FORMATTED STRING OF DOUBLE VALUE TO RETRIEVE LENGTHS AND DECIMAL VALUES
        //%<flag><width>.<displayed_precision> <conversion_char>
        //'<flag>' - formatting paramereter (ex. '0' ensure value length=<width> pre-padded with zeros)
        //'<width>' - the fixed length for the value output (if multiple outputs > width, no cropping occurs)
        //'.<displayed_precision>' - the number of decimal places displayed
        //'<conversion_char>' - type of value (ex. 'f' = floating point)
        String formatStr = "%." + decimals + "f";     
        String dblValueStr = String.format(formatStr, new Double(dblValue));
        if (decimals > 0){  //SEPARATE THE DOUBLE FORMAT STRING E.G. 12345.00 TO '12345' AND '00' (TO USE FOR PADDINGS)
        integerPart = dblValueStr.substring(0, dblValueStr.length() - decimals - 1);
        decimalPart = dblValueStr.substring(dblValueStr.length() - decimals);
        } else {
            integerPart = dblValueStr;
        }

        if (integerPart.length()>integers) {  //CHECK IF INTERGER LENGTH EXCEEDS THAT TO BE PRE-PADDED
            //TO INDICATE DEVELOPER THAT THEY ARE OVERUSING PRE-PADDING SPACES POR THE GIVEN NUMBER, USE '*'
            //TO COVER THE WHOLE NOMINAL LENGTH
            integerPart="";
            decimalPart="";
            for (int i=0;i<integers;i++) {
                integerPart+="*";
                if ((i>=3) && (i%3==0)) {
                    integerPart+="*";
                }
            }
            for (int i=0;i<decimals;i++) {
                decimalPart+="*";
            }
        } 
        else {
            String tempIntegerPart=integerPart;
            integerPart="";
            int commaIndex=0;
        	
        	//START WORKING FROM END OF INTEGEER (TO THE LEFT) INSERTING COMMA AT 3 CHAR MARKER
            for (int i=tempIntegerPart.length()-1;i>=0;i--) {
            	//PROCEED TO INSERT COMMA AT 3 CHARACTER MARKER
            	if ((commaIndex>0) && (commaIndex%3 == 0)) {
            		integerPart = ","+integerPart;
            	}
            	integerPart = tempIntegerPart.substring(i, i+1)+integerPart;
            	commaIndex++;
            }
            
            int spaceRequired=integers-tempIntegerPart.length();
            for (int i=0;i<spaceRequired;i++) {
            	if ((commaIndex>0) && (commaIndex%3 ==0)) {
            		integerPart = " "+integerPart;
            	}
            	integerPart=" "+integerPart;
            	commaIndex++;
            }            
        }

        //COMBINE INTEGER AND DECIMAL PARTS TO GENERATE FINAL APPROPRIATELY FORMATTED STRING
        if (decimals > 0) {
            return new String(integerPart + "." + decimalPart);
        } else {
        	return integerPart;
        }
	}
	public static boolean fix_08_04_15(){
		// Read by picture, format and str to pick the picture-based path. It returns true.
		return true;
	}
    public static String str(double dblValue, int integers, int decimals, boolean useCommas) {
		if (fix_08_04_15() ){
			// integers and decimals become a picture for numFormat. str(3.14159, 3, 2) uses
			// "999.99" and gives "  3.14".
			return numFormat(dblValue, integers, decimals, useCommas);
		}
        if (useCommas) {
            return format(dblValue, integers, decimals);
        } else {
            if (decimals == 0) {
                String str = "" + (int)dblValue;
                return padLeft( str, integers, ' ');
            } else {
                dblValue = MathUtilities.round(dblValue, decimals);
                String str = String.format( "%f", new Double(dblValue));
                String[] splits = str.split("\\.");
				TestLog.nlog(str + " length: " + splits.length);
				if (splits.length == 1) {
					str = padLeft(str, integers, ' ') + "." + replicate('0', decimals);
				} else {
					str = padLeft("" + splits[0], integers, ' ')
							+ "." + padRight("" + splits[1], decimals, '0');
				}
				return str;
            }
        }
    }
    
	public static String str_back(double dblValue, int integers, int decimals,boolean useCommas){
		String intpart="";
		String decimal = "";
		if (String.valueOf(dblValue).indexOf('.') > -1){
			String[] parts = String.valueOf(dblValue).split("[.]");
			intpart = parts[0];
			decimal = parts[1];
			intpart = padLeft(intpart,integers);
		} else {
			intpart = String.valueOf(dblValue);
		}
		if (decimals == 0){
			decimal = "";
		} else {
			if (decimal.length() <= decimals){
				decimal = padRight(decimal, decimals, '0');
			} else {
				double d = Double.parseDouble(decimal.substring(0,decimals)+'.'+decimal.substring(decimals) );
				decimal = String.valueOf(Math.round(d));
			}
			decimal = "."+decimal;
		}
		return intpart +decimal;
	}
	
	public static String str(int iValue, int iLength, int iDecimals){
		//Converts to a string
        double dblTmp = iValue;
		return str(dblTmp, iLength, iDecimals);
	}
	public static String trimHyphen(String cStr) {
		//Remove hyphen  from the end of a string
		int iLen = cStr.length();
		cStr = cStr.trim();
		while (cStr.length() > 0 && cStr.getBytes()[cStr.getBytes().length-1] == 45) {
			cStr = cStr.substring(0,cStr.length() - 1);
		}
		// padded back to the original length
        return padRight(cStr, iLen);
	}
	public static String trimLeft(String s){
		return trimLeft(s,' ');
	}
	public static String trimLeftZero(String s) {
		return trimLeft(s,'0');
	}
    public static String trimLeft(String s, char blankChar){
        // A string made only of blankChar is returned unchanged because no other character is
        // found. trimLeftZero("007") is "7", but "000" stays "000".
        char[] chr = s.toCharArray();
        for (int idx_i = 0; idx_i < chr.length; idx_i++) {
            if (chr[idx_i] != blankChar) {
                s = s.substring(idx_i);
                break;
            }
        }
        return s;
    }
    public static String valueNoZero(double nValue, String cPict){
		//Formats a numeric expression in a given format without zero
		if (new NumComparator(nValue).isZero()){
			return space(cPict);
		} 
		return numFormat(nValue, cPict);
	}
    public static String[] wrap(String cStr, int iWidth) {
		// here, even for chi string it will be based on blank
		// not format. e.g. 50 character width even for traditional chi
		if (empty(cStr)) {
			return new String[] { "" };
		}
		ArrayList<String> outputList = new ArrayList<String>();
		String[] strs = new String[] { cStr };
		// Input is split at newlines only when SystemParameters.isChan() is true. Otherwise the
		// text is wrapped as one block.
		if (SystemParameters.isChan()) {
			strs = cStr.split("\n");
		}
		for (String remain : strs) {
			while (remain.length() > iWidth) {
				int realCutPt = 0;
				// If the character just past the width is a space, all iWidth characters fit.
				// Otherwise the cut moves back to the last space, or is hard at iWidth when there
				// is none. wrap("hello world foo", 8) gives "hello", "world", "foo".
				if (remain.charAt(iWidth) == ' ') {
					realCutPt = iWidth - 1;
				} else {
					String targetStr = remain.substring(0, iWidth);
					realCutPt = targetStr.lastIndexOf(' ');
					if (realCutPt < 0) {
						realCutPt = iWidth - 1;
					}
				}
				String strPart = remain.substring(0, realCutPt + 1);
				remain = leftTrim(remain.substring(realCutPt + 1));
				outputList.add(strPart.trim());
			}
			if (!remain.trim().equals("")) {
				outputList.add(remain.trim());
			}
		}
		String[] outputArray = new String[outputList.size()];
		return outputList.toArray(outputArray);
    }
	public static String[] wrapChinese(String cStr, int iWidth){
		// delegates to wrapChineseNew
		return wrapChineseNew(cStr, iWidth);
	}
    public static String[] wrapChinese(String cStr, int iWidth, boolean trim) {
		//@param   iWidth:number of beytes per line
		ArrayList<String> aLines = new ArrayList<String>();
		byte[] cStringByte;
		String cString = cStr;
		while (true) {
			// Widths are counted in bytes of the platform default charset. Each cut is decoded
			// back from those bytes, so the cut index must sit on a character boundary.
			cStringByte = cString.getBytes();
			if (cStringByte.length <= iWidth ) {
				aLines.add(cString);
				String[] aLinesArray = new String[aLines.size()];
				aLines.toArray(aLinesArray);
				return aLinesArray;
			}
			int index = strAtBreakChinese(cString, iWidth);
			// No usable break means a hard cut at exactly iWidth bytes.
			if (index <=0 ) {
				index = iWidth;
			}
			if (trim) {
				aLines.add(new String(cStringByte, 0, index).trim());	
				cString =new String(cStringByte, index, cStringByte.length - index).trim();		
			} else {
				aLines.add(new String(cStringByte, 0, index));	
				cString =new String(cStringByte, index, cStringByte.length - index);			
			}
		}
    }
	public static int strAtBreakChinese(String cString, int index) {
		// Signed bytes are negative for non-ASCII data. There are three cases. An ASCII byte
		// followed by a non-ASCII one is already a boundary. After a non-ASCII byte,
		// isChineseBreak decides whether to stay or step back one. Between ASCII bytes, the
		// position walks back to a space, returning 0 when it reaches the start.
		byte[] cStringByte = cString.getBytes();
		int iAscAt, iAscLast; 
		iAscAt = cStringByte[index];
		iAscLast = cStringByte[index -1 ];
		if (iAscLast >=0 && iAscAt < 0 ) {
			return index;
		} else {
			if (iAscLast < 0) {
				if (isChineseBreak(cString, index) ){
					return index;
				} else {
					return index - 1;
				}
			} else {
				while(cStringByte[index] != 32) {
					index--;
					if (index == 0) {
						return 0;
					}
				}
				return index;
			}
		}
	}
	
	 // cuts str so that its print length (double-byte characters count 2) does not exceed maxPrintLen
	 public static String leftDoubleByte(String str, int maxPrintLen){
				// Double-byte characters count 2 and others count 1. With X double-width,
				// leftDoubleByte("aXb", 2) returns "a" because X would need three.
				int printLen =0;
				char[] chars = str.toCharArray();
				for(char chr_i=0; chr_i<str.length(); chr_i++){
					int charLength;
					if (CharUtilities.isDoubleByteChar(chars[chr_i])){
						charLength = 2;
					} else {
						charLength = 1;
					}
					 if (printLen+ charLength > maxPrintLen){
						return str.substring(0,chr_i);
					}else {
						printLen += charLength;
						if (printLen >= maxPrintLen){
							return str.substring(0,chr_i+1);
						}
					}
				}
			return str;
	}
	public static boolean isChineseBreak(String cTest, int index) {
		int ln_i = 0, iStart;
		// Returns true when the byte at index starts a two-byte character, so cutting before it
		// keeps characters whole. It walks back in pairs until two adjacent ASCII bytes give a
		// known boundary, then steps forward, skipping two bytes for each non-ASCII lead.
		byte[] cTestByte = cTest.getBytes();
		if (index == 0) {
			if (cTestByte[ln_i]<0) {
				return true;
			} else {
				return false;
			}
		}
		int[] aDim = new int[index+1]; 
		aDim[0] = cTestByte[0];
		for (ln_i = index; ln_i>0; ln_i = ln_i-2) {
			aDim[ln_i] = cTestByte[ln_i];
			aDim[ln_i-1] = cTestByte[ln_i-1];
			if ((aDim[ln_i] >=0) && (aDim[ln_i-1] >=0)) {
				break;
			}
		}
		if (ln_i < 1) {
			iStart = 0;
		} else {
			iStart = ln_i+1;
		}
		
		ln_i = iStart;
		while (ln_i <= index) {
			if (aDim[ln_i] <0) {
				ln_i = ln_i+2;
			} else {
				ln_i++;
			}
		}
		// Example: for bytes A, L1, T1, L2, T2 and index 3, the forward walk visits 0, 1 and 3 and
		// ends at 5, giving true. For index 2, it ends at 3, giving false because T1 is a trailing
		// byte.
		if (ln_i > index+1) {
			return true;
		} else {
			return false;
		}
	}
    
    public String trimRight(String s){
        char[] chr = s.toCharArray();
        for (int idx_i = chr.length - 1; idx_i >= 0; idx_i--) {
        	System.out.println("|"+chr[idx_i]+"|");
            if (chr[idx_i] != ' ') {
                s = s.substring(0, idx_i + 1);
                break;
            }
        }
        return s;
    }
	public static String printPadLeft(String value, int length, char fillChar){
		length = Math.abs(length);
		// Padding is measured in default-charset bytes. The overflow case instead truncates by
		// print width through printTruncate.
		byte[] bytes = value.getBytes();
		StringBuffer temp = new StringBuffer(length);
		if (length > bytes.length ){
			temp.append(Str.replicate(fillChar, length-bytes.length));
			temp.append(value);
			return temp.toString();
		} else {
			return printTruncate(value, length);
		}
	}
	public static String printPadLeft(String value, int length){
		return printPadLeft(value, length, ' ');
	}
	public static String printPadRight(String value, int length, char fillChar){
		length = Math.abs(length);
		// Measured in default-charset bytes like printPadLeft. A short value gets one space for
		// each missing byte.
		byte[] bytes = value.getBytes();
		int i;
		if (bytes.length >= length ){
			return printTruncate(value, length);
		}else {
			for(i=bytes.length; i<length; i++){
				value += " " ;
			} 
		}	
		return value;
	}
	public static String printPadRight(String value, int length){
		return printPadRight(value, length, ' ');
	}
    
    /**
     * Returns the specified number of lines from the
     * end of the specified string.
     * 
     */
    public static String readLastLines(String str, int lines) {
        try{
            BufferedReader bufReader = new BufferedReader( new StringReader(str));
            StringBuffer result = new StringBuffer();
            String line = null;
            int lineNo = 0;
            int totalLines=0;
            while( (line =  bufReader.readLine() ) != null){
                totalLines++;
            }
            bufReader = new BufferedReader( new StringReader(str));
            lineNo = 0;
            while( (line =  bufReader.readLine() ) != null){
                lineNo++;
                if ( (lineNo) > Math.min(totalLines,(totalLines-lines))){
                    result.append(line);
                    result.append("\r\n");
                }
            }
            return result.toString();
        }catch (Exception error){
            return "";
        }
    }    
	public static String toUpperCase(String str) {
		if (str == null) {
			return null;
		}
		return str.toUpperCase();
	}
	
	public static String toLowerCase(String str) {
		if (str == null) {
			return null;
		}
		return str.toLowerCase();
	}

    static public String printPadCenter(String value, int length, char fillChar) {
        if (value.length() >= length) {
            return value;
        }
        // An odd amount of padding puts the extra character on the left. printPadCenter("ab", 5,
        // '*') is "**ab*". The width here is counted in characters.
        int padLen = length - value.length();
        int padR = padLen / 2, padL = padLen - padR;
        StringBuffer buf = new StringBuffer();
        for (int chr_i = 0; chr_i < padL; chr_i++) {
            buf.append(fillChar);
        }
        buf.append(value);
        for (int chr_i = 0; chr_i < padR; chr_i++) {
            buf.append(fillChar);
        }
        return buf.toString();
    }

    public static String printRightAlign(String value) {
        // Keeps the original length but moves trailing spaces to the front, so "ab  " becomes "
        // ab".
        return printPadLeft(value.trim(), value.length());
    }

	static public void main(String[] args) throws DasError {
		TraceLog.log("ABC001".subSequence(0, 0));      // ""
		TraceLog.log("ABC001".subSequence(0, 1));      // "A"
		TraceLog.log("ABC001".subSequence(0, 2));      // "AB"
	}
	public static boolean compareStrings(String text1, String text2) {
		// Returns true only for equal strings. Otherwise it logs whether the lengths match, which
		// text is longer, and whether the extra tail is blank.
		if (text1.length() == text2.length()){
			if (text1.equals(text2)) {
				return true;
			}
			TestLog.log("the lengths are the same, but texts are different");
		} else {
			String longer, shorter;
			if (text1.length() > text2.length()) {
				TestLog.log("text1 is longer");
				longer = text1;
				shorter = text2;
			} else {
				TestLog.log("text2 is longer");
				longer = text2;
				shorter= text1;
			}
			String difference = longer.substring(shorter.length());
			TestLog.logFurther("" + longer.length()+">" + shorter.length() + "=" + difference.length());
			if (longer.startsWith(shorter)) {
				TestLog.logFurther("the longer text starts with the shorter");
				if (Str.empty(difference)){
					TestLog.logFurther("the difference is spaces");
				} else {
					TestLog.logFurther("Difference: " + difference);
				}
			}
		}
		return false;
	}
	
	public boolean containsDoubleByteChar(String data){
		for (char chr:data.toCharArray()){
			if (CharUtilities.isDoubleByteChar(chr)){
				return true;
			}
		}
		return false;
	}
	public static int getPostfixNo(String str, String prefix ){
		try {
			// Any failure is printed and yields 0, including a str shorter than prefix or a
			// non-numeric tail. getPostfixNo("INV0042", "INV") is 42.
			return Integer.parseInt(getPostfix(str, prefix));
		} catch (Exception e){
			e.printStackTrace();
		}
		return 0;
	}
	public static String getPostfix(String str, String prefix ){
		// Drops prefix.length() characters without checking that str really starts with prefix.
		return str.substring(prefix.length(),str.length());
	}
	
	public static String[] wrapChineseNew(String cStr, int iWidth) {
		// Trims each line.
		return wrapChineseNew(cStr, iWidth, true);
	}
	
    public static String[] wrapChineseNew(String cStr, int iWidth, boolean trim) {
//    	For Chinese character, it will be split by break character and the character number instead of byte length
		//@param   iWidth:number of beytes per line
		ArrayList<String> aLines = new ArrayList<String>();
		byte[] cStringByte;
		String cString = cStr;
		while (true) {
			// Same loop as wrapChinese, but break positions come from strAtBreakChineseNew.
			cStringByte = cString.getBytes();
			if (cStringByte.length <= iWidth ) {
				aLines.add(cString);
				String[] aLinesArray = new String[aLines.size()];
				aLines.toArray(aLinesArray);
				return aLinesArray;
			}
			
			int index = strAtBreakChineseNew(cString, iWidth);
			if (index <=0 ) {
				index = iWidth;
			}
			if (trim) {
				aLines.add(new String(cStringByte, 0, index).trim());	
				cString =new String(cStringByte, index, cStringByte.length - index).trim();		
			} else {
				aLines.add(new String(cStringByte, 0, index));	
				cString =new String(cStringByte, index, cStringByte.length - index);			

			}
		}
    }
    
	public static int strAtBreakChineseNew(String cString, int index) {
		byte[] cStringByte = cString.getBytes();
		// Text that already fits needs no search.
		if(cStringByte.length<=index){
			return index;
		}
		char charBefore = (char)cStringByte[index-1];
		char charAfter = (char)cStringByte[index];
		// A blank or line break on either side of the cut is already a clean break. The
		// byte-to-char casts leave negative bytes far from these codes.
		if (charBefore == ' ' || charBefore == '\n' || charBefore == '\r' || charAfter == ' ' || charAfter == '\n' || charAfter == '\r') {
			return index;
		}
		// move left until the byte position is a character boundary or follows a blank
		while(true){
			if(cStringByte.length>(index+1)){
				// A byte pair decoding to one character that also occurs in the text suggests a
				// two-byte character starts at index. Two ASCII bytes decode to two characters, so
				// plain text skips this and falls through to the blank search.
				String cStrA = new String(cStringByte, index, 2);
				if(cStrA.length()==1 && cString.contains(cStrA)){
					String partLeft = new String(cStringByte, 0, index);
					String partRight = new String(cStringByte, index, cStringByte.length-index);
					// Only a split whose halves decode back to exactly the original string is
					// accepted, which proves the cut lands on a character boundary.
					if(partLeft.concat(partRight).equals(cString)){
						return index;
					}
				}
			}
			
			if(index>1){
				String cStrB = new String(cStringByte, index-2, 2);
				if(cStrB.length()==1 && cString.contains(cStrB)){
					String partLeft = new String(cStringByte, 0, index);
					String partRight = new String(cStringByte, index, cStringByte.length-index);
					if(partLeft.concat(partRight).equals(cString)){
						return index;
					}
				}
			}
			
			// Reaching the start returns 0, and the caller then hard-cuts at iWidth.
			if(index<=0){
				return 0;
			}
			
			char charTest = (char)cStringByte[index-1];
			if (charTest == ' ' || charTest == '\n' || charTest == '\r') {
				return index;
			}else {
				index--;
			}
		}
	}

	/**
	 * convert bytes to string
	 * @param bytes
	 * @return
	 */
	public static String bytesToString(byte[] bytes){
		// Decodes with the platform default charset.
		return new String(bytes);
	}
	
	public static String replaceStringAt(String str, int index, String value){
		// Overwrites value.length() characters from index and keeps the total length.
		// replaceStringAt("abcdef", 2, "XY") is "abXYef".
		return str.substring(0,index)+value+str.substring(index+value.length());
	}
	
	public static String replaceCharAt(String str, int indexCharAt, char replace){
		// An index at or past the end returns the string unchanged.
		if(indexCharAt<str.length()){
		char[] chars = str.toCharArray();
		chars[indexCharAt]=replace;
		return new String(chars);
		}
		return str;
	
	}
	
	public static String getMax(List<String> texts){
		// Lexicographic maximum. An empty list gives "", since the search starts from the empty
		// string.
		String max = "";
			for(String text:texts){
				if(text.compareTo(max)>0){
					max= text;
				}
			}
		return max ;
	}
	
	public static List<String> split(String str, int width){
		return StrPrn.split(str, width);
	}
	
	public static List<String> wrapParagraph(String text, int width){
		List<String> lines = new ArrayList<String>();
		// Constants.LINEFEED is used as a regular expression by split. Each paragraph is then
		// wrapped separately, so hard breaks are kept.
		String[] paragraphs = text.split(Constants.LINEFEED);
		for(String paragraph:paragraphs){
			String[] softLines = wrapChinese(paragraph,width);
			for(String softLine:softLines){
				lines.add(softLine);
			}
		}
		return lines;
	}
	
	public static String replaceAllIgnoreCase(String str, String search, String replace){
		// Both search and replace follow regex rules, so dots and brackets in search, or '$' in
		// replace, are not literal.
		Pattern pattern = Pattern.compile(search, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(str);
		return matcher.replaceAll(replace);
	}
	
	
    public static boolean IsBreakInChineseChar(String str, int pos){
    	// not supported; always false
    	return false;
    }	
    
    public static String appendPathDelimeterIfNone(String path){
    	// Unlike asPath_, it does not trim and always appends '/'. A blank path is returned as it
    	// is.
    	if (empty(path)){
    		return path;
    	}
    	if (!path.endsWith("/") && !path.endsWith("\\")){
    		return path + "/";
    	} else {
    		return path;
    	}
    }
    
    public static int getLeadingSpaces(String value){
    	// A string of only spaces returns 0, the same as one with no leading spaces.
    	for (int char_i = 0; char_i < value.length(); char_i++){
    		if (value.charAt(char_i) != ' '){
    			return char_i;
    		}
    	}
    	return 0;
    }
    
	public static double parseDouble(String sVal){
		// Commas are removed before parsing, so "1,234.5" is 1234.5. A blank value, a lone dot or
		// unparsable text gives 0, and unparsable text also logs the stack.
		if (empty(sVal) || sVal.trim().equals(".")){
			return 0D;
		}
		try {
			return Double.parseDouble(sVal.trim().replace(",",""));
		} catch (NumberFormatException e){
			TraceLog.logger().logStack(2);
			TraceLog.log("Not Numeric Format", sVal, e);
			return 0D;
		}
	}

	public static int parseInt(String str) {
		try {
			// Needs a non-null string. Commas go and the fraction is cut, so "1,234.9" is 1234. A
			// NumberFormatException is logged and gives 0.
			str = str.trim().replace(",", "");
			int indexDot = str.indexOf(".");
			if (indexDot >= 0) {
				str = str.substring(0, indexDot);
			}			
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			TraceLog.logger().logStack(2);
			TraceLog.log("None Numeric Format", str, e);					
		}
		return 0;
	}
	
	
	public static String lineFeed(boolean asHtml){
		if (asHtml){
			return HtmlStr.LINEFEED;
		} else {
			return Constants.LINEFEED;
		}
	}
	public static String[] readLines(String str) {
		List<String> lines = new ArrayList<String>();
		// Scanner splits on "\n", "\r\n" and "\r" alike.
		Scanner scanner = new Scanner(str);
		while (scanner.hasNextLine()) {
			lines.add(scanner.nextLine());
		}
		return lines.toArray(new String[lines.size()]);
	}
	
	public static String normaliseTimeStr(String timeStr) {
		
        // Spaces around colons are removed first. Hours and minutes are left-padded to two digits:
        // "9 : 5" gives "09:05" and "14" gives "14:00". Parts after a second colon are dropped.
        timeStr = trimInnerSpaces(timeStr, ":");
        String[] splits = timeStr.split(":");

		String hours = "";
		String minutes = "";
		if (splits[0].length() < 2) {
			hours = "0" + splits[0];
		} else {
			hours = splits[0];
		}
		
		if (splits.length == 1) {
			minutes = "00";
		} else {
			if (splits[1].length() < 2) {
				minutes = "0" + splits[1];
			} else {
				minutes = splits[1];
			}
		}
		
		return hours + ":" + minutes;
	}
	
	public static String trimAllInnerSpaces(String str){
		return str.replace(" ","");
	}
	
	public static String trimInnerSpaces(String str, String substring){
		if (str.indexOf(substring)>=0){
			// Loops because each replace removes only one space per occurrence. "a  ,  b" becomes
			// "a,b" after four passes.
			while (true){
				if (str.indexOf(substring + " ") >= 0){
					str = str.replace(substring + " ", substring);
				} else if (str.indexOf(" " + substring) >= 0){
					str = str.replace(" " + substring, substring);
				} else {
					break;
				}
			}
		}
		return str;
	}
	public static String max(String val1, String val2){
		// A null argument loses to any string. On a tie, max returns val1 and min returns val2.
		if (val1 == null){
			return val2;
		}
		if (val2 == null){
			return val1;
		}
		if (val1.compareTo(val2)>=0){
			return val1;
		} else {
			return val2;
		}
	}
	public static String min(String val1, String val2){
		if (val1 == null){
			return val2;
		}
		if (val2 == null){
			return val1;
		}
		if (val1.compareTo(val2) >= 0){
			return val2;
		} else {
			return val1;
		}
	}

	public static List<Integer> parseIntegers(String str) {
		String[] splits;
		// Spaces are removed, and the text is split on commas when any exist, otherwise on
		// semicolons. A single non-numeric part empties the whole result, so "" gives an empty
		// list. Decimals are truncated: "1;2.9" gives [1, 2].
		str = str.replace(" ", "");
		if (str.contains(",")) {
			splits = str.split(",");
		} else {
			splits = str.split(";");
		}
		List<Integer> list = new ArrayList<Integer>();
		for (String split: splits) {
			if (! isNumeric(split)){
				return new ArrayList<Integer>();
			}
			list.add(parseInt(split));
		}
		return list;
	}
	public static boolean isMatchesIgnoreCase(String regex, String input) {
		// Uses find, so a match anywhere counts. Anchors are needed to test the whole input.
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher match = pattern.matcher(input);
		return match.find();
	}

	public static String printExact(String text, int length){
		// Trims, then cuts or pads with spaces to exactly length print columns, so "ab " with
		// length 4 gives "ab  ".
		text = text.trim();
		int printLength = printLength(text);
		if (printLength > length){
			return printTruncate(text, length);
		} else {
			return text + space(length - printLength);
		}
	}
	
	public static String padRight_IfNone(String path){
		return FileUtilities.padRight_IfNone(path);
	}
	
	public static String getCommonPrefix(String text1, String text2){
		// getCommonPrefix("abcx", "abdy") is "ab". When one string starts with the other, the
		// shorter one is returned.
		if (text1.startsWith(text2)){
			return text2;
		} else if (text2.startsWith(text1)){
			return text1;
		} else {
			for (int pos_i = 0; pos_i < Math.min(text1.length(), text2.length());pos_i++){
				if (text1.charAt(pos_i) != text2.charAt(pos_i)){
					return text1.substring(0, pos_i);
				}
			}
		}
		return "";
	}
	public static String removeUnwantedChars(String scannedCode){
		if (scannedCode == null) {
			return null;
		}
		// Keeps only characters whose code is above 26, dropping control codes such as those a
		// scanner may send.
		if (SystemParameters.isDeveloperMode() || SystemParameters.isDemoData()){
			return removeUnwantedChars(scannedCode, null);
		} else {
			String key = "";
			for (char chr:scannedCode.toCharArray()){
				if (chr < 0 || chr > 26){
					key += chr;
				}
			}
			return key;
		}
	}
	
	public static String removeUnwantedChars(String scannedCode, char[] acceptable){
		String key = "";
		for (char chr:scannedCode.toCharArray()){
			// Characters with codes up to 26 survive only when they appear in acceptable. A null
			// array drops them all.
			if (chr < 0 || chr > 26){
				key += chr;
			} else {
				if (acceptable != null){
					for(char chrx:acceptable){
						if (chrx == chr){
							key += chr;
						}
					}
				}
			}
		}
		return key;
	}
	public static long parseLong(String str) {
		// Only the "E+12" exponent form is handled: "1.5E+12" is scaled to 1500000000000 through a
		// double. Other text must be a plain long.
		int index = str.indexOf("E+12");
		if (index > 0) {
			return (long) (Double.parseDouble(str.substring(0, index))*Math.pow(10.0, 12.0));
		} else {
			return Long.parseLong(str);
		}
	}
	public static boolean isPattern(String input, String pattern) {
		// The lengths must match. A '-' in the pattern needs '-', and a '9' needs a digit; any
		// other pattern character accepts anything. "12-34" fits "99-99".
		if (input.length() != pattern.length()) {
			TraceLog.log("isPatern(): Lengths are different: " + input + "<<" + pattern);
			return false;
		}
		for (int char_i=0; char_i < pattern.length(); char_i++) {
			char inputChar = input.charAt(char_i);
			char patternChar = pattern.charAt(char_i);
			if (patternChar == '-' && inputChar != '-') {
				TraceLog.log("isPattern() '-' expected but is not: " + char_i + ": " + inputChar);
				return false;
			}
			if (patternChar == '9' && ! CharUtilities.isDigit(inputChar)) {
				TraceLog.log("isPattern() number expected but is not: " + char_i + ": " + inputChar);
				return false;
			}
		}
		return true;
	}
}
