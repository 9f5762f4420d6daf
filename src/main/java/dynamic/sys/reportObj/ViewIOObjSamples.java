/*
 * Builds a sample view with three field specs and a data set filled with fixed values. The specs
 * are a capital field of width 10, a date, and a numeric spec given 6 and 2. getDataIO ignores its
 * where string and calls getSpecsArray each time, so each call yields a new spec list and a new
 * field set.
 */
package dynamic.sys.reportObj;

import dynamic.sys.DasDate;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.ArrayIO;
import dynamic.sys.fieldsObjects.SpecsArray;

public final class ViewIOObjSamples {

	public static IViewIOObj invoiceWithAmounts() {
		return new IViewIOObj() {
			@Override
			public SpecsArray getSpecsArray() {
				SpecsArray specs = new SpecsArray();
				specs.add(new SpecCapital("INVOICE", Cap00.Invoice, 10));
				specs.add(new SpecDate("TRANDATE", Cap00.Date));
				specs.add(new SpecNumeric("AMOUNT", Cap00.Amount, 6, 2));
				return specs;
			}

			@Override
			public FieldsInterface getDataIO(String whereStr) {
				FieldsInterface io = new ArrayIO(getSpecsArray());
				io.fieldput("INVOICE", "12345");
				io.fieldput("TRANDATE", new DasDate());
				io.fieldput("AMOUNT", 250.0);
				return io;
			}
		};
	}
	
}
