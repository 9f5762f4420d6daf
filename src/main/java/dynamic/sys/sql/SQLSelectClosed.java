/*
 * Variant of SQLSelect that runs its query and closes it in the constructor, keeping only the
 * first row in the inherited buffer. The static helpers each run a query through SQLSelect and
 * copy the rows into an ArrayServer or a Fill before closing it.
 */
package dynamic.sys.sql;

import dynamic.app.AppSettings;
import dynamic.sql.DasSQLError;
import dynamic.sqlstrObjs.SQLiteSQLStr;
import dynamic.sys.SystemParameters;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fill.Fill;
import dynamic.utilities.Str;

public class SQLSelectClosed extends SQLSelect{

    protected ArrayServer _array;

    private static String _strings;

    // decode the string table
    static
    {
        char[] chars = "".toCharArray();
        for(int i = 0; i < 48; i++)
            chars[i] ^= 0x1d;
        _strings = String.copyValueOf(chars);
    }
    
    public SQLSelectClosed(String query) throws DasSQLError
    {
        super(query);
        // The first row is read into the buffer before close releases the ResultSet, so fieldget
        // still works afterwards.
        execute(true);
        close();
    }
    
    /**
     * No lookahead is possible once closed, so the answer comes from the state left by the first
     * next().
     */
    public boolean found()
    {
        if(onError() || isAfterLast())
            return false;
        return true;
    }
    
    /**
     * Issues the query and returns at most topCount records.
     *  
     * @param query
     * @param topCount
     * @return An ServerInterface suitable for read-only datasets.
     * @throws DasSQLError
     */
	public static ArrayServerInterface top(String query, int topCount) throws DasSQLError
	{
		// On MSSQL the first seven characters of the query are replaced by fixed text with
		// topCount spliced in. SQLite uses SQLiteSQLStr.top. Any other database runs the query
		// unchanged and relies on the loop below for the limit: a query returning 10 rows with
		// topCount 3 copies 3.
		String query2;
		//MSSQL equivalent: "SELECT TOP N ...";
		if(AppSettings.usingMSSQL())
			query2 = _strings.substring(7, 18) + topCount + _strings.substring(6, 7) + query.substring(_strings.substring(0, 7).length());
		else
			if(SystemParameters.isSQLite())
				query2 = new SQLiteSQLStr().top(query, topCount);
			else
				query2 = query;
		SQLSelect sq = new SQLSelect(query2);	
		sq.executeNoNext();
		ArrayServer as = new ArrayServer(sq.getStruct());
		// Stops after topCount rows or when next() returns false, whichever comes first;
		// copyFieldsFrom copies the current row.
		for(int i = 0; i < topCount && sq.next(); i++)
		{
			as.append();
			as.copyFieldsFrom(sq);
		}
		sq.close();
		// Rewinds so the caller starts before the first copied row.
		as.beforeFirst();
		return as;
	}
	
	@SuppressWarnings("rawtypes")
	public static ServerInterface top1(String query) throws DasSQLError
	{
		ServerInterface si = top(query, 1);
		// Moves to the single row so its fields can be read at once.
		si.first();
		return si;
	}
	    
    @SuppressWarnings("unchecked")
	public static Fill zgetFill(String zone, String fldName, String where) throws Exception
    {
    	Fill fill = new Fill();
    	// The SQL is built from fixed pieces, the field name and the zone; the where clause is
    	// added only when it is not empty.
    	String sql = _strings.substring(32, 48) + fldName + _strings.substring(26, 32) + zone;
    	if(!Str.empty(where))
    		sql += _strings.substring(19, 26) + where;
    	SQLSelect sq = new SQLSelect(sql);
    	sq.executeNoNext();
    	// Each row adds one item: the first argument is a fixed prefix plus the value, the second
    	// is the value, read by the upper-cased field name.
    	while(sq.next())
	   		fill.addFillItem(_strings.substring(18, 19) + sq.fieldgetString(fldName.toUpperCase()), 
	   			sq.fieldgetString(fldName.toUpperCase()));
	   	sq.close();
    	return fill;
    }
}
