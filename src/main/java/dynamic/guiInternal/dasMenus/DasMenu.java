/*
 * Builds one menu of an in-memory menu tree that DasMenuBar later turns into Swing menus. Each add
 * method creates a submenu, item or separator, appends it to _items in call order and returns it
 * so the caller can keep configuring it. The typed addItem variants differ only in the item-type
 * code they pass, and that code is what the isXxx checks in DasMenuItemBasic later test.
 */
package dynamic.guiInternal.dasMenus;

import dynamic.utilities.SysUtilities;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class DasMenu extends DasMenuItemBasic {

    /**
     * Children in insertion order, which is also their display order; may hold submenus, items and
     * separators mixed.
     */
    public ArrayList<DasMenuItemBasic> _items;
    
    public DasMenu(String capID)  {
        super();
        _capID = capID;
        _items = new ArrayList<DasMenuItemBasic>();
        _type = DasMenuItemBasic.TYPE_SUBMENU;
    }

    /**
     * The new submenu is appended before it is filled, so items added to it later still appear in
     * this menu.
     */
    public DasMenu addSubMenu(String capID) {
        DasMenu menu = new DasMenu(capID);
        _items.add(menu);
        return menu;
    }

    /**
     * A null capID is built from the event: a fixed prefix plus the class name for a Class, or
     * plus the string itself for a String, otherwise a fixed text. rightID is stored on the item
     * unchanged.
     */
    public DasMenuItem addItem (Object event, String capID, int rightID, char itemType) {
        if (capID==null) {
            if (event instanceof java.lang.Class)
                capID = _texts.substring(0,1) + SysUtilities.getClassNameOnly((Class)event);
            else if (event instanceof String)
                capID = _texts.substring(0,1) + (String)event;
            else
                capID = _texts.substring(0,8);
        }
        DasMenuItem item = new DasMenuItem(event,capID,itemType);
        item._rightID = rightID;
        _items.add(item);
        return item;
    }

    /**
     * Passes cls through as the event, so the item holds a Class and eventName() later returns
     * null for it.
     */
    public DasMenuItem addItemDasServerEdit(Class cls, String capID, int rightID) {
        return addItem(cls,capID,rightID,ITEMTYPE_SERVER_EDIT);
    }

    public DasMenuItem addItemMasterDataEdit(Class cls, String capID, int rightID) {
        return addItem(cls,capID,rightID,ITEMTYPE_MASTERDATA_EDIT);
    }

    public DasMenuItem addItemOptionsEdit(Class cls, String capID, int rightID) {
        return addItem(cls,capID,rightID,ITEMTYPE_OPTIONS_EDIT);
    }

    public DasMenuItem addItemDasServerPrn(Class cls, String capID, int rightID) {
        return addItem(cls,capID,rightID,ITEMTYPE_SERVER_PRN);
    }

    public DasMenuItem addItemDialog(Class cls, String capID, int rightID) {
        return addItem(cls,capID,rightID,ITEMTYPE_DIALOG);
    }
    public DasMenuItem addItemEvent(String event, String capID, int rightID) {
        return addItem(event,capID,rightID,ITEMTYPE_EVENT);
    }
    
    public DasMenuItem addItemPrnMaster(Class cls, String capID, int rightID) {
        return addItem(cls,capID,rightID,ITEMTYPE_PRNMASTER);
    }
    
    public DasMenuItem addItemProcess(Class cls, String capID, int rightID) {
        return addItem(cls,capID,rightID,ITEMTYPE_PROCESS);
    }
    
    /**
     * Test objects always get a derived caption and rightID 0, whatever the class.
     */
    public DasMenuItem addItemTestObject(Class testObj) {
        String capID = _texts.substring(0,1) + SysUtilities.getClassNameOnly(testObj);
        return addItem(testObj,capID,0,ITEMTYPE_TESTBASIC);
    }
    
    public DasMenuSeparator addSeparator() {
        DasMenuSeparator sep = new DasMenuSeparator();
        _items.add(sep);
        return sep;
    }

    /**
     * Exit, cancel and language entries are String-event items with fixed caption and event texts
     * and rightID 0.
     */
    public DasMenuItem addItemExit() {
        String capID = _texts.substring(8,13);
        String event = _texts.substring(13,22);
        int rightID = 0;
        return addItemEvent(event, capID, rightID);
    }

    public DasMenuItem addItemCancel() {
        String capID = _texts.substring(22,31);
        String event = _texts.substring(31,42);
        int rightID = 0;
        DasMenuItem item =  addItemEvent(event, capID, rightID);
        // Escape with no modifier becomes the accelerator. setHotKey accepts it only because
        // addItemEvent stored a String event.
        item.setHotKey(KeyEvent.VK_ESCAPE, 0);
        return item;
    }

    public DasMenuItem addItemLanguage() {
        String capID = _texts.substring(42,52);
        String event = _texts.substring(52,65);
        int rightID = 0;
        return addItemEvent(event, capID, rightID);
    }

    private static String _texts = "";
}
