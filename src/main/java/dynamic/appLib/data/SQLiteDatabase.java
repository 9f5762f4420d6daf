/*
 * Opens a SQLite file, creating it first when it does not exist, and wraps the connection in a
 * DatabaseLocalEx that uses SQLiteSQLStr. initConnection must run before database or
 * getConnection, which return null until then. Only for a newly created file does it build the
 * tables returned by listInitialTables, which subclasses override; the base version returns null,
 * so no tables are made. main builds a temporary database with one sample table, inserts and
 * selects a row, closes the connection and deletes the file.
 */
package dynamic.appLib.data;

import dynamic.sqLite.SQLiteUtilities_Basic;
import dynamic.sqlstrObjs.SQLiteSQLStr;
import dynamic.sys.DasError;
import dynamic.sys.fields.TableInternal;
import dynamic.tools.TraceLog;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SQLiteDatabase {

    private String _pathFilename;
    private Connection _connection;
    private DatabaseLocalEx _database;

    protected void createInitialTables() throws DasError {
    }

    public static void main(final String[] args) throws DasError {
        final String file = "C:/dynamic/temp/dynamic_temp.db";
        final SQLiteDatabase database = new SQLiteDatabase(file) {

            @Override
            protected List<TableInternal> listInitialTables() {
                List<TableInternal> list = new ArrayList<TableInternal>();
                list.add(TableInternal.sampleTable("TABLE1"));
                return list;
            }

        };
        database.initConnection();

        final String insertStr = "INSERT INTO table1 (invoice,product) VALUES ('1234','DBM-FOX-PR2')";
        database.database().execute(insertStr);
        TraceLog.logServer(database.database().selectNoNext("SELECT * FROM TABLE1"));
        try {
            database.getConnection().close();
        } catch (final SQLException e) {
            throw new RuntimeException(e);
        }
        // The file is deleted only after the connection has been closed.
        new File(file).delete();
    }

    public SQLiteDatabase(final String pathFilename) {
        _pathFilename = pathFilename;
    }

    public boolean isExistingDatabase() {
        // Checks only that the file exists, not that it holds a database.
        return new File(_pathFilename).exists();
    }

    public void initConnection() throws DasError {
        // Tested before the file is created, so tables are built only for a database that did not
        // exist yet.
        final boolean wasNew = !new File(_pathFilename).exists();
        if (wasNew) {
            SQLiteUtilities_Basic.createDatabaseByFilename(_pathFilename);
            _connection = SQLiteUtilities_Basic.getNewConnectionByDBPathFilename(_pathFilename);
        } else {
            _connection = SQLiteUtilities_Basic.getNewConnectionByDBPathFilename(_pathFilename);
        }
        _database = new DatabaseLocalEx(_connection, new SQLiteSQLStr());
        if (wasNew) {
            createInititialTables();
        }
    }

    protected List<TableInternal> listInitialTables() {
        return null;
    }

    protected Connection getConnection() {
        return _connection;
    }

    protected void createInititialTables() throws DasError {
        // A null list means the subclass wants no initial tables.
        List<TableInternal> tables = listInitialTables();
        if (tables == null) {
            return;
        }
        for (TableInternal table : tables) {
            SQLiteUtilities_Basic.createTable(table, _connection);
        }
    }

    public DatabaseInterface database() {
        return _database;
    }
}
