package dynamic.sys.fieldsObjects;

import dynamic.sys.fields.ServerFilterable;
import dynamic.sys.fields.ServerInterface;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Sum;

import java.util.ArrayList;

/** 
 * Utility class to group the rows of a server by a set of key fields.
 * 
 * <p>
 * putGroupValues() takes the key values from the current server row and builds
 * a filter; withinRange() tells whether a server row still belongs to that group.
 * 
 */
public class GroupingObj {

    protected String[] _groupFields;
    protected Object[] _keyValues;
    protected int _grandCount = 0;
    protected int _groupCount;
    protected Sum _sumFields;
    protected ServerFilterable _filter;
    protected ServerInterface   _server;
    private static String separator;

    // decoded once at class load
    static {
        char[] chars = "\u0001".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 0x21;
        }
        separator = String.copyValueOf(chars);
    }

    /**
     * create a group object, with a single grouping context field
     * @param groupFieldName   the only name of the group
     */
    public GroupingObj(String groupFieldName)
    {
        this(new String[] { groupFieldName });
    }

    /**
     * create a group object, with multiple keys in a multiple group context
     * @param groupFieldNames      keys in this group
     */
    public GroupingObj(String[] groupFieldNames)
    {
        _groupFields = groupFieldNames;
        _keyValues = new Object[groupFieldNames.length];
    }

    /**
     * create a group object, with multiple keys in a multiple group context
     * @param groupFieldNames      keys in this group
     * @param server               server with the keys
     */
    public GroupingObj(String[] groupFieldNames, ServerInterface server)
    {
        _groupFields = groupFieldNames;
        _keyValues = new Object[groupFieldNames.length];
        _server = server;
    }

    /**
     * Count the current row, move the server to the next row and tell whether
     * that row is still within the group.
     * @param server   server to use
     * @return true if the server is not after the last row and the row matches the group
     */
    public boolean next(ServerInterface server)
    {
        putValues(server);        // Note: This method should be able to be overridden by child
        server.next();
        return withinRange(server);  
    }
    
    /**
     * Take the group key values from the current server row and build the group filter.
     * @param server                       server to read the key values from
     */
    public void putGroupValues(ServerInterface server)
    {
        _groupCount = 0;
        for(int ii=0; ii<_groupFields.length; ii++)
        {
            _keyValues[ii] = server.fieldget(_groupFields[ii]);
        }
        _filter = ArrayServer.getFilterable(_groupFields, _keyValues);
    }

    /**
     * Get group count
     * @return group count
     */
    public int getGroupCount()
    {
        return _groupCount;
    }
    
    /**
     * Get grand count
     * @return grand count
     */
    public int getGrandCount()
    {
        return _grandCount;
    }
    
    /**
     * count one row of the group
     * @param server                       current server
     */
    protected void putValues(ServerInterface server)
    {
        ++_groupCount;
        ++_grandCount;
    }

    /**
     * create a group object from a list of key names
     * @param listOfKeys                   list with key names within
     */
    public GroupingObj(ArrayList<String> listOfKeys)
    {
        this(ArrayUtilities.listToArray(listOfKeys));
    }

    /**
     * Fetch the value of a key field
     * @param name      field to find
     * @return trimmed value    trimmed value
     */
    public String fieldgetTrim(String name)
    {
        return String.valueOf(fieldget(name)).trim();
    }

    /**
     * Fetch the value of a key field
     * @param name      field to find
     * @return value    value, or null if not found
     */
    public Object fieldget(String name)
    {
        for(int ii=0; ii<_groupFields.length; ii++)
        {
            if ( _groupFields[ii].equals(name) )
            {
                return _keyValues[ii];
            }
        }
        return null;
    }
    
    /**
     * Give some sort of representation of this object
     * @return key values, each followed by a separator
     */
    public String getString()
    {
        String answer = "";
        for(Object obj : _keyValues )
        {
            answer += obj + separator.substring(0, 1);
        }
        return answer;
    }

    /**
     * Set the sum fields; currently does nothing
     * @param namesOfSums      names of the fields to sum
     */
    public void setSumFields(String[] namesOfSums)
    {
    }
    
    /**
     * Compare a key to the group key
     * @param key      server key to compare to the multiple key group
     * @return true if server row is still within this group (so group object is still within range)
     */
    public boolean withinRange(ServerInterface key)
    {
        if( key.isAfterLast() )
        {
            return false;
        }
        return _filter.match(key);
    }

    /**
     * Return field names used as group
     * @return field name array
     */
    public String[] groupFields()
    {
        return _groupFields;
    }

}
