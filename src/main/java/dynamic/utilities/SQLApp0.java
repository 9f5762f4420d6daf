/*
 * Builds SQL text from a FieldsInterface row: INSERT statements and SET lists driven by a DBStruct
 * field list. It also rewrites ORDER BY clauses to wrap a PRODUCT key in convert(binary, ...). The
 * short insertFromDB and setsFromDB overloads supply db.getStruct() or an empty exclude list and
 * end in the four-argument forms. Those share getValueFromDB to normalise date, blank and boolean
 * values before SQL.valueToExpress or SQL.set renders them. Exclusions are upper-cased into a set
 * and compared with struct names as stored.
 */
package dynamic.utilities;

import dynamic.sqlstr.SQLField;
import dynamic.sqlstr.SQLStrOrderBy;
import dynamic.sqlstrObjs.SQLStrGetter;
import dynamic.sys.Constants;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.Settings;
import dynamic.sys.SystemParameters;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import java.util.HashSet;

public class SQLApp0 {
	public static String VIEWNAME_INVORDER_OPEN = "invorderopenview";
	public static String VIEWNAME_PURVORDER_OPEN = "purorderopenview";

	public static String insertFromDB(String table, ServerInterface db) {
		return insertFromDB(table, db, new String[] {});
	}
    /**
     * Matches fields case-insensitively by upper-casing them, always skips F_RECNO, and passes the
     * raw fieldget value with the name unquoted, without getValueFromDB. E.g. fields {price,
     * F_RECNO, qty} with excludes {QTY} yield only the price assignment.
     */
    public static String setFields(FieldsInterface values, String[] fields, String[] excludes) {
        HashSet excludeFieldSets = excludesFieldsToHashSet(excludes);
        excludeFieldSets.add("F_RECNO");
        StringBuffer result = new StringBuffer();
        for (String field : fields) {
            if (excludeFieldSets.contains(field.toUpperCase())) 
                continue;
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(SQL.set(field, values.fieldget(field)));
        }
        return result.toString();        
    }	
	public static String setsFromDB(ServerInterface db, String[] excludes) {
		return setsFromDB(db, db.getStruct(), excludes);
	}
	public static String insertFromDB(String table, ServerInterface db, String[] excludes) {
		return insertFromDB(table, db, db.getStruct(), excludes);
	}

	public static String insertFromDB(String table, FieldsInterface db, DBStruct struct) {
		return insertFromDB(table, db, struct, new String[] {});
	}
	
	/**
	 * In developer mode this hands off to insertFromDB. Otherwise it builds an INSERT with
	 * unquoted names, skips F_RECNO, and checks excludes with aScan on the raw name rather than
	 * the upper-cased set.
	 */
	public static String zzinsertFromDB(String table, FieldsInterface db, DBStruct struct, String[] excludes) {
		if (SystemParameters.isDeveloperMode())
			return insertFromDB(table, db, struct, excludes);
		String fieldNames = "";
		String fieldValues = "";
		for (FieldType type : struct) {
			TestLog.nlogFurther(type.getName());
			if (type.getName().equals("F_RECNO"))
				continue;
			if (excludes != null && ArrayUtilities.aScan(excludes, type.getName()))
				continue;
			if (!Str.empty(fieldNames)) {
				fieldNames += ",";
				fieldValues += ",";
			}
			Object value = db.fieldget(type.getName());
			// Date conversion runs before the blank check, so an empty date value also ends up as
			// the type's blank value.
			if ( type.isDate() 
				&& ! (value instanceof DasDate) 
				&& ! (value instanceof DasDateTime)) 
				value = db.fieldgetDate(type.getName());
			if (Str.empty(value)) 
				value = type.getBlankValue();
			fieldNames += (type.getName());
			if (Settings.usingUniCode() && value instanceof String) {
				if (value.equals("null"))
					TestLog.log("**** null:"+type.getName()+":"+db.fieldget(type.getName()));
				fieldValues += SQL.valueToExpress(value);
			} else {
				fieldValues += SQL.valueToExpress(value);
			}
		}
		return "INSERT INTO " + table + " (" + fieldNames + ")" + " VALUES ("
		+ fieldValues + ")";
	}

