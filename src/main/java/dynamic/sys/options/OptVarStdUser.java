/*
 * Resolves an option value at one of three levels (system, group or user), chosen by a mode
 * character that setUserSystemMode, setUserGroupMode and setUserUserMode set. Each switch stores
 * the given ids in fields and calls read, so the held value follows the new level. In user mode
 * readRaw tries the user's options object, then the group's, then the system options. Group mode
 * reads and writes the group's options object directly, and system mode defers to the parent
 * class. The constructor starts in system mode.
 */
package dynamic.sys.options;

import dynamic.sql.DasSQLError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.optVars.OptVarStd;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

public class OptVarStdUser extends OptVarStd
{
	String _userID;
	/**
	 * Codes stored in _userGroupMode: U for user, G for group setup, S for system.
	 */
	private static final char MODE_USER = 'U', MODE_GROUP_SETUP = 'G', MODE_SYSTEM = 'S';
	/**
	 * Starts as user mode, but the constructor switches to system mode straight away.
	 */
	private char						_userGroupMode	= MODE_USER;
	private String _groupID;
	private static String text;

	static
	{
		text = "";
		char c[] = text.toCharArray();
		for(int i = 0; i < c.length; i++)
			c[i] ^= 17;

		text = String.copyValueOf(c);
	}

	@Override public OptVarStdUser setNumber(String number)
	{
		return (OptVarStdUser) super.setNumber(number);
	}

	/**
	 * Switches to group mode for the given group and rereads the value.
	 * @param groupName
	 */
	public void setUserGroupMode(String groupName)
	{
		_groupID = groupName;
		setUserMode(MODE_GROUP_SETUP);
		TestLog.nlog(text.substring(1, 20) + groupName + text.substring(0, 1) + getTrim());
	}

	/**
	 * Switches to user mode for the given user and group and rereads the value.
	 *
	 * @param userID
	 * @param groupID the user soft group id or null if the user id has no group
	 */
	public void setUserUserMode(String userID, String groupID)
	{
		_userID = userID;
		_groupID = groupID;
		setUserMode(MODE_USER);
		TestLog.nlog(text.substring(56, 75) + _userID + text.substring(54, 56) + _groupID + text.substring(54, 56));
		// A user with no group is logged with the option name, because readRaw then skips the
		// group level.
		if(Str.empty(groupID))
			
			TestLog.nlog(text.substring(20, 54) + getName() + text.substring(0, 1) + userID);
	}

	/**
	 * Used to tell the system to access the system mode options object.
	 */
	public void setUserSystemMode()
	{
		setUserMode(MODE_SYSTEM);
	}

	private void setUserMode(char userGroupMode)
	{
		// The mode is set before read so that readRaw sees the new level; a DasSQLError is only
		// printed, and the caller is not told.
		_userGroupMode = userGroupMode;
		try
		{
			read();
		}
		catch(DasSQLError e)
		{
			e.printStackTrace();
		}
	}

	public OptVarStdUser(String name, Object defaultValue, DasSpec spec)
	{
		// The spec's name is used, and the name argument is ignored.
		super(spec.getName(), defaultValue, spec);

		// No user or group id is set yet, so the first read is at system level.
		setUserSystemMode();
	}

	private String readRawGroupByUserID()
	{
		String _groupID = this._groupID;
		// Returns null when the user has no group or no group options object exists, which sends
		// readRaw on to the system options.
		if(Str.empty(_groupID))
		{
			TestLog.nlogHighlighted(text.substring(104, 134) + _userID);
			return null;
		}

		OptionsInterface aGroupOptionsObj = OptionsObjs.getGroupOptionsObj(_groupID);
		if(aGroupOptionsObj == null)
		{
			TestLog.nlogHighlighted(text.substring(75, 104) + _groupID);
			return null;
		}
		String groupValue = aGroupOptionsObj.getValue(getName());
		return groupValue;
	}

	/**
	 * Return the internally generated object that corresponds to the
	 * variable in this struct.
	 */
	@Override public Object getObject()
	{
		// The parent's object is fetched in every mode, but in group mode a fresh readRaw of the
		// group value replaces it.
		Object pullObj = super.getObject();
		if(_userGroupMode == MODE_GROUP_SETUP)
		{
			return readRaw();
		}
		return pullObj;
	}

	@Override public String readRaw()
	{
		if(_userGroupMode == MODE_GROUP_SETUP)
			return readRawGroup();

		// User mode without a user id falls through to the parent's readRaw.
		if(_userGroupMode == MODE_USER && _userID != null)
		{
			TestLog.nlogHighlighted(text.substring(178, 203));
			OptionsInterface userOptionsObj = OptionsObjs.getUserOptionsObj(_userID);
			{
				String userValue = userOptionsObj.getValue(getName());
				// A null value means the user has no own setting, so the group and then the system
				// level are tried.
				if(userValue != null)
					return userValue;
			}
			{
				String groupValue = readRawGroupByUserID();
				if(groupValue != null)
					return groupValue;
			}

			{
				TestLog.nlog(text.substring(134, 178));
				OptionsInterface options = OptionsObjs.getSystemOptions();
				// Last fallback; the system options may also have no value and return null.
				return options.getValue(getName());
			}
		}
		return super.readRaw();
	}

	protected String readRawGroup()
	{
		OptionsInterface aGroupOptionsObj = OptionsObjs.getGroupOptionsObj(_groupID);
		if(aGroupOptionsObj == null)
		{
			TestLog.nlogHighlighted(text.substring(203, 231) + _groupID);
			return null;
		}
		return aGroupOptionsObj.getValue(getName());
	}

	@Override public void write(Object o) throws DasSQLError
	{
		// Group mode writes to the group options object directly and never calls super.write.
		if(_userGroupMode == MODE_GROUP_SETUP)
		{
			String current = readRawGroup();
			// Nothing is written when both the stored and the new value count as empty.
			if(Str.empty(current) && Str.empty(o))
				return;
			
			// o.equals compares against a String, so a non-String argument such as a Character is
			// never equal and is always written, as text through o + "".
			if(o.equals(current) == false)
			{
				OptionsInterface userOptionsObj = OptionsObjs.getGroupOptionsObj(_groupID);
				if(userOptionsObj == null)
					throw new DasSQLError(ErrorsStd.EntryNotFound, _groupID);
				TestLog.nlogFurther((current + text.substring(54,
						56)));
				userOptionsObj.write(getName(), o + "");
			}
		}
		else
			super.write(o);
	}

	@Override protected void writeRaw(String value) throws DasSQLError
	{
		// With neither a user id nor a group id set, the value goes to system storage whatever the
		// mode.
		if(_userID == null && _groupID == null)
		{
			super.writeRaw(value);
			return;
		}

		if(_userGroupMode == MODE_SYSTEM)
			super.writeRaw(value);
		else if(_userGroupMode == MODE_GROUP_SETUP)
		{
			OptionsInterface groupOptionsObj = OptionsObjs.getGroupOptionsObj(_groupID);
			String name = getName();
			// Both sides are joined with "" and trimmed, so a null stored value becomes "null",
			// and values that differ only in outer spaces count as equal and skip the write.
			String have = groupOptionsObj.getValue(name) + "";
			have = have.trim();
			String want = value + "";
			want = want.trim();

			if(have.equals(want))
				return;

			groupOptionsObj.write(name, value);
		}
		else
		{
			// The remaining case is user mode.
			OptionsInterface userOptionsObj = OptionsObjs.getUserOptionsObj(_userID);
			userOptionsObj.write(getName(), value);
		}
	}
}
