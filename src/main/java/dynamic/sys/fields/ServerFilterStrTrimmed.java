/*
 * Matches a record only when every field-value pair agrees. A String value is compared with the
 * right-trimmed field text, and any other value by equals with the raw field value. An empty pair
 * list matches every record.
 */
package dynamic.sys.fields;

public class ServerFilterStrTrimmed implements ServerFilterable {

	private FieldValue[] _fieldVals;
	
	public ServerFilterStrTrimmed(String field, String value) {
		// The expected text is trimmed at both ends before being stored.
		this(new FieldValue(field, value.trim()));
	}
	
	public ServerFilterStrTrimmed(FieldValue ...fieldVals) {
		_fieldVals = fieldVals;
	}

	@Override
	public boolean match(ServerInterface values) {
		for (FieldValue fieldVal : _fieldVals) {
			if (fieldVal.getValue() instanceof String) {
				if (!fieldVal.getValue().equals(values.fieldgetTrim(fieldVal.getFieldName()))) return false;
			}
			else if (!fieldVal.getValue().equals(values.fieldget(fieldVal.getFieldName()))) return false;
		}
		return true;
	}

}
