/*
 * Turns Java values into SQL literals, comparisons and assignments for one of three dialects,
 * chosen by a driver character at construction. valueToExpress is the shared literal converter.
 * equalExact dispatches on the value's runtime type: it sends numbers and booleans to the typed
 * equal overloads and gives dates dialect-specific forms. The remaining helpers pick function
 * names or identifier quoting per dialect.
 */
package dynamic.utilities;

import dynamic.sqlstrObjs.SQLStr;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;

import java.util.Date;

public class SSQL {

	public static final char DRIVER_MS = 'M';
	public static final char DRIVER_SQLITE = 'S';
	public static final char DRIVER_ORACLE = 'O';

	/**
	 * Any character other than the three constants makes every usingX test false, so the generic
	 * branches apply.
	 */
	private char _driver;

	public boolean usingOracle() {
		return _driver == DRIVER_ORACLE;
	}

	public boolean usingMSSQL() {
		return _driver == DRIVER_MS;
	}

	public boolean usingSQLite() {
		return _driver == DRIVER_SQLITE;
	}

	public SSQL(char driver) {
		_driver = driver;
	}

	public String valueToExpress(Object obj) {
		DasDate date;
		// These two fixed strings become an empty quoted string before any other test.
		if ("  .  .  ".equals(obj) || "    .  .  ".equals(obj))
			return "''";	
		// null gives an empty string rather than the SQL null literal; an empty date gives "null"
		// below.
		if (obj == null)
			return "";
		else if (obj instanceof String)
			return valueToExpressStr((String) obj);
		else if (obj instanceof DasDateTime)
			return SQLStr.valueToString_DateTime((DasDateTime) obj);
		else if (obj instanceof DasDate || obj instanceof Date) {
			if (obj instanceof DasDate)
				date = (DasDate) obj;
			else
				date = new DasDate((Date) obj);
			// Oracle gets a to_date call with an explicit format, while other dialects get the
			// date text in single quotes.
			if (date.isEmpty())
				return "null";
			else if (usingOracle())
				return " to_date('"+date.toStringSQL()+"'"+",'yyyy-mm-dd hh24:mi:ss')";
			else
				return "'" + date.toStringSQL() + "'";
		}
		else if (obj instanceof Boolean)
			return (((Boolean) obj).booleanValue() ? "1" : "0");
		else if (obj instanceof Character)
			return Str.quote(obj.toString(),"'");
		else if(FieldUtilities.isZero(obj))
			return "0";
		else
			return obj + "";
	}

	/**
	 * A null value matches no rows through 1=0, while a blank string matches both the empty string
	 * and NULL.
	 */
	public String equalExact(String field, Object value) {
		if (value == null)
			return "1=0";
		else if (value instanceof String) {
			if (((String) value).trim().length() == 0)
				return "(" + field + "='' OR " + field + " IS NULL)";
			else
				return field + "=" + valueToExpress(value);
		} else if (value instanceof DasDateTime) {
			if(usingOracle())
				return field + "=" + valueToExpress((value));
			else
				return field + "='" + ((DasDateTime)value).toStringSQL() + "'";			
		} else if (value instanceof DasDate) {
			DasDate date = (DasDate) value;
			// On SQLite a stored value carrying a midnight time suffix also matches, through the
			// LIKE on the date text followed by " 00:00:00".
			if (usingSQLite() && !Str.empty(date))
				return Str.brack(field + "=" + valueToExpress(date) + " OR "
						+ field + " LIKE '" + date.toStringSQL()
						+ " 00:00:00%'");
			else if (usingMSSQL()) {
				// MS SQL compares month, year and day separately, each through a recursive
				// equalExact call, so a time part on the column does not prevent a match.
				return 	equalExact("month(" + field + ")", date.month())
				+ " AND "
				+ equalExact("year(" + field + ")", date.year())
				+ " AND "
				+ equalExact("day(" + field + ")", date.day());
			}
			else
				return field + "=" + valueToExpress(date);
		} else if (value instanceof Date)
			return equalExact(field, new DasDate((Date) value));
		else if (value instanceof Integer)
			return equal(field,((Integer)value).intValue());
		else if (value instanceof Long)
			return equal(field,((Long)value).longValue());
		else if (value instanceof Double)
			return equal(field,((Double)value).doubleValue());
		else if (value instanceof Float)
			return equal(field,((Float)value).doubleValue());
		else if (value instanceof Boolean)
			return equal(field,((Boolean)value).booleanValue());
		else if(value instanceof Character){
			return equalExact(field,value+"");
		}
		else
			return "@@@@invalid string";
	}
	public String equal(String field,boolean value){
		return field + "=" + (value ? "1" : "0");
	}
	public String equal(String field,int value){
		return field + "=" + value;
	}
	public String equal(String field,long value){
		return field + "=" + value;
	}
	public String equal(String field,double value){
		return field + "=" + value;
	}
	public String equal(String field,Object value){
		return equalExact(field,value);		
	}



