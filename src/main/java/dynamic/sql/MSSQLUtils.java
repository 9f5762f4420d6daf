/*
 * Helpers for MS SQL Server. They read the server version from @@version, pick transaction-log
 * shrink commands by version, and switch table triggers on or off through SystemDatabase.
 */
package dynamic.sql;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

public class MSSQLUtils {

	public MSSQLUtils() {
	}
	
	/**
	 * Shows the string comparison that is2008OrLater relies on: negative, zero, positive.
	 */
	public static void main(String[] arg){
		TraceLog.log("2007".compareTo("2008"));
		TraceLog.log("2008".compareTo("2008"));
		TraceLog.log("2010".compareTo("2008"));
	}
	
	public static String getServerVersion() throws DasError{
		ArrayServerInterface ms = SystemDatabase.selectNoNext("select @@version as ver");
		String version = ms.fieldgetTrim("ver");
		String[] splits = version.split(" ");
		for(String split:splits){
			if (Str.isNumeric(split)) return split;
		}
		return "";
	}

	public static boolean is2008OrLater() throws DasError{
		// Compares strings, which orders four-digit years correctly; an empty version compares
		// below "2008" and gives false.
		return getServerVersion().compareTo("2008")>=0;
	}	
	
	public static void resetTransactionLogs(String dataID) throws DasSQLError, DasError {
		if (is2008OrLater()){
			SystemDatabase.execute("dbcc shrinkfile (2, emptyfile)"); 
		}else{
			// The older path prefixes the shrink with a log backup for the given database.
			SystemDatabase.execute(" BACKUP LOG " + dataID + " WITH NO_LOG" +  " DBCC SHRINKFILE(2,EMPTYFILE)");
		}
	}
 
	/**
	 * The table name is placed into ALTER TABLE as given, and ALL triggers are switched together.
	 */
	public static void enableTrigger(String tableID , boolean enabled) throws DasSQLError{
		if (enabled){
			SystemDatabase.execute("ALTER TABLE " + tableID + " ENABLE TRIGGER ALL");
		}else{
			SystemDatabase.execute("ALTER TABLE " + tableID + " DISABLE TRIGGER ALL");
		}
	}
}