	/**
	 * When usingOracle() is true, ONLINE and LEVEL are skipped and F_RECNO is kept but filled from
	 * a sequence. Other databases drop F_RECNO. Names are double-quoted. Exclusions are matched
	 * against names exactly as the struct stores them, so a lower-case struct name is not caught
	 * by the upper-cased set.
	 */
	public static String insertFromDB(String table, FieldsInterface db, DBStruct struct, String[] excludes) {
		HashSet excludeFieldsSet = excludesFieldsToHashSet(excludes);
		if (SystemParameters.usingOracle()) {
			excludeFieldsSet.add("ONLINE");
			excludeFieldsSet.add("LEVEL");
		} else {
			excludeFieldsSet.add("F_RECNO");
		}
		
		StringBuffer sbFieldNames = new StringBuffer();
		StringBuffer sbFieldValues = new StringBuffer();
		for (FieldType fieldObj : struct) {
			if (excludeFieldsSet.contains(fieldObj.getName()))
				continue;
			if (sbFieldNames.length() > 0) {
				sbFieldNames.append(",");
				sbFieldValues.append(",");
			}
			
			Object value = getValueFromDB(db, fieldObj);
			
			if (SystemParameters.usingOracle() && fieldObj.getName().equals("F_RECNO")) {
				sbFieldNames.append("\"" + fieldObj.getName() + "\"");
				// The sequence name is built from the table, e.g. table orders gives
				// orders_SEQ.NEXTVAL.
				sbFieldValues.append(table + "_SEQ.NEXTVAL"); // NOTE: 强制指定
			} else {
				sbFieldNames.append("\"" + fieldObj.getName() + "\"");
				if (Settings.usingUniCode() && value instanceof String) {
					if (value.equals("null"))
						TraceLog.log("**** null:"+fieldObj.getName()+":"+db.fieldget(fieldObj.getName()));
				}
				// Trace output for the enddate field when isChung() is true; it does not change
				// the statement.
				if(value != null && SystemParameters.isChung() && fieldObj.getName().equalsIgnoreCase("enddate")){
					System.out.println(db.fieldget(fieldObj.getName()) + ":" + value + ":" + SQL.valueToExpress(value) + ":"
							+ value.getClass().getName() + ":" + fieldObj.isDate());
				}
				sbFieldValues.append(SQL.valueToExpress(value));
			}
		}
		// Constants.LINEFEED separates the column list from VALUES.
		return "INSERT INTO " + table + " (" + sbFieldNames.toString() + ")" + Constants.LINEFEED + " VALUES ("
			+ sbFieldValues.toString() + ")";
	}

	/**
	 * LASTUPDATE is re-read as DasDateTime so seconds are kept. Other date fields are re-read as
	 * DasDate unless already DasDate or DasDateTime. Empty values then become the type's blank
	 * value, and string values of boolean fields go through FieldUtilities.getBoolean.
	 */
	private static Object getValueFromDB(FieldsInterface db, FieldType fieldObj) {
		Object value = db.fieldget(fieldObj.getName());
		if (fieldObj.isDate()) {
            if (fieldObj.isDate() && fieldObj.getName().equalsIgnoreCase("LASTUPDATE")) { // 有了秒一位
                if (!(value instanceof DasDateTime))
                	value = db.fieldgetDateTime(fieldObj.getName());
            } else if ( ! (value instanceof DasDate) && ! (value instanceof DasDateTime))
				value = db.fieldgetDate(fieldObj.getName());
		}
		if (Str.empty(value))
			value = fieldObj.getBlankValue();
		else if (fieldObj.isBoolean() && value instanceof String)
			value = FieldUtilities.getBoolean(value);
		return value;
	}

