/*
 * Represents one SELECT-list or ORDER BY item as an expression plus an optional alias. It derives
 * the column name that other code uses to look fields up, and it classifies the item as an
 * aggregate or a constant when GROUP BY lists are built. getFieldAndAlias joins the expression and
 * alias back into SQL text.
 */
package dynamic.sqlstr;

import dynamic.sqlstrToken.SQLFieldTokenizer;
import dynamic.sys.field.FieldType;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

public class SQLField {
	public static void main(String[] args) {
		SQLField field = new SQLField("ar.currate * ar.amount curamount");
		field.log();
	}

	public void log() {
		TestLog.log("Field:" + getField());
		TestLog.log("Alias:" + getAlias());
		TestLog.log("ColName:" + getColName());
	}

	protected String _alias = "", _field;

	public SQLField(String field, String alias) {
		_field = field;
		_alias = alias;
	}

	/**
	 * Token 0 is the expression and token 1, when present, is the trimmed alias; with one token
	 * the alias stays the empty string it was initialised to.
	 */
	public SQLField(String field) {
		// Product 123 => Product
		String[] token = new SQLFieldTokenizer().token(field);
		_field = token[0];
		if (token.length > 1) {
			_alias = token[1].trim();
		}
	}

	public String getFieldNoTableAlias() {
		String[] splits = getField().split("\\.");
		if (splits.length == 2)
			return splits[1];
		else
			return getField();
	}

	public String getField() {
		return _field;
	}

	/**
	 * @return ifnull(products.product,'-') AS product
	 */
	public String getFieldAndAlias() {
		String str = getField();

		if (!Str.empty(getAlias())) {
			// Sort directions and COLLATE clauses are appended without AS, so ar.amount with alias
			// DESC gives ar.amount DESC, while alias curamount gives ar.amount AS curamount.
			if (getAlias().equalsIgnoreCase("DESC")
					|| getAlias().equalsIgnoreCase("asc")
					|| getAlias().trim().toUpperCase().startsWith("COLLATE ")) {
				str += " " + getAlias();
			} else {
				str += " AS " + getAlias();
			}
		}
		return str;
	}

	@Override
	public String toString() {
		return getFieldAndAlias();
	}

	/** @return empty if no alias */
	public String getAlias() {
		return _alias;
	}

	/**
	 * The alias wins when set; otherwise the result is everything after the first dot, so
	 * products.Product without an alias yields Product.
	 */
	public String getColName() {
		if (Str.empty(getAlias())) {
			return getFieldRidOffTableAlias();// ifnull(f_group,'-') AS
												// f_group -> f_group
		} else
			return getAlias();
	}

	/**
	 * Product -> Product
	 * products.Product -> Product
	 * @return rid off table Alias
	 */
	private String getFieldRidOffTableAlias() {
		String fieldName = getField();
		if (fieldName.indexOf('.') >= 0)
			return fieldName.substring(fieldName.indexOf('.') + 1);
		else
			return fieldName;
	}

	public boolean isSumField() {
		// Whitespace between a function name and its parenthesis is collapsed first, so sum (qty)
		// becomes SUM(QTY) and counts; only an aggregate at the very start of the expression is
		// recognised.
		String fieldUpper = _field.trim().toUpperCase();
		String[] sumFuncs = { "SUM", "COUNT", "MAX", "MIN", "AVG" };
		for (String func : sumFuncs) {
			String regex = func + "\\s*\\(";
			if (fieldUpper.replaceAll(regex, func + "(").startsWith(
					func + "("))
				return true;
		}
		return false;
	}

	public void setField(String field) {
		// The alias is fixed from the old column name before the expression is replaced, so pr.qty
		// wrapped in a new expression still renders AS qty; swapping these two lines would derive
		// the name from the new expression.
		_alias = getColName();
		_field = field;
	}

	public boolean isConstant() {
		if (Str.empty(_field))
			return true;
		char firstChar = _field.charAt(0);
		if (firstChar == '\'' || firstChar == '.' || firstChar == '-'
				|| firstChar == '+' || Character.isDigit(firstChar))
			return true;
		else
			return false;
	}

	public static SQLField createBlankField(FieldType type) {
		String val = "";
		if (type.isString())
			val = "''";
		else if (type.getDataLength() == 76)
			val = "convert(bit,1)";
		else if (type.isNumeric())
			val = "0";
		else
			val = "null";
		return new SQLField(val, type.getName());
	}
}
