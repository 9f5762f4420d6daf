/*
 * Returns integer STOCK minus SALESORDER as text, e.g. 20 and 15 give "5".
 */
package dynamic.sys.fields;

import dynamic.sys.dasSpecs.DasSpec;

final class StockMinusSalesOrder extends FieldReaderEx {

	@Override
	public String getValue(FieldsInterface values, DasSpec spec) {
		return "" + (values.fieldgetInt("STOCK") - values.fieldgetInt("SALESORDER"));
	}
}
