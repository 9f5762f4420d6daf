/*
 * A leaf menu entry whose _event is either a Class to instantiate or a String event name. It also
 * carries an optional hot key and a lazily created property map.
 */
package dynamic.guiInternal.dasMenus;

import dynamic.guiInternal.events.HotKey;

import java.util.HashMap;

import javax.swing.JFrame;

public class DasMenuItem extends DasMenuItemBasic {

    public Object _event;
    protected HotKey _hotKey;
    
    /**
     * Created on the first putProperty; keys are uppercased on both put and get, so "Mode" and
     * "MODE" are the same entry.
     */
    HashMap<String, Object> _properties;
    public Object getProperty(String name) {
        if (_properties==null) return null;
        return _properties.get(name.toUpperCase());
    }

    public void setHotKey(int keyCode, int modifyer) {
        // Class events get no hot key; the call returns silently and any earlier hot key stays.
        if (_event instanceof String==false) return;
        _hotKey =  new HotKey((String)_event, keyCode, modifyer);
    }
    
    public void putProperty(String name, Object item) {
        if (_properties==null) _properties = new HashMap<String,Object>();
        _properties.put(name.toUpperCase(), item);
    }
    
    public HotKey getHotKey() {
        return _hotKey;
    }
    
    public DasMenuItem(Object event, String capID, char itemType) {
        super();
        _event = event;
        _capID = capID;
        _type = TYPE_ITEM;
        _itemType = itemType;
    }
    
    /**
     * Leaves _type and _itemType at their defaults, so isDetail() is false and toJMenuBar skips
     * this item.
     */
    public DasMenuItem (String event, String capID)  {
        super();
        _event = event;
        _capID = capID;
    }

    public boolean zisClassEdit () {
        return (_event instanceof Class);
    }
    
    public boolean zisEvent () {
        return (_event instanceof String);
    }
    
    /**
     * Uses the no-arg constructor. A String event raises ClassCastException, and that or any
     * instantiation failure is caught and returns null.
     */
    public Object newEventInstance() {
        if (_event==null) return null;
        try {
            return ((Class) _event).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Creates the instance the same way as newEventInstance; a null or non-Class event is caught
     * and yields null.
     */
    public Object newDialog(JFrame owner) {
        try {
            return ((Class) _event).newInstance(); 
        } catch (Exception e) {
            return null;
        }
    }

    public String eventName() {
        if (_event instanceof String)
            return (String)_event; 
        return null;    
    }

}
