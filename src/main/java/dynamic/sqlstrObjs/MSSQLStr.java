/*
 * Builds Microsoft SQL Server statement text: catalog queries over sysobjects, sysindexes and
 * information_schema, and DDL for tables, constraints, indexes, triggers, procedures, functions
 * and views. Table creation works from a TableInternal's _struct list. createTable turns each
 * column into a definition through sqlFieldType, and createPK, createUnique, createDefault and
 * createCheck each build their own ALTER TABLE. The three constraint builders return an empty
 * string when no field qualifies. The reverse path pairs tableInfoStr, which builds a
 * column-metadata query, with getSingleTable, which walks the resulting rows through a
 * ServerInterface cursor to rebuild FieldType objects with parsed defaults.
 */
package dynamic.sqlstrObjs;

import dynamic.sys.DasDate;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fields.TableInternal;
import dynamic.tools.TestLog;
import dynamic.utilities.SQL;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MSSQLStr extends SQLStrAbstract {
  
  /**
   * Collation names that createDatabase may append as a COLLATE clause, chosen by the default
   * locale's language.
   */
  final String SQL_COLLATE_GB = "Chinese_PRC_CI_AS";
  final String SQL_COLLATE_BIG5 = "Chinese_Taiwan_Stroke_CI_AS";
  final String SQL_COLLATE_JAPAN = "Japanese_CI_AS";
  
  @Override
  public String getTables() {
    return new StringBuilder().append("select name from sysobjects where type='U'").toString();
  }

  @Override
  public String getTable(String table) {
    return new StringBuilder().append("select name from sysobjects where type='U' and ").append(SQL.equal("name", table)).toString();
  }

  @Override
  public String dropTable(String table) {
    return new StringBuilder().append("drop table ").append(bracketTable(table)).toString();
  }
    
  @Override
  public String dropConstraint(String table, String constraint) {
    return new StringBuilder().append("alter table ").append(bracketTable(table)).append(" drop constraint ").append(bracketAlias(constraint)).toString();
  }  
  
  /**
   * The xtype codes are written padded to two characters, such as 'C ' and 'F ', so they must stay
   * in that form to match.
   */
  @Override
  public String getConstraint(String table) {
    return new StringBuilder().append("select name from sysobjects where xtype IN ('PK','C ','UQ','F ', 'D ') and ").append(SQL.equal("object_name(parent_obj)", table)).toString();
  }
  
  @Override
  public String dropIndex(String table, String indexname) {
    return new StringBuilder().append("drop index ").append(bracketTable(table)).append(".").append(indexname).toString();
  }

  @Override
  public String dropColumn(String table, String columnname) {
    return "ALTER TABLE " + bracketTable(table.trim()) + " DROP COLUMN " + columnname;
  }
  
  /**
   * Keeps only rows whose indid lies between 1 and 254 and whose status has bit 64 clear, filtered
   * to the given table by name.
   */
  @Override
  public String getIndexes(String cTable) {
    return new StringBuilder().append(" SELECT name FROM sysindexes WHERE ").append(SQL.equal("object_name(id)", cTable))
                                      .append(" AND indid>0").append(" AND indid<255").append(" AND (status & 64)=0").toString();
  }
  
  /**
   * Same query as getIndexes, plus a LIKE filter on the index name built from at most the first 7
   * characters of the table name, e.g. "Customers" gives "Custome" and "Emp" stays "Emp".
   */
  private String zgetIndexes(String cTable) {
    String str = new StringBuilder().append(" SELECT name FROM sysindexes WHERE ").append(SQL.equal("object_name(id)", cTable))
                                    .append(" AND indid>0").append(" AND indid<255").append(" AND (status & 64)=0").toString(); 
    if(cTable.length() > 7)
      str += " AND " + SQL.like("name", cTable.substring(0,7));
    else
      str += " AND " + SQL.like("name", cTable);
    
    return str;  
  }
  
  @Override
  public String dropTriggers(Collection<String> triggers) {
    // Each name is bracketed and prefixed with a comma, and substring(1) then drops the leading
    // comma, so the collection must hold at least one name or substring throws
    // StringIndexOutOfBoundsException.
    String str = "";
    for(String trname : triggers) {
      str = str + "," + bracketAlias(trname);
    }
    return "DROP TRIGGER " + str.substring(1);
  }
	
  @Override
  public String dropProcs(Collection<String> procs) {
    // Same comma joining as dropTriggers, but procedure names are used as given without brackets;
    // an empty collection makes substring(1) throw as well.
    String str = "";
    for(String pname : procs) {
      str += "," + pname;
    }
    return "DROP PROC " + str.substring(1);
  }
	
  @Override
  public String getProcs() {
    return "SELECT name from sysobjects where type='P' and name not like 'dt_%'";
  }
  @Override
  public String getTriggers() {
    return "SELECT name from sysobjects where type='tr'";
  }

  @Override
  public String createTrigger(String cName, String cTable, String cStatement,
          String cTag) {
    // cTag is placed after FOR as given, so it carries the trigger events, and cStatement becomes
    // the trigger body after AS.
    return new StringBuilder().append("CREATE TRIGGER ").append(cName).append(" ON ").
                  append(bracketTable(cTable)).append(" FOR ").append(cTag).append(" AS").append(" ").append(cStatement).toString();
  }

  @Override
  public String createProc(String cName, String cStatement) {
    return new StringBuilder().append("CREATE PROCEDURE ").append(cName).append(" AS").append(" ").append(cStatement).toString();
  }

  /* 创建数据库，按系统语言指定字符集 */
  @Override
  public String createDatabase(String dbName) {
    // dbName is used as given, with no brackets.
    String createSql = "CREATE database " + dbName;
    String langID = "";
    Locale locale = Locale.getDefault();
    // Only the language part of the default locale is compared, so China and Taiwan both give the
    // Chinese_PRC collation; any language other than Chinese or Japanese leaves langID empty and
    // no COLLATE clause is added.
    if (locale.getLanguage().equals(Locale.CHINA.getLanguage()) || locale.getLanguage().equals(Locale.TAIWAN.getLanguage())){
      langID = SQL_COLLATE_GB;
    } else if (locale.getLanguage().equals(Locale.JAPAN.getLanguage())) {
      langID = SQL_COLLATE_JAPAN;
    }
    if (!Str.empty(langID))
      createSql += " COLLATE " + langID; 
    return createSql;
  }

  @Override
  public String dataBases() {
    return "SELECT name FROM master..sysdatabases";
  }


  @Override
  public String dropFunc(String cFuncName) {
    return "DROP FUNCTION " + cFuncName;
  }


  @Override
  public String getFuncs() {    
    return "SELECT name from sysobjects where type='IF' AND category=0";
  }


  @Override
  public String createFunc(String cFuncName, String cParam, String cSelect) {
    //CREATE FUNCTION #func1 (@parameter1 int)
    //returns table
    //AS 
    //RETURN
    //(SELECT * FROM to_vendor WHERE vd_nature=@parameter1)
    return new StringBuilder().append(" CREATE FUNCTION ")
                                     .append(cFuncName).append(cParam).append(" returns table")
                                     .append(" AS ").append(" RETURN ").append(Str.brack(cSelect)).toString();
  }


  @Override
  public String changeDatabase(String dbname) {
    return "use " + dbname;
  }

  @Override
  public String dbName() {
    return "select db_name() as name";
  }


  @Override
  public String dropView(String name) {
    return "DROP VIEW " + name;
  }


  @Override
  public String getViews() {
    return "SELECT * from sysobjects where type='V' AND category=0";
  }


  @Override
  public String createView(String name, String cSelect) {
    // The view body is cSelect passed through Str.brack after AS.
    return " CREATE VIEW " + name + " AS " + Str.brack(cSelect);
  }
  
  public static void main(String[] args) {
    // Self-check for top: the first SELECT gets TOP 3 and the nested SELECT is left as written.
    String sqlStr = "SELECT count FROM (SELECT count FROM invdata) iv";
    TestLog.assertEquals("TOP", "SELECT TOP 3 count FROM (SELECT count FROM invdata) iv", new MSSQLStr().top(sqlStr, 3));
  }

  @Override
  public String top(String sqlStr, int rows) {
    String select = "SELECT ";
    // The search runs on an upper-cased copy, so a lowercase "select " is found too; a negative
    // fromIndex is treated as 0, so this is the first occurrence. For the sample in main,
    // firstIndex is 0 and the text kept after "SELECT " is "count FROM (SELECT count FROM invdata)
    // iv".
    int firstIndex = sqlStr.toUpperCase().indexOf(select, -1);
    return "SELECT TOP " + rows + " " + sqlStr.substring(firstIndex + select.length());
  }
  
  /* 生成创建表SQL */
  @Override
  public String createTable(String tableName, TableInternal table) {
    
    String sStmt = "";
    // A name containing ".." is taken as already qualified and used verbatim; any other name is
    // wrapped as [dbo].[name].
    if(tableName.contains("..")) {
      sStmt = "CREATE TABLE " + tableName + " ("  + "\r\n";
    } else {
      sStmt = "CREATE TABLE [dbo].[" + tableName + "] (" + "\r\n";
    }
    
    
    // Every column except the identity field is emitted with a trailing comma, using sqlFieldType
    // with isAdd true so that bit and numeric columns carry DEFAULT 0.
    for(FieldType type : table._struct) {
      
      if(!type.getName().equalsIgnoreCase(table.getIdentityField())) {
        sStmt += "  " + sqlFieldType(type, true) + ","+ "\r\n";        
      }
    }
    if(Str.empty(table.getIdentityField())) {
      TestLog.logProc1("IdentityField Blank:" + tableName);
      // With no identity column, the last column's comma is removed before closing the statement.
      if(sStmt.endsWith("," + "\r\n")) {
        // Dropping the last 3 characters removes ",\r\n", and the line break is then restored, so
        // the final column has no trailing comma.
        sStmt = sStmt.substring(0, sStmt.length() - 3) + "\r\n";
      }
      sStmt += ")";
    } else {
      // Here the closing parenthesis follows the identity column.
      sStmt += " [" + table.getIdentityField() + "] [int] IDENTITY(1, 1) NOT NULL" + "\r\n";
      sStmt += ")";
    }
    return sStmt;
  }

  @Override
  public String createPK(String tableName, String primaryKeys) {
    // The constraint name is PK_ + table name + "0", e.g. table Emp gives PK_Emp0; primaryKeys is
    // the column list placed after PRIMARY KEY.
    String pkIndexName = "PK_" + tableName + "0";
    return "ALTER TABLE [dbo].[" + tableName + "] WITH NOCHECK ADD" + "\r\n"
                 + " CONSTRAINT [" + pkIndexName + "]" 
                 + " PRIMARY KEY " + Str.brack(primaryKeys);
  }

  @Override
  public String getDefaultValue(FieldType type) {
    // The result stays null for a date field with no default and for any non-numeric, non-boolean
    // field with no default; createDefault skips such fields.
    String cvalue = null;
    if(Str.empty(type.getDefaultValue())) { //为空时，数字或布尔类型默认为 0
      if(type.isNumeric() || type.isBoolean()) {
        cvalue = "0";
      } else if(type.isDate()) {
      }
    } else {
      if(type.isBoolean()) {
        // Booleans become 1 or 0, matching the bit type used by sqlFieldType.
        cvalue = ((boolean)type.getDefaultValue()) ? "1" : "0";
      } else if(type.isNumeric()) { 
          cvalue = "" + type.getDefaultValue();
      } else if(type.isDate()) {
        cvalue = "'" + ((DasDate)type.getDefaultValue()).toStringSQL() + "'";
      } else {
        // Other values are quoted and embedded single quotes are doubled, e.g. it's becomes
        // 'it''s'.
        cvalue = "'" + String.valueOf(type.getDefaultValue()).replace("'", "''") + "'";   
      }
    }
    return cvalue;
  }
  
  @Override
  public String createUnique(String tableName, TableInternal table) {
    // Every unique field adds one UQ_table_field constraint to a single ALTER TABLE,
    // comma-separated after the first; with none, the empty string is returned and no statement is
    // issued.
    String sStmt = "ALTER TABLE [dbo].[" + tableName + "] WITH NOCHECK ADD" + "\r\n";
    int field_i = 0;
    for(FieldType type : table._struct) {
      if(type.isUnique()) {
        if(field_i > 0) sStmt += ",";
        sStmt += " CONSTRAINT [UQ_" + tableName + "_" + type.getName() + "] "
          + " unique " + Str.brack(type.getName()) + "\r\n";
        field_i ++;
      }
    }
    return (field_i == 0) ? "" : sStmt;
  }
  
  @Override
  public String createDefault(String tableName, TableInternal table) {
    
    // The identity field is skipped, as in createTable, and only fields whose getDefaultValue is
    // non-empty get a DF_table_field DEFAULT constraint.
    String sStmt = "ALTER TABLE [dbo].[" + tableName + "] WITH NOCHECK ADD" + "\r\n";
    int field_i = 0;
    for(FieldType type : table._struct) {
      if(!type.getName().equalsIgnoreCase(table.getIdentityField())) {
        String defaultValue = getDefaultValue(type);
        
        if(!Str.empty(defaultValue)) {
          if(field_i > 0) sStmt += ",";
          sStmt += " CONSTRAINT [DF_"+ tableName + "_" + type.getName() + "] "
              + " DEFAULT (" + defaultValue + ") FOR [" + type.getName() + "]";
          sStmt += "\r\n";
          field_i ++;
        }
      }
    }
    return (field_i == 0) ? "" : sStmt;
  }
  
    @Override
    public String createCheck(String tableName, TableInternal table) {
      //ALTER TABLE [dbo].[a____Student] WITH NOCHECK  ADD 
      //   CONSTRAINT [CK_a____Student_IdCard]  CHECK(len(IdCard)>0),
      String sStmt = "ALTER TABLE [dbo].[" + tableName + "] WITH NOCHECK " + ""
          + " ADD " + "\r\n";
      int field_i = 0;
      // Each field with _allowBlank false gets a CHECK that its length is above zero. The name
      // joins table and field with no separator, e.g. table Emp and field Code give CK_EmpCode.
      for(FieldType type : table._struct) {
        if(!type._allowBlank) {
          if(field_i > 0) sStmt += ",";
          sStmt += " CONSTRAINT  [CK_" + tableName + type.getName() + "]" 
                + " CHECK(len(" + type.getName().trim() + ")>0)" + "\r\n";
          field_i ++;
        }
      }
      return (field_i == 0) ? "" : sStmt ;
    }
    
    @Override
    public Collection<String> createIndexes(String tableName, List<String> indexes) {
      Collection<String> list = new ArrayList<String>();
      // A null or empty list returns an empty collection instead of null.
      if(indexes == null || indexes.size() < 1)
        return list;
      
      // The suffix character steps through A, B, C and so on, one per index, so a table Emp with
      // two indexes yields Emp_A and Emp_B.
      char suffix = 'A';   // 索引名后缀 _A、_B...，避免索引重名
      for(String index : indexes) {
        String sStmt = "CREATE INDEX  [" + tableName + "_" + (suffix++) + "] ON "
              + " [dbo].["+ tableName + "]" + "\r\n" + splitWithBrack(index);
        list.add(sStmt);
      }      
      return list;
  }

  @Override
  public String sqlFieldType(FieldType type, boolean isAdd) {
    // Boolean and numeric columns are always NOT NULL, and only with isAdd true do they get
    // DEFAULT 0; updateColumn passes false, so ALTER COLUMN gets no DEFAULT clause. Types matching
    // no branch, including a non-memo type in the last branch, return null.
    if(type.isBoolean()) {
      return "[" + type.getName() + "] [bit] NOT NULL " + (isAdd ? "DEFAULT 0" : "");
    } else if(type.isString() || type.isBlockText()) {
      // Character columns take their type from sqlCharType and their length from getDataLength,
      // and are nullable exactly when _allowBlank is set.
      return "[" + type.getName() + "] " + sqlCharType(type) + " (" + type.getDataLength() + ")"
                 + ((type._allowBlank) ? " NULL " : " NOT NULL" ) ;
    } else if(type.isDate()) {
      return "[" + type.getName() + "] [datetime]" + ((type._allowBlank) ? " NULL " : " NOT NULL") ;
    } else if(type.isImage()) {
      return "[" + type.getName() + "] [image] NULL";
    } else if(type.isNumeric()) {
      if(type._decimals == 0) {
        return "[" + type.getName() + "] [int] NOT NULL " + (isAdd ? "DEFAULT 0" : "");
      } else {
        return "[" + type.getName() + "] [numeric]" + Str.brack(type.getDataLength() + "," + type._decimals) 
                + " NOT NULL " + (isAdd ? "DEFAULT 0" : "");
      }
    } else {
      if(type.isMemo()) {
        if(type.isUnicode())
          return "[" + type.getName() + "] [ntext] NULL";
        else 
          return "[" + type.getName() + "] [text] NULL";
      }
    } 
    return  null; 
  }
  
  private String sqlCharType(FieldType type) {
    if (type.isUnicode()) {
      // Unicode fields of length 40 or more use nvarchar, and shorter ones use nchar, e.g. 50
      // gives nvarchar and 20 gives nchar; non-Unicode fields always use char.
      return (type.getDataLength() >= 40) ? " [nvarchar] " : " [nchar] ";
    } else {
      return " [char] ";
    }
  }
  
  /**
   * Builds a column definition like sqlFieldType but with no DEFAULT clause, and adds NULL or NOT
   * NULL from _allowBlank for every type, including bit and numeric.
   */
  public String zzsqlFieldType(FieldType type) {
    StringBuffer sb = new StringBuffer();
    
    sb.append("[" + type.getName() + "] ");
   
    if(type.isBoolean()) {
      sb.append(" [bit] ");
    } else if(type.isString() || type.isBlockText()) {
      if(type.isUnicode()) {
        if (type.getDataLength() >= 40)
          sb.append(" [nvarchar](" + type.getDataLength() + ")");
        else 
          sb.append(" [nchar](" + type.getDataLength() + ")");
      }
      else
        sb.append(" [char](" + type.getDataLength() + ")");
    } else if(type.isDate()) {
      sb.append(" [datetime]"); 
    } else if(type.isImage()) {
      sb.append(" [image]") ;
    } else if(type.isNumeric()) {
      if(type._decimals == 0)
        sb.append(" [int] ");
      else 
        sb.append(" [numeric](" + type.getDataLength() + "," + type._decimals + ")");
    } else {
      // The isImage test here can only be false, because the earlier branch already took image
      // fields.
      if(type.isImage()) {
        sb.append(" image ");
      } else if(type.isMemo()) {
        if(type.isUnicode()) {
          sb.append(" ntext ");
        } else {
          sb.append(" text ");
        }
      }
    }
    if(!type._allowBlank)
      sb.append(" NOT NULL ");
    else 
      sb.append(" NULL ");
    return sb.toString();
  }
  
  @Override
  public String updateColumn(String tablename, FieldType type) {
    // No DEFAULT is emitted, because isAdd is false.
    return "alter table " + bracketTable(tablename) + " alter column " + sqlFieldType(type, false) ;
  }


  @Override
  public String createColumn(String tablename, FieldType type) {
    // Adding a column passes isAdd true, so bit and numeric columns get DEFAULT 0, which lets them
    // be NOT NULL when rows already exist.
    return "alter table " + bracketTable(tablename) + " add " + sqlFieldType(type, true);

  }
  
  @Override
  public String bracketAlias(String fieldName) {
    // The name is trimmed before bracketing, so " Code " becomes [Code].
    return "[" + fieldName.trim() + "]";
  }
  
  /*
   * 表名无'.'(无库名)时，不加'[]'
   */
  @Override
  public String bracketTable(String table) {
    // A dot at position 0 does not count; "db..tbl" becomes [db..tbl], while ".tbl" and "tbl" are
    // returned unchanged.
    if(table.indexOf(".") > 0) {
      return "[" + table.trim() + "]";
    } else {
      return table;
    }
  }

  @Override
  public boolean useProcedure() { //是否使用 Procedure
    return true;
  }
  
  @Override
  public String getTables(String whereStr) {
    // whereStr is appended verbatim after AND, so it must be a complete condition.
    return "select name from sysobjects where type='U' AND " + whereStr;    
  }

  @Override
  public String getViewDefinition() {
    return "SELECT view_definition AS viewdefinition FROM INFORMATION_SCHEMA.VIEWS";  
  }

  @Override
  public String getView(String viewName) {
    // viewName is inserted between single quotes exactly as given.
    return "SELECT table_name as tablename FROM information_schema.views WHERE table_name='" + viewName + "'";
  }

  /*
   * 连接标签  
   */
  @Override
  public String conCatTag() {
    return "+";
  }

 @Override
 public String convertFromMS(String sqlStr) {
   // Returns the input unchanged in both directions.
   return sqlStr;
 }
 
 @Override
 public String convertToMS(String sqlStr) {
   return sqlStr;
 }

 /* 获取所有表索引的定义 */
 @Override
 public String getIndexdefinitions() {
   // Builds one "CREATE INDEX name ON table(column)" text per index key column by concatenating
   // with conCatTag, so an index over two columns gives two rows. Only indexes on tables listed in
   // sys.tables are returned, with the same indid and status filter as getIndexes.
   return "SELECT 'CREATE INDEX ' " + conCatTag() + " si.name " + conCatTag()
                                + " ' ON ' " + conCatTag() + " object_name(si.id) " + conCatTag() + " '(' " + conCatTag() + " sc.name " + conCatTag() + " ')' "
                                + " AS indexdefinition "
                    + "FROM sysindexes si LEFT JOIN sysindexkeys sic ON si.id = sic.id AND si.indid = sic.indid "
                    + " LEFT JOIN syscolumns sc ON sic.colid = sc.colid AND object_name(si.id) = object_name(sc.id) "
                    + "WHERE si.name IS NOT NULL AND object_name(si.id) IN (SELECT name FROM sys.tables) "
                    + " AND si.indid > 0 AND si.indid < 255 AND (si.status & 64) = 0 "  
                    + "ORDER BY si.name, object_name(si.id)";
 }
 
 /*
  * 创建索引 由createIndexs 指定索引名称  
  *    根据 ColumnNames 获取指定索引名称的列 例如：
  *     IX_TmpFileLink- a_FileLink
  *     IX_IndexTable_1- a,b,c,d
  *     IX_a___Menu- sd,d,asd,as
  */
 @Override
 public String createIndexes(String tableName, String indexName, String ColumnNames) {
   String realColumns = "";
   // Every comma-separated name is passed through bracketName and prefixed with ", ", and
   // replaceFirst then removes the first ", ". For "a,b" the list becomes the bracketName results
   // of a and b, joined by ", ".
   for(String column : ColumnNames.split(",")) {
     realColumns += ", " + bracketName(column);
   }
   realColumns = realColumns.replaceFirst(", ", "");
   return "CREATE INDEX " //暂不设定 UNIQUE
       + bracketAlias(indexName) + " ON [dbo].[" + bracketName(tableName) + "](" + realColumns + ")";
 }

 @Override
 public Collection<String> createIndexes(String tableName, HashMap<String, ArrayList<String>> indexAndColumnName) {
   // Keys come back in HashMap iteration order, so the order of the returned statements is not
   // fixed.
   Object[] indexs = indexAndColumnName.keySet().toArray();
   String indexColumns = "";
   Collection<String> cIs = new ArrayList<String>();
   for(int index_i = 0; index_i < indexs.length; index_i++) {
     indexColumns = "";
     // A key whose list is empty gives an empty column list to createIndexes.
     for(String column : indexAndColumnName.get(indexs[index_i])) {
       indexColumns += ", " + column;
     }
     // The joined columns, e.g. "a, b", are split again on commas by the three-argument
     // createIndexes.
     indexColumns = indexColumns.replaceFirst(", ", "");
     cIs.add(createIndexes(tableName, indexs[index_i].toString(), indexColumns));
   }
   return cIs;
 }

 @Override
 public String getDBVersion() {
   return "SELECT @@version version";
 } 

 @Override
 public String tableInfoStr(String tableName) {
   String tblCol = "UPPER(table_name)";
   String siId = "UPPER(object_name(si.id))";
   // totallength falls back from character length to numeric precision and then to 10,
   // decimallength defaults to 0, and isnullable keeps only the first character of is_nullable.
   return new StringBuilder().append("SELECT column_name, data_type, ISNULL(ISNULL(character_maximum_length, numeric_precision), 10) totallength ")
       .append(", ISNULL(numeric_scale, 0) decimallength, SUBSTRING(is_nullable, 1, 1) isnullable, column_default ").append(", (CASE WHEN ISNULL(cid.type, 'N') = 'U' THEN 'Y' ")
       .append("ELSE 'N' END) isuq ") //唯一索引
       .append("FROM information_schema.columns ic LEFT JOIN (  ")
       .append("SELECT sic.colid, (CASE WHEN SUBSTRING(si.name, 1, 3) = 'PK_' THEN 'P' ELSE 'U' END) type  ")
       .append("FROM sysindexes si LEFT JOIN sysindexkeys sic ON si.id = sic.id AND si.indid = sic.indid  ")
       .append("WHERE si.name IS NOT NULL AND si.indid > 0 AND si.indid < 255 AND (si.status & 64) = 0 ")
       .append("  AND ").append(siId).append(" = '").append(bracketName(tableName)).append("' ")
       .append(" ").append(" AND LEN(si.name) > 3 AND (SUBSTRING(si.name, 1, 3) = 'PK_' OR SUBSTRING(si.name, 1, 3) = 'UQ_') ")
       .append(") cid ").append("ON ic.ordinal_position = cid.colid ")
       .append("WHERE ").append(tblCol).append(" = '").append(bracketName(tableName)).append("'").toString();
 }

 /* 
  * 根据 tableInfoStr 的查询结果获取表字段信息
  */
 @Override
 public TableInternal getSingleTable(String tableName, ServerInterface server) {
   TableInternal table = new TableInternal(tableName);
   // With no rows, the table is returned with no fields; otherwise the cursor is moved to the
   // first row and each row adds one FieldType until next() reports no more rows.
   if(server.found()) {
     server.first();
     do {
       String fieldName = server.fieldgetTrim("COLUMN_NAME");
       // DATA_TYPE is upper-cased so the substring checks below ignore case.
       String type = (server.fieldgetTrim("DATA_TYPE")).toUpperCase();   //with upper case
       int fieldType = 0;
       int totalLength = server.fieldgetInt("TOTALLENGTH");
       int decimals = server.fieldgetInt("DECIMALLENGTH");
       boolean notNull = !server.fieldgetBoolean("ISNULLABLE");
       Object defaultValue = server.fieldget("COLUMN_DEFAULT");
       boolean isUnicode = false;
       boolean isUnique = server.fieldgetBoolean("ISUQ");

       // Order matters: INT and NUMERIC are tested first, so BIGINT and SMALLINT become numeric;
       // DATE covers DATETIME and SMALLDATETIME; the TEXT branch also takes NTEXT; anything else
       // becomes a string.
       if(type.indexOf("INT") >= 0 || type.indexOf("NUMERIC") >= 0) {
         fieldType = FieldType.FIELDTYPE_NUMERIC;
         if(defaultValue != null) {
           String tempDef = defaultValue.toString();
           // Parentheses are replaced by spaces and the result is trimmed, so a stored default
           // "((0))" parses to 0.0.
           defaultValue = Double.parseDouble(tempDef.replace('(', ' ').replace(')', ' ').trim());
         }
       } else if(type.indexOf("BIT") >= 0) {
         fieldType = FieldType.FIELDTYPE_BOOLEAN;
         totalLength = 1;
         if(defaultValue != null) {
           String tempDef = defaultValue.toString();
           tempDef = tempDef.replace('(', ' ').replace(')', ' ').trim();
           // After the same stripping, "1" or "true" in any case gives true; any other text gives
           // false.
           defaultValue = "1".equals(tempDef) || Boolean.parseBoolean(tempDef);
         }
       } else if(type.indexOf("DATE") >= 0) {
         fieldType = FieldType.FIELDTYPE_DATE;
         totalLength = 10;
         if(defaultValue != null) {
           // Quotes and parentheses are turned into spaces and trimmed, then four patterns are
           // tried in order, each only if the one before returned null; if all fail the default
           // stays null.
           String tempDef = defaultValue.toString().replace('(', ' ').replace(')', ' ').replace('\'', ' ').trim();
           defaultValue = DasDate.parseDate(tempDef, "yyyy.MM.dd");
           defaultValue = (defaultValue == null) ? DasDate.parseDate(tempDef, "dd/MM/yyyy") : defaultValue;
           defaultValue = (defaultValue == null) ? DasDate.parseDate(tempDef, "MM/dd/yyyy") : defaultValue;
           defaultValue = (defaultValue == null) ? DasDate.parseDate(tempDef, "yyyyMMdd") : defaultValue;
         }
       } else if(type.indexOf("IMAGE") >= 0) {
         fieldType = FieldType.FIELDTYPE_IMAGE;
       } else if(type.indexOf("TEXT") >= 0) {
         fieldType = FieldType.FIELDTYPE_MEMO;
         if(type.indexOf("NTEXT") >= 0) {
           isUnicode = true;
         }
         if(defaultValue != null) {
           String tempDef = defaultValue.toString().trim();
           // Removes up to two outer layers: first a pair of parentheses, then either a second
           // pair or a pair of single quotes, so "('abc')" becomes abc; a value wrapped only in
           // quotes loses just those quotes.
           if(tempDef.charAt(0) == '(' && tempDef.charAt(tempDef.length() - 1) == ')') {
             tempDef = tempDef.substring(1, tempDef.length() - 1);
             if(tempDef.charAt(0) == '(' && tempDef.charAt(tempDef.length() - 1) == ')') {
               tempDef = tempDef.substring(1, tempDef.length() - 1);
             } else if(tempDef.charAt(0) == '\'' && tempDef.charAt(tempDef.length() - 1) == '\'') {
               tempDef = tempDef.substring(1, tempDef.length() - 1);
             }
           } else if(tempDef.charAt(0) == '\'' && tempDef.charAt(tempDef.length() - 1) == '\'') {
             tempDef = tempDef.substring(1, tempDef.length() - 1);
           }
           defaultValue = tempDef;
         }
       } else {
         fieldType = FieldType.FIELDTYPE_STRING;
         // NCHAR and NVARCHAR mark Unicode; plain CHAR and VARCHAR do not.
         if(type.indexOf("NCHAR") >= 0 || type.indexOf("NVARCHAR") >= 0) {
           isUnicode = true;
         }
         if(defaultValue != null) {
           String tempDef = defaultValue.toString().trim();
           // Default text is unwrapped the same way as in the TEXT branch, e.g. "('N/A')" becomes
           // N/A.
           if(tempDef.charAt(0) == '(' && tempDef.charAt(tempDef.length() - 1) == ')') {
             tempDef = tempDef.substring(1, tempDef.length() - 1);
             if(tempDef.charAt(0) == '(' && tempDef.charAt(tempDef.length() - 1) == ')') {
               tempDef = tempDef.substring(1, tempDef.length() - 1);
             } else if(tempDef.charAt(0) == '\'' && tempDef.charAt(tempDef.length() - 1) == '\'') {
               tempDef = tempDef.substring(1, tempDef.length() - 1);
             }
           } else if(tempDef.charAt(0) == '\'' && tempDef.charAt(tempDef.length() - 1) == '\'') {
             tempDef = tempDef.substring(1, tempDef.length() - 1);
           }
           defaultValue = tempDef;
         }
       } 

       // Nullability, default, Unicode and unique flags are set on the field after construction,
       // and it is then added to the table in row order.
       FieldType field = new FieldType(fieldName, fieldType, totalLength, decimals);
       field.setAllowBlank(!notNull);
       field.setDefaultValue(defaultValue);
       field.setUnicode(isUnicode);
       field.setUnique(isUnique);
       table.addField(field);
       
     } while (server.next());
   }
   return table;
 }

 /* 修改登录密码 */
 public static String changeSQLPassword(String sqlUser, String password) {
   // sqlUser is placed after ALTER LOGIN as given, and the PASSWORD clause comes from SQL.set.
   return "ALTER LOGIN " + sqlUser + " WITH " + SQL.set("PASSWORD", password);
 }  
 
}
