/*
 * Declares the rounding contract: character codes for the discount mode and the up/down direction,
 * and three round overloads for a field record, a single amount, and quantity with price and
 * discount.
 */
package dynamic.appLib.rounder;

import dynamic.sys.fields.FieldsInterface;

public interface IRounder {
	
	final static char DISCOUNT_SIMPLEROUND 	= ('A');
	final static char DISCOUNT_MINUS_ROUND 	= ('S');
	final static char DISCOUNT_MINUS_TRIM 	= ('T');
	final static char DISCOUNT_NETPRICE 	= ('P');
	final static char DISCOUNT_OTHER		= ('?');
	
	final static char UPDOWN_UP = ('U');
	final static char UPDOWN_DOWN = ('Y');
	final static char UPDOWN_4Down5Up = ('N');
	
	public abstract double round(FieldsInterface db);
	public abstract double round(double amount); 
	public abstract double round(double qty, double price, double discount); 
	
}
