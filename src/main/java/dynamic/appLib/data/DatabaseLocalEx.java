/*
 * Runs SQL text against one JDBC connection and turns SELECT results into in-memory ArrayServer
 * row sets. Each update goes through a fresh DasStatement from createStatement, whose kind depends
 * on the accept-transaction flag. Transactions use the connection's auto-commit switch when
 * isSQLite is true; otherwise the driver's begin, commit and rollback SQL is sent, and
 * executeBegin must come before executeCommit or executeRollback. Every select variant ends up in
 * select, which copies all rows before returning and leaves the cursor on or before the first row.
 * The NonBlank variants throw Record_Not_Found when found() reports nothing.
 */
package dynamic.appLib.data;

import dynamic.sqLite.SQLiteUtilities_Basic;
import dynamic.sql.DasSQLError;
import dynamic.sql.DasStatement;
import dynamic.sqlstrObjs.MSSQLStr;
import dynamic.sqlstrObjs.SQLStrInterface;
import dynamic.sqlstrObjs.SQLiteSQLStr;
import dynamic.sys.CurrentSession;
import dynamic.sys.ErrorsStd;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.TableInternal;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.sql.SQLSelect;
import dynamic.tools.TraceLog;
import dynamic.utilities.SQL;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

public class DatabaseLocalEx implements DatabaseInterface
{
  public String toString()
  {
    return this.getClass().getName();
  }

  protected Connection getConnection()
  {
    return _conn;
  }

  /**
   * Returns an anonymous subclass whose execute turns Unicode off for each statement. In the
   * finally block it restores the value the session reported beforehand, so the flag is reset
   * whether the statement succeeds or throws; the other methods keep the inherited behaviour.
   */
  public static DatabaseInterface createSQLiteDatabase(Connection conn)
  {
    return new DatabaseLocalEx(conn, new SQLiteSQLStr())
    {
      public void execute(String sqlStr) throws DasSQLError
      {
        boolean wasUsingUnicode = CurrentSession.getCurrentSession().isUsingUnicode();
        SQL.setUsingUnicode(false);
        try
        {
          super.execute(sqlStr);
        }
        catch (DasSQLError error)
        {
          throw error;
        }
        finally
        {
          SQL.setUsingUnicode(wasUsingUnicode);
        }
      }
    };
  }

  /**
   * Returns true in this class, so the transaction methods take the connection auto-commit path
   * and select applies the decimals adjustment unless a subclass overrides it.
   */
  protected boolean isSQLite()
  {
    return true;
  }

  protected DasStatement stmt() throws DasSQLError
  {
    return new DasStatement();
  }

  private Connection _conn;
  /**
   * The constructor replaces this MSSQLStr default with the driver it receives; the driver
   * supplies the transaction SQL and the top-N rewriting.
   */
  private SQLStrInterface _driver = new MSSQLStr();
  private DasStatement _statement;

  public DatabaseLocalEx(Connection conn, SQLStrInterface driver)
  {
    _conn = conn;
    _driver = driver;
  }

  /**
   * set whether this database object will accept external statements that have
   * started transactions. If this is true, statements are created with their
   * own transaction; otherwise a plain statement on the connection is used.
   */
  private boolean _acceptTran = false;

  public void setAcceptExternalTran(boolean accept)
  {
    _acceptTran = accept;
  }

  protected SQLStrInterface getDriver()
  {
    return _driver;
  }

  // Create a statement
  protected DasStatement createStatement() throws DasSQLError
  {
    // The flag is checked on every call, so a change through setAcceptExternalTran affects only
    // statements created after it.
    if (_acceptTran)
    {
      return DasStatement.createStatementUsingOwnTran(_conn);
    }
    else
    {
      return new DasStatement(_conn);
    }
  }

