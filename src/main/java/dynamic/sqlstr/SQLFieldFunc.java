/*
 * Holds a function call split into its name, first argument and remaining arguments, so the first
 * argument can be wrapped or replaced and the call rebuilt.
 */
package dynamic.sqlstr;

import java.util.List;

/**
 * For Example:
 * ifnull(products.qty,1)
 * With Valid field name, can use to added when select dataset
 */
public class SQLFieldFunc {
	private List<String> _params;
	private String _funcName;
	private String _field;

	public SQLFieldFunc(String funcName, String field, List<String> params) {
		_funcName = funcName;
		_field = field;
		_params = params;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(getFuncName());
		result.append("(");
		result.append(getField());
		// params must be non-null; name ifnull, field products.qty and params [1] render
		// ifnull(products.qty,1).
		for (String param : _params) {
			result.append(",");
			result.append(param);
		}
		result.append(")");
		return result.toString();
	}

	public String getField() {
		return _field;
	}

	private String getFuncName() {
		return _funcName;
	}

	public void setField(String field) {
		_field = field;
	}
}
