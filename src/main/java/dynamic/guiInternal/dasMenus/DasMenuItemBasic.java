/*
 * Shared base for all menu tree nodes: caption id, structural kind, item-type code and right id.
 * The predicates compare these codes so renderers and handlers can branch without instanceof
 * checks.
 */
package dynamic.guiInternal.dasMenus;

import dynamic.sys.captions.Captions;

public class DasMenuItemBasic {

    public String _capID;
    /**
     * Stays 0 until a subclass constructor sets it; 0 matches no TYPE constant, so isDetail,
     * isSubMenu and isSeparator all return false.
     */
    public char _type = 0;
    /**
     * Defaults to the char 0, which matches no ITEMTYPE constant, so every isXxx item check is
     * false.
     */
    public char _itemType ;
    /**
     * Set by DasMenu.addItem from its rightID argument; nothing in these classes reads it.
     */
    public int _rightID = 0;
    public final static char TYPE_MENUBAR = 'B';
    public final static char TYPE_SEPARATOR = 'S';
    public final static char TYPE_SUBMENU = 'M';
    public final static char TYPE_ITEM = 'I';
    
    public final static char ITEMTYPE_MASTERDATA_EDIT='9';
    public final static char ITEMTYPE_TESTBASIC='8';
    public final static char ITEMTYPE_OPTIONS_EDIT='7';
    public final static char ITEMTYPE_PROCESS='6';
    public final static char ITEMTYPE_PRNMASTER='5';
    public final static char ITEMTYPE_EVENT='4';
    public final static char ITEMTYPE_DIALOG='3';
    public final static char ITEMTYPE_SERVER_PRN = '2';
    public final static char ITEMTYPE_SERVER_EDIT = '1';
    
    public boolean isTestObject () {
        return (_itemType==ITEMTYPE_TESTBASIC);
    }

    public boolean isServerEditItem () {
        return (_itemType==ITEMTYPE_SERVER_EDIT);
    }
    public boolean isServerPrnItem () {
        return (_itemType==ITEMTYPE_SERVER_PRN);
    }
    public boolean isOptionsEditItem () {
        return (_itemType==ITEMTYPE_OPTIONS_EDIT);
    }
    public boolean isPrnMasterItem () {
        return (_itemType==ITEMTYPE_PRNMASTER);
    }
    public boolean isProcessItem () {
        return (_itemType==ITEMTYPE_PROCESS);
    }
    public boolean isMasterDataEdit () {
        return (_itemType==ITEMTYPE_MASTERDATA_EDIT);
    }
    public boolean isDialogItem () {
        return (_itemType==ITEMTYPE_DIALOG);
    }
    public boolean isEventItem () {
        return (_itemType==ITEMTYPE_EVENT);
    }
    
    
    /**
     * Checked by toJMenuBar to decide whether a node becomes a JMenuItem.
     */
    public boolean isDetail () {
        return (_type==TYPE_ITEM);
    }
    public boolean isSubMenu () {
        return (_type==TYPE_SUBMENU);
    }
    public boolean isSeparator () {
        return (_type==TYPE_SEPARATOR);
    }
    /**
     * A null capID yields a fixed text; otherwise the id is resolved through Captions.
     */
    public String getCaption() {
        if (_capID==null)
            return _texts.substring(0,4);
        return Captions.getCaption(_capID);
    }
    private static String _texts = "";
    
}
