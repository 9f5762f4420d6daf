package dynamic.sys.options;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.systemObjs.DataModuleInterface;
import dynamic.tools.TestLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;

public class OptionsObjUsers implements DataModuleInterface
{
private static HashMapUpper<OptionsInterface> _groupOpts = new HashMapUpper<OptionsInterface>();


    public OptionsObjUsers()
    {
    }


    public void log()
    {
    }


    public void nlog()
    {
    }


    @Override
    public void update() throws DasSQLError
    {
        HashMapUpper<OptionsInterface> temp = new HashMapUpper<>();
        ArrayServerInterface asi = SystemDatabase.selectNoNext(
            text.substring(9, 56));
        while (asi.next())
        {
            String groupName = asi.fieldgetTrim(text.substring(0, 9));
            OptionsInterface opt_iface = updateGroupOpts(groupName);
            temp.put(groupName, opt_iface);
        } // while asi.next()
        _groupOpts = temp;
    }


    /**
     * This is the GLOBAL option group map, containing
     * all the possible group option objects.
     */
    public synchronized MapUpper<OptionsInterface> getGroupOpts()
    {
        if (_groupOpts == null)
        {
            _groupOpts = new HashMapUpper<>();


        } // if _groupOpts is null
        return _groupOpts;
    }


    /**
     * Updates one group option and returns the group option object
     * See if there is already an object for a group with this name and
     * update it.  If not, create a new group option object.
     * @param group_name The group object to be updated
     * @return the group options object for this group
     */
    public synchronized OptionsInterface updateGroupOpts(String group_name)
        throws DasSQLError
    {
        // Update or create the new group
        OptionsInterface opt_iface = getGroupOptionsObj(group_name);
        if (opt_iface == null)
        {
            opt_iface = new OptionsObjGroup(group_name);
            getGroupOpts().put(group_name, opt_iface);
        } // if opt_iface is null
        opt_iface.update();
        return opt_iface;
    }


    public OptionsInterface getGroupOptionsObj(String groupName)
    {
        if (_groupOpts == null)
            return null; // handle error case of groupOpts being null, return null too

        // trim the name first.
        groupName = groupName.trim();
        // Find the named group
        OptionsInterface groupOpt = _groupOpts.get(groupName);
        if (groupOpt == null)
        {
            TestLog.nlog(text.substring(76, 101) +
                groupName + text.substring(74, 76));
            TestLog.nlogArray(text.substring(56, 74), _groupOpts);
        } // if group opt obj was not found, print some info
        return groupOpt;
    }


private static String text = "";
static { char[] tmp = text.toCharArray(); for (int j=0; j<101; j++) { tmp[j] = (char)(tmp[j] ^ 1); } text = String.copyValueOf(tmp);}
}
