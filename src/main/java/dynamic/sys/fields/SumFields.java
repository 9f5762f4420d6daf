/*
 * Presents a SumBasic as read-only fields: names come from getFields, and each value is looked up
 * by name in the sum.
 */
package dynamic.sys.fields;

import dynamic.tools.TestLog;
import dynamic.utilities.SumBasic;

public class SumFields extends FieldsAbstract {
	
	SumBasic _sum;

	public static void main(String[] args) {
		SumFields sumFields = new SumFields(SumBasic.sampleSum());
		TestLog.logFields(sumFields);
	}
	
	public SumFields(SumBasic sum) {
		_sum = sum;
	}

	@Override
	public void fieldput(String name, Object value) {
	}

	@Override
	protected String[] prepareFieldNames() {
		_fieldNames = _sum.getFields();
		return _fieldNames;
	}

	@Override
	public Object fieldget(int index) {
		return _sum.get(_fieldNames[index]);
	}

}
