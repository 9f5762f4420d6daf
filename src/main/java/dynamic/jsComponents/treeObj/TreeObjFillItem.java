/*
 * TreeObj over FillItem values whose display object is the current value itself, letting
 * HtmlTreeSelectorFormat read its caption and string.
 */
package dynamic.jsComponents.treeObj;

import dynamic.sys.fill.FillItem;
import dynamic.sys.treeObjs.TreeObj;

/**
 * Tree树形UI实现,针对FillItem的树形实现.
 */
public class TreeObjFillItem extends TreeObj<FillItem, FillItem> {

    public TreeObjFillItem(FillItem val) {
        super(val);
    }

    @Override
    public Object getDisplayObj() {
        return _curVal;
    }

}
