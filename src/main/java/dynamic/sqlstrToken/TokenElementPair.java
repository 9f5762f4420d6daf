/*
 * Quote-started token that keeps no state, never reports an end, and rejects every character.
 */
package dynamic.sqlstrToken;

class TokenElementPair implements TokenElementInterface {
	public TokenElementPair(char chr){
		
	}

	@Override
	public boolean isReachedEnd() {
		return false;
	}

	@Override
	public boolean add(char chr) {
		return false;
	}
}
