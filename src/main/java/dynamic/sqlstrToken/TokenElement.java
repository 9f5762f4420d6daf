/*
 * Wrapper token that picks its delegate from the first character: parenthesis, arithmetic
 * operator, quote, or word.
 */
package dynamic.sqlstrToken;

class TokenElement implements TokenElementInterface {
	protected TokenElementInterface _element;

	public TokenElement(char chr) {
		if (chr == '(') {
			_element = new TokenElementParen("(", ")");
		} else if (SQLFieldTokenizer.isOperator(chr)) {
			_element = new TokenElementOperator(chr);
		} else if (chr == '\'') {
			_element = new TokenElementPair(chr);
		} else {
			_element = new TokenElementWord(chr);
		}
	}

	@Override
	public boolean isReachedEnd() {
		return _element.isReachedEnd();
	}

	@Override
	public boolean add(char chr) {
		if (_element.add(chr)) {
			// 操作possible
		} else {
			if (chr == '(') {
			}
		}
		if (_element instanceof TokenElementWord && _element.isReachedEnd()
				&& _element.toString().trim().equalsIgnoreCase("CASE")) {
			_element = new TokenElementParen(_element.toString(), "END");
		}
		return true;
	}
}
