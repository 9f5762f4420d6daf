/*
 * Character scanners that cut SQL text into keyword-led segments while keeping quoted literals and
 * parenthesized groups whole. token fills caller-supplied elements and then calls refresh on each,
 * while strToSQLStrTokenElement creates a new element for each keyword hit. The bracket and quote
 * helpers find matching ends, and isStartsWidthKeyword enforces word boundaries for all keyword
 * matching.
 */
package dynamic.sqlstrToken;

import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;

import java.util.ArrayList;

public class SQLStrTokenizer {

	public static void main(String[] args) {
	}

	
	/**
	 * At each position keywords are tested first, and the first match in array order wins. Other
	 * characters go to the most recent element, and a '(' outside quotes pulls in its whole group,
	 * so keywords inside it are ignored. Text before the first keyword is dropped.
	 */
	public static void token(String sqlSelect,SQLStrTokenElementInterface[] tokenItems) {
		SQLStrTokenElementInterface currentElement = null;
		int len=sqlSelect.length();
		int chr_i=0;
		int singleQuota = 0;// '
		while (chr_i < len) {
			SQLStrTokenElementInterface element;
			if ((element = getItem(tokenItems, sqlSelect,chr_i ) ) != null) {
				// When SystemParameters.isChung() holds, a keyword whose element already holds
				// text, such as a second occurrence, aborts tokenizing.
				if(SystemParameters.isChung()){
					if(element.getBuffer().length()>0){
						throw new RuntimeException("SQL Token Buffer should be Blank");
					}
				}
				currentElement = element;
				chr_i += currentElement.keyword().length();
				singleQuota = 0;
			} else {
				char ch=sqlSelect.charAt(chr_i);
				if (ch == '\'') {
					singleQuota = singleQuota > 0 ? 0 : 1;
				}
				if (ch == '(' && singleQuota==0) {
					int bracketEnd = getBracketEndIndex(sqlSelect, chr_i);
					while (chr_i <= bracketEnd) {
						if (currentElement != null)
							currentElement.getBuffer().append(sqlSelect.charAt(chr_i));
						
						chr_i++;
					}
				} else {
					if (currentElement != null) {
						currentElement.getBuffer().append(ch);
					}else if (SystemParameters.isChung()) {
						if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t' ) {
							TestLog.logProc1("Ignored:" + ch + ":" + ( (int) ch));
						}
					}						
					chr_i++;
				}
			}
		}
		for (SQLStrTokenElementInterface item : tokenItems) {
			item.refresh();
		}
	}
	private static SQLStrTokenElementInterface getItem(SQLStrTokenElementInterface[] tokenItems,String sqlSelect,int startCharAt) {
		for (SQLStrTokenElementInterface element: tokenItems) {
			String key = element.keyword();
			if (isStartsWidthKeyword(sqlSelect,startCharAt, key)) {
				return element;
			}
		}
		return null;
	}
	/**
	 * Buffers are returned untrimmed and without the separator, so "f(a,b),c" with "," gives
	 * "f(a,b)" and "c".
	 */
	public static String[] strToArray(String str,String separator) {
		SQLStrTokenElement[] elements = strToSQLStrTokenElement(str,new String[] { separator });
		String[] result = new String[elements.length];
		for(int i=0;i<result.length;i++){
			result[i]=elements[i].getBuffer().toString();
		}
		return result;
	}
	public static SQLStrTokenElement[] strToSQLStrTokenElement(String str,
			String[] keywords) {
		int len=str.length();
		int chr_i=0;
		ArrayList<SQLStrTokenElement> elements = new ArrayList<SQLStrTokenElement>();
		SQLStrTokenElement element = null;
		while (chr_i < len) {
			String currentKeyword = null;
			for (String keyword:keywords) {
				// A single-space keyword is skipped right after another space, so a run of spaces
				// splits once and the extra spaces land in the next buffer.
				if (keyword.equals(" ")) {
					if (chr_i > 0 && str.charAt(chr_i-1) == ' ') {
						continue;
					}
				}
				if (isStartsWidthKeyword(str, chr_i, keyword)) {
					currentKeyword = keyword;
					break;
				}
			}
			if (currentKeyword != null) {
				chr_i += currentKeyword.length();
				element = new SQLStrTokenElement(currentKeyword);
				elements.add(element);
			} else {
				// A leading element with an empty keyword is made only when text precedes the
				// first keyword; empty input gives no elements.
				if (element == null) {
					element = new SQLStrTokenElement("");
					elements.add(element);
				}
				char ch = str.charAt(chr_i);
				if (ch == '\'') {
					int quotaEndIndex=getQuotaEndIndex(str, chr_i);
					while (chr_i <= quotaEndIndex) {
						element.getBuffer().append(str.charAt(chr_i));
						chr_i++;
					}
				} else if (ch == '(') {
					int bracketEndIndex = getBracketEndIndex(str, chr_i);
					while (chr_i <= bracketEndIndex) {
						element.getBuffer().append(str.charAt(chr_i));
						chr_i++;
					}
				} else {
					element.getBuffer().append(ch);
					chr_i++;
				}
			}
		}
		return elements.toArray(new SQLStrTokenElement[elements.size()]);
	}
	/**
	 * Matches case-insensitively only at a boundary: at index 0, after a separator, or when the
	 * keyword itself starts with one. The strict length test rejects a keyword ending exactly at
	 * the end, so "a," with "," keeps the comma in the buffer.
	 */
	private static boolean isStartsWidthKeyword(String str, int chr_i,
			String keyword) {
		boolean beforeCharIsSeparator=true;
		if(chr_i==0){
		//先頭は区切り文字の直後とみなす
		}else{
			beforeCharIsSeparator=charIsSeparator(str.charAt(chr_i-1));
		}
		if(!beforeCharIsSeparator && !charIsSeparator(keyword.charAt(0))){
			return false;
		}
		if (str.length() > chr_i + keyword.length()
				&& str.substring(chr_i, chr_i + keyword.length()).equalsIgnoreCase(
						keyword)) {
			return true;
		} else
			return false;
	}
	private static boolean charIsSeparator(char ch) {
		if(ch=='\n' || ch=='\r' || ch==' ' || ch=='\t')return true;
		if(ch==')' || ch==',')return true;
		return false;
	}
	public static String[] splitParentheses(String str) {
		if(!str.startsWith("("))throw new RuntimeException("String may start with '('");
		// "(a)(b) x" splits into "(a)" and "(b) x"; without a match, the first part is the whole
		// string.
		int bracketEndIndex=getBracketEndIndex(str, 0);
		return new String[]{str.substring(0,bracketEndIndex+1),str.substring(bracketEndIndex+1)};
	}
	public static int getBracketEndIndex(String str, int bracketStartIndex) {
		return getBracketEndIndex(str, bracketStartIndex,true);
	}
	/**
	 * Counts depth from the start index while skipping quoted text, so "(a,(b))x" from 0 returns
	 * 6. Unbalanced input returns the last index, or -1, depending on the flag.
	 */
	public static int getBracketEndIndex(String str, int bracketStartIndex,boolean returnLastIndexIfNotFound) {
		int iBrace = 0;
		int len=str.length();
		int singleQuota=0;// '
		for (int chr_i = bracketStartIndex; chr_i < len; chr_i++) {
			char ch = str.charAt(chr_i);
			if (ch=='\'') {
				if(singleQuota>0)singleQuota--;
				else singleQuota++;
			}
			if(singleQuota>0)continue;
			if (ch == '(') {
				iBrace++;
			} else if (ch == ')') {
				iBrace--;
				if (iBrace == 0) {
					return chr_i;
				}
			}
		}
		if(returnLastIndexIfNotFound){
			return len-1;
		}else{
			return -1;
		}
	}
	public static int getQuotaEndIndex(String str, int quotaStartIndex) {
		return getQuotaEndIndex(str, quotaStartIndex,true);
	}
	/**
	 * Returns the quote after the opening one, so "'it''s'" yields 3, and the doubled quote starts
	 * a fresh literal in the caller.
	 */
	public static int getQuotaEndIndex(String str, int quotaStartIndex,boolean returnLastIndexIfNotFound) {
		int len=str.length();
		int singleQuota=0;
		for (int chr_i = quotaStartIndex; chr_i < len; chr_i++) {
			char ch = str.charAt(chr_i);
			if (ch=='\'') {
				if(singleQuota>0){
					singleQuota--;
					if(singleQuota==0){
						return chr_i;
					}
				}else singleQuota++;
			}
		}
		if(returnLastIndexIfNotFound){
			return len-1;
		}else{
			return -1;
		}
	}
	public static boolean isContainsKeyword(String str,String keyword) {
		// A keyword found only at index 0 yields a single element, so it does not count.
		return strToSQLStrTokenElement(str,new String[]{keyword}).length>1;
	}
}
