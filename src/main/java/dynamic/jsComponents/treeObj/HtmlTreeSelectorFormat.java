/*
 * Wraps each tree item in a span whose click, mouseover and mouseout handlers call TreeSelector
 * with the node type, this format's ID and the span's ID. For a FillItem the caption is shown and
 * getString is the value passed; for any other object the object itself is both shown and passed.
 * Each value goes through jsEscape before being put inside a single-quoted JS string within an
 * HTML attribute.
 */
package dynamic.jsComponents.treeObj;

import dynamic.sys.fill.FillItem;
import dynamic.sys.treeObjs.TreeInterface;
import dynamic.web.HtmlSpan;

/**
 * 针对TreeSelector而实现的TreeObj树形列表UI.
 */
public class HtmlTreeSelectorFormat<T, V> extends HtmlTreeObjFormat<T, V> {

    public HtmlTreeSelectorFormat(TreeInterface<T, V> menu) {
        super(menu);

    }

    @Override
    protected Object displayObj(int type, Object obj) {

        HtmlSpan span = null;
        if (obj instanceof FillItem) {
            FillItem item = (FillItem) obj;
            span = new HtmlSpan(item.getCaption());
            // Appending the format's ID keeps span IDs distinct when several selectors show the
            // same item value.
            span.setID(item.getString() + this.getComponentID());// 保证变量命名唯一性.
            span
                    .setProperty("onclick",
                                 "dynamic.widget.TreeSelector.spanClick("
                                         + type
                                         + ",'"
                                         + this.getComponentID()
                                         + "','"
                                         + jsEscape(span.getProperty("id"))
                                         + "','"
                                         + jsEscape(item.getString())
                                         + "','"
                                         + jsEscape(item.getString()) + "')");
        } else {
            span = new HtmlSpan(obj);
            // Other objects use their toString plus this format's ID as the span ID.
            span.setID(obj.toString() + this.getComponentID());// 保证变量命名唯一性
            span
                    .setProperty("onclick",
                                 "dynamic.widget.TreeSelector.spanClick("
                                         + type
                                         + ",'"
                                         + this.getComponentID()
                                         + "','"
                                         + jsEscape(span.getProperty("id"))
                                         + "','"
                                         + jsEscape(obj) + "','" + jsEscape(obj) + "')");
        }

        span.setProperty("onmouseover",
                         "dynamic.widget.TreeSelector.spanOver(" + type
                                 + ",'" + this.getComponentID()
                                 + "','" + jsEscape(span.getProperty("id")) + "')");
        span.setProperty("onmouseout",
                         "dynamic.widget.TreeSelector.spanOut(" + type
                                 + ",'" + this.getComponentID() + "','"
                                 + jsEscape(span.getProperty("id")) + "')");

        return span;
    }

    private static String jsEscape(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                // Works per UTF-16 char, so a surrogate pair becomes two escapes, which JS rejoins
                // into one character.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

}
