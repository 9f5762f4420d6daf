package dynamic.sqlstrToken;

/**
 * add returns false when the character is not taken.
 */
interface TokenElementInterface{
	boolean isReachedEnd();
	/**
	 * add()でadd不可能になったら false を返す
	 */
	boolean add(char chr);
}