	/**
	 * Same normalisation and quoting as insertFromDB, with F_RECNO always excluded and no
	 * database-specific branch.
	 */
	public static String setsFromDB(FieldsInterface db, DBStruct struct, String[] excludes) {
		HashSet excludeFieldSets = excludesFieldsToHashSet(excludes);
		excludeFieldSets.add("F_RECNO");
		StringBuffer result = new StringBuffer();
		for (FieldType fieldObj : struct) {
			if (excludeFieldSets.contains(fieldObj.getName())) 
				continue;
			if (result.length() > 0) {
				result.append(",");
			}
			result.append(SQL.set("\"" + fieldObj.getName() + "\"", getValueFromDB(db, fieldObj)));
		}
		return result.toString();		
	}
	
	/**
	 * Null excludes give an empty set; names are upper-cased so callers can pass any case.
	 */
	private static HashSet excludesFieldsToHashSet(String[] excludes) {
		HashSet result = new HashSet();
		if (excludes != null) {
			for (String field : excludes) {
				result.add(field.toUpperCase());
			}
		}
		return result;
	}
	
	public static String setField(FieldsInterface values, String field) {
		return SQL.set(field, values.fieldget(field));
	}
	/**
	 * Turns SQL unicode mode off only while the getter builds its string, then restores the
	 * previous mode.
	 */
	public static String getUpdateStrNonUnicode(SQLStrGetter getter){
        boolean orgUsingUnicode = SQL.usingUnicode();
        SQL.setUsingUnicode(false);
        String str = getter.getString();
        SQL.setUsingUnicode(orgUsingUnicode);
        return str;
      }
	/**
	 * Where SQL.equal(field, "") holds, the key becomes the literal 'zz', so those rows sort as
	 * 'zz' in an ascending ORDER BY.
	 */
	public static String orderStr_Sortnum(String field){
		return   "CASE WHEN "+SQL.equal(field, "")+" THEN 'zz'"
		+" ELSE "+field+" END";
	}
    public static void main(String[] args){
    	TraceLog.log(convertStringForce("SELECT PRODUCT, DESC_ENG, DESC_CHI FROM products WHERE type='I' AND use_type<>'T' AND use_type<>'N' AND 1=1 AND 1=1 ORDER BY PRODUCT"));
    }
    /**
     * Returns false, so convertString returns its input unchanged and only convertStringForce
     * rewrites.
     */
    public static boolean isEnableProductOrderByBinary(){
    	return false;
    }
    public static String convertString(String sqlStr){
    	if(isEnableProductOrderByBinary())
    		return convertStringForce(sqlStr);
    	return sqlStr;
    }
	/**
	 * Takes the text after the last ORDER BY and parses it with SQLStrOrderBy. Each key whose
	 * field, without table alias, is PRODUCT in any case is wrapped in convert(binary, ...) with
	 * its alias kept; other keys pass through with their aliases. The clause is rebuilt with
	 * toStringWithKeyword. E.g. ORDER BY f_group,pr.PRODUCT becomes ORDER BY
	 * f_group,convert(binary,pr.PRODUCT).
	 */
	public static String convertStringForce(String sqlStr) {
		String sqlStrUpper = sqlStr.toUpperCase();
		int index = sqlStrUpper.lastIndexOf("ORDER BY ");
		// The search runs on the upper-cased copy so the keyword matches in any case, while
		// slicing uses the original string to keep its case. A missing ORDER BY, one at index 0,
		// or DISTINCT anywhere returns the query unchanged.
		if (index > 0 && !sqlStrUpper.contains("DISTINCT")) { //"select distinct F_product from products ORDER BY PRODUCT
			String orderStr = sqlStr.substring(index + "ORDER BY ".length());
			SQLStrOrderBy orderBy = new SQLStrOrderBy(orderStr);
			SQLStrOrderBy newOrderBy = new SQLStrOrderBy();
			for(SQLField field : orderBy.getSQLFields()){
				if(field.getFieldNoTableAlias().equalsIgnoreCase("PRODUCT")){
					String newField = "convert(binary,"+field.getField()+")";
					if(!Str.empty(field.getAlias()))
						newField += " "+field.getAlias();
					newOrderBy.add(newField);
				}else
					newOrderBy.add(field.getFieldAndAlias());
			}
			return sqlStr.substring(0, index) + newOrderBy.toStringWithKeyword();
		} else
			return sqlStr;
	}
}
