/*
 * Plain data holder for one coupon entry: identity fields, amount, count, discount, expiry date
 * and a consume quantity, each set and read through accessors. Only the expiry date is converted
 * on the way in. toString and toLogString give the same single-line summary.
 */
package dynamic.apps.pos.lms;

import dynamic.sys.DasDate;
import dynamic.tools.TestLog;

public class LMSCouponItem {
	private String _id;
	private String _productCode;
	private String _name;
	private double _amount;
	private int _count;
	private DasDate _expiryDate;
	private double _discount;
	/**
	 * Starts at 0 and stays there until setConsumeQty is called.
	 */
	private int _consumeQty=0;

	public void setDiscount(double discount) {
		this._discount = discount;
	}

	/**
	 * Every hyphen is removed before DasDate sees the value, so a dash-separated year-month-day
	 * string arrives as digits only; a null argument throws NullPointerException here.
	 */
	public void setExpiryDate(String expiryDate) {
		this._expiryDate = new DasDate(expiryDate.replace("-", ""));
	}

	public void setCount(int cnt) {
		this._count = cnt;
	}

	public void setAmount(double amount) {
		this._amount = amount;
	}

	/**
	 * Writes only id, product code and name; amount, count, expiry and discount appear only in
	 * toLogString.
	 */
	public void testLog(String subject) {
		TestLog.log(subject);
		TestLog.logFurther("ID:" + getID());
		TestLog.logFurther("ProductCode:" + getProductCode());
		TestLog.logFurther("Name:" + getName());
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

	public void setID(String gift_id) {
		this._id = gift_id;
	}

	public void setProductCode(String gift_number) {
		this._productCode = gift_number;
	}

	public void setName(String gift_name) {
		this._name = gift_name;
	}

	/**
	 * The expiry date prints through DasDate's string form, or as "null" if setExpiryDate was
	 * never called.
	 */
	public String toLogString() {
		return "ID:" + getID() + " Code:" + getProductCode() + " Name:" + getName() + " Amount:" + _amount + " Count:" + _count
				+ " ExipryDate:" + _expiryDate + " Discount:" + getDiscount();
	}

	public String toString() {
		return toLogString();
	}

	public void setConsumeQty(int quantity) {
		_consumeQty = quantity;
	}

	public double getAmount() {
		return _amount;
	}

	public int getCount() {
		return _count;
	}

	public int getConsumeQty() {
		return _consumeQty;
	}

	public double getDiscount() {
		return _discount;
	}

}
