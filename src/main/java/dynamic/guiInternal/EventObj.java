/*
 * Holds the data for one event button: an event name, a caption ID, an optional tooltip ID, an
 * optional image path and an enabled flag. Two getters fill gaps with defaults: a missing image
 * path is built from the event name, and a missing tooltip falls back to the caption ID.
 */
package dynamic.guiInternal;

import dynamic.gui.systemObjs.IEventObj;

public class EventObj implements IEventObj
{
    private String _eventName;
    private CharSequence _capID;
    private String _imagePathFilename;
    private boolean _enabled = true;
    private CharSequence _toolTipID;

    public EventObj (String eventName, CharSequence capID, CharSequence toolTipID)
    {
        _eventName = eventName;
        _capID = capID;
        _toolTipID = toolTipID;
    }

    public EventObj (String eventName, CharSequence capID)
    {
        this(eventName, capID, null);
    }

    public EventObj (String eventName, CharSequence capID, boolean enable)
    {
        // The tooltip stays null here, so getToolTipID returns the caption ID.
        this(eventName, capID, null);
        _enabled = enable;
    }

    public CharSequence getCapID ()
    {
        return _capID;
    }

    @Override
    public String getEventName ()
    {
        return _eventName;
    }

    public String getImagePathFile ()
    {
        // With no explicit path set, an event named "save" yields "/images/button/save.png".
        if (_imagePathFilename == null)
        {
        	return "/images/button/" + getEventName() + ".png";
        }
        else
        {
        	return _imagePathFilename;
        }
    }

    public String getImagePathFilename ()
    {
        return _imagePathFilename;
    }

    public CharSequence getToolTipID ()
    {
        if (_toolTipID == null)
            return _capID;
        else
            return _toolTipID;
    }

    public void setImagePathFilename (String fullPathName)
    {
        _imagePathFilename = fullPathName;
    }

    public boolean isEnabled ()
    {
        return _enabled;
    }

}