  public void executeBegin() throws DasSQLError
  {
    if (isSQLite())
    {
      try
      {
        // With auto-commit off, statements run on this connection stay in one transaction until
        // executeCommit or executeRollback.
        _conn.setAutoCommit(false);
      }
      catch (SQLException e)
      {
        throw new DasSQLError(e);
      }
    }
    else
    {
      // A new statement is created for each begin, commit or rollback and kept in _statement,
      // replacing the previous one.
      _statement = createStatement();
      _statement.executeUpdate(getDriver().beginTran());
    }
  }

  public void executeCommit() throws DasSQLError
  {
    if (isSQLite())
    {
      try
      {
        _conn.commit();
      }
      catch (SQLException e)
      {
        throw new DasSQLError(e);
      }
      finally
      {
        // Auto-commit is switched back on even when the commit fails, returning the connection to
        // per-statement commits. A failure here is only printed, so the commit error stays the one
        // thrown.
        try
        {
          _conn.setAutoCommit(true);
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
      }
    }
    else
    {
      _statement = createStatement();
      _statement.executeUpdate(getDriver().commitTran());
    }
  }

  public void executeRollback() throws DasSQLError
  {
    if (isSQLite())
    {
      try
      {
        _conn.rollback();
      }
      catch (SQLException e)
      {
        throw new DasSQLError(e);
      }
      finally
      {
        // As in executeCommit, auto-commit is restored whatever the rollback outcome, and a
        // failure to restore it is printed, not thrown.
        try
        {
          _conn.setAutoCommit(true);
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
      }
    }
    else
    {
      _statement = createStatement();
      _statement.executeUpdate(getDriver().rollbackTran());
    }
  }

  public int executeWithCount(String sqlStr) throws DasSQLError
  {
    DasStatement stmt = createStatement();// create a new statement on this database's connection
    stmt.executeUpdate(sqlStr);
    // Update count of the statement just run, e.g. 3 for an UPDATE that touched three rows.
    return stmt.getUpdateCount();
  }

  public void execute(String sqlStr) throws DasSQLError
  {
    DasStatement statement = createStatement();
    statement.executeUpdate(sqlStr);
  }

  public ArrayServerInterface selectNoNext(String sqlStr) throws DasSQLError
  {
    return select(sqlStr, false);
  }

  public ArrayServerInterface selectNext(String sqlStr) throws DasSQLError
  {
    return select(sqlStr, true);
  }

  /**
   * Demo: recreates a SQLite file and a two-column table, inserts two rows through execute and
   * logs a full select. A WHERE 1=0 select then logs a record count and a field check on an empty
   * result that still carries the column structure.
   */
  public static void main(String[] args) throws Exception
  {
    // create a database
    String pathFilename = "C:/dynamic/temp/dynamic_temp01.DB";
    // delete the old filename
    new File(pathFilename).delete();
    SQLiteUtilities_Basic.createDatabase("C:/dynamic/temp/", "temp01");
    Connection conn = SQLiteUtilities_Basic.getNewConnectionByDBPathFilename(pathFilename);
    DatabaseInterface database = new DatabaseLocalEx(conn, new SQLiteSQLStr());
    TableInternal sampleTable = new TableInternal("DBSAMPLE");
    sampleTable.addFieldString("INVOICE", 10);
    sampleTable.addFieldString("PRODUCT", 10);
    SQLiteUtilities_Basic.createTable(sampleTable, conn);
    String[][] recordList = new String[][]
    {
        { "001", "DBM-FOX-PR2" },
        { "002", "HDD-ABF-120" } };
    for (String[] item : recordList)
    {
      String insertStr =
          "INSERT INTO " + sampleTable.getName() + "(INVOICE,PRODUCT) values ('" + item[0] + "','" + item[1] + "')";
      database.execute(insertStr);
    }
    ArrayServerInterface result = database.selectNoNext("SELECT * FROM " + sampleTable.getName());
    TraceLog.logServer(result);
    ArrayServerInterface server = database.selectNoNext("SELECT * FROM " + sampleTable.getName() +" WHERE 1=0");
    TraceLog.log(new Object[] {
            server.getReccount()+ " " + server.fieldExists("INVOICEx")
    });
  }

  protected ArrayServerInterface select(String sqlStr, boolean next) throws DasSQLError
  {
    // Validation comes before any SQL reaches the connection; a string that fails
    // DatabaseLocal.isValidSelectStr throws Invalid_Select_Statement.
    if (!DatabaseLocal.isValidSelectStr(sqlStr))
    {
      throw new DasSQLError(ErrorsStd.Invalid_Select_Statement);
    }
    // execute to results
    SQLSelect select = new SQLSelect(sqlStr);
    // execute from connection
    select.execute(next, getConnection());
    if (isSQLite())
    {
    // check to avoid small decimal 0 = 1
      DBStruct struct = select.getStruct();
      // The struct is changed before ArrayServer is built from it, so a numeric column reported
      // with 0 decimals gets 1 in the result.
      for (FieldType fieldType : struct)
      {
        if (fieldType.isNumeric() && fieldType._decimals == 0)
        {
          fieldType._decimals = 1;
        }
      }
    }
    ArrayServer result = new ArrayServer(select.getStruct());
    try
    {
      // All rows are copied into memory, so the result stays usable after the select is closed; a
      // query with no rows gives an empty ArrayServer that keeps the column structure.
      while (select.next())
      {
        result.append();
        result.copyFieldsFrom(select);
      }
    }
    finally
    {
      // Closes the select even when copying a row throws.
      select.close();
    }
    // With next true the cursor sits on the first row, ready to read; otherwise it sits before the
    // first row and the caller must call next.
    if (next)
    {
      result.first();
    }
    else
    {
      result.beforeFirst();
    }
    return result;
  }

  public ArrayServerInterface selectTop1(String sqlStr) throws DasSQLError
  {
    return selectTopNext(sqlStr, 1);
  }

  public ArrayServerInterface selectTopNoNext(String sqlStr, int topCount) throws DasSQLError
  {
    // The driver rewrites the SQL to limit it to topCount rows; selectTop1, for example, asks for
    // 1.
    return selectNoNext(getDriver().top(sqlStr, topCount));
  }

  public ArrayServerInterface selectTopNext(String sqlStr, int topCount) throws DasSQLError
  {
    ArrayServerInterface select = selectTopNoNext(sqlStr, topCount);
    // Moves from before the first row onto it, giving the same positioning as selectNext.
    select.next();
    return select;
  }

  public ArrayServerInterface selectNextNonBlank(String sqlStr) throws DasSQLError
  {
    ArrayServerInterface select = selectNext(sqlStr);
    // Only found() decides: an empty result throws Record_Not_Found instead of being returned.
    if (select.found())
    {
      return select;
    }
    throw new DasSQLError(ErrorsStd.Record_Not_Found);
  }

  public ArrayServerInterface selectNoNextNonBlank(String sqlStr) throws DasSQLError
  {
    ArrayServerInterface select = selectNoNext(sqlStr);
    if (select.found())
    {
      return select;
    }
    throw new DasSQLError(ErrorsStd.Record_Not_Found);
  }

  public ArrayServerInterface selectTopNextNonBlank(String sqlStr, int topCount) throws DasSQLError
  {
    ArrayServerInterface select = selectTopNext(sqlStr, topCount);
    if (select.found())
    {
      return select;
    }
    throw new DasSQLError(ErrorsStd.Record_Not_Found);
  }

  public ArrayServerInterface selectTopNoNextNonBlank(String sqlStr, int topCount) throws DasSQLError
  {
    ArrayServerInterface select = selectTopNoNext(sqlStr, topCount);
    if (select.found())
    {
      return select;
    }
    throw new DasSQLError(ErrorsStd.Record_Not_Found);
  }
}
