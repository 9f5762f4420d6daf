/*
 * Word token that keeps no characters, never ends, and rejects every added character.
 */
package dynamic.sqlstrToken;

class TokenElementWord implements TokenElementInterface{
	public TokenElementWord(char chr){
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
