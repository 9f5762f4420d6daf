/*
 * Describes one keypad key: the shown caption value, a width, an enabled flag, and optionally an
 * event name and an image path. Plain keys leave the event name null; function keys look up their
 * caption from a caption ID.
 */
package dynamic.guiLib.components.keyPad;

import dynamic.sys.captions.Captions;

public class TSKeyParameter {
   private String _value = "";
   public int _width = 0;
   public boolean _enabled = true;
   private String _eventName;
   private String _imagePathFilename;

    public TSKeyParameter(String value, int width) {
        this(null, width, value, null);
    }

    public TSKeyParameter(String value, int width, boolean enabled) {
        this(null, width, value, null);
        _enabled = enabled;
    }

    public TSKeyParameter(String eventName, int width, String value) {
        this(eventName, width, value,null);
    }


    public TSKeyParameter(String eventName, int width, String value, String image) {
       _value = value;
       _width = width;
       _eventName = eventName;
       _imagePathFilename = image;
   }

    public String getEventName() {
        return _eventName;
    }

    public void setEventName(String eventName) {
        this._eventName = eventName;
    }

    public String getImagePathFile() {
        return _imagePathFilename;
    }

    /**
     * Function keys always get width 1, and their caption is resolved through Captions at
     * construction time.
     */
    public static TSKeyParameter createFunction(String eventName, CharSequence capID, String image){
        return new TSKeyParameter(eventName, 1, Captions.getCaption(capID), image);
    }

    public String getValue() {
        return _value;
    }
}
