/*
 * Contract for getting, formatting and converting one field's value, chosen by a DasSpec, for
 * output.
 */
package dynamic.sys.fields;

import dynamic.sys.dasSpecs.DasSpec;

public interface IFieldReaderEx {
	
	public Object getValue(FieldsInterface values, DasSpec spec);
	public String getPrnToHttpValue(FieldsInterface values, DasSpec spec);
	public String getFormatValue(FieldsInterface values, DasSpec spec);
	public String formatValue(DasSpec spec, Object value);
}
