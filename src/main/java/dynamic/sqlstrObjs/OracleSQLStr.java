/*
 * Builds Oracle-dialect SQL text for the shared CommonSQLStr contract: table, key, sequence and
 * trigger DDL, catalog queries against the user_* dictionary views, and PL/SQL source for helper
 * functions that mimic MS SQL built-ins. Overrides with no Oracle statement return null, and
 * callers receive that null as-is. MS SQL text is translated by convertFromMS, which upper-cases
 * it and rewrites EDITSTATUS, ISNULL and LEN, then passes the result to convertSQLFunctions and
 * finally to convertFromMS_convertFunction. The class keeps no state, so every method's output
 * depends only on its arguments.
 */
package dynamic.sqlstrObjs;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sqlstrToken.SQLStrTokenizer;
import dynamic.sys.DasDate;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fields.TableInternal;
import dynamic.tools.TestLog;
import dynamic.utilities.SQL;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleSQLStr extends CommonSQLStr {
   @Override
   public String changeDatabase(String dbname) {
      return null;
   }
   @Override
   public String createDatabase(String dbname) {
      return "CREATE DATABASE "+dbname;
   }
   @Override
   public String createDefault(String tableName, TableInternal table) {
      return null;
   }
   @Override
   public String createFunc(String funcName, String param, String select) {
      return null;
   }
   @Override
   public String createPK(String tableName, String primaryKeys) {
      return "ALTER TABLE "+tableName+" ADD CONSTRAINT PK_"+tableName+" PRIMARY KEY("+primaryKeys+")";
   }
   @Override
   public String createProc(String name, String statement) {
      return null;
   }
   @Override
   public String createTable(String tableName, TableInternal table) {
      // Columns are skipped when isExcludeField flags their name or when they equal the identity
      // field; the identity column is then appended once, last, as INT. That final column is why
      // every column in the loop can end with a comma.
      String sStmt="CREATE TABLE "+tableName+"\r\n"+"("+"\r\n";
      for (FieldType type : table._struct) {
         if(!isExcludeField(type.getName())&&!type.getName().equalsIgnoreCase(table.getIdentityField())) {
            sStmt+=("\t"+sqlFieldType(type, true)+","+"\r\n");
         }
      }
      sStmt+=("\t"+table.getIdentityField()+" INT"+"\r\n"+")");
      return sStmt;
   }

   /**
    * 带 Schema 的表名需以 [XXX] 格式封装(MS SQL)
    */
   public String getSchemaTableNameMS(String tableName) {
      // The whole dotted name goes inside one pair of brackets, e.g. dbo.orders becomes
      // [DBO.ORDERS]; an undotted name is only upper-cased.
      int indexOfDot=tableName.indexOf(".");
      if(indexOfDot==-1) {
         return tableName.toUpperCase();
      }else {
         return "["+tableName.toUpperCase()+"]";
      }
   }

   /**
    * 保留字列名加双引号
    */
   public String translateColumnName(String columnName) {
      String returnString=columnName;
      // The check is case-insensitive through isExcludeField, but the quoted result keeps the
      // caller's case, e.g. level becomes "level".
      if(isExcludeField(columnName)) {
         returnString="\""+returnString+"\"";
      }
      return returnString;
   }

   @Override
   public String createTrigger(String name, String table, String statement, String tag) {
      return null;
   }
   @Override
   public String dataBases() {
      return null;
   }
   @Override
   public String dbName() {
      return null;
   }
   @Override
   public String dropColumn(String table, String columnname) {
      return "ALTER TABLE "+table.trim()+" DROP COLUMN "+columnname;
   }
   @Override
   public String dropConstraint(String table, String constraint) {
      return "ALTER TABLE "+table+" DROP CONSTRAINT "+constraint;
   }
   @Override
   public String dropFunc(String funcName) {
      return null;
   }
   @Override
   public String dropIndex(String table, String indexname) {
      return "DROP INDEX "+indexname;
   }
   @Override
   public String dropProcs(Collection<String> procs) {
      return null;
   }
   @Override
   public String dropTriggers(Collection<String> triggers) {
      return null;
   }
   @Override
   public String getConstraint(String table) {
      return " SELECT constraint_name as name FROM user_constraints WHERE "+SQL.equal("table_name", table);
   }
   @Override
   public String getDefaultValue(FieldType type) {
      // Returns null when the default is empty and the type is neither numeric nor boolean, and
      // "0" when it is empty and numeric or boolean. A boolean default must be a Boolean and a
      // date default a DasDate, or the cast throws. Strings are quoted with inner quotes doubled,
      // e.g. O'Neil becomes 'O''Neil'.
      String cvalue=null;
      if(Str.empty(type.getDefaultValue())) {
         if(type.isNumeric()||type.isBoolean()) {
            cvalue="0";
         }
      }else {
         if(type.isBoolean()) {
            cvalue = (Boolean)type.getDefaultValue()?"1":"0";
         }else if(type.isNumeric()) {
            cvalue = ""+type.getDefaultValue();
         }else if(type.isDate()) {
            cvalue="'"+((DasDate)type.getDefaultValue()).toStringSQL()+"'";
         }else {
            cvalue="'"+String.valueOf(type.getDefaultValue()).replace("'", "''")+"'";
         }
      }
      return cvalue;
   }
   @Override
   public String getFuncs() {
      return null;
   }
   @Override
   public String getIndexes(String table) {
      // The NOT filter leaves out LOB indexes, which Oracle creates by itself for LOB columns such
      // as the CLOB ones made by sqlFieldType.
      return "SELECT index_name as name FROM user_indexes WHERE "+SQL.equal("table_name",table)+ " AND NOT "+SQL.equal("INDEX_TYPE", "LOB");
   }
   @Override
   public String getProcs() {
      return null;
   }
   @Override
   public String getTable(String table) {
      // The name is upper-cased because Oracle stores unquoted identifiers in upper case in
      // user_tables.
      return "SELECT table_name FROM user_tables WHERE table_name = "+"'"+table.toUpperCase()+"'";
   }
   @Override
   public String getTables() {
      return "SELECT table_name FROM user_tables";
   }
   @Override
   public String getTriggers() {
      return null;
   }
   @Override
   public String getViews() {
      return "SELECT view_name as name FROM user_views";
   }
   /**
    * Change create field Type
    */
   @Override
   public String sqlFieldType(FieldType type,boolean isAdd) {
      // The type checks run in a fixed order, so a field that reports both boolean and numeric
      // gets INT. A type that matches no check gets NULL as its type text.
      StringBuffer sb=new StringBuffer();
      //保留字列名加双引号
      String columnName=type.getName();
      if(isExcludeField(columnName)) {
         columnName="\""+columnName+"\"";
      }
      sb.append(columnName);
      if(type.isBoolean()) {
         sb.append(" INT");
      }else if(type.isString()) {
         sb.append(" VARCHAR2("+type.getDataLength()+")");
      }else if(type.isString()) {
         sb.append(" CHAR("+type.getDataLength()+")");
      }else if(type.isDate()) {
         sb.append(" DATE");
      }else if(type.isInteger()) {
         sb.append(" INT ");
      }else if(type.isNumeric()) {
         int intLen=type.getDataLength();
         int precision=type._decimals;
         // The total precision is the integer length plus the decimals plus one, e.g. length 10
         // with 2 decimals gives NUMBER(13,2).
         int totalLen=intLen+precision+1;
         sb.append(" NUMBER");
         sb.append("("+totalLen+","+type._decimals+")");
      }else if(type.isMemo()){
         sb.append(" CLOB");
      }else {
         sb.append(" NULL");
      }
      return sb.toString();
   }
   @Override
   public String top(String select, int rows) {
      // Wraps the query as an inline view and filters on ROWNUM. For example, "select a,b from t"
      // with rows 5 becomes SELECT  A,B  FROM  (SELECT  A,B FROM T) WHERE ROWNUM<=5. The whole
      // text is upper-cased, literals included. The outer column list is the text between the
      // first SELECT and the next FROM, and input without SELECT throws
      // ArrayIndexOutOfBoundsException.
      String[]splits=select.toUpperCase().split("SELECT", 2);
      return "SELECT "+splits[1].split("FROM")[0]+" FROM "
            +" (SELECT "+splits[1]+") WHERE "+"ROWNUM<="+rows;
   }

   @Override
   public String updateColumn(String tablename, FieldType type) {
      // Only string columns produce a statement, which changes the length of the VARCHAR2; every
      // other type gets null.
      if(!type.isString()) {
         return null;
      }
      return "alter table " + bracketTable(tablename) + " modify (" + type.getName() + " varchar2("+type.getDataLength()+"))";
   }
   @Override
   public String bracketAlias(String fieldName) {
      return null;
   }
   @Override
   public String bracketTable(String table) {
      // The index must be above 0, so a name that starts with a dot is left unquoted. A dotted
      // name is trimmed and wrapped whole, e.g. hr.emp becomes "hr.emp". Unlike addDelimeter, this
      // method trims the name.
      if(table.indexOf(".")>0){
         return "\""+table.trim()+"\"";
      }
      return table;
   }

   @Override
   public String createUnique(String tableName, TableInternal table) {
      return null;
   }

   public String createNoNUllCol(String tableName,String column){
      return "ALTER TABLE "+tableName+" MODIFY "+column+" NOT NULL";
   }

   @Override
   public boolean useFunction() {
      return false;
   }

   @Override
   public boolean useTrigger() {
      return false;
   }

   @Override
   public boolean useView() {
      return true;
   }

   public boolean isExcludeField(String fieldname){
      ArrayList<String> excludeFields = getExcludeFields();
      if (excludeFields==null) {
         return false;
      }

      // The name is trimmed and upper-cased before the lookup, so " level " matches LEVEL.
      return excludeFields.indexOf(fieldname.trim().toUpperCase())>=0? true:false;
   }


   /**
    * Builds a new list on each call, so a caller that changes the result does not affect later
    * checks.
    */
   public static ArrayList<String> getExcludeFields(){
      ArrayList<String> tables=new ArrayList<String>();
      tables.add("ROW");
      tables.add("COL");
      tables.add("SIZE");
      tables.add("ONLINE");
      tables.add("MODE");
      tables.add("LEVEL");
      return tables;
   }
   public boolean isExcludeView(String viewName){
      // getExcludeViews always returns an empty list, so this returns false for every view name.
      return getExcludeViews().indexOf(viewName.trim().toUpperCase())>=0? true:false;
   }

   public static ArrayList<String> getExcludeViews(){
      ArrayList<String> tables=new ArrayList<String>();
      return tables;
   }

   static StringBufferEx createStringBuffer() {
      // The anonymous subclass overrides lf so that each line break it produces is a single '\n'
      // in the generated function source.
      return new StringBufferEx() {
         @Override
         public void lf() {
            append('\n');
         }
      };
   }

   /**
    * Produces a LEFT function that returns substr from position 1 for num characters, held in a
    * variable of at most 200 characters.
    */
   public static String oracleLeft() {
      StringBufferEx sb=createStringBuffer();
      sb.appendLF("create or replace");
      sb.appendLF("FUNCTION LEFT(str VARCHAR2,num VARCHAR2) RETURN VARCHAR2");
      sb.appendLF(" IS");
      sb.appendLF(" sqlString VARCHAR2(200);");
      sb.appendLF(" begin");
      sb.appendLF("   select substr(str,1,num) into sqlString from dual;");
      sb.appendLF(" return sqlString;");
      sb.appendLF(" end;");
      return sb.toString();
   }

   public static String oracleLen() {
      StringBufferEx sb=createStringBuffer();
      sb.appendLF("create or replace");
      sb.appendLF("FUNCTION len (str IN varchar)");
      sb.appendLF("   RETURN number is lenInt number;");
      sb.appendLF("BEGIN ");
      sb.appendLF("      select length(str) INTO lenInt from dual;");
      sb.appendLF("     return lenInt;");
      sb.appendLF("END len;");
      return sb.toString();
   }

   /**
    * TRANSLATE keeps '.', drops every digit and leaves other characters. '12.5' reduces to '.' and
    * '123' to an empty string, which Oracle treats as NULL, so both return 1. '-1.5' reduces to
    * '-.' and also returns 1, while '1a' leaves 'a' and returns 0.
    */
   public static String oracleIsNumeric() {
      StringBufferEx sb=createStringBuffer();
      sb.appendLF("CREATE OR REPLACE FUNCTION isnumeric (str IN VARCHAR2)");
      sb.appendLF("   RETURN NUMBER");
      sb.appendLF("IS");
      sb.appendLF("   v_str VARCHAR2 (1000);");
      sb.appendLF("BEGIN");
      sb.appendLF("   IF str IS NULL");
      sb.appendLF("   THEN");
      sb.appendLF("      RETURN 0;");
      sb.appendLF("   ELSE");
      sb.appendLF("      v_str := TRANSLATE (str, '.0123456789', '.');");
      sb.appendLF("      IF v_str = '.' OR v_str = '+.' OR v_str = '-.' OR v_str IS NULL");
      sb.appendLF("      THEN");
      sb.appendLF("         RETURN 1;");
      sb.appendLF("      ELSE");
      sb.appendLF("         RETURN 0;");
      sb.appendLF("      END IF;");
      sb.appendLF("   END IF;");
      sb.appendLF("END isnumeric;");
      return sb.toString();
   }

   /**
    * A NULL date yields '1900' rather than NULL; otherwise the result is the four-digit year as
    * text.
    */
   public static String oracleYear() {
      StringBufferEx sb=createStringBuffer();
      sb.appendLF("create or replace");
      sb.appendLF("FUNCTION year (str IN date)");
      sb.appendLF("   RETURN varchar is v_year varchar(4);");
      sb.appendLF("BEGIN");
      sb.appendLF("   IF str IS NULL");
      sb.appendLF("   THEN");
      sb.appendLF("      RETURN '1900';");
      sb.appendLF("   ELSE");
      sb.appendLF("      SELECT to_char(str, 'YYYY') INTO v_year FROM Dual;");
      sb.appendLF("      RETURN v_year;");
      sb.appendLF("   END IF;");
      sb.appendLF("END year;");
      return sb.toString();
   }

   /**
    * Parses the text with the full date-time mask and formats and parses it again with the same
    * mask, so the time of day is kept.
    */
   public static String oracleDateTimeFormat() {
      StringBufferEx sb=createStringBuffer();
      sb.appendLF(" create or replace");
      sb.appendLF("Function CDateTime(Datechar In Varchar2) Return Date Is");
      sb.appendLF("    ReallyDo Date;");
      sb.appendLF("Begin");
      sb.appendLF("    Select to_date(to_char(to_date(to_char(Datechar), 'YYYY-MM-DD HH24:MI:SS'),");
      sb.appendLF("                           'YYYY-MM-DD HH24:MI:SS'),");
      sb.appendLF("                   'YYYY-MM-DD HH24:MI:SS')");
      sb.appendLF("    Into ReallyDo");
      sb.appendLF("    From Dual;");
      sb.appendLF("    Return(ReallyDo);");
      sb.appendLF("End CDateTime;");
      return sb.toString();
   }

   /**
    * Formatting with the date-only mask before parsing again drops the time of day, so CDate
    * returns midnight of the parsed day.
    */
   public static String oracleDateFormat() {
      StringBufferEx sb=createStringBuffer();
      sb.appendLF("create or replace");
      sb.appendLF("Function CDate(Datechar In Varchar2) Return Date Is");
      sb.appendLF("    ReallyDo Date;");
      sb.appendLF("Begin");
      sb.appendLF("    Select to_date(to_char(to_date(to_char(Datechar), 'YYYY-MM-DD HH24:MI:SS'),");
      sb.appendLF("                           'YYYY-MM-DD'),");
      sb.appendLF("                   'YYYY-MM-DD')");
      sb.appendLF("    Into ReallyDo");
      sb.appendLF("    From Dual;");
      sb.appendLF("    Return(ReallyDo);");
      sb.appendLF("End CDate;");
      return sb.toString();
   }

   /**
    * The generated DATEDIFF calls CDate and CDateTime, so those functions must exist before it
    * runs. HOUR, MINUTE and SECOND recurse to the next coarser unit. For example, HOUR is the
    * whole-day difference times 24 plus the difference of the hour-of-day fields. YEAR subtracts
    * only year numbers, and MONTH rounds MONTHS_BETWEEN. An unrecognised Datepart returns the
    * constant in the Else branch.
    */
   public static String oracleDatediff() {
      StringBufferEx sb=createStringBuffer();
      sb.appendLF("create or replace");
      sb.appendLF("FUNCTION DATEDIFF( Datepart  In VARCHAR2,StartDate In varchar2,EndDate   In varchar2) RETURN NUMBER");
      sb.appendLF("   IS ");
      sb.appendLF(" ReallyDo NUMBER;");
      sb.appendLF(" Begin ");
      sb.appendLF("SELECT ");
      sb.appendLF("  (CASE When UPPER(Datepart)='YEAR' or UPPER(Datepart)='YYYY' or UPPER(Datepart)='YY' Then ");
      sb.appendLF("     Trunc(Extract(Year From CDate(EndDate)) -   Extract(Year From CDate(StartDate)))");
      sb.appendLF("  When UPPER(Datepart)='MONTH' or UPPER(Datepart)='MM' or UPPER(Datepart)='M' Then ");
      sb.appendLF("      ROUND(MONTHS_BETWEEN(CDate(EndDate),CDate(StartDate)),0)");
      sb.appendLF("  When UPPER(Datepart)='DAY' or UPPER(Datepart)='DD' or UPPER(Datepart)='D' Then ");
      sb.appendLF("     Trunc(CDate(EndDate) - CDate(StartDate))");
      sb.appendLF("  When UPPER(Datepart)='HOUR' or UPPER(Datepart)='HH' or UPPER(Datepart)='H' Then ");
      sb.appendLF("     DATEDIFF('DAY', StartDate, EndDate) * 24 +  (to_Number(to_char(CDateTime(EndDate), 'HH24')) - to_Number(to_char(CDateTime(StartDate), 'HH24')))");
      sb.appendLF(" When UPPER(Datepart)='MINUTE' or UPPER(Datepart)='MI' Then");
      sb.appendLF("    DATEDIFF('HOUR', StartDate, EndDate) * 60 +  (to_Number(to_char(CDateTime(EndDate), 'MI')) -  to_Number(to_char(CDateTime(StartDate), 'MI'))) ");
      sb.appendLF(" When UPPER(Datepart)='SECOND' or UPPER(Datepart)='SS' or UPPER(Datepart)='S' Then ");
      sb.appendLF("    DATEDIFF('MINUTE', StartDate, EndDate) * 60 +  (to_Number(to_char(CDateTime(EndDate), 'SS')) - to_Number(to_char(CDateTime(StartDate), 'SS'))) ");
      sb.appendLF(" Else  -29252888");
      sb.appendLF(" End)");
      sb.appendLF(" INTO ReallyDo");
      sb.appendLF(" FROM Dual;");
      sb.appendLF(" Return(ReallyDo);");
      sb.appendLF(" End DATEDIFF;");
      return sb.toString();
   }

   /**
    * Only a dotted name loses its prefix and is upper-cased, e.g. dbo.orders gives ORDERS_SEQ,
    * while orders gives orders_SEQ.
    */
   public static String createSequence(String tableName) {
      String tempName=tableName;
      int indexOfDot=tempName.indexOf(".");
      if(indexOfDot!=-1) {
         tempName=tableName.substring(indexOfDot+1).toUpperCase();
      }
      String sqlString="";
      sqlString+=" CREATE SEQUENCE "+tempName+"_SEQ";
      // NOCYCLE with NOMAXVALUE keeps the numbers rising. CACHE 10 preallocates values, so numbers
      // left in the cache can be skipped.
      sqlString+=" START WITH 1 INCREMENT BY 1 NOMAXVALUE NOCYCLE ";
      sqlString+=" CACHE 10";
      return sqlString;
   }

   /**
    * Fills F_RECNO from <tableName>_SEQ only when an insert leaves it null, so explicit values
    * pass through. The sequence must already exist before the first insert fires the trigger.
    */
   public static String createIdentityTrriger(String tableName) {
      String sqlString=" CREATE OR REPLACE TRIGGER ";
      sqlString+=tableName+"_TRRIGER ";
      sqlString+=" BEFORE INSERT ON "+tableName;
      sqlString+=" FOR EACH ROW ";
      sqlString+=" WHEN (new.F_RECNO IS NULL)";
      sqlString+=" BEGIN SELECT "+tableName+"_SEQ.NEXTVAL";
      sqlString+=" INTO : new.F_RECNO FROM DUAL;";
      sqlString+=" END;";
      return sqlString;
   }

   /**
    * SUBSTRING(SMSALERT,0,CHARINDEX('#',SMSALERT)) <br>
    * (CONVERT(NUMERIC(16,2),(Consumed)+ (CASE WHEN Leave_Room.IsHalf_Flag ='Half' THEN  0.5 ELSE 1 END)))
    */
   public static String convertSQLFunctions(String ddlString) {
      // The input is upper-cased first, so every later match can use upper-case patterns, and all
      // literals in the result come back upper-case.
      String returnString=ddlString.toUpperCase();
      if(returnString.contains("SUBSTRING(")) {
         returnString=returnString.replace("SUBSTRING(", "SUBSTR(");
      }
      if(returnString.contains("NUMERIC(")) {
         returnString=returnString.replace("NUMERIC(", "NUMBER(");
      }
      if(returnString.contains("DATEDIFF(")) {
         // Every unit in this chain is quoted, at every occurrence. The unit becomes a string
         // literal because the generated DATEDIFF takes
         // Datepart as VARCHAR2.
         if(returnString.contains("DATEDIFF(HOUR")) {
            returnString=returnString.replace("DATEDIFF(HOUR", "DATEDIFF('HOUR'");
         }
         if(returnString.contains("DATEDIFF(SECOND")) {
            returnString=returnString.replace("DATEDIFF(SECOND", "DATEDIFF('SECOND'");
         }
         if(returnString.contains("DATEDIFF(DAY")) {
            returnString=returnString.replace("DATEDIFF(DAY", "DATEDIFF('DAY'");
         }
         if(returnString.contains("DATEDIFF(MONTH")) {
            returnString=returnString.replace("DATEDIFF(MONTH", "DATEDIFF('MONTH'");
         }
         if(returnString.contains("DATEDIFF(YEAR")) {
            returnString=returnString.replace("DATEDIFF(YEAR", "DATEDIFF('YEAR'");
         }
         if(returnString.contains("DATEDIFF(MINUTE")) {
            returnString = returnString.replaceAll("DATEDIFF\\(MINUTE", "DATEDIFF\\('MINUTE'");
         }
         // This runs after the MINUTE rewrite. DATEDIFF('MINUTE' no longer contains DATEDIFF(MI,
         // so the unit is not quoted twice. For example, DATEDIFF(MINUTE,A,B) becomes
         // DATEDIFF('MINUTE',A,B).
         if(returnString.contains("DATEDIFF(MI")) {
            returnString = returnString.replaceAll("DATEDIFF\\(MI", "DATEDIFF\\('MI'");
         }
      }
      if(returnString.contains("ISNULL(")) {
         returnString = returnString.replace("ISNULL(", "NVL(");
      }
      return returnString;
   }

   /**
    * 在每次出现 search 后的第一个 delimeter 之后插入 replaceStr
    */
   public static String insertPattern(String source,String search,char delimeter,String replaceStr){
      // tempLen is the offset in source just past the latest match, and matchTimes*replaceLen adds
      // the length of earlier inserts. With source f(a,b) f(c,d), search f(, delimiter ',' and
      // replaceStr X, the inserts go at 4 and then 12, giving f(a,Xb) f(c,Xd). If no delimiter
      // follows a match, indexOf gives -1 and the insert lands right after the match.
      StringBuffer sb=new StringBuffer(source);
      String temp=source;
      int index=0;
      int indexOfFirstDelimeter=0;
      int searchLen=search.length();
      int replaceLen=replaceStr.length();
      int subLen=0;
      int tempLen=0;
      int matchTimes=0;
      while(true){
         index=temp.indexOf(search);
         if(index==-1){
            break;
         }else {
            subLen=index+searchLen;
            tempLen+=subLen;
            temp=temp.substring(subLen);
            indexOfFirstDelimeter=temp.indexOf(delimeter);
            sb.insert((tempLen+(matchTimes++)*replaceLen)+indexOfFirstDelimeter+1, replaceStr);
         }
      }
      return sb.toString();
   }
   /**
    * Logs whether the upper-cased sample query contains DATEDIFF(MINUTE, the pattern that
    * convertSQLFunctions quotes.
    */
   public static void main(String[] args) {
      String convert="SELECT lv.*,( convert(numeric(10,2),(CASE  WHEN lv.Days=0 THEN (CASE  WHEN  lv.Day='F' THEN 1.0 WHEN  lv.Day='A' THEN 0.5 WHEN  lv.Day='P' THEN 0.5 WHEN em.HoursPDay>0.0 THEN  Datediff(minute,convert(datetime,lv.starttime),convert(datetime,lv.Endtime) )/(em.HoursPDay * 60.0) WHEN  convert(float,480.0)>0.0 THEN  Datediff(minute,convert(datetime,lv.starttime),convert(datetime,lv.Endtime) )/  convert(float,480.0) ELSE 1 END) ELSE lv.Days END))) AS leaveDays FROM leave lv INNER JOIN employee em ON em.employee=lv.employee WHERE editstatus<>'V' AND  (lv.appr_flag='Y' AND lv.wappr_flag='Y') AND lv.employee='TEST2' AND ldate>= to_date('2011-01-01','yyyy-mm-dd hh24:mi:ss') AND ldate< to_date('2011-07-24','yyyy-mm-dd hh24:mi:ss') order by ldate";
      convert=convert.toUpperCase();
      TestLog.log(convert.contains("DATEDIFF(MINUTE"));

   }
   @Override
   public boolean useProcedure() {
      return true;
   }
   @Override
   public String getView(String viewName) {
      return "SELECT view_name FROM user_views WHERE view_name='"+viewName.toUpperCase()+"'";
   }

   @Override
   public String getViewDefinition() {
      // Returns the DDL text of every view in the current schema through DBMS_METADATA.GET_DDL.
      return "SELECT dbms_metadata.get_ddl('VIEW',u.view_name)  FROM user_views u ";
   }

   public String getSequence(String seqName){
      String sqlString=" SELECT sequence_name FROM user_sequences";
      // seqName is used as given, while getTable and getView upper-case their argument.
      sqlString+=" WHERE sequence_name='"+seqName+"'";
      return sqlString;
   }

   public String dropSequence(String seqName){
      return " DROP SEQUENCE "+seqName;
   }

   @Override
   public String conCatTag() {
      return "||";
   }

   @Override
   public String convertFromMS(String sqlStr) {
      // Upper-casing comes first because the EDITSTATUS, ISNULL and LEN patterns below are all
      // upper-case.
      sqlStr = sqlStr.toUpperCase();
      if(sqlStr.contains("EDITSTATUS<>")) {
         // Matches one whitespace character, then any run of non-space characters such as a table
         // prefix, then EDITSTATUS<>'V'. For example, " T.EDITSTATUS<>'V'" is matched with its
         // leading space.
         Pattern timeFormat=Pattern.compile("(\\s)(\\S{0,})EDITSTATUS<>'V'");
         Matcher matcher = timeFormat.matcher(sqlStr.toString());
         while(matcher.find()) {
            String editString=matcher.group();
            //获得($[TableName]field)
            String field = editString.substring(0, editString.length()-5);
            // replace rewrites every copy of the matched text, so a repeated condition is handled
            // at its first match while the matcher keeps scanning the original string.
            sqlStr=sqlStr.replace(editString, SQL.notEqualOrIsNull(field, "V"));
         }
         sqlStr.replaceAll("editstatus<>'V'", SQL.notEqualOrIsNull("editstatus", "V"));
      }
      if(sqlStr.contains("ISNULL")) {
         sqlStr = sqlStr.replaceAll("ISNULL","NVL");
      }
      if(sqlStr.contains("LEN(")) {
         // The word boundary keeps names such as STRLEN( unchanged while LEN( becomes LENGTH(.
         sqlStr = sqlStr.replaceAll("\\bLEN\\(","LENGTH(");
      }
      TestLog.nlog("convertFromMS after===="+sqlStr);
      // convertSQLFunctions runs before the CONVERT rewrite, so NUMERIC( has already become
      // NUMBER(; that is why detailFuncs lists NUMBER forms next to NUMERIC ones.
      sqlStr=convertSQLFunctions(sqlStr);
      sqlStr=convertFromMS_convertFunction(sqlStr);
      return sqlStr;
   }
   /**
    * 将 MS SQL 的 CONVERT 转为 Oracle 的 to_date / cast
    */
   public static String convertFromMS_convertFunction(String sqlStr) {
      // Each pair is a regex and its replacement, applied with replaceAll only when sqlStr
      // contains the first element's text exactly as written.
      String[][] majorFuncs = {
            {"ISNUMBER","ISNUMERIC"},
            {"CONVERT\\(BIT,","TO_NUMBER("},
            {"CONVERT\\(DATETIME,0\\)","TO_DATE('1900-01-01 00:00:00','YYYY-MM-DD HH24:MI:SS')"},
            {"CONVERT\\(DATE,0\\)","TO_DATE('1900-01-01','YYYY-MM-DD')"}
      };
      sqlStr = sqlStr.toUpperCase();
      for (String[] func : majorFuncs) {
         if(sqlStr.contains(func[0])) {
            sqlStr=sqlStr.replaceAll(func[0], func[1]);
         }
      }
      String[] detailFuncs = {
            "CONVERT(NUMERIC(16,2)",
            "CONVERT(NUMBER(16,2)",
            "CONVERT(NUMBER(10,2)",
            "CONVERT(NUMERIC(10,2)",
            "CONVERT(FLOAT",
            "CONVERT(DATETIME",
            "CONVERT(DATE"
      };
      if(sqlStr.contains("CONVERT(")) {
         // Each pass rewrites the first CONVERT only. The loop ends once no CONVERT( is left, or
         // stops at the first CONVERT( that begins with none of detailFuncs after majorFuncs.
         while(sqlStr.contains("CONVERT(")) {
            // Rewrites start at the first CONVERT. leftStart is its opening bracket, and last
            // comes from SQLStrTokenizer.getBracketEndIndex for that bracket.
            int leftStart=sqlStr.indexOf("(", sqlStr.indexOf("CONVERT"));
            int last=SQLStrTokenizer.getBracketEndIndex(sqlStr, leftStart);
            TestLog.nlog(last);
            // convertTemp runs from CONVERT up to, but not including, index last. When last is the
            // matching ')', that bracket stays in the text and closes the generated cast( or
            // to_date(.
            String convertTemp=sqlStr.substring(sqlStr.indexOf("CONVERT"), last);
            String before=sqlStr;
            for (String function : detailFuncs) {
               if(convertTemp.contains(function)) {
                  // value is everything after the first comma at or beyond the function's length,
                  // i.e. the converted expression. For example, CONVERT(NUMBER(16,2),X gives X,
                  // and the rewrite becomes cast(X as NUMBER(16,2).
                  String value=convertTemp.substring(convertTemp.indexOf(",", function.length())+1);
                  TestLog.nlog(convertTemp);
                  // Only the DATETIME and DATE entries contain DATE past index 0, so those become
                  // to_date with a full date-time mask. Every other entry becomes a cast to the
                  // type text after "convert(".
                  if(function.indexOf("DATE")>0) {
                     sqlStr=sqlStr.replace(convertTemp,
                        "to_date("+value+",'yyyy-mm-dd hh24:mi:ss'");
                  }else {
                     sqlStr=sqlStr.replace(convertTemp, "cast("+value+" as "+function.substring("convert(".length()));
                  }
               }
            }
            if(sqlStr.equals(before)) {
               break;
            }
         }
      }

      return sqlStr;
   }

   @Override
   public String convertToMS(String sqlStr) {
      return sqlStr;
   }

   @Override
   public String getTables(String whereStr) {
      // whereStr is appended verbatim after WHERE, so an empty string leaves a statement that ends
      // in WHERE.
      return "SELECT table_name name FROM user_tables WHERE "+whereStr;
   }

   @Override
   public Collection<String> createIndexes(String tableName,
      HashMap<String,ArrayList<String>> indexAndColumnName) {
      return null;
   }

   @Override
   public String createIndexes(String tableName, String indexName,
      String ColumnNames) {
      return null;
   }

   @Override
   public String getIndexdefinitions() {
      return null;
   }

   public static String addDelimeter(String objectName) {
      String result=objectName;
      // Any dot, including one at index 0, causes the whole name to be wrapped in double quotes
      // without trimming.
      if(objectName.indexOf(".")>=0) {
         result="\""+objectName+"\"";
      }
      return result;
   }

   /**
    * 按 MS SQL 中的表结构生成 Oracle 建表语句
    */
   public String createTableFromMS(String tableNameSchema) {
      // Reads the column structure by selecting from the MS-side table, named through
      // getSchemaTableNameMS and ordered by f_recno. On DasSQLError it prints the trace and
      // returns an empty string, not null.
      String tableName =addDelimeter(tableNameSchema);
      String sStmt="CREATE TABLE "+tableName+"\r\n"+"("+"\r\n";
      String columnName=null;
   TestLog.log("Create table prev:------");
      ArrayServerInterface select;
   try {
      select = SystemDatabase.selectNoNext("SELECT * FROM " + getSchemaTableNameMS(tableNameSchema) + " ORDER BY f_recno");
   } catch (DasSQLError e) {
      e.printStackTrace();
      return "";
   }

   for (FieldType type : select.getStruct()) {
         columnName=type.getName();
         // Unlike createTable, reserved column names are kept here and quoted by sqlFieldType.
         // Only the identity field, taken from a TableInternal built on the delimited name, is
         // skipped until it is appended last as INT.
         if(!columnName.equalsIgnoreCase(new TableInternal(tableName).getIdentityField())) {
            sStmt+=("\t"+sqlFieldType(type, true)+","+"\r\n");
         }
      }
      sStmt+=("\t"+new TableInternal(tableName).getIdentityField()+" INT"+"\r\n"+")");
      return sStmt;
   }

   @Override
   public String getDBVersion() {
      // Concatenates product and version into one column, taken from the row whose status is
      // 'PRODUCT'.
      return "SELECT (product || version) AS version FROM product_component_version WHERE status ='PRODUCT'";
   }

   @Override
   public String tableInfoStr(String tableName) {
      return null;
   }

   @Override
   public TableInternal getSingleTable(String tableName, ServerInterface server) {
      return null;
   }
}
