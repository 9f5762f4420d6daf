/*
 * Builds SQL text fragments as plain strings: WHERE conditions, SELECT field lists, CASE and SUM
 * expressions, and INSERT and UPDATE statements. Literal values are rendered through
 * valueToExpress. Dialect-specific pieces such as equality, SET clauses, substring and length go
 * to one lazily created SSQL instance, chosen by the configured database. Many builders return
 * WHERE_TRUE when their value is empty, and and/andWhereStr drop WHERE_TRUE operands, so optional
 * filters can be chained without checking each one. The class holds no state apart from the cached
 * SSQL, and calls can come in any order.
 */
package dynamic.utilities;

import dynamic.sqlstr.SQLField;
import dynamic.sqlstr.SQLStrFields;
import dynamic.sqlstr.SQLStrOR;
import dynamic.sqlstrObjs.SQLStr;
import dynamic.sys.Constants;
import dynamic.sys.CurrentSession;
import dynamic.sys.DasDate;
import dynamic.sys.DateRange;
import dynamic.sys.SystemParameters;
import dynamic.sys.fields.FieldValue;
import dynamic.sys.fields.FieldsInterface;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SQL {

  /**
   * Table hint text to append after a table name in a FROM clause; it is not used anywhere in this
   * class.
   */
  public final static String WITH_NOLOCK = " WITH (NOLOCK)";

  /**
   * Neutral condition returned by builders whose filter value is empty; and() and andWhereStr()
   * drop it rather than emit "1=1 AND ...".
   */
  public final static String WHERE_TRUE = "1=1";
  /**
   * Returned by the in() overloads for an empty value list, because "x IN ()" is not valid SQL and
   * an empty list should match no rows.
   */
  public final static String WHERE_FALSE = "1=0";

  /**
   * Dialect helper built on first use by getSSQL(); once set, it stays for the life of the class,
   * so a later change to the database setting does not reach it.
   */
  static SSQL _ssql;

  public static void main(String args[]) {
    // Reads the station's DATA/SQL entry, with AUTO as the default, and writes the same value
    // straight back.
    String oldValue =
        IniManager.getStringStation("DATA", "SQL", "AUTO");
    IniManager.putStringStation("DATA", "SQL", oldValue);
  }

  public static SSQL getSSQL() {
    // Lazy creation means SystemParameters is only consulted on the first call that needs the
    // dialect.
    if (_ssql == null) {
      _ssql = createSystemSSQL();
    }
    return _ssql;
  }

  private static SSQL createSystemSSQL() {
    char driver;
    // Oracle is checked before SQLite; 'M' is the fallback for any other database.
    if (SystemParameters.usingOracle())
      driver = 'O';
    else if (SystemParameters.usingSQLite())
      driver = 'S';
    else {
      driver = 'M';
    }
    return new SSQL(driver);
  }

  public static boolean usingUnicode() {
    // With no raw session there is nothing to ask, so Unicode is assumed.
    if (CurrentSession.isNullSessionRaw()) {
      return true;
    }
    return CurrentSession.getCurrentSession().isUsingUnicode();
  }

  /**
   * Sets the using UNICODE.
   *
   * @param unicode the new using unicode
   */
  public static void setUsingUnicode(boolean unicode) {
    CurrentSession.getCurrentSession().setUsingUnicode(unicode);
  }

  @Deprecated
  public static String fields(String[][] fieldAlias) {
    // Each row is a {field, alias} pair rendered as "field AS alias", comma-separated;
    // {{"a.code","code"},{"sum(x)","total"}} gives "a.code AS code,sum(x) AS total".
    StringBuffer str = new StringBuffer();
    for (String[] field : fieldAlias) {
      if (str.length() > 0) {
        str.append(",");
      }
      str.append(field[0] + " AS " + field[1]);
    }
    return str.toString();
  }

  public static String stuff(String field, int pos, int digit, String replace) {
    // Produces an assignment for a SET clause rather than a bare expression, so the result is
    // "field=stuff(...)". The replacement text goes through valueToExpress so that it arrives as a
    // quoted literal.
    return field + "=stuff(" + field + "," + pos + "," + digit + ","
        + valueToExpress(replace) + ")"; // For char, needed quote
  }

  public static String substring(String field, int startPos, int length) {
    return getSSQL().substring(field, startPos, length);
  }

  public static String sum(String express) {
    return "sum(" + express + ")";
  }

  public static String dateEnd(DasDate date) {
    // Appends the last second of the day to the date's SQL text, giving an end-of-day upper bound
    // for datetime comparisons.
    return date.toStringSQL() + " 23:59:59";
  }

  public static String sumWithSameAlias(String express) {
    return sum(express, express);
  }

  public static String instrFields(List<String> fields, String keyword) {
    return instrFields(ArrayUtilities.listToArray(fields), keyword);
  }

  public static String instrFields(String[] fields, String keyword) {
    // An empty keyword means no filter. This also covers every field at once, because instr()
    // would return WHERE_TRUE for each one anyway.
    if (Str.empty(keyword)) {
      return SQL.WHERE_TRUE;
    }
    String descripWhereStr = "";
    // Each field gets its own LIKE '%keyword%' test, and the tests are joined with OR, so a row
    // matches when any one field contains the keyword.
    for (String descripField : fields) {
      if (!Str.empty(descripWhereStr)) {
        descripWhereStr += " OR ";
      }
      descripWhereStr += instr(descripField, keyword);
    }
    return Str.brack(descripWhereStr);
  }

  public static String sum(String express, String asFieldName) {
    return sum(express) + " AS " + asFieldName;
  }

  public static String notEqual(String field, char value) {
    return SQL.notEqual(field, String.valueOf(value));
  }

  public static String aliasField(String alias) {
    // Normalises a table alias into a prefix: "t" becomes "t.", "t." is kept as it is, and an
    // empty alias becomes "" so callers can prepend it unconditionally.
    if (Str.empty(alias)) {
      alias = "";
    } else if (!Str.right(alias, 1).equals(".")) {
      alias += ".";
    }
    return alias;
  }

  public static String alias(String alias, String field) {
    // With no alias, the field is returned as it stands, with no leading dot.
    if (Str.empty(alias)) {
      return field;
    }
    return aliasField(alias) + field;
  }

  public static String and(String condition1, String condition2) {
    // Either side being WHERE_TRUE returns the other side unchanged. No parentheses are added, so
    // callers must bracket operands that contain OR.
    if (SQL.WHERE_TRUE.equals(condition1)) {
      return condition2;
    }
    if (SQL.WHERE_TRUE.equals(condition2)) {
      return condition1;
    }
    // An empty first condition yields the second as it stands; an empty second condition is not
    // checked and is joined with " AND ".
    return Str.empty(condition1) ? condition2 : condition1 + " AND " + condition2;
  }

  public static String between(String field, Object[] range) {
    // The range must have at least two elements; index 0 is the minimum and index 1 is the
    // maximum.
    return between(field, range[0], range[1]);
  }

  public static String betweenBinary(String field, String[] range) {
    String start = range[0];
    String end = range[1];
    // Same with RTrim, ignore space at right side
    field = "convert(binary,rtrim(" + field + "))";
    // Each bound is converted only when it is non-empty, so the empty checks below still see the
    // original blank bound.
    if (!Str.empty(start)) {
      start = "convert(binary," + valueToExpressStr(start) + ")";
    }
    if (!Str.empty(end)) {
      end = "convert(binary," + valueToExpressStr(end) + ")";
    }
    if (Str.empty(start) && Str.empty(end)) {
      return SQL.WHERE_TRUE;
    }
    // One empty bound turns the range into a one-sided comparison; with start empty, only "<= end"
    // is emitted.
    if (Str.empty(start)) {
      return field + "<=" + end;
    } else if (Str.empty(end)) {
      return field + ">=" + start;
    } else {
      return field + " BETWEEN " + start + " AND " + end;
    }
  }

  public static String between(String field, Object minValue, Object maxValue) {
    // Missing bounds make the range one-sided; with both missing, the result is no filter at all.
    if (Str.empty(minValue) && Str.empty(maxValue)) {
      return SQL.WHERE_TRUE;
    } else if (Str.empty(minValue)) {
      return smallerEq(field, maxValue);
    } else if (Str.empty(maxValue)) {
      return largerEq(field, minValue);
    } else if (maxValue instanceof DasDate) {
      return largerEq(field, minValue) + " AND " + smallerEq(field, maxValue);
    } else {
      return field + " BETWEEN " + valueToExpress(minValue) + " AND " + valueToExpress(maxValue);
    }
  }

  public static String caseIf(String condition, String valueIf, String valueElse,
                              String fieldAlias) {
    // A single WHEN row; the result is "(CASE WHEN condition THEN valueIf ELSE valueElse END) AS
    // fieldAlias", with ELSE left out when valueElse is empty.
    String[][] aStr = {{condition, valueIf}};
    return sCase(aStr, valueElse) + " AS " + fieldAlias;
  }

  public static String caseSimple(String sCase, String[][] whenThen2d, String elseValue) {
    StringBuffer sbTmp = new StringBuffer();
    for (int i = 0; i < whenThen2d.length; i++) {
      // Unlike sCase, both the WHEN values and the THEN values are rendered as literals through
      // valueToExpress; only the sCase operand stays raw SQL.
      sbTmp.append(" WHEN " + valueToExpress(whenThen2d[i][0]) + " THEN "
          + valueToExpress(whenThen2d[i][1]));
    }
    if (!Str.empty(elseValue)) {
      sbTmp.append(" ELSE " + valueToExpress(elseValue));
    }
    return Str.brack("CASE " + sCase + sbTmp.toString() + " END");
  }

  /**
   * Keeps only the rows whose first column is non-null, in their original order. The input needs
   * at least one row, because the width of the new array is read from row 0.
   */
  public static String[][] delNvl(String[][] a2) {
    ArrayList<String[]> list = new ArrayList<String[]>();
    for (int i = 0; i < a2.length; i++) {
      if (a2[i][0] != null) {
        list.add(a2[i]);
      }
    }
    a2 = new String[list.size()][a2[0].length];
    for (int i = 0; i < a2.length; i++) {
      a2[i] = list.get(i);
    }
    return a2;
  }

  /**
   * DATE to CHAR
   * <p>
   *
   * @param date the date
   * @return the string
   * @description d2c
   */

  public static String dtoc(java.util.Date date) {
    return DateUtilities.d2s(date, "yyyy-MM-dd");
  }

  public static String equal(String field, boolean value) {
    return getSSQL().equal(field, value);
  }

  public static String equal(String field, char value) {
    // The character is wrapped in single quotes directly rather than going through the dialect
    // helper.
    return field + "='" + value + "'";
  }

  public static String equal(String field, double value) {
    return getSSQL().equal(field, value);
  }

  public static String equal(String field, int value) {
    return getSSQL().equal(field, value);
  }

  public static String equal(String field, long value) {
    return getSSQL().equal(field, value);
  }

  public static String equal(String field, Object value) {
    return getSSQL().equal(field, value);
  }

  public static String equalFilter(String field, Object value) {
    // Filter semantics: an empty value, or a non-String numeric zero, means "no filter". An
    // Integer 0 gives "1=1", while the String "0" still produces an exact comparison.
    if (Str.empty(value)) {
      return SQL.WHERE_TRUE;
    }
    if ((FieldUtilities.isNumeric(value) || Str.isNumeric(value))
        && FieldUtilities.getDouble(value) == 0
        && !(value instanceof java.lang.String)) {
      return SQL.WHERE_TRUE;
    }
    return equalExact(field, value);
  }

  public static String equalUpdate(String field, Object value) {
    // Same output as equalExact; the separate name is for WHERE clauses of UPDATE statements, such
    // as changeValue and isNotOrNull.
    return equalExact(field, value);
  }

  @Deprecated
  public static String equalEx(String field, Object value) {
    return equalExact(field, value);
  }

  public static String equalExact(String field, Object value) {
    return getSSQL().equalExact(field, value);
  }

  public static String equalIfNotBlank(String field, Object value) {
    if (Str.empty(value)) {
      return SQL.WHERE_TRUE;
    }
    return equal(field, value);
  }

  public static String equalOrIsNull(String field, String value) {
    // An empty value means no filter. Otherwise, rows where the field equals the value or is NULL
    // both match.
    if (Str.empty(value)) {
      return SQL.WHERE_TRUE;
    }
    return "(" + equal(field, value) + " OR " + field + " IS NULL)";
  }

  public static String fields(List<String> fields) {
    return fields(fields, "");
  }

  public static String fields(List<String> fields, String alias) {
    return fields(fields.toArray(new String[fields.size()]), alias);
  }

  public static <T extends SQLField> String toFieldsStr(Collection<T> sqlFields) {
    // Each SQLField is added through its toString form, and the list is rendered without its
    // leading keyword, so the result can be embedded in a SELECT.
    SQLStrFields select = new SQLStrFields();
    for (SQLField field : sqlFields) {
      select.add(field.toString());
    }
    return select.toStringNoKeyword();
  }

  public static <T extends SQLField> String toFieldsStr(T[] sqlFields) {
    SQLStrFields select = new SQLStrFields();
    for (SQLField field : sqlFields) {
      select.add(field.toString());
    }
    return select.toStringNoKeyword();
  }

  public static String fields(Collection<String> fields) {
    return fields(fields, "");
  }

  public static String fields(Collection<String> fields, String alias) {
    ArrayList<String> list = new ArrayList<String>();
    for (String field : fields) {
      list.add(field);
    }
    // The collection is turned into an array and passed to the array overload, which the dialect
    // helper renders.
    return fields(fields.toArray(new String[fields.size()]), alias);
  }

  public static String fields(String[] fields) {
    return fields(fields, "");
  }

  public static String fields(String fieldsStr, String alias) {
    // SQLStrFields splits the field-list text into SQLField entries. Each entry is rebuilt with
    // the alias prefix on its field part, and any AS alias it had is kept.
    SQLStrFields fields = new SQLStrFields();
    fields.add(fieldsStr);
    StringBuffer result = new StringBuffer();
    for (SQLField sqlField : fields.getSQLFields()) {
      if (result.length() > 0) {
        result.append(",");
      }
      result.append("" + new SQLField(
          SQL.alias(alias, sqlField.getField()), sqlField.getAlias()));
    }
    return result.toString();
  }

  public static String fields(String[] aField, String alias) {
    return getSSQL().fields(aField, alias);
  }

  public static String func(String funcName, String express, Object... parameters) {
    // The first argument is raw SQL. Each extra parameter becomes a literal through valueToExpress
    // and follows it after a comma, so func("sum", "x") gives "sum(x)".
    StringBuffer result = new StringBuffer();
    result.append(funcName);
    result.append("(");
    result.append(express);
    for (Object obj : parameters) {
      result.append(",");
      result.append(SQL.valueToExpress(obj));
    }
    result.append(")");
    return result.toString();
  }

  public static String in(String express, char[] inValues) {
    // Each character becomes a one-character string, so the values are quoted like the String
    // overload's: in("type", {'A','B'}) produces the same text as in("type", {"A","B"}).
    String strValues[] = new String[inValues.length];
    for (int chr_i = 0; chr_i < inValues.length; chr_i++) {
      strValues[chr_i] = "" + inValues[chr_i];
    }
    return in(express, strValues);
  }

  public static String in(String express, String[] inValues) {
    if (inValues.length == 0) {
      return SQL.WHERE_FALSE;
    }
    StringBuffer sbTmp = new StringBuffer();
    for (int item_i = 0; item_i < inValues.length; item_i++) {
      if (item_i > 0) {
        sbTmp.append(",");
      }
      sbTmp.append(valueToExpress(inValues[item_i]));
    }
    return express + " IN " + Str.brack(sbTmp.toString());
  }

  public static String in(String express, int[] inValues) {
    if (inValues.length == 0) {
      return SQL.WHERE_FALSE;
    }
    StringBuffer sValues = new StringBuffer();
    for (int item_i = 0; item_i < inValues.length; item_i++) {
      if (sValues.length() > 0) {
        sValues.append(",");
      }
      sValues.append(SQL.valueToExpress(inValues[item_i]));
    }
    return express + " IN " + Str.brack(sValues.toString());
  }

  public static String in(String express, Collection<? extends Object> list) {
    if (list.size() == 0) {
      return SQL.WHERE_FALSE;
    }
    StringBuffer sbTmp = new StringBuffer();
    for (Object element : list) {
      if (sbTmp.length() > 0) {
        sbTmp.append(",");
      }
      sbTmp.append(SQL.valueToExpress(element));
    }
    return express + " IN " + Str.brack(sbTmp.toString());
  }

  /**
   * Each row is {column, value}. A column named f_recno, in any letter case, is left out of both
   * the column list and the value list.
   */
  public static String insert(String tblName, String[][] fields) {
    StringBuffer field = new StringBuffer();
    StringBuffer value = new StringBuffer();
    for (int field_i = 0; field_i < fields.length; field_i++) {
      if (!fields[field_i][0].toString().equalsIgnoreCase("f_recno")) {
        // The comma check reads the column buffer rather than the loop index, so a skipped first
        // row does not leave a leading comma.
        if (!field.toString().equals("")) {
          field.append(",");
          value.append(",");
        }
        field.append(fields[field_i][0]);
        value.append(valueToExpress(fields[field_i][1]));
      }
    }
    return "INSERT INTO " + tblName + " " + Str.brack(field.toString()) +
        " VALUES" + Str.brack(value.toString());
  }

  /**
   * Columns and values are appended from the same map entry on each pass, so they stay aligned.
   * Their order follows the HashMap iteration order, and the entries counter only decides when to
   * insert commas.
   */
  public static String insertFromHashMap(String table, HashMap<String, Object> map) {
    @SuppressWarnings("unchecked")
    String columns = "", values = "";
    int entries = 1;
    for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
      Map.Entry entry = (Map.Entry) iterator.next();
      if (entries > 1) {
        columns += ",";
        values += ",";
      }

      columns += entry.getKey();
      Object value = entry.getValue();
      values += valueToExpress(value);

      entries++;
    }

    return "INSERT INTO " + table + Str.brack(columns) + " VALUES " + Str.brack(values);
  }

  public static String instr(String field, String subStr) {
    if (Str.empty(subStr)) {
      return SQL.WHERE_TRUE;
    }
    // Builds a contains-match: the substring is trimmed on both sides and wrapped in % wildcards
    // before being turned into a literal. In the built text, any "% '" sequence then becomes "%'".
    field = field + " LIKE " + valueToExpress("%" + subStr.trim() + "%");
    field = field.replaceAll("% '", "%'");
    return field;
  }

  public static String isNull(String field, Object value) {
    return SQLStr.isNull(field, value);
  }

  public static String isNull(String field, double value) {
    return SQLStr.isNullDouble(field, value);
  }

  public static String isNull0(String select) {
    return SQLStr.isNull0(select);
  }

  public static String isNullDate(String dateField) {
    // NULL dates are replaced with DasDate.nullDate's SQL text, so they compare as that date
    // instead of as NULL.
    return SQL.isNull(dateField, DasDate.nullDate().toStringSQL());
  }

  public static String itemSum(String alias) {
    // Four fixed columns, each summed under a fixed alias and prefixed with the normalised table
    // alias; itemSum("t") starts with "sum(t.qtySign) AS quantity".
    return "sum(" + aliasField(alias) + "qtySign) AS quantity," + " sum(" + aliasField(alias)
        + "AmtSign) AS amount," + " sum(" + aliasField(alias)
        + "CurAmtSign) AS Curamount," + " sum(" + aliasField(alias) + "ItemCost) AS ItemCost";
  }

  public static String itemSumCompare(Date[] dateRange, String alias) {
    // The array is sized like dateRange, and dateRange needs at least two entries. Pass 0 fills
    // this new array, so the caller's array is never changed; pass 1 reuses dateRange itself.
    Date[] aDates = new Date[dateRange.length];
    StringBuffer select = new StringBuffer();
    String[][] sumFields =
        {{"qtySign", "quantity"}, {"amtSign", "amount"}, {"curAmtSign", "curamount"},
            {"itemCost", "itemcost"}};
    alias = SQL.aliasField(alias);
    // Pass 0 uses the same range shifted to last year and suffixes each alias with "2". Pass 1
    // uses the given range with plain aliases, so last year's columns come first in the output.
    for (int i = 0; i < 2; i++) {
      if (i == 1) {
        aDates = dateRange;
      } else {
        aDates[0] = DateUtilities.sameDateLastyear(dateRange[0]);
        aDates[1] = DateUtilities.sameDateLastyear(dateRange[1]);
      }
      for (int j = 0; j < sumFields.length; j++) {
        if (!select.toString().equals("")) {
          select.append(", ");
        }
        // Each column is SUM over a CASE that yields the amount when trandate falls within the
        // range, and 0 otherwise; for example "SUM (CASE WHEN ... THEN t.qtySign ELSE 0 END) AS
        // quantity2".
        String[][] dateTmp = {{withinRange(alias + "trandate", aDates), alias + sumFields[j][0]}};
        select.append(
            "SUM " + sCase(dateTmp, 0) + " AS " + sumFields[j][1] + (i == 1 ? "" : "2"));
      }
    }
    return select.toString();
  }

  public static String larger(String field, String value) {
    // A String argument resolves here rather than to the Object overload, so an empty string
    // yields no filter instead of going to the dialect helper.
    if (Str.empty(value)) {
      return SQL.WHERE_TRUE;
    }
    return field + ">" + valueToExpress(value);
  }

  public static String largerEq(String field, Object value) {
    if (Str.empty(value)) {
      return SQL.WHERE_TRUE;
    }
    return field + ">=" + valueToExpress(value);
  }

  public static String larger(String field, Object value) {
    return getSSQL().larger(field, value);
  }

  public static String largerEq(String field, double value) {
    // The double is concatenated without quoting; the same holds for the double larger overload
    // below.
    return field + ">=" + value;
  }

  @SuppressWarnings("deprecation")
  public static String larger(String field, double value) {
    return field + ">" + value;
  }

  public static String like(String field, String prefix) {
    if (Str.empty(prefix)) {
      return SQL.WHERE_TRUE;
    }
    // This is a prefix match: only the right side of the prefix is trimmed, and the % wildcard
    // goes at the end, so leading spaces remain part of the pattern.
    field = field + " LIKE " + valueToExpress(Str.rightTrim(prefix) + "%");
    field = field.replaceAll("% '", "%'");
    return field;
  }

  public static String likeBasic(String field, String subStr, boolean matchPrefixOnly) {
    if (matchPrefixOnly) {
      return like(field, subStr);
    } else {
      return instr(field, subStr);
    }
  }

  public static String likeNonUnicode(String field, String subStr, boolean prefixOnly) {
    // The literal is built here rather than through valueToExpress. Single quotes are doubled, so
    // "a'b" with prefixOnly false gives field LIKE '%a''b%'.
    if (Str.empty(subStr)) {
      return SQL.WHERE_TRUE;
    }
    String str = field + " LIKE ";
    // Double single quotes so the value cannot end the literal
    String escaped = subStr.trim().replace("'", "''");
    if (prefixOnly) {
      str += "'" + escaped + "%'";
    } else {
      str += "'%" + escaped + "%'";
    }
    str = str.replaceAll("% '", "%'");
    return str;
  }

  public static String likeContains(String field, String str) {
    return SQL.likeBasic(field, str, false);
  }

  public static String likePrefix(String field, String str) {
    return SQL.likeBasic(field, str, true);
  }

  public static String maxRecno(String table) {
    return maxRecno(table, SQL.WHERE_TRUE);
  }

  public static String maxRecno(String table, String where) {
    // There is no filter when the default where is WHERE_TRUE; the two-argument form lets the
    // caller restrict the rows whose maximum f_recno is returned.
    return "SELECT max(f_recno) AS maxRecno FROM " + table + " WHERE " + where;
  }

  public static String notEqual(String field, String sValue) {
    return getSSQL().notEqual(field, sValue);
  }

  public static String notLike(String field, String likeValue) {
    // With an empty likeValue, like() returns WHERE_TRUE, so the result is " NOT 1=1", which
    // excludes every row.
    return " NOT " + SQL.like(field, likeValue);
  }

  public static String or(String str1, String str2) {
    // Called with exactly two arguments, Java picks this fixed-arity overload over the varargs
    // one; each operand is bracketed before they are ORed together.
    return Str.brack(Str.brack(str1) + " OR " + Str.brack(str2));
  }

  public static String or(String... condition) {
    StringBuffer sbTmp = new StringBuffer();
    // At least one condition is required, because the last element is always read; operands are
    // joined with OR without being bracketed individually.
    for (int i = 0; i < condition.length - 1; i++) {
      sbTmp.append(condition[i] + " OR ");
    }
    sbTmp.append(condition[condition.length - 1]);
    return Str.brack(sbTmp.toString());
  }

  public static String prefix(String field, int iPos) {
    // Builds a Left() call that takes the first iPos characters of the field.
    return "Left(" + field + "," + Str.nTrim(iPos) + ")";
  }

  public static String quote(String s) {
    return quote_Li(s);
  }

  public static String quote_Li(String str) {
    // A null string is rendered as an empty quoted literal rather than as NULL.
    if (str == null) {
      return Str.quote("", "'");
    }
    char[] aChr = str.toCharArray();
    StringBuffer sbTmp = new StringBuffer();
    for (int i = 0; i < aChr.length; i++) {
      // Each double or single quote character is not written into the literal. Instead, the
      // literal is closed, joined with char(34) or char(39), and reopened, so the quote character
      // never appears inside the quoted text.
      if (aChr[i] == '"') {
        sbTmp.append(Str.quote("+char(34)+", "'"));
      } else if (aChr[i] == '\'') {
        sbTmp.append(Str.quote("+char(39)+", "'"));
      } else {
        sbTmp.append(aChr[i]);
      }
    }
    return Str.quote(sbTmp.toString(), "'");
  }

  /**
   * In this overload, the WHEN/THEN parts are raw SQL and the ELSE is always emitted with the
   * integer; sCase(rows, 0) turns unmatched rows into zero for SUM.
   */
  public static String sCase(String[][] whenThen, int elseValue) {
    StringBuffer sbTmp = new StringBuffer();
    for (int i = 0; i < whenThen.length; i++) {
      sbTmp.append(" WHEN " + whenThen[i][0] + " THEN " + whenThen[i][1]);
    }
    sbTmp.append(" ELSE " + elseValue);
    return Str.brack("CASE " + sbTmp.toString() + " END");
  }

  public static String sCase(String[][] whenThen, String elseValue) {
    StringBuffer sbTmp = new StringBuffer();
    for (int i = 0; i < whenThen.length; i++) {
      sbTmp.append(" WHEN " + whenThen[i][0] + " THEN " + whenThen[i][1]);
    }
    // When elseValue is empty the ELSE branch is left out, and in SQL an unmatched CASE then
    // yields NULL.
    if (!Str.empty(elseValue)) {
      sbTmp.append(" ELSE " + elseValue);
    }
    return Str.brack("CASE " + sbTmp.toString() + " END");
  }

  public static String sCase(List<String[]> whenThens, String elseValue) {
    StringBuffer buf = new StringBuffer();
    for (String[] whenThen : whenThens) {
      buf.append(" WHEN " + whenThen[0] + " THEN " + whenThen[1]);
    }
    // Unlike the String[][] overload, ELSE is emitted even when elseValue is empty.
    buf.append(" ELSE " + elseValue);
    return Str.brack("CASE" + buf.toString() + " END");
  }

  public static String set(String field, Object value) {
    return getSSQL().set(field, value);
  }

  public static String setAdd(String field, Object value) {
    // Increments the column by the value: setAdd("qty", v) gives "qty = qty+" followed by the
    // bracketed literal of v.
    return field + " = " + field + "+" + Str.brack(valueToExpress(value));
  }

  public static String setAdds(FieldValue[] fieldValues) {
    return setAdds(ArrayUtilities.arrayToList(fieldValues));
  }

  public static String setAdds(List<FieldValue> fieldValues) {
    StringBuffer result = new StringBuffer();
    for (FieldValue fieldVal : fieldValues) {
      if (result.length() > 0) {
        result.append(",");
      }
      result.append(setAdd(fieldVal.getFieldName(), fieldVal.getValue()));
    }
    return result.toString();
  }

  public static String sets(String[][] a2Sets) {
    StringBuffer sbTmp = new StringBuffer();
    for (int i = 0; i < a2Sets.length; i++) {
      // The rows are {field, value}, and each is passed to the dialect's set(); commas go between
      // rows but not after the last one.
      sbTmp.append(set(a2Sets[i][0], a2Sets[i][1]));
      if (i < a2Sets.length - 1) {
        sbTmp.append(",");
      }
    }
    return sbTmp.toString();
  }

  public static String sIf(String condition, String valueIf, String valueElse) {
    String[][] aStr = {{condition, valueIf}};
    return sCase(aStr, valueElse);
  }

  public static String sumIf(String condition, String valueIf) {
    // Sums the value only for rows that meet the condition, counting 0 otherwise; the result is
    // "sum(CASE WHEN condition THEN valueIf ELSE 0 END)", with the CASE bracketed by Str.brack.
    return sum(sIf(condition, valueIf, "0"));
  }

  public static String smaller(String field, String sValue) {
    if (Str.empty(sValue)) {
      return SQL.WHERE_TRUE;
    }
    return field + "<" + valueToExpress(sValue);
  }

  public static String smaller(String field, Object sValue) {
    if (Str.empty(sValue)) {
      return SQL.WHERE_TRUE;
    }
    return field + "<" + SQL.valueToExpress(sValue);
  }

  public static String smallerEq(String field, Object value) {
    if (Str.empty(value)) {
      return SQL.WHERE_TRUE;
    } else if (value instanceof DasDate) {
      return field + "<" + valueToExpress(((DasDate) value).newDate(1));
    } else if (value instanceof java.util.Date) {
      return field + "<" + valueToExpress(new DasDate((java.util.Date) value).newDate(1));
    }
    return field + "<=" + valueToExpress(value);
  }

  public static String struct2sql(String[] structure, String nonNullArray, boolean add) {
    return "";
  }

  /**
   * Gets the aging sql.
   *
   * @param aliasField the alias field
   * @param sumField   the sum field
   * @param aCloseDates the a closing dates
   * @param dateField   the date field
   * @return the aging sql
   */
  public static String sumAging(String aliasField, String sumField, java.util.Date[] aCloseDates,
                                String dateField) {
    // Aging buckets, one per closing date. Bucket 0 covers dates on or after the first closing
    // date, and each later bucket covers dates from its own closing date up to the day before the
    // previous one.
    String[] aFields = new String[aCloseDates.length];
    if (Str.empty(dateField)) {
      dateField = "trandate";
    }
    // The dates are formatted as yyyyMMdd text, so the comparisons use string literals; the
    // closing dates should be in descending order for the between ranges to be non-empty.
    aFields[0] = "CASE WHEN " + largerEq(dateField, DateUtilities.d2s(aCloseDates[0], "yyyyMMdd"))
        + " THEN " + sumField + " ELSE 0 END";
    for (int i = 1; i < aCloseDates.length; i++) {
      aFields[i] = "CASE WHEN " + between(dateField, DateUtilities.d2s(aCloseDates[i], "yyyyMMdd"),
          DateUtilities.d2s(DateUtilities.dayOffset(aCloseDates[i - 1], -1), "yyyyMMdd")) + " THEN "
          + sumField + " ELSE 0 END";
    }
    // The loop also fills the last slot with a between range, but that is replaced here by an
    // open-ended "older than the last closing date" bucket. With three dates, the buckets are
    // >=D0, D1..D0-1 and <D2.
    aFields[aFields.length - 1] =
        "CASE WHEN " + smaller(dateField, DateUtilities.d2s(
            ArrayUtilities.getLastItem(aCloseDates), "yyyyMMdd")) + " THEN " + sumField
            + " ELSE 0 END";
    for (int i = 0; i < aFields.length; i++) {
      // Each bucket is wrapped in sum() and aliased as aliasField followed by Str.n2s(i, 2) of its
      // index.
      aFields[i] =
          func("sum", aFields[i]) + " AS " + aliasField + Str.n2s(i, 2);
    }
    return ArrayUtilities.arrayToString(aFields, ",");
  }

  /**
   * Gets the monthly sum sql.
   *
   * @param sumField the sum field
   * @param aliasField the alias field
   * @param aCloseDates the a closing dates
   * @param dateField   the date field
   * @return the monthly sum sql
   */
  public static String sumMonth(String sumField, String aliasField, java.util.Date[] aCloseDates,
                                String dateField) {
    final String dFormat = "yyyyMM";
    // Monthly buckets over yyyyMM text: bucket 0 is everything up to the first closing month, and
    // bucket i runs from the month after closing date i-1 through closing date i. The dates should
    // be ascending.
    String[] aFields = new String[aCloseDates.length];
    if (Str.empty(aliasField)) {
      // With no alias given, the sum field's name becomes the alias prefix.
      aliasField = sumField;
    }
    if (Str.empty(dateField)) {
      dateField = "trandate";
    }
    String[][] asTmp = {{smallerEq(dateField, DateUtilities.d2s(aCloseDates[0], dFormat)),
        sumField}};
    aFields[0] = SQL.sCase(asTmp, 0);
    for (int i = 1; i < aCloseDates.length; i++) {
      String[][] asTmp1 = {{between(dateField,
          DateUtilities.d2s(DateUtilities.monthOffset(aCloseDates[i - 1], 1), dFormat),
          DateUtilities.d2s(aCloseDates[i], dFormat)), sumField}};
      aFields[i] = SQL.sCase(asTmp1, 0);
    }
    for (int i = 0; i < aFields.length; i++) {
      aFields[i] =
          func("sum", aFields[i]) + " AS " + aliasField + Str.n2s(i, 2);
    }
    return ArrayUtilities.arrayToString(aFields, ",");
  }

  public static String sets(HashMap<String, Object> map) {
    StringBuffer result = new StringBuffer("");
    // Assignments follow the HashMap key order, and each one is rendered by the dialect's set().
    for (String key : map.keySet()) {
      if (result.length() > 0) {
        result.append(",");
      }
      result.append(SQL.set(key, map.get(key)));
    }
    return result.toString();
  }

  public static String sets(FieldValue... fieldVals) {
    StringBuffer result = new StringBuffer("");
    for (FieldValue fieldVal : fieldVals) {
      if (result.length() > 0) {
        result.append(",");
      }
      result.append(SQL.set(fieldVal.getFieldName(), fieldVal.getValue()));
    }
    return result.toString();
  }

  public static String sets(List<FieldValue> fieldVals) {
    StringBuffer result = new StringBuffer("");
    for (FieldValue fieldVal : fieldVals) {
      if (result.length() > 0) {
        result.append(",");
      }
      result.append(SQL.set(fieldVal.getFieldName(), fieldVal.getValue()));
    }
    return result.toString();
  }

  public static String updateFromHashMap(String table, HashMap<String, Object> map, String where) {
    return " UPDATE " + table + " SET " + sets(map) + " WHERE " + where;
  }

  protected static void testStringNull() {
    String StrValue = null;
    TestLog.log("String largerEq  :" + SQL.largerEq("TestField", StrValue));
    TestLog.log("String smaller   :" + SQL.smaller("TestField", StrValue));
    TestLog.log("String smallerEq :" + SQL.smallerEq("TestField", StrValue));
    TestLog.log("String equal     :" + SQL.equal("TestField", StrValue));
    TestLog.log("String equalEx:" + SQL.equalEx("TestField", StrValue));
    TestLog.log("String equalExact:" + SQL.equalExact("TestField", StrValue));
    TestLog.log("String equalIfNotBlank:" + SQL.equalIfNotBlank("TestField", StrValue));
    TestLog.log("String equalOrIsNull:" + SQL.equalOrIsNull("TestField", StrValue));
    TestLog.log("String equalUpdate:" + SQL.equalUpdate("TestField", StrValue));
    TestLog.log("String between:" + SQL.between("TestField", StrValue, StrValue));
    TestLog.log("String notEqual:" + SQL.notEqual("TestField", StrValue));
    TestLog.log("String set:" + SQL.set("TestField", StrValue));
    TestLog.log("String setAdd:" + SQL.setAdd("TestField", StrValue));
    TestLog.log("String sIf:" + SQL.sIf("TestField", StrValue, StrValue));
  }

  private static void testLog() {
    TraceLog.log(SQL.isNullDate("vw.trandate"));
    TestLog.log(in("type", new String[]{"A", "B"}));
    TestLog.log(in("type", new char[]{'A', 'B'}));
    TestLog.log(in("count", new int[]{1, 2, 3}));
    List<String> list = new ArrayList<String>();
    list.add("AA");
    list.add("BB");
    TestLog.log(in("TYPE", list));
  }

  // Also included ''
  public static String valueToExpressStr(String str) {
    return getSSQL().valueToExpressStr(str);
  }

  @SuppressWarnings("deprecation")
  public static String valueToExpress(Object obj) {
    return getSSQL().valueToExpress(obj);
  }

  @Deprecated
  public static String withinRange(String field, DasDate[] aRange) {
    return between(field, aRange);
  }

  public static String withinRange(String field, java.util.Date[] aRange) {
    return SQL.between(field, aRange);
  }

  @Deprecated
  public static String withinRange(String field, String[] range) {
    return SQL.between(field, range);
  }

  public static String sets(List<String> listfields, FieldsInterface values) {
    // The list is copied into an array, and the array overload then looks up each field's value in
    // values by name.
    String[] fields = new String[listfields.size()];
    listfields.toArray(fields);

    return sets(fields, values);
  }

  public static String sets(String[] fields, FieldsInterface values) {
    String sqlStr = "";
    int index = 0;
    for (String field : fields) {
      if (index > 0) {
        sqlStr += ",";
      }

      // Each value comes from values.fieldget under the same field name used in the SET clause.
      sqlStr += SQL.set(field, values.fieldget(field));

      index++;
    }
    return sqlStr;
  }

  public static String changeValue(String tableName, String keyField,
                                   Object keyValueOld, Object keyValueNew) {
    // Moves a key from its old value to its new one; the WHERE clause uses equalUpdate, so the old
    // value is always compared exactly.
    return "UPDATE " + tableName +
        " SET " + SQL.set(keyField, keyValueNew) +
        " WHERE " + SQL.equalUpdate(keyField, keyValueOld);
  }

  public static String isNotOrNull(String field) {
    // Matches "false-like" values: NULL, exact "0", exact empty string, or "N". Exact matching
    // keeps the empty-string test from being treated as an empty filter value.
    return new StringBuilder()
        .append("(")
        .append(field + " IS NULL")
        .append(" OR ").append(equalUpdate(field, "0"))
        .append(" OR ").append(equalUpdate(field, ""))
        .append(" OR ").append(equal(field, "N"))
        .append(")").toString();
  }

  public static String padl(String field, int len, char padChar) {
    String cAddDigit = Str.brack(
        "" + len + "-Len(" + field + ")"
    );
    // Left-pads with padChar, repeating it len-Len(field) times in front of the right-trimmed
    // field; the length is computed in SQL, not in Java.
    return "Replicate('" + padChar + "'," + cAddDigit + ")+RTrim(" + field + ")";
  }

  public static String andWhereStr(String whereStr1, String whereStr2) {
    // Same pruning of WHERE_TRUE as and(), but without the empty-string check; both arguments are
    // dereferenced, so neither can be null.
    if (whereStr1.equals(SQL.WHERE_TRUE)) {
      return whereStr2;
    }
    if (whereStr2.equals(SQL.WHERE_TRUE)) {
      return whereStr1;
    }
    return whereStr1 + " AND " + whereStr2;
  }

  public static List<String> fieldsToAliases(List<String> fields) {
    List<String> aliases = new ArrayList<String>();
    for (String field : fields) {
      // Alias detection runs on upper-cased text, so " as " is also found and the alias is
      // returned upper-cased: "a.x as Foo" gives "FOO".
      String[] splits = field.toUpperCase().split(" AS ");
      if (splits.length > 1) {
        aliases.add(splits[1].trim());
      } else {
        // Without AS, the text after the last ")" is used: "count(x) total" gives "TOTAL". A plain
        // "name" has nothing to split, so it is returned in its original case.
        splits = field.toUpperCase().split("\\)");
        if (splits.length > 1) {
          aliases.add(splits[splits.length - 1].trim());
        } else {
          aliases.add(field);
        }
      }
    }
    return aliases;
  }

  public static String isNumeric(String field) {
    return getSSQL().isNumeric(field);
  }

  public static String between(String field, DateRange dateRange) {
    return between(field, dateRange.getStartDate(), dateRange.getEndDate());
  }

  public static String toPureSQLStrForTest(String str) {
    // Collapses all whitespace to single spaces, removes spaces around commas and inside
    // parentheses, then trims and upper-cases; "( a , b )" becomes "(A,B)".
    str = str.replaceAll(Constants.LINEFEED, " ");
    str = str.replaceAll("\n", " ");
    str = str.replaceAll("\r", " ");
    str = str.replaceAll("\t", " ");
    str = str.replaceAll("\\s+", " ");
    str = str.replaceAll(" ,", ",");
    str = str.replaceAll(", ", ",");
    str = str.replaceAll("\\(  ", "\\(");
    str = str.replaceAll("\\( ", "\\(");
    str = str.replaceAll("  \\)", "\\)");
    str = str.replaceAll(" \\)", "\\)");
    return str.trim().toUpperCase();
  }

  public static String isTrueForCharField(String field) {
    // Accepts either 'Y' or '1' as true in a character column.
    return "(" + field + "='Y' OR " + field + "='1')";
  }

  public static String isFalseForCharField(String field) {
    return "(" + field + "='N' OR " + field + "='0')";
  }

  public static String joinAssociate(String aliasLeft, String aliasRight,
                                     String[] associateFields) {
    // With no fields there is nothing to join on, so the result is no filter.
    if (associateFields.length == 0) {
      return SQL.WHERE_TRUE;
    }
    StringBuffer where = new StringBuffer();
    for (String field : associateFields) {
      // Each field is compared on both aliases and the comparisons are ANDed; aliases "a", "b"
      // with {"id","seq"} give "a.id=b.id AND a.seq=b.seq".
      if (where.length() > 0) {
        where.append(" AND ");
      }
      where.append(alias(aliasLeft, field) + "=" +
          alias(aliasRight, field));
    }
    return where.toString();
  }

  public static String joinAssociate(String aliasLeft, String aliasRight,
                                     String associateField) {
    return joinAssociate(aliasLeft, aliasRight,
        new String[]{associateField});
  }

  public static String joinAssociate(String aliasLeft, String aliasRight,
                                     List<String> associateField) {
    return joinAssociate(aliasLeft, aliasRight,
        associateField.toArray(new String[associateField.size()]));
  }

  public static String testing_normalize(String sqlStr) {
    // Replaces runs of four, three and then two spaces in turn; five spaces end up as one. Tabs
    // and other whitespace are left unchanged.
    sqlStr = sqlStr.replaceAll(Constants.LINEFEED, " ");
    sqlStr = sqlStr.replaceAll("    ", " ");
    sqlStr = sqlStr.replaceAll("   ", " ");
    sqlStr = sqlStr.replaceAll("  ", " ");
    return sqlStr;
  }

  public static String notEqualOrIsNull(String field, String value) {
    // An empty value means no filter. Otherwise, rows that differ from the value or are NULL
    // match, because SQL's <> alone would leave NULL rows out.
    if (Str.empty(value)) {
      return WHERE_TRUE;
    }
    return "(" + notEqual(field, value) + " OR " + field + " IS NULL)";
  }

  public static String round(String field, int decimals) {
    // Rounds by converting to numeric with 16 digits of precision and the given scale.
    return "convert(numeric(16," + decimals + "), " + field + ")";
  }

  public static String isValidPeriod(String startDateField,
                                     String endDateField, DasDate date) {
    // A period is valid on the date if both ends are null, if only one end is null and the other
    // bound still holds, or if the start is on or before the date and the end is on or after it.
    SQLStrOR sOR = new SQLStrOR();
    sOR.add(Str.brack(startDateField + " IS null AND " +
        endDateField + " IS null"));
    sOR.add(Str.brack(startDateField + " IS null" +
        " AND " + largerEq(endDateField, date)));
    sOR.add(Str.brack(endDateField + " IS null" +
        " AND " + smallerEq(startDateField, date)));
    sOR.add(Str.brack(
        largerEq(endDateField, date)
            + " AND " + smallerEq(startDateField, date)));
    return sOR.toString();
  }

  public static String notAllFieldsAreZero(String[] fields) {
    SQLStrOR sOR = new SQLStrOR();
    for (String field : fields) {
      // ORing "field<>0" over the fields is true when at least one field is non-zero.
      sOR.add(field + "<>0");
    }
    return sOR.toString();
  }

  public static String databaseAndTable(String database, String table) {
    if (Str.empty(database)) {
      return table;
    }
    // "database..table" leaves the schema part out of the three-part name; an empty database
    // returns the bare table name.
    return database + ".." + table;
  }

  public static String toRawField(String aliasField) {
    // "t.code" gives "code" and "code" stays "code"; with two or more dots, as in "db.t.code", the
    // first segment is returned.
    String[] splits = aliasField.split("\\.");
    if (splits.length == 2) {
      return splits[1];
    }
    return splits[0];
  }

  public static final String isEmptyDateTime(String dataTimeField) {
    // A datetime counts as empty when it is NULL or equal to DasDate.nullDate.
    return "(" + dataTimeField + " is null"
        + " OR " + SQL.equal(dataTimeField,
        DasDate.nullDate()) + ")";
  }

  public static String len(String field) {
    return getSSQL().len(field);
  }
}
