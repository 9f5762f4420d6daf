/*
 * Lists the field specs, such as product, price, quantity and invoice, that test code takes from
 * SampleSpecs; each method returns one DasSpec.
 */
package dynamic.util;

import dynamic.sys.dasSpecs.DasSpec;

public interface IPOSSpecs {


	public abstract DasSpec specDescrip();

	public abstract DasSpec specQuan();

	public abstract DasSpec specAmount();

	public abstract DasSpec specPrice();

	public abstract DasSpec specDiscount();

	public abstract DasSpec specProduct();

	public abstract DasSpec specBarcode();

	public abstract DasSpec specOrder();

	public abstract DasSpec specSalesMan();

	public abstract DasSpec specInvoice();

}
