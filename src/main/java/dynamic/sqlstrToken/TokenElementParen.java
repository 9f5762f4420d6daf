/*
 * Bracketed token printing its start and end text around an inner element. Passing '\0' to the
 * parent constructor makes that inner element a word token.
 */
package dynamic.sqlstrToken;

class TokenElementParen extends TokenElement {
	@Override
	public String toString() {
		return _start + _element + _end;
	}

	private String _start, _end;

	public TokenElementParen(String start, String end) {
		super('\0');
		_start = start;
		_end = end;
	}

	@Override
	public boolean isReachedEnd() {
		return false;
	}

	@Override
	public boolean add(char chr) {
		if (!_element.isReachedEnd()) {
			_element.add(chr);
		}
		return false;
	}
}
