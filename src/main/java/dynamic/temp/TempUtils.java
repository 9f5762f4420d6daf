/*
 * Static helpers that make common spec shapes and a sample spec set. The single-spec factories
 * return new numeric or capital specs with fixed widths. `testSpecsWithValues` builds one spec of
 * each control kind, then writes sample values into them by field name.
 */
package dynamic.temp;

import dynamic.sys.DasDate;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fill.Fill;

public class TempUtils
{
	public static DasSpec specQty()
	{
		// 7 digits and 0 decimals, so only whole quantities are allowed.
		return new SpecNumeric("QUANTITY", "_Qty", 7, 0);
	}
	
	public static DasSpec specProduct()
	{
		return new SpecCapital("PRODUCT", "_Product", 14);
	}

	public static DasSpec specAmount()
	{
		// 9 wide with 2 decimals; the overload below keeps these sizes but takes the name and
		// caption.
		return new SpecNumeric("AMOUNT", "_Amount", 9, 2);
	}

	public static DasSpec specAmount(String name, CharSequence capID)
	{
		return new SpecNumeric(name, capID, 9, 2);
	}

	//----------------------------------------------------------------\----------------------------------------------
	// testSpecsWithValues
	//----------------------------------------------------------------|----------------------------------------------
	public static EditSpecs testSpecsWithValues()
	{
		EditSpecs specs = new EditSpecs();
		specs.appendEdit(new SpecString("Product", "_Product Normal", 14));
		specs.appendEdit(new SpecNumeric("Quantity", "_Quantity (integer)", 5, 0));
		specs.appendEdit(new SpecNumeric("Amount", "_Amount (double)", 5, 2));

		specs.appendComboBox(new SpecChar("COMPLETED", "_Completed (char)"), Fill.listYesNo());
		// A caption line appears in the layout as text between fields rather than as a data field.
		specs.appendCaption("_Product with SNID set to forced. Watch the following:");
		specs.appendEdit(new SpecDate("TRANDATE", "_Trandate"));
		specs.appendCheckBox(new SpecBoolean("CLOSED", "_Closed (boolean)"));
		specs.appendTextPair(new SpecCapital("PROD1", "_Prod TextPair", 14));
		// PROD2 is hidden, so its value is set below without being shown.
		specs.appendHidden(new SpecCapital("PROD2", "_Prod Hidden", 14));
		// PROD3 is shown but disabled, so its value can be seen but not edited.
		specs.appendEdit(new SpecCapital("PROD3", "_Prod Disabled", 14)).setEnable(false);
		specs.appendEditPair(new SpecCapital("COMPANY", "_Company (Edit pair)", 9));
		// =================
		specs.fieldput("PRODUCT", "DBM-FOX-PR2");
		// Quantity is written as a double even though its spec has 0 decimals.
		specs.fieldput("QUANTITY", 77.0);
		specs.fieldput("AMOUNT", 66.66);
		specs.fieldput("INVOICE", "5023");
		specs.fieldput("COMPLETED", 'N');
		// The trandate is set 30 days after the current date.
		specs.fieldput("TRANDATE", new DasDate().addDays(30));
		specs.fieldput("CLOSED", true);
		specs.fieldput("PROD1", "1111");
		specs.fieldput("PROD2", "2222");
		specs.fieldput("PROD3", "3333");
		return specs;
	}
}
