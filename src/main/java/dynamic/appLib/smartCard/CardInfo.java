/*
 * Holds a smart card's ID with its holder's ID and name; only the card ID can be changed after
 * construction.
 */
package dynamic.appLib.smartCard;

public class CardInfo {
	private String _cardID, _holderID, _holderName;

	public void setCardID(String cardID) {
		this._cardID = cardID;
	}

	public String getCardID() {
		return _cardID;
	}

	public String getHolderID() {
		return _holderID;
	}

	public String getHolderName() {
		return _holderName;
	}

	public CardInfo(String cardID, String holderID, String name) {
		_cardID = cardID;
		_holderID = holderID;
		_holderName = name;
	}

	/**
	 * Fields are joined with two spaces between labels, e.g. "CardID: 7  holderID: 12  holderName:
	 * Ann".
	 */
	public String toString() {
		return "CardID: " + getCardID() + "  holderID: " + getHolderID()
				+ "  holderName: " + getHolderName();
	}
}
