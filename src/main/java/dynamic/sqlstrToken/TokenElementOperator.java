/*
 * A single arithmetic operator token: complete on creation, it accepts no further characters and
 * prints as that character.
 */
package dynamic.sqlstrToken;

class TokenElementOperator implements TokenElementInterface {
	@Override
	public boolean isReachedEnd() {
		return true;
	}

	private char _operator;

	public TokenElementOperator(char chr) {
		_operator = chr;
	}

	@Override
	public boolean add(char chr) {
		return false;
	}

	@Override
	public String toString() {
		return "" + _operator;
	}
}
