/*
 * Builds the sample DasSpec for each IPOSSpecs field from a field name, a caption from Cap00 and a
 * size. Numeric specs take two size arguments.
 */
package dynamic.util;

import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;

public class SampleSpecs implements IPOSSpecs{

	
	@Override
	public DasSpec specAmount() {

		// Each method returns a new instance, so a caller can change one without touching another.
		return new SpecNumeric("AMOUNT", Cap00.Amount, 8, 2);
	}
	
	@Override
	public DasSpec specBarcode() {
		
		return new SpecCapital("BARCODE", Cap00.Barcode, 10);
	}
	
	@Override
	public DasSpec specDescrip() {
		
		return new SpecString("DESCRIP1", Cap00.Description, 20);
	}

	@Override
	public DasSpec specDiscount() {
		
		return new SpecNumeric("DISCOUNT", Cap00.Discount, 3, 2);
	}

	@Override
	public DasSpec specInvoice() {
		
		return new SpecCapital("INVOICE", Cap00.Invoice, 8);
	}

	@Override
	public DasSpec specOrder() {
		return new SpecCapital("ORDER_NO", Cap00.Order, 8);
	}

	@Override
	public DasSpec specPrice() {
		// The price spec uses field PRICEA, one of the three price columns that readProduct fills.
		return new SpecNumeric("PRICEA", Cap00.Price, 8, 2);
	}

	@Override
	public DasSpec specProduct() {
		
		return new SpecCapital("PRODUCT", Cap00.Product, 30);
	}

	@Override
	public DasSpec specQuan() {
		
		return  new SpecNumeric("quantity", Cap00.Quantity, 8, 2);
	}

	@Override
	public DasSpec specSalesMan() {
		
		return  new SpecCapital("SALESMAN", Cap00.SalesMan, 9);
	}
	
}
