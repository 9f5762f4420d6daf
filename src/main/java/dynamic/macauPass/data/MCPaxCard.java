/*
 * Holds a card number fixed at construction and a mutable remaining value, which stays 0.0 until
 * set.
 */
package dynamic.macauPass.data;

public class MCPaxCard 
{
	private String _cardNo;
	private double _remainValue;

	public String getCardNo() {
		return _cardNo;
	}
	
	public MCPaxCard(String cardNo){
		_cardNo = cardNo;
	}

	public double getRemainValue() {
		return _remainValue;
	}
	
	public void setRemainValue(double remainValue) {
		_remainValue = remainValue;
	}
}