	public String valueToExpressStr(String str) {
		String result;
		str = Str.rightTrim(str );
		// Single quotes are doubled, so O'Brien becomes 'O''Brien'.
		if (str.contains("'")) {
			result = "'" + str.replaceAll("'", "''") + "'";
		} else
			result = "'" + str + "'";
		// The N prefix is added only on MS SQL, only with Unicode enabled, and only when the
		// literal holds double-byte characters.
		if (SQL.usingUnicode() && Str.containsDoubleByte(result)
				&& usingMSSQL())
			result = "N" + result;
		return result;

	}

	public String larger(String field, Object value) {
		// An empty value lifts the constraint by returning 1=1.
		if (Str.empty(value))
			return "1=1";
		else
			return field + ">" + valueToExpress(value);
	}

	public String substring(String field, int startPos, int length) {
		if (usingSQLite())
			return "substr(" + field + "," + startPos + "," + length + ")";
		else
			return "substring(" + field + "," + startPos + "," + length + ")";
	}

	public String notEqual(String field, String sValue) {
		// Outside SQLite an empty value excludes both empty strings and NULLs; SQLite compares
		// with <> directly.
		if (Str.empty(sValue) && !usingSQLite())
			return "NOT (" + field + "='' OR " + field + " IS NULL)";
		else
			return field + "<>" + valueToExpress(sValue);
	}

	public String set(String field, Object value) {
		if (value == null)
			return field + "=null";
		// On SQLite the field name is double-quoted unless it already contains a quote.
		if (usingSQLite()) {
			if (!field.contains("\"")) {
				field = "\"" + field + "\"";
			}
		}

		return field + "=" + valueToExpress(value);
	}

	public String fields(String[] aField, String alias) {
		StringBuffer sbTmp = new StringBuffer();


		alias = SQL.aliasField(alias);
		for (int i = 0; i < aField.length; i++) {
			if (sbTmp.length() > 0)
				sbTmp.append(", ");
			// Names without a dot get the alias prefix built by SQL.aliasField; dotted names are
			// used as given.
			if (aField[i].indexOf('.') < 0)
				sbTmp.append(alias);
			if (usingSQLite() && !aField[i].contains("\"")) {
				sbTmp.append("\"" + aField[i] + "\"");
			} else {
				sbTmp.append(aField[i]);
			}
		}
		return sbTmp.toString();
	}

	public String len(String field) {
		if (usingSQLite())
			return "LENGTH(" + field + ")";
		else
			return "LEN(" + field + ")";

	}

	/**
	 * On SQLite a value counts as numeric when casting it to integer leaves it unchanged.
	 */
	public String isNumeric(String field) {
		if (usingSQLite())
			return "CAST(" + field + " as integer)=" + field;
		else
			return "ISNUMERIC(" + field + ")=1";
	}

}
