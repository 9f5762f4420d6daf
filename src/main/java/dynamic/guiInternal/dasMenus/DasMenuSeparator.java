/*
 * A separator node: toJMenuBar renders it as a Swing separator, and its caption is always the
 * empty string.
 */
package dynamic.guiInternal.dasMenus;

public class DasMenuSeparator extends DasMenuItemBasic {
    
    public DasMenuSeparator () {
        _type = TYPE_SEPARATOR;
    }
    
    @Override
    public String getCaption() {
        return _texts.substring(0,0);
    }
    private static String _texts = "";
}
