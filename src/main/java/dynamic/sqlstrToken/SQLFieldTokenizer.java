/*
 * Splits one select-list entry into an expression and an optional alias. An AS keyword decides
 * first, then a COLLATE clause is kept with the expression, and otherwise a backward scan judges
 * whether the last word is an alias.
 */
package dynamic.sqlstrToken;

public class SQLFieldTokenizer {
	public String[] token(String sqlField) {
		sqlField=sqlField.trim();
		if(sqlField.length()==0)
			throw new RuntimeException("SQL Field Blank");
		// Matching ignores case and skips text inside quotes or parentheses, so "f(a AS b) AS c"
		// still yields exactly two parts.
		SQLStrTokenElement[] elements=SQLStrTokenizer.strToSQLStrTokenElement(sqlField,new String[]{" AS "});
		if(elements.length==2){
			return new String[]{elements[0].getBufTrimed(),elements[1].getBufTrimed()};
		}else{
			if(sqlField.toUpperCase().contains("COLLATE")){
				elements=SQLStrTokenizer.strToSQLStrTokenElement(sqlField,new String[]{" "});
				// Splitting on spaces gives "name COLLATE X nm" four parts: the first three are
				// rejoined as the expression and the fourth becomes the alias.
				if(elements.length>=3 && elements[1].getBufTrimed().equalsIgnoreCase("COLLATE")){
					if(elements.length>3)
						return new String[]{elements[0].getBufTrimed()+" "+elements[1].getBufTrimed()+" "+elements[2].getBufTrimed(),elements[3].getBufTrimed()};
					else
						return new String[]{elements[0].getBufTrimed()+" "+elements[1].getBufTrimed()+" "+elements[2].getBufTrimed()};
				}
			}
			// A positive index is the split point; 0 or -1 means the whole text is one expression.
			int lastSpaceIndex = getLastSpaceIndex(sqlField);
			if (lastSpaceIndex > 0) {
				return new String[] {
						sqlField.substring(0, lastSpaceIndex + 1).trim(),
						sqlField.substring(lastSpaceIndex + 1) };
			} else
				return new String[] { sqlField };
		}
	}
	/**
	 * 指定された文字列の最後の区切り文字(スペースなど)の インデックスを得る
	 * @param sqlField SQLフィールドを示す文字列
	 * @return 最後の区切り文字のインデックス(まだ 末尾に至っていない場合)<br>
	 * 0 または -1
	 */
	private int getLastSpaceIndex(String sqlField)
	{
		// Walks back from the end, collecting the last word reversed. Any of these means no alias:
		// an operator, a space preceded by an operator (as in "a + b"), or a last word of END
		// (buffer "DNE"). A ')' stops the scan and is the split point unless it is the final
		// character.
		int chr_i=sqlField.length()-1;
		StringBuffer buf=new StringBuffer();
		while(chr_i>0){
			char chr = sqlField.charAt(chr_i);
			if (isOperator(chr)) {
				return -1;
			} else if (chr == ' ') {
				if (chr_i > 0 && sqlField.charAt(chr_i - 1) == ' ') {
					chr_i--;
					continue;
				} else {
					if (charBeforeSpaceIsOperator(sqlField, chr_i)) {
						return -1;
					}
					if (buf.toString().trim().equalsIgnoreCase("DNE")) {
						return -1;
					}
					return chr_i;
				}
			} else if (chr == ')') {
				return chr_i == sqlField.length() - 1 ? 0 : chr_i;
			} else {
				buf.append(chr);
				chr_i--;
			}
		}
		return 0;
	}
	/**
	 * 指定されたインデックスの手前の文字がスペースだったと過程して、 
	 * その更に手前の文字を確認する。<br>
	 * それが、数学計算の四則演算子( +,-,*,/ ) であればtrue、 それ以外はfalseを返す
	 * @param sqlField SQLフィールドを示す文字列
	 * @param endIndex 終端を示す
	 */
	private boolean charBeforeSpaceIsOperator(String sqlField,int endIndex) {
		for (int chr_i = endIndex - 1; chr_i >= 0; chr_i--) {
			char chr = sqlField.charAt(chr_i);
			if (chr == ' ' || chr == '\t') {
				continue;
			} else
				return isOperator(chr);
		}
		return false;
	}

	public static boolean isOperator(char chr) {
		if (chr == '+' || chr == '-' || chr == '*' || chr == '/')
			return true;
		else
			return false;
	}
}
