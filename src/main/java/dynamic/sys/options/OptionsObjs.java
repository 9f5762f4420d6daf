package dynamic.sys.options;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sys.SystemParameters;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.systemObjs.DataModules;
import dynamic.sys.systemObjs.DataModulesMap;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;

public class OptionsObjs
{
private static HashMapUpper<OptionsInterface> _groupOpts = new HashMapUpper<OptionsInterface>();
private static HashMapUpper<OptionsInterface> _userOpts = new HashMapUpper<OptionsInterface>();

private static OptionsObjSystem _optionsObjTest;


    /**
     * Reads the options of one user and caches them.
     * @param svCode the user code
     * @throws DasSQLError
     */
    public static void updateUserOptionsObj(String svCode) throws DasSQLError
    {
        OptionsInterface optsUser = new OptionsObjUser(svCode);
        optsUser.update();
        _userOpts.put(svCode, optsUser);
    }


    public static OptionsInterface getUserOptionsObj(String svCode)
    {
        OptionsInterface optsUser;
        optsUser = _userOpts.get(svCode);
        if (optsUser != null)
            return optsUser;
        try
        {
            updateUserOptionsObj(svCode);
            optsUser = _userOpts.get(svCode);
        } // find/read the UserOptionsObj for this user
        catch(DasSQLError em)
        {
            em.printStackTrace();
        }
        return optsUser;
    }


    public static OptionsInterface getGroupOptionsObj(String groupName)
    {
        DataModules modules = DataModulesMap.currentDataModules();
        if (modules == null)
            return null; // no data modules, so no group options either
        OptionsObjGroups opts = (OptionsObjGroups) modules.get(text.substring(0, 13));
        return opts.getGroupOptionsObj(groupName);
    }


    public static boolean isEnabledTestOptionsObj()
    {
        return (_optionsObjTest != null);
    }


    public static void setEnabledTestOptionsObj()
    {
        if ( ! SystemParameters.isDeveloperMode())
            return;
        _optionsObjTest = new OptionsObjSystem()
        {
            private HashMapUpper<OptVarInternal> _vars = new HashMapUpper<OptVarInternal>();

            @Override
            public HashMapUpper<OptVarInternal> getVars()
            {
                return _vars;
            }


            @Override
            public void update() throws DasSQLError
            {
            }


        };
        TraceLog.log(text.substring(13, 50));
    }


    public static OptionsObjSystem getSystemOptions()
    {
        DataModules modules = DataModulesMap.currentDataModules();
        if (modules == null)
            return _optionsObjTest;
        return (OptionsObjSystem) modules.get(text.substring(6, 13));
    }


    public static void updateUserOpts() throws DasSQLError
    {
    } // updateUserOptions


    public static synchronized void updateSystemOpts() throws DasSQLError
    {
        new OptionsObjSystem().update();
    }


    public static synchronized void updateGroupOpts() throws DasSQLError
    {
        _groupOpts = null;
        HashMapUpper<OptionsInterface> temp = new HashMapUpper<OptionsInterface>();
        ArrayServerInterface array = SystemDatabase.selectNoNext(
            text.substring(59, 106));
        while (array.next())
        {
            String groupName = array.fieldgetTrim(text.substring(50, 59));
            OptionsInterface opt_iface = updateGroupOpts(groupName);
            temp.put(groupName, opt_iface);
        }
        _groupOpts = temp;
    }


    /**
     * This is the GLOBAL option group map, containing
     * all the possible group option objects.
     */
    public static synchronized MapUpper<OptionsInterface> getGroupOpts()
    {
        if (_groupOpts == null)
        {
            _groupOpts = new HashMapUpper<OptionsInterface>();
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
    public static synchronized OptionsInterface updateGroupOpts(String group_name)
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


    public static void writeOptValueGroup(String group, String key, String value)
        throws DasSQLError
    {
        OptionsInterface optObj = OptionsObjs.getGroupOptionsObj(group);
        optObj.write(key,value);
    } // Write group option variable


private static String text = "";
static { char[] tmp = text.toCharArray(); for (int j=0; j<106; j++) { tmp[j] = (char)(tmp[j] ^ 36); } text = String.copyValueOf(tmp);}
}
