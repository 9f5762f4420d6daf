package dynamic.sys.options;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.systemObjs.DataModuleInterface;
import dynamic.tools.TestLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;

public class OptionsObjGroups implements DataModuleInterface
{
    // Group options are switched off, so update() leaves the map empty
    private static final boolean RELEASE_OPTIONSGROUPS = false;
    private HashMapUpper<OptionsInterface> _groupOpts = new HashMapUpper<OptionsInterface>();


    public OptionsObjGroups()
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
        _groupOpts = null;
        HashMapUpper<OptionsInterface> temp = new HashMapUpper<>();

    if (RELEASE_OPTIONSGROUPS)
    {
        ArrayServerInterface asi = SystemDatabase.selectNoNext(
            text.substring(9, 56));
        while (asi.next())
        {
            String groupName = asi.fieldgetTrim(text.substring(0, 9));
            OptionsInterface opt_iface = updateGroupOpts(groupName);
            temp.put(groupName, opt_iface);
        } // while asi.next()
    } // if RELEASE_OPTIONSGROUPS
        _groupOpts = temp;
    }


    /**
     * Returns the map over all the possible group option objects,
     * creating it if needed.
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
     * update it.  If not, create a new group options object.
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


    public OptionsInterface getGroupOptionsObj(String group_name)
    {
        if (_groupOpts == null)
            return null; // handle error case of groupOpts being null, return null too

        // trim the name first.
        group_name = group_name.trim();
        // Find the named group
        OptionsInterface groupOpt = _groupOpts.get(group_name);
        if (groupOpt == null)
        {
            TestLog.nlog(text.substring(76, 101) +
                group_name + text.substring(74, 76));
            TestLog.nlogArray(text.substring(56, 74), _groupOpts);
        } // if group opt obj was not found, print some info
        return groupOpt;
    }


private static String text = "";
static { char[] tmp = text.toCharArray(); for (int j=0; j<101; j++) { tmp[j] = (char)(tmp[j] ^ 1); } text = String.copyValueOf(tmp);}

}
