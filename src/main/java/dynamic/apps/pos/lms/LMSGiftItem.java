/*
 * Holds one gift entry: id, product code, name, required points, stock, price, discount and a
 * redeem count. An item is filled either through its setters or from a positional string array,
 * which never touches the redeem count. toRedemptionString turns the id and redeem count into a
 * tab-separated pair. testLog and toLogString report different subsets of the fields.
 */
package dynamic.apps.pos.lms;

import dynamic.tools.TestLog;
import dynamic.utilities.Str;

public class LMSGiftItem {
	/**
	 * Character code 9 is the horizontal tab, used as the separator in toRedemptionString.
	 */
	public static final char VBTAB=9;
	private String _id;
	private String _productCode;
	private String _name;
	private int _requestPoints;
	private int _stock;
	/**
	 * Starts at 0 and is not set by fromStringArray, so it stays 0 until setRedeemCount is called.
	 */
	private int _redeemCount=0;
	private double _discount;
	private double _price;


	public int getRedeemCount() {
		return _redeemCount;
	}

	public void setRedeemCount(int set) {
		_redeemCount = set;
	}

	/**
	 * Reads fields by position, so the array needs at least five entries. Indexes 5 to 8 are
	 * ignored. Price at 9 is read only when the array is longer than nine, and discount at 10 only
	 * when it is longer than ten.
	 */
	public void fromStringArray(String[] values) {

		setID(values[0]);
		setProductCode(values[1]);
		setName(values[2]);
		setRequestPoints(Str.parseInt(values[3]));
		setStock(Str.parseInt(values[4]));
		// When the array is shorter, price and discount keep their current values, which are 0.0
		// on a fresh object.
		if (values.length>9){
			this.setPrice(Str.parseDouble(values[9]));
			if (values.length>10){
				this.setDiscount(Str.parseDouble(values[10]));
			}
		}
	}

	public void testLog(String subject) {
		TestLog.log(subject);
		TestLog.logFurther("ID:" + getID());
		TestLog.logFurther("ProductCode:" + getProductCode());
		TestLog.logFurther("Name:" + getName());
		TestLog.logFurther("Request Points:" + getRequestPoints());
		TestLog.logFurther("Stock:" + getStock());
		TestLog.logFurther("redeemCount:" + getRedeemCount());
	}

	public String getID() {
		return _id;
	}

	public String getProductCode() {
		return _productCode;
	}

	public String getName() {
		return _name;
	}

	public int getRequestPoints() {
		return _requestPoints;
	}

	public int getStock() {
		return _stock;
	}

	public double getPrice() {
		return _price;
	}

	public double getDiscount() {
		return _discount;
	}

	public void setID(String gift_id) {
		this._id = gift_id;
	}

	public void setProductCode(String gift_number) {
		this._productCode = gift_number;
	}

	public void setName(String gift_name) {
		this._name = gift_name;
	}

	public void setRequestPoints(int bonus) {
		this._requestPoints = bonus;
	}

	public void setStock(int stock) {
		this._stock = stock;
	}

	public void setDiscount(double discount) {
		this._discount = discount;
	}

	public void setPrice(double price) {
		this._price = price;
	}

	/**
	 * Because getID() is a String, + concatenates the tab character rather than adding numbers: id
	 * "G1" with count 2 gives "G1", a tab, then "2"; a null id gives "null" before the tab.
	 */
	public String toRedemptionString() {
		return getID() + VBTAB + getRedeemCount();

	}

	/**
	 * Adds price and discount, which testLog leaves out, but omits the redeem count that testLog
	 * shows.
	 */
	public String toLogString() {
		return "ID:" + getID() + " Code:" + getProductCode() + " Name:" + getName() + " " + " Points:" + getRequestPoints()
				+ " Stock:" + getStock() + " Price:" + getPrice() + " Discount:" + getDiscount();
	}
}
