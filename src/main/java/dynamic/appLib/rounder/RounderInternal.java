/*
 * Rounds money amounts by a configured direction and number of decimals, and combines quantity,
 * price and percentage discount under a discount mode. Static list methods build Fill choices that
 * pair captions with the IRounder codes. A caller constructs it with the three settings and then
 * calls a round overload. The record overload reads fields and delegates to the quantity overload,
 * which in turn calls the single-amount overload. Subclasses can override useDiscAmt and the
 * protected mode getters to change that path.
 */
package dynamic.appLib.rounder;

import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.CapNew;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fill.Fill;
import dynamic.tools.TestLog;
import dynamic.utilities.MathUtilities;

public class RounderInternal implements IRounder {

	public static Fill listRoundingUpdown() {
		Fill fillRoundUpMethods = new Fill();
		fillRoundUpMethods.addFillItem(CapNew.Round4Down5Up, Character.valueOf(UPDOWN_4Down5Up));
		fillRoundUpMethods.addFillItem(CapNew.RoundDown, Character.valueOf(UPDOWN_DOWN));
		fillRoundUpMethods.addFillItem(CapNew.RoundUp, Character.valueOf(UPDOWN_UP));
		return fillRoundUpMethods;
	}

	public static Fill listDecimals() {
		Fill fillDecimals = new Fill();
		fillDecimals.addFillItem("_0",0);
		fillDecimals.addFillItem("_1",1);
		fillDecimals.addFillItem("_2",2);
		return fillDecimals;
	}	
	
	/**
	 * The net-price choice is added only when the SystemParameters check below returns true.
	 */
	public static Fill listRoundingMethods() {
		Fill fillRoundingMethods = new Fill();
		fillRoundingMethods.addFillItem(CapNew.DiscountMinusRound, Character.valueOf(DISCOUNT_MINUS_ROUND));
		fillRoundingMethods.addFillItem(CapNew.DiscountMinusTrim, Character.valueOf(DISCOUNT_MINUS_TRIM));
		fillRoundingMethods.addFillItem(CapNew.DiscountSimple, Character.valueOf(DISCOUNT_SIMPLEROUND));
		if (SystemParameters.isChung()) {
			fillRoundingMethods.addFillItem(CapNew.DiscountNetPrice, Character.valueOf(DISCOUNT_NETPRICE));
		}
		return fillRoundingMethods;
	}

	/**
	 * Logs the settings, then each sample amount beside its result under UPDOWN_UP with one
	 * decimal.
	 */
	public static void main(String[] args) throws DasError {
		
		IRounder test =  new RounderInternal(UPDOWN_UP, DISCOUNT_MINUS_ROUND, 1);

		TestLog.log(test);
		
		double[] amounts = { 12.1, 12.4, 12.5, 12.6};
		
		double amount = 12.3455555; 
		
		for (double current: amounts) {
			TestLog.log( current + ": " + test.round(current));
		}
		
	}

	/**
	 * Returning false makes round(FieldsInterface) use the DISCOUNT field. A subclass that returns
	 * true instead subtracts DISC_AMT, unrounded, from the rounded gross.
	 */
	protected boolean useDiscAmt() {
		return false;
	}
	
	public RounderInternal(char pUpdownRounding, char pDiscountRounding, int pDecimals) {
		super();
		_decimals = pDecimals;
		_discountMode = pDiscountRounding; 
		_updownMode = pUpdownRounding;
	}

	public double round(FieldsInterface db) {	

		if (useDiscAmt()) {
			return round(db.fieldgetDouble("QUANTITY"),db.fieldgetDouble("PRICE"), 0.0d)
			- db.fieldgetDouble("DISC_AMT");
		} else {
			return round(db.fieldgetDouble("QUANTITY"),db.fieldgetDouble("PRICE"), db.fieldgetDouble("DISCOUNT"));
		}

	}
	
	/**
	 * UPDOWN_DOWN goes through trimAmount and UPDOWN_UP calls MathUtilities.roundUp. Every other
	 * code, UPDOWN_4Down5Up included, falls to MathUtilities.round, all at getDecimals() places.
	 */
	public double round(double value) {
		
		if (getUpdownMode()==UPDOWN_DOWN) {
			return trimAmount(value);
		} else if (getUpdownMode()==UPDOWN_UP) {
			return MathUtilities.roundUp(value, getDecimals());
		} else  {
			return MathUtilities.round(value, getDecimals());
		}
		
	}
	
	private int _decimals;
	
	private int getDecimals() {
		return _decimals;
	}

	private char _updownMode;
	protected char getUpdownMode() {
		return _updownMode;
	}
	
	private double trimAmount(double amount) {

		return MathUtilities.roundDown(amount, getDecimals());
		
	}

	 /**
	  * discount is a percentage, so 10 means 10%. With 1 decimal and UPDOWN_4Down5Up, qty 1, price
	  * 11.12 and discount 0 gives round(11.12) - round(0) = 11.1.
	  */
	 public double round(double qty, double price, double discount) {
	 	 
		// The discount share is rounded on its own before it is subtracted. For example, qty 2,
		// price 5 and discount 10 give round(10) minus round(1), since 2*5*10/100 is 1.
		if (getDiscountMode() == DISCOUNT_MINUS_ROUND) {
			return round(qty*price) - round(qty*price*discount/100d);
		} else if (getDiscountMode() == DISCOUNT_MINUS_TRIM) {
			// Like the branch above, but the discount share is cut through trimAmount whatever the
			// up/down mode is.
			return round(qty*price) - trimAmount((qty*price*discount/100d));
		} else {
			// Every other code (DISCOUNT_SIMPLEROUND, DISCOUNT_NETPRICE and unknown ones) rounds
			// the net once. For example, qty 2, price 5 and discount 10 become round(2*5*0.9).
			return round(qty*price*(1d-discount/100d));
		} 
	 
	}

	private char _discountMode;
	protected char getDiscountMode() {
		return _discountMode;
	}
	

	@Override
	public String toString() {
		return "Decimals: "+ getDecimals() + "  DiscountMode: " + getDiscountMode() + "  UpdownMode: "+ getUpdownMode();
	}

}
