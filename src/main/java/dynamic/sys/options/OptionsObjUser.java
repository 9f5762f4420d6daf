package dynamic.sys.options;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.tests.DatabaseLocal_Small;
import dynamic.tools.TestLog;
import dynamic.utilities.SQL;

public class OptionsObjUser extends OptionsObjAbstract
{
    String _userID; // who has this object


    public static void main(String[]cla)
    {
        try
        {
            DatabaseLocal_Small.initDynamicSmall();
            TestLog.log(text.substring(27, 50));
            TestLog.startTimer();
            for (String userID : new String[] { text.substring(22, 26), text.substring(22, 27) })
            {
                OptionsInterface optObj = new OptionsObjUser(userID);
                optObj.update();
                String name = text.substring(0, 10);
                TestLog.log(optObj.getValue(name));
                String value = text.substring(21, 22);
                optObj.write(name, value);
                TestLog.assertEquals(text.substring(10, 21),
                    value, optObj.getValue(name));
            } // for a bunch of testIDs
            TestLog.logTimeElapsedSeconds();
        } // try init fake dynamic
        catch(DasError em)
        { em.printStackTrace(); }
    } // UserOptions main()


    /*************************
     CONSTRUCTOR
     *************************/
    public OptionsObjUser(String userID)
    {
        _userID = userID;
    }


    public String getUserID()
    {
        return _userID;
    }


    /**
     * Reads the options of this user from the database.
     */
    @Override
    public void update() throws DasSQLError
    {
        ArrayServerInterface asi = SystemDatabase.selectNoNext(
            new StringBuilder(text.substring(72, 101)).
                    append(SQL.equal(text.substring(65, 72), getUserID())).
                    toString());
        while (asi.next())
        {
            String key = asi.fieldgetTrim(text.substring(57, 65));
            String val = asi.fieldgetTrim(text.substring(50, 57));
            _records.put(key, val);
        } // while there are rows in the resultset
    } // User options class update()


    /**
     * Always assume that the key belongs to this object's user
     */
    @Override
    public void write(String key, String value) throws DasSQLError
    {
        key = key.toUpperCase();
        String sSQL;
        if (_records.get(key) == null)
        { // User option does not exist so we have to insert it
            sSQL = SQL.insert(text.substring(135, 143),
                new String[][]
                {
                    { text.substring(57, 65), key.toUpperCase() },
                    { text.substring(50, 57), value },
                    { text.substring(65, 72), _userID }
                });
            TestLog.logFurther(
                new StringBuilder(text.substring(148, 171)).
                    append(key.trim()).
                    append(text.substring(15, 16)).
                    append(value).
                    toString());
        } // do an insert of the user option
        else // do an update
        {
            sSQL = new StringBuilder(text.substring(128, 148)).
                    append(SQL.set(text.substring(50, 57), value)).
                    append(text.substring(94, 101)).
                    append(SQL.equal(text.substring(57, 65), key.toUpperCase())).
                    append(text.substring(123, 128)).
                    append(SQL.equal(text.substring(65, 72), _userID)).
                    toString();
            TestLog.logFurther(
                new StringBuilder(text.substring(101, 123)).
                    append(key.trim()).
                    append(text.substring(15, 16)).
                    append(value).
                    toString());
        } // do an update of the user option
        // Do the update/insert in the database
        SystemDatabase.execute(sSQL);
        // Deal with the option value in the local key/value map
        _records.put(key, value);
    } // UserOptions write


private static String text = "";
static { char[] tmp = text.toCharArray(); for (int j=0; j<171; j++) { tmp[j] = (char)(tmp[j] ^ 46); } text = String.copyValueOf(tmp);}
}
