/*
 * Renders a tree picker: a hidden field, a Select button, and a hidden DIV holding a tree built by
 * HtmlTreeSelectorFormat, followed by an iframe. The constructor gives the format this component's
 * ID and the input name. createToString chooses the button's click handler from the multi-select
 * flag and adds a confirm button only in multi-select mode. getJScriptObj merges the script and
 * CSS setup from createJScriptObj into the shared script object once, guarded by a flag. The
 * client-side TreeSelector script gets component IDs, the input name and the split sign as quoted
 * string arguments.
 */
package dynamic.jsComponents.treeObj;

import dynamic.sys.captions.Cap00;
import dynamic.sys.treeObjs.TreeInterface;
import dynamic.utilities.StringBufferEx;
import dynamic.web.HtmlButton;
import dynamic.web.HtmlComponent;
import dynamic.web.HtmlDiv;
import dynamic.web.HtmlHidden;
import dynamic.web.JScriptObj;

/**
 * 树形列表,DIV实现.
 */
public class HtmlTreeItemSelector<T, V> extends HtmlComponent {

    // 是否多选下拉框
    protected boolean _multiSelect = false;

    // 使用对话框
    protected boolean _useDialog = false;

    /**
     * Source of the items; it is handed to the format in the constructor and not otherwise read
     * here.
     */
    protected TreeInterface<T, V> _treeRoot;

    /**
     * Input name: it prefixes the hidden field and button IDs ("_ids", "_btn") and is passed to
     * the format as "inputName" and to the client click handlers.
     */
    protected String _specName;

    /**
     * Built in the constructor, so it exists before any rendering or script generation.
     */
    protected HtmlTreeSelectorFormat<T, V> _format;

    /**
     * Separator sent to the client through setSplit on page load; defaults to a semicolon.
     */
    protected String _splitSign = ";";

    public void setMultiSelect(boolean enable) {
        _multiSelect = enable;
    }

    public void setUseDialog(boolean enable) {
        _useDialog = enable;
    }

    /**
     * When true, the format receives enableNodeSelection="true" at render time, so it must be set
     * before createToString runs.
     */
    protected boolean _enableNodeSelection = false;

    public void setEnableNodeSelection(boolean enable) {
        _enableNodeSelection = enable;
    }

    /**
     * requestID must run before getComponentID is used for the onresize handler and the format's
     * parentId.
     */
    public HtmlTreeItemSelector(String specName, TreeInterface<T, V> tree) {
        _treeRoot = tree;
        _specName = specName;
        requestID();
        _format = new HtmlTreeSelectorFormat<T, V>(_treeRoot);
        addHtmlClass("treeSelector_div");
        getProperties().setProperty("onresize",
                "dynamic.widget.TreeSelector.resizeDivArea('" + getComponentID() + "')");
        _format.setProperty("parentId", getComponentID());
        _format.setProperty("inputName", _specName);
    }

    public JScriptObj createJScriptObj() {
        JScriptObj scriptObj = new JScriptObj();
        scriptObj.addJSFile("js/dynamicRoot.js");
        scriptObj.addJSFile("js/dom/dom.js");
        scriptObj.addJSFile("js/event/event.js");
        scriptObj.addJSFile("js/widget/TreeSelector/TreeSelector.js");
        scriptObj.addCSSFile("js/widget/TreeSelector/TreeSelector.css");
        // The DIV starts hidden; the document-wide click listener added below passes this ID to
        // autoHide.
        scriptObj.getOnloadObj().add("dynamic.dom.hide('" + getComponentID() + "');");
        // Some lines go straight to _scriptObj and others to the returned object, but
        // getJScriptObj merges the returned object into _scriptObj, so both end up in the same
        // place.
        _scriptObj.getOnloadObj().add("dynamic.widget.TreeSelector.setSplit('" + getSplitSign() + "')");

        _scriptObj.addJScriptObj(_format.getJScriptObj());
        scriptObj.getOnloadObj().add(
                "dynamic.event.addEvent(document,'click',function(event){dynamic.widget.TreeSelector.autoHide(event,'"
                        + getComponentID() + "');});");
        // Page variables are named from the format's ID, so each selector on a page gets its own
        // _var, _real and _tmp set.
        _scriptObj.getPageObj().add("var " + _format.getComponentID() + "_var = null;");
        _scriptObj.getPageObj().add(
                "var " + _format.getComponentID() + "_real = new dynamic.widget.TreeSelector.NodeInfoList();");
        _scriptObj.getPageObj().add(
                "var " + _format.getComponentID() + "_tmp = new dynamic.widget.TreeSelector.NodeInfoList();");

        _scriptObj.getPageObj().add("var " + this.getComponentID() + "_click = false;");

        return scriptObj;
    }

    protected boolean _isJScriptObjAdded = false;

    @Override
    public JScriptObj getJScriptObj() {
        // Without this flag, each call would add the files, onload lines and page variables again.
        if (!_isJScriptObjAdded) {
            _scriptObj.addJScriptObj(this.createJScriptObj());
            _isJScriptObjAdded = true;
        }
        return _scriptObj;
    }

    @Override
    public String createToString() {
        HtmlButton button = new HtmlButton(_specName + "_btn", Cap00.Select, "");
        HtmlHidden hiddenIds = new HtmlHidden(_specName + "_ids", "");

        // Tree选择树内,Click Button
        HtmlButton treeBtn = new HtmlButton("aa", Cap00.Confirm, "");
        // The confirm button passes the input name, this ID and the format's ID; it is only
        // appended in multi-select mode.
        treeBtn.setProperty("onclick", "dynamic.widget.TreeSelector.clickConfirmButton('"
            + _specName + "','" + this.getComponentID() + "','" + _format.getComponentID() + "');");
        StringBufferEx divSb = new StringBufferEx();
        if (_multiSelect) {
            button.setProperty("onclick", "dynamic.widget.TreeSelector.treeSelectorMultiButtonClick('"
                + this.getComponentID() + "','" + _format.getComponentID() + "','" + _specName + "')");
            // Set before the format is rendered below, since its toString copies its properties
            // onto its DIV.
            _format.setProperty("multi", "multi");
        } else {
            button.setProperty("onclick", "dynamic.widget.TreeSelector.treeSelectorDivButtonClick('"
                + this.getComponentID() + "','" + _format.getComponentID() + "','" + _specName + "')");
        }

        if (_enableNodeSelection) {
            _format.setProperty("enableNodeSelection", "true");
        }

        // The format emits only an empty DIV; the tree nodes are added on load by its script.
        divSb.appendLF(_format.toString());
        if (_multiSelect) {
            divSb.appendLF("<hr>");
            divSb.appendLF(treeBtn);
        }

        HtmlDiv div = HtmlDiv.createDivWithInitialValue(divSb.toString());
        // This component's properties, including the treeSelector_div class and the onresize
        // handler, move onto the wrapper DIV.
        div.addProperties(this.getProperties());

        StringBufferEx sb = new StringBufferEx();
        sb.appendLF(hiddenIds.toString());
        sb.appendLF(button.toString());
        sb.appendLF(div);
        // The iframe ID is this component's ID plus "_frm"; it is absolutely positioned and
        // hidden.
        sb.appendLF("<iframe id='" + this.getComponentID() + "_frm"
            + "' style='position:absolute;z-index:444;display:none' frameborder='0'></iframe>");

        return sb.toString();
    }

    public String getSplitSign() {
        return _splitSign;
    }

    public void setSplitSign(String splitSign) {
        this._splitSign = splitSign;
    }
}
