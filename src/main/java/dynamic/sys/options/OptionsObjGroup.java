/*
 * Loads and saves option records for one group ID in the system database. update selects the rows
 * for that group and puts each trimmed key and value into _records. write uppercases the key, then
 * updates the row when _records already holds the key and inserts one otherwise, mirroring the
 * value in _records. Because write decides between update and insert only from _records, update
 * should run first to load the existing keys.
 */
package dynamic.sys.options;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.tests.DatabaseLocal_Small;
import dynamic.tools.TestLog;
import dynamic.utilities.SQL;

public class OptionsObjGroup extends OptionsObjAbstract
{
	String _groupID;
	
	private static String _strings;
	
	static
	{
		// decode the string table used by this class
		char[] cs = "".toCharArray();
		for(int i = 0; i < 175; i++) cs[i] ^= 0x33;
		_strings = String.copyValueOf(cs);
	}
	
	/**
	 * Test entry point: for each of two group IDs it loads the records, logs one value, writes a
	 * record under the same key and asserts that reading it back returns what was written.
	 */
	public static void main(String[] args)
	{
		try
		{
			DatabaseLocal_Small.initDynamicSmall();
			TestLog.log(_strings.substring(27,50));
			TestLog.startTimer();
						
			for(String groupID : new String[]{ _strings.substring(25,27), _strings.substring(22,25) })
			{
				OptionsInterface opt = new OptionsObjGroup(groupID);
				opt.update();
				TestLog.log(opt.getValue(_strings.substring(0,10)));
				
				String strRecord = _strings.substring(21,22);
				opt.write(_strings.substring(0,10), strRecord);
				
				TestLog.assertEquals(_strings.substring(10,21), strRecord, 
						opt.getValue(_strings.substring(0,10)));			
			}
		
			TestLog.logTimeElapsedSeconds();
		}
		catch(DasError e){ e.printStackTrace(); }
	}
	
	public OptionsObjGroup(String string)
	{ super(); _groupID = string; }

	public String getGroupID() { return _groupID; }
	
	@Override
	public void update() throws DasSQLError
	{
		// The query is a fixed prefix from the table followed by an equality test on the group
		// column, built with SQL.equal.
		ArrayServerInterface sc = SystemDatabase.selectNoNext(
				_strings.substring(74,104) 
				+ SQL.equal(_strings.substring(65,74), getGroupID())	);
		
		while(sc.next())
		{
			_records.put(
					sc.fieldgetTrim(_strings.substring(57,65)), 
					sc.fieldgetTrim(_strings.substring(50,57)));
		}
	}

	@Override public void write(String uid, String record) throws DasSQLError
	{
		String str;
		// Uppercased before the lookup so that it matches the uppercase key stored in the row and
		// in _records.
		uid = uid.toUpperCase();
		if(_records.get(uid) != null)
		{
			str = _strings.substring(131,152) 
			+ SQL.set(_strings.substring(50,57), record)
				+ _strings.substring(97,104)
				+ SQL.equal(_strings.substring(57,65), uid.toUpperCase()) 
				+ _strings.substring(126,131)
				+ SQL.equal(_strings.substring(65,74), _groupID);
			
			TestLog.logFurther(
					_strings.substring(104,126)
					+ uid.trim() + _strings.substring(15,16)
					+ record);
			
			SystemDatabase.execute(str);
			// Keeps _records in step with the table without reading it again.
			_records.put(uid, record);
		}
		else
		{

			str = SQL.insert(_strings.substring(138,147), 
					new String[][]
					{
						{ _strings.substring(57,65), 		uid.toUpperCase() },
						{ _strings.substring(50,57), 		record 			},
						{ _strings.substring(65,74), 		_groupID 			}
					} );
			
			TestLog.logFurther(
					_strings.substring(152,175)
					+ uid.trim() + _strings.substring(15,16)
					+ record);
					
			SystemDatabase.execute(str);
			// Recording the key here makes the next write for it take the update branch.
			_records.put(uid, record);		
		}
	}

}
