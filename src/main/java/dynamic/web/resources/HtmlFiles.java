/*
 * Gathers the relative paths of the JavaScript and CSS files the web pages load. Each path is
 * built by joining a folder constant and a sub-path, so renaming JS_FOLDER, CSS_FOLDER or one of
 * the widget folders moves every path built from it. Every field is a static final String
 * assembled only from literals and other constants, so the compiler inlines the values into
 * classes that read them. Callers must therefore be recompiled after a change.
 */
package dynamic.web.resources;

/**
 * <p>Title: All File names used in this program</p>
 */
public class HtmlFiles
{
    public static final String JS_FOLDER="js";
    public static final String JS_DYNAMICROOT=JS_FOLDER+"/dynamicRoot.js";
    public static final String JS_AJAX=JS_FOLDER+"/ajax/ajax.js";

    /**
     * These library scripts sit under the autocomplete lib folder inside JS_FOLDER, e.g. JS_JQEURY
     * is "js/autoComplete/lib/jquery.js".
     */
    public static final String JS_JQEURY=JS_FOLDER+"/autoComplete/lib/jquery.js";
    public static final String JS_JQEURY_B_M=JS_FOLDER+"/autoComplete/lib/jquery.bgiframe.min.js";
    public static final String JS_JQEURY_AQ=JS_FOLDER+"/autoComplete/lib/jquery.ajaxQueue.js";
    public static final String JS_THICKBOX_COMPRESSED=JS_FOLDER+"/autoComplete/lib/thickbox-compressed.js";
    public static final String JS_JQEURY_AUTO_COMPLETE=JS_FOLDER+"/autoComplete/jquery.autocomplete.js";

    public static final String JS_DOM=JS_FOLDER+"/dom/dom.js";
    public static final String JS_ARRAYLIST=JS_FOLDER+"/utils/ArrayList.js";
    public static final String JS_UTILS=JS_FOLDER+"/utils/utils.js";
    public static final String JS_DATEUTILS=JS_FOLDER+"/utils/DateUtils.js";
    
    public static final String JS_EVENT=JS_FOLDER+"/event/event.js";

    /**
     * Core scripts get their own subfolder, e.g. JS_LOOKUP is "js/core/lookup.js".
     */
    public static final String JS_AJAXINTERNAL=JS_FOLDER+"/core/ajaxInternal.js";
    public static final String JS_LOOKUP=JS_FOLDER+"/core/lookup.js";

    /**
     * Widget scripts nest one level deeper, so JS_WIDGET_RADIOVIEW resolves to
     * "js/widget/RadioView.js". HtmlResources also builds widget image paths from this folder.
     */
    public static final String JS_FOLDER_WIDGET=JS_FOLDER+"/widget";
    public static final String JS_WIDGET_RADIOVIEW=JS_FOLDER_WIDGET+"/RadioView.js";
    public static final String JS_WIDGET_TABVIEW=JS_FOLDER_WIDGET+"/TabView.js";
    /**
     * Some widgets have a subfolder of their own, e.g. "js/widget/TreeSelector/TreeSelector.js".
     */
    public static final String JS_WIDGET_TSELECTOR=JS_FOLDER_WIDGET+"/TreeSelector/TreeSelector.js";
    public static final String JS_WIDGET_SIMPLETREE=JS_FOLDER_WIDGET+"/SimpleTree.js";
    public static final String JS_WIDGET_DATE=JS_FOLDER_WIDGET+"/Date.js";
    public static final String JS_WIDGET_GSELECTOR=JS_FOLDER_WIDGET+"/GroupSelector/GroupSelector.js";
    public static final String JS_WIDGET_GSELECTORTABLE=JS_FOLDER_WIDGET+"/GroupSelector/GroupSelectorTable.js";
    public static final String JS_WIDGET_SCROLLPANEL=JS_FOLDER_WIDGET+"/ScrollPanel.js";
    public static final String JS_WIDGET_COLOR=JS_FOLDER_WIDGET+"/color.js";
    public static final String JS_WIDGET_LISTBOXPAIR=JS_FOLDER_WIDGET+"/ListBoxPair/ListBoxPair.js";
    public static final String JS_WIDGET_MENU=JS_FOLDER_WIDGET+"/Menu.js";
    public static final String JS_WIDGET_TOGGLE=JS_FOLDER_WIDGET+"/Toggle.js";
    public static final String JS_WIDGET_LEFTMENU=JS_FOLDER_WIDGET+"/LeftMenu.js";

    /**
     * Style sheets have a top-level folder separate from the scripts, e.g. CSS_FORM is
     * "css/form.css".
     */
    public static final String CSS_FOLDER="css";
    public static final String CSS_COMPONENT=CSS_FOLDER+"/component.css";
    public static final String CSS_BAISE=CSS_FOLDER+"/baise.css";
    public static final String CSS_FORM=CSS_FOLDER+"/form.css";
    public static final String CSS_PANEL=CSS_FOLDER+"/panel.css";
    public static final String CSS_TABLE=CSS_FOLDER+"/table.css";
    public static final String CSS_CUSTOM=CSS_FOLDER+"/custom.css";
    /**
     * Unlike the other style sheets, these two are rooted at JS_FOLDER next to the autocomplete
     * scripts, e.g. "js/autoComplete/lib/thickbox.css".
     */
    public static final String CSS_THICKBOX=JS_FOLDER+"/autoComplete/lib/thickbox.css";
    public static final String CSS_JQUERY_AUTO_COMPLETE=JS_FOLDER+"/autoComplete/jquery.autocomplete.css";
    
    /**
     * Each widget style sheet gets its own subfolder, e.g. CSS_WIDGET_MENU is
     * "css/widget/Menu/menu.css".
     */
    public static final String CSS_FOLDER_WIDGET=CSS_FOLDER+"/widget";
    public static final String CSS_WIDGET_TABVIEW=CSS_FOLDER_WIDGET+"/TabView/tabView.css";
    public static final String CSS_WIDGET_TSELECTOR=CSS_FOLDER_WIDGET+"/TreeSelector/TreeSelector.css";
    public static final String CSS_WIDGET_SIMPLETREE=CSS_FOLDER_WIDGET+"/SimpleTree/simpleTree.css";
    public static final String CSS_WIDGET_GSELECTOR=CSS_FOLDER_WIDGET+"/GroupSelector/GroupSelector.css";
    public static final String CSS_WIDGET_SCROLLPANEL=CSS_FOLDER_WIDGET+"/ScrollPanel/scrollPanel.css";
    public static final String CSS_WIDGET_MENU=CSS_FOLDER_WIDGET+"/Menu/menu.css";
    public static final String CSS_WIDGET_LEFTMENU=CSS_FOLDER_WIDGET+"/LeftMenu/leftMenu.css";
}
