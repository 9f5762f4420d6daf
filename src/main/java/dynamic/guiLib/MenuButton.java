/*
 * A HotKey that also carries a caption ID string, passed through unchanged from the constructor to
 * getCapID.
 */
package dynamic.guiLib;

import dynamic.guiInternal.events.HotKey;

public class MenuButton extends HotKey
	{
	private String _capID;

	public MenuButton(String str, String capID, int key, int modKey)
		{
		super(str, key, modKey);
		_capID = capID;
		}

	public String getCapID()
		{
		return _capID;
		}
		
	}
