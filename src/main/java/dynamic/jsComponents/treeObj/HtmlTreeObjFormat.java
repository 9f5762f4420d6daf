/*
 * Turns a TreeInterface into JavaScript that builds a client-side SimpleTree on page load, while
 * toString emits only an empty DIV carrying the component's properties. toStringListTree walks the
 * root's items and recurses into subtrees through toListSubMenu, numbering nodes with the running
 * counter _treeCount. Each node becomes an addChild(parent, id, caption, type) call stored in a
 * TreeMap keyed by id, then emitted in ascending id order. Subclasses override displayObj to wrap
 * each item, and any HtmlComponent result contributes its web files.
 */
package dynamic.jsComponents.treeObj;

import dynamic.sys.treeObjs.TreeInterface;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.web.HtmlComponent;
import dynamic.web.HtmlDiv;
import dynamic.web.JScriptObj;

import java.util.Map;
import java.util.TreeMap;

/**
 * List格式树形列表,只考虑Add操作.
 */
public class HtmlTreeObjFormat<T, V> extends HtmlComponent {

    // tree的item类型，用于回调
    public static final int TREE_ROOT = 1;

    /**
     * TREE_ROOT to TREE_ELEMENT are the type codes passed to displayObj for the root, subtrees
     * with or without mixed items, and leaf elements.
     */
    public static final int TREE_NODE = 2;

    public static final int TREE_NODE_NO_ELEMENT = 3;

    public static final int TREE_ELEMENT = 4;

    /**
     * Passed to the SimpleTree constructor; _captionMode defaults to TITLE_MODE.
     */
    public static final int MENU_MODE = 1;

    public static final int TITLE_MODE = 2;

    public static final String MENU_FOLD = "folder";

    public static final String MENU_ITEM = "item";

    protected TreeInterface<T, V> _menu;

    /**
     * Keyed by node id, so the output is in pre-order: root items [A(a1,a2), B] get ids A=1, a1=2,
     * a2=3, B=4.
     */
    private Map<Integer, String> _menuTreeMap = new TreeMap<Integer, String>();

    public String _instanceTree;

    /**
     * Next node id; starts at 1 because 0 is the parent id used for top-level items.
     */
    private int _treeCount = 1;

    protected int _captionMode = TITLE_MODE;

    public HtmlTreeObjFormat(TreeInterface<T, V> menu) {
        _menu = menu;
        requestID();
        this._instanceTree = "tree_" + this.getComponentID();
    }

    @Override
    public JScriptObj getJScriptObj() {
        _scriptObj.addCSSFile("js/widget/SimpleTree/simpleTree.css");
        _scriptObj.addJSFile("js/dynamicRoot.js");
        _scriptObj.addJSFile("js/widget/SimpleTree.js");
        // The tree script is generated here, so the tree must be complete before this is called.
        _scriptObj.getOnloadObj().add(toStringListTree(this._captionMode));
        return _scriptObj;
    }

    @Override
    public String toString() {
        HtmlDiv div = new HtmlDiv();
        div.addProperties(this.getProperties());
        return div.toString();
    }

    private String toStringListTree(int mode) {
        StringBufferEx sb = new StringBufferEx();
        sb.appendLF("var " + _instanceTree + " = new dynamic.widget.SimpleTree(" + mode + ");");
        int curMenuId = 0;
        Object rootObj = displayObj(HtmlTreeObjFormat.TREE_ROOT, _menu.getDisplayObj());
        addCurItemWebFile(rootObj);
        // The root caption is escaped for a single-quoted JS string, and the component ID tells
        // init which DIV to fill.
        sb.appendLF(_instanceTree + ".init('" + this.encode(rootObj.toString()) + "','" + this.getComponentID()
                + "');");

        int index = 0;
        for (Object subItem : _menu.getAllItems()) {
            curMenuId = _treeCount;
            if (subItem instanceof TreeInterface<?, ?>) {
                TreeInterface<T, V> menuItem = (TreeInterface<T, V>) subItem;
                toListSubMenu(menuItem, curMenuId, 1);
                int nodeType = menuItem.hasMixedItems() ? TREE_NODE : TREE_NODE_NO_ELEMENT;
                Object curObj = displayObj(nodeType, menuItem.getDisplayObj());
                String menu_fold_type = menuItem.hasMixedItems() ? MENU_FOLD : MENU_ITEM;
                addCurItemWebFile(curObj);
                // This entry is stored after its subtree has been walked, but its key is the id
                // taken before, so the TreeMap still emits it ahead of its children.
                _menuTreeMap.put(new Integer(curMenuId), _instanceTree + ".addChild(0," + curMenuId + ",'"
                        + encode(curObj.toString()) + "','" + menu_fold_type + "');");
            } else {
                Object curObj = displayObj(HtmlTreeObjFormat.TREE_ELEMENT, subItem);
                addCurItemWebFile(curObj);
                _menuTreeMap.put(new Integer(curMenuId), _instanceTree + ".addChild(0," + curMenuId + ",'"
                        + encode(curObj.toString()) + "','" + MENU_ITEM + "');");
            }
            // After recursion _treeCount holds the last id used inside the subtree, so the
            // increment gives the next free id.
            this._treeCount++;
            index++;
        }
        for (Map.Entry<Integer, String> iter : _menuTreeMap.entrySet()) {
            sb.tab();
            sb.appendLF(iter.getValue());
        }
        return sb.toString();
    }

    private String encode(String display) {
        // Backslashes are doubled before quotes are escaped so the added backslashes are not
        // doubled again: a'b\ becomes a\'b\\.
        return Str.replace(Str.replace(display, "\\", "\\\\"), "'", "\\'");
    }

    private void addCurItemWebFile(Object curItem) {
        if (curItem instanceof HtmlComponent) {
            this.addWebFiles((HtmlComponent) curItem);
        }
    }

    private void toListSubMenu(TreeInterface<T, V> menus, int parent, int level) {
        int curMenuId = _treeCount;
        for (Object subItem : menus.getAllItems()) {
            // Incremented before use because the current value is already the parent's id.
            this._treeCount++;
            curMenuId = _treeCount;
            // Always 0, so each key equals the node id.
            int sortLevel = 0;
            if (subItem instanceof TreeInterface<?, ?>) {
                TreeInterface<T, V> treeObj = (TreeInterface<T, V>) subItem;
                String menu_fold_type = treeObj.hasMixedItems() ? MENU_FOLD : MENU_ITEM;
                int nodeType = treeObj.hasMixedItems() ? TREE_NODE : TREE_NODE_NO_ELEMENT;
                Object curObj = displayObj(nodeType, treeObj.getDisplayObj());
                addCurItemWebFile(curObj);
                _menuTreeMap.put(new Integer(sortLevel + curMenuId), _instanceTree + ".addChild(" + parent + ","
                        + curMenuId + ",'" + encode(curObj.toString()) + "','" + menu_fold_type + "');");

                toListSubMenu(treeObj, curMenuId, level + 1);
            } else {
                Object curObj = displayObj(HtmlTreeObjFormat.TREE_ELEMENT, subItem);
                addCurItemWebFile(curObj);
                _menuTreeMap.put(new Integer(sortLevel + curMenuId), _instanceTree + ".addChild(" + parent + ","
                        + curMenuId + ",'" + encode(curObj.toString()) + "','" + MENU_ITEM + "');");
            }
        }
    }

    /**
     * Default hook returns the item unchanged; the type code lets overrides render each kind
     * differently.
     */
    protected Object displayObj(int type, Object obj) {
        return obj;
    }
}
