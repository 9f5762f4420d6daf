/*
 * Builds one line of fixed-width text by placing strings at print columns, where a character
 * accepted by CharUtilities.isChineseCharNew takes two columns. Every insert goes through
 * insertAt, which right-trims the text, then pads, appends, overwrites or inserts. insertCentre,
 * insertAcross, insertRight and insertBefore only work out the start column from Str.printLength.
 * The text builds up in _lineStr across calls, and toString returns it.
 */
package dynamic.utilities;

import dynamic.sys.DasError;
import dynamic.sys.DeveloperVerifier;
import dynamic.tools.TraceLog;

public class LineBufferEx {
	/**
	 * Holds the line as built so far; it starts empty, so the first insert pads from column 0.
	 */
	String _lineStr = "";
	private int _charsPerLine;

	public static void main(String[] args) throws DasError {
		LineBufferEx line = new LineBufferEx(30);
		line.insertAt(0,"0");
		line.insertAt(3,"AB");
		line.insertAt(6,"CD");
		line.insertAt(8,"901");
		line.insertCentre("中文字串");
		line.insertAt(19,"123");
		line.insertBefore("頁次: 20", 30);
		DeveloperVerifier.verifyEquals("AB","0  AB CD901中文字串123頁次: 20",line.toString());
	}
/**
 * 
 * @param charsPerLine This determines how wide this buffer can be
 */
	public LineBufferEx(int charsPerLine){
		_charsPerLine = charsPerLine;
	}

	
	public void insertCentre(String strToStuff) {
		insertAcross(strToStuff, 0, _charsPerLine);
	}

	public void insertAcross(String strToStuff, int indexStart, int indexEnd) {
		int printWidth = Str.printLength(strToStuff);
		// Centres within indexStart to indexEnd: a width of 8 between 0 and 30 gives 0 + (30 - 8)
		// / 2 = 11.
		int stuffPos = indexStart + (indexEnd - indexStart - printWidth) / 2;
		insertAt(stuffPos, strToStuff);
	}

	public void insertRight(String strToStuff) {
		int printWidth = Str.printLength(strToStuff);
		int stuffPos = this._charsPerLine - printWidth;
		insertAt(stuffPos, strToStuff);
	}

	public void insertBefore(String strToStuff, int indexAfter) {
		int printWidth = Str.printLength(strToStuff);
		// Makes the text end just before indexAfter: a width of 6 with indexAfter 30 starts at 24.
		int stuffPos = indexAfter - printWidth;
		insertAt(stuffPos, strToStuff);
	}

	
	public void insertAt(int colIndex,String strToStuff) {
		TraceLog.nlog("Stuffing: " + colIndex + ": " + strToStuff + "//" + _lineStr + "//");
		String newStr;
		int currentLength;
		// Trailing spaces are dropped before measuring, so padding left by earlier inserts is not
		// counted as text.
		newStr = Str.rightTrim(_lineStr); 
		currentLength = Str.printLength(newStr);
		if (colIndex >currentLength){
			_lineStr = newStr + Str.space(colIndex-currentLength) + strToStuff;
		}else if (colIndex ==currentLength){
			_lineStr = newStr + strToStuff;
		}else{
			int printLenStrToStuff = Str.printLength(strToStuff);
			int orgIndex;
			// Column 0 is handled here because indexOfChinese would return 1 for it, since its
			// loop returns after the first character.
			if (colIndex ==0){
				orgIndex = 0;
			}else 
				orgIndex = indexOfChinese(newStr, colIndex);
			if (newStr.length()  < orgIndex + printLenStrToStuff){ //not enough text left to overwrite, insert instead
				_lineStr = newStr.substring(0, orgIndex) + strToStuff + newStr.substring(orgIndex);
			}else{ //replace existing text
				// Removes as many characters as the new text's print width, starting at orgIndex.
				newStr = newStr.substring(0, orgIndex) + strToStuff + newStr.substring(orgIndex+printLenStrToStuff);
				_lineStr = newStr;
			}
		}
	}

	/**
	 * Converts a print column into a character index of str, counting Chinese characters as two columns.
	 */
	public static int indexOfChinese(String str,int index){
		int indexEx=0;  //print columns counted so far
		int orgIndex=0;
		for (char chr:str.toCharArray()){
			if (CharUtilities.isChineseCharNew(chr))
				indexEx+=2;
			else
				indexEx+=1;
			orgIndex++;
			// Returns the number of characters used up once the column is reached: for "中ab",
			// column 3 gives index 2.
			if (indexEx>=index)
				return orgIndex;  //print column reached, return the matching character index
		}
		return index;
	}
	
	public void stuff_Back(int col, String str) {
		TraceLog.nlog("Stuffing: " + col + ": " + str + "//" + _lineStr + "//");
		if (col == 0) {
			_lineStr = str;
		} else {
			// Unlike insertAt, both ends are trimmed, and a column inside the text still appends
			// at the end.
			String newStr = _lineStr.trim();
			int currentLength = Str.printLength(newStr);
			if (col > currentLength) {
				_lineStr = newStr + Str.space(col - currentLength) + str;
			} else {
				_lineStr = newStr +  str;
			}
		}
	}

	
	
	

	public String toString() {
		return _lineStr;
	}
}
