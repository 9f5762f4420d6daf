package dynamic.sys.options;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemProgrammer;
import dynamic.sys.SystemParameters;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.tests.DatabaseLocal_Small;
import dynamic.tools.TestLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.SQL;
import dynamic.utilities.Str;

public class OptionsObjSystem extends OptionsObjAbstract
{
    public final int MAX_OPTVALUE_LENGTH = 40;

    private HashMapUpper<OptVarInternal> _vars;

    private static OptionsSetter _tester;


    private static OptionsSetter getTester()
    {
        return _tester;
    }


    /**
     * Sets the object that sets up the options for tests
     * when running in developer mode.
     * @param tstSetter the test options setter
     */
    public static void setOptionsSetter(OptionsSetter tstSetter)
    {
        _tester = tstSetter;
    }


    public HashMapUpper<OptVarInternal> getVars()
    {
        return _vars;
    }


    public static void main(String[]cla)
    {
        try
        {
            DatabaseLocal_Small.initDynamicSmall();
            TestLog.log(text.substring(22, 45));
            OptionsInterface optObj = new OptionsObjSystem();
            optObj.update();
            TestLog.startTimer();
            String name = text.substring(0, 10);
            TestLog.log(optObj.getValue(name));
            String value = text.substring(10, 11);
            optObj.write(name, value);
            TestLog.assertEquals(text.substring(11, 22),
                value, optObj.getValue(name));
            TestLog.logTimeElapsedSeconds();
        } // try init fake dynamic
        catch(DasError em)
        { em.printStackTrace(); }
    } // SystemOptions main()


    /**
     * Get the option value string from the map and pad
     * the result on the right so that it matches the field size in the database.
     * This routine uses the string length specified in the constant MAX_OPTVALUE_LENGTH.
     * This routine is sometimes used to pass data back to a server since
     * the server expects the field to be a specific SQL length.  If the
     * length of the String exceeds the SQL length, then an error can be
     * thrown in the server.
     * @param opt The option name to fetch
     * @return The string value for this option object
     */
    public String getValueFullString(String opt)
    {
        String sval;
        try
        {
            sval = getValue(opt);
            if (sval == null)
                sval = text.substring(0, 0);
            // Now pad the resulting string to the SQL field size
            // to make up for the fact that this object keeps stuff in a Map
            sval = Str.padRight(sval, 40);
        } // try get the option string value
        catch(DasError em)
        {
            throw em;
        }
        return sval;
    }


    public void zload() throws DasSQLError
    {
        update();
    }


    /**
     * System options write
     */
    @Override
    public void write(String key, String value) throws DasSQLError
    {
        String msDBNA;
        // Check the key name & determine if we should update or insert the option
        try
        {
            if (Str.empty(key))
                throw new DasSQLError(
                    new ErrorItemProgrammer(
                        text.substring(223, 241)),
                    value);

            key = key.trim();
            msDBNA = SQL.equalExact(text.substring(123, 131),
                key.toUpperCase());
        } // try null option exception guard
        catch (DasError em)
        {
            // Just re-throw.
            throw em;
        }
        // Determine if we need to do an update or insert of the value
        boolean fDoInsert = false;
        if (_records.get(key) == null)
        {
            // Look in the database for the key
            ArrayServerInterface asi = SystemDatabase.selectNoNext(
                new StringBuilder(text.substring(186, 223)).
                        append(msDBNA).
                        toString());
            // If the key is not in the array yet, prepare
            // to insert the key and value into the array
            if ( ! asi.found() )
                fDoInsert = true;
            else
            {
                TestLog.log(text.substring(131, 186));
            }
        } // check if we need to do an insert
        String sSQL;
        if (fDoInsert)
        {
            sSQL = SQL.insert(
                text.substring(88, 95),
                new String[][]
                {
                    { text.substring(123, 131), key.toUpperCase() },
                    { text.substring(74, 81), value }
                });
            TestLog.logFurther(
                new StringBuilder(text.substring(100, 123)).
                    append(key.trim()).
                    append(text.substring(16, 17)).
                    append(value).
                    toString());
        } // optioin does not exist so we have to insert it
        else // do an update
        {
            sSQL = new StringBuilder(text.substring(81, 100)).
                    append(SQL.set(text.substring(74, 81), value)).
                    append(text.substring(67, 74)).
                    append(msDBNA).
                    toString();
            TestLog.logFurther(
                new StringBuilder(text.substring(45, 67)).
                    append(key.trim()).
                    append(text.substring(16, 17)).
                    append(value).
                    toString());
        } // do an update of the option value
        // Do the update/insert in the database
        SystemDatabase.execute(sSQL);
        // Deal with the option value in the local key/value map
        _records.put(key, value);
    } // System options write


    /**
     * Inserts a system option row directly into the database.
     */
    public static void insertOptions(String key, String value) throws DasError
    {
        SystemDatabase.execute(SQL.insert(
            text.substring(88, 95),
            new String[][]
            {
                { text.substring(123, 131), key.toUpperCase() },
                { text.substring(74, 81), value }
            }));

    }


    @Override
    public void update() throws DasSQLError
    {
        OptionsSetter tstSetter = getTester();
        if (tstSetter != null && SystemParameters.isDeveloperMode())
        {
            // Set up special test hash map for unit testing (if provided)
            _vars = new HashMapUpper<OptVarInternal>();
            getTester().setup();
            return;
        } // test object is in place
        // Get the most recent system options from the server
        ArrayServerInterface asi = SystemDatabase.selectNoNext(
            text.substring(241, 262));
        while (asi.next())
        {
            String key = asi.fieldgetTrim(text.substring(123, 131));
            String val = asi.fieldgetTrim(text.substring(74, 81));
            _records.put(key, val);
        } // while rowset has rows
        // Reset the vars map
        _vars = new HashMapUpper<OptVarInternal>();
        // Clear options
        if (OptionsInternal.getMap() != null)
            OptionsInternal.getMap().clear();
    } // SystemOptions update()


private static String text = "";
static { char[] tmp = text.toCharArray(); for (int j=0; j<262; j++) { tmp[j] = (char)(tmp[j] ^ 29); } text = String.copyValueOf(tmp);}


}
