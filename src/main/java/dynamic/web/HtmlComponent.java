/*
 * Base for objects that render themselves as HTML. Each one holds an HtmlProperties set for
 * attributes and styles, a JScriptObj that gathers scripts and page styles, and an optional list
 * of extra objects. Subclasses supply createToString, and toString renders once and caches the
 * text, so property changes made after the first toString call do not show. Most setters simply
 * forward to the properties object. A static counter, advanced under a lock, hands out element IDs
 * with various prefixes.
 */
package dynamic.web;

import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class HtmlComponent implements HtmlPropertiesInterface {
    
    /**
     * Seeded with the clock in seconds when the class loads, so numbering starts from that count
     * rather than zero; only getNewDivIDInternal advances it.
     */
    private static long _divID=System.currentTimeMillis()/1000;
    protected String _componentID;
    /**
     * Holds the output of createToString; it is filled on the first toString call and never
     * cleared here.
     */
    protected String _componentStr;
    /**
     * Raw attribute text that is appended after the rendered properties, separated by a space.
     */
    protected String _propertiesStr;
    
    /**
     * Prints two fresh IDs to show the counter stepping between them.
     */
    public static void main(String[] args) {
    	TestLog.log(""+getNewDivID()+" "+getNewDivID());
    }

    public void setPropertiesStr(String string) {
        _propertiesStr=string;
    }

    /**
     * Created on the first append; furtherObjs renders the entries in insertion order.
     */
    protected List<Object> _furtherObjs;

    /**
     * Appended components also merge their scripts into this component's script object; the
     * argument is returned so calls can be chained.
     */
    protected Object append(Object more) {
        if (_furtherObjs==null) _furtherObjs=new ArrayList<Object>();
        _furtherObjs.add(more);
        if (more instanceof HtmlComponent) {
            addWebFiles((HtmlComponent)more);
        }
        return more;
    }

    protected String furtherObjs() {
        String str="";
        if (_furtherObjs!=null) {
            // Each object contributes its toString, and the result is empty when nothing has been
            // appended.
            for (Object obj : _furtherObjs) str+=obj;
        }
        return str;
    }

	HtmlProperties _properties=new HtmlProperties();

    /**
     * The default renders nothing; subclasses override it to produce their markup.
     */
    protected String createToString() {
    	return "";
    }

    public static HtmlComponent blank() {
        return new HtmlComponent() {
            protected String createToString() {
                return "";
            }
        };
    }

    public String toString() {
        // Once the text is cached, later changes to properties are ignored.
        if (_componentStr==null) {
            _componentStr= createToString();
        }
        return _componentStr;
    }

    public void setName(String name) {
        setProperty("name",name);
    }

    public String getName() {
        return _properties.getProperty("name");
    }

    public void setID(String id) {
    	setProperty("id",id);
    }

    /**
     * Registers the class's style with the page object so the rule is emitted with the page, then
     * tags this element with the class.
     */
    public void addHtmlClassOnline(String className, String styleStr) {
        getJScriptObj().getPageObj().addPageStyle(className,styleStr);
        addHtmlClass(className);
    }

    /**@deprecated use setStyle instead**/
    @Deprecated
    public void addStyle(String styleKey, String styleValue) {
        setStyle(styleKey,styleValue);
    }

    public String requestID() {
        // Every call draws a new number and overwrites the id attribute, e.g. with the counter at
        // 41 it returns DIV_42.
        _componentID=getNewDivID("DIV");    
        setID(_componentID);
        return _componentID;
    }

    public String getComponentID() {
        return _componentID;
    }
    
    public static String getNewDivID(String prefix) {
        // An empty prefix defaults to DIV, and the prefix and number are joined with an
        // underscore.
        if (Str.empty(prefix)) prefix="DIV";
        return prefix+"_"+getNewDivIDInternal();
    }
    
    private static synchronized String getNewDivIDInternal() {
       // The synchronized pre-increment gives concurrent callers different numbers.
       return "" + (++_divID);
    }
    
    private static String prefix() {
        return  "Z_";
    }
        
    /**
     * Uses the fixed Z_ prefix, e.g. Z_42.
     */
    public static String getNewDivID() {
        return prefix()+getNewDivIDInternal();
    }
    
    public static String[] getNewDivIDs(int counts, String prefix) {
        String[] ids=new String[counts];
        for (int id_i=0;id_i<counts;id_i++) {
            // The prefix is joined to the number without an underscore, and a count of zero gives
            // an empty array.
            ids[id_i]=prefix+getNewDivIDInternal();
        }
        return ids;
    }
    
    public static String[] getNewDivIDs(int counts) {
        String[] ids=new String[counts];
        for (int id_i=0;id_i<counts;id_i++) {
            // Returns bare numbers with no prefix.
            ids[id_i]=getNewDivIDInternal();
        }
        return ids;
    }
    
	public HtmlProperties getProperties() {
		return _properties;
	}

    /**@deprecated use setBgColor instead**/
    @Deprecated
    public void addPropertyBgColor(String color) {
		setBgColor(color);
	}
    
    /**@deprecated use setProperty instead**/
    @Deprecated
	public void addProperty(String key, int value) {
        setProperty(key,""+value);
	}

    /**@deprecated use setProperty instead**/
    @Deprecated
	public void addProperty(String key,String value) {
        setProperty(key,value);
	}
    
    public String getProperty(String key) {
    	return _properties.getProperty(key);
    }

	public void setColors(Color bgColor, Color textColor) {
		_properties.setColors(bgColor,textColor);
	}
    public void setColors(String bgColor, String textColor) {
        _properties.setColors(bgColor,textColor);
    }

	public String toStringProperties() {
        String str=_properties.toString();
        if (_propertiesStr!=null) str+=" "+_propertiesStr;
        return str;
	}
    
    /**
     * Adds the attribute with an empty value.
     */
    public void addProperty(String key) {
        setProperty(key,"");
    }

    public void addWebFiles(HtmlComponent comp) {
        if (comp!=null) {
            // Copies the other component's scripts into this one and creates the script object if
            // it is null; a null component is ignored.
            JScriptObj compJScriptObj=comp.getJScriptObj();
            if (compJScriptObj!=null) {
                if (_scriptObj==null) _scriptObj=new JScriptObj();
                _scriptObj.addJScriptObj(compJScriptObj);
            }
        }
    }

    public JScriptObj getJScriptObj() {
        // Recreates the script object if it has been set to null, so callers always get an object.
        if (_scriptObj==null) _scriptObj=new JScriptObj();
        return _scriptObj;
    }

    protected JScriptObj _scriptObj= new JScriptObj();

    public void addHtmlClass(String className) {
        _properties.addHtmlClass(className);
    }

    public void removeProperty(String attribute) {
        _properties.removeProperty(attribute);
    }

    public void setProperty(String key, String value) {
        _properties.setProperty(key,value);
    }

    public void setSrc(String sourceURL) {
        setProperty("src",sourceURL);
    }
    
    public void setHRef(String targetURL) {
        setProperty("href",targetURL);
    }
    
    public void setProperty(String key, int value) {
        _properties.setProperty(key,value);
    }

    public void setProperty(String attribute) {
        _properties.setProperty(attribute);
    }

    public void setHtmlClass(String className) {
        _properties.setHtmlClass(className);
    }

    public void setStyle(String styleKey, String styleValue) {
        _properties.setStyle(styleKey,styleValue);
    }

    public void setFontItalics() {
        _properties.setFontItalics();
    }

    public void setWidth(int width) {
        _properties.setWidth(width);
    }

    public void setBgColor(Color color) {
        _properties.setBgColor(color);
    }

    public void setBgColor(String color) {
        _properties.setBgColor(color);
    }

    public void setTextColor(Color color) {
        // Converts the colour to its HTML form and stores it as the CSS color style.
        setTextColor(HtmlStr.colorToHtml(color));
    }

    public void setTextColor(String color) {
        setStyle("color",color);
    }

    public void setFontBold(boolean enable) {
        _properties.setFontBold(enable);
    }

    public void addProperties(HtmlPropertiesInterface properties) {
        _properties.addProperties(properties);
    }

    public Map<String,String> getPropertiesMap() {
        return _properties.getPropertiesMap();
    }

    public void setValue(Object value) {
        // The value is stored in its string form, so null becomes the text "null".
        setProperty("value",""+value);
    }

    public void setType(String type) {
        setProperty("TYPE",type);
    }

    public void setWidth(String width) {
        setProperty("width",width);
    }

    public void setHeight(String height) {
        _properties.setHeight(height);
    }

    public void setHeight(int height) {
        _properties.setHeight(height);
    }

    public void setStyle(String styleKey, int styleValue) {
        _properties.setStyle(styleKey,styleValue);
    }

    public String script_GetObj() {
        // Builds a script expression that finds this element by its name property.
        return JStr.getElementByName(getName());
    }

    public void setWidthFullPage() {
        getProperties().setWidthFullPage();
    }

    public void setProperties(HtmlProperties properties) {
        _properties.setProperties(properties);
    }

    public void setFontSize(String size) {
        getProperties().setFontSize(size);
    }

    public void setAlignRight() {
        setProperty("align","right");   
    }
    
    public void setAlignBottom() {
        setProperty("align","bottom");
    }
    
    public void setAlignLeft() {
        setProperty("align","left");
    }
    
    public void setAlignCenter() {
        setProperty("align","center");
    }

    public void setTitle(String title) {
        getProperties().setTitle(title);
    }

    public void setTitleID(CharSequence titleID) {
        getProperties().setTitleID(titleID);
    }

    public void setStylePaddingRight(int padding) {
        getProperties().setStylePaddingRight(padding);
    }

    public void setStylePaddingLeft(int padding) {
        getProperties().setStylePaddingLeft(padding);
    }

    public void setStylePaddingLeftAndRight(int padding) {
        // Applies the same padding to both sides.
        setStylePaddingLeft(padding);
        setStylePaddingRight(padding);
    }

    public void setStyleMarginRight(int margin) {
        getProperties().setStyle("margin-right",margin);
    }

    public void setStyleMarginLeft(int margin) {
        getProperties().setStyle("margin-left",margin);
    }

    public void setStyles(String stylesStr) {
        getProperties().setStyles(stylesStr);
    }

    public void addOnclick(String addEvent) {
        getProperties().addOnclick(addEvent);
    }

    public void setStyleMarginTop(int pixels) {
        setStyle("margin-top",pixels);
    }

    public void setStyleMarginBottom(int pixels) {
        setStyle("margin-bottom",pixels);
    }

    public String toLogString() {
        // Logs the class name rather than the rendered markup.
        return getClass().getName();
    }

    public void setStyleWarning() {
        // Marks the element with the warningMessage class.
        addHtmlClass("warningMessage");
    }
}
