/*
 * Holds the HTML attributes of one element in an ordered map and keeps inline CSS apart in an
 * HtmlStyle. The style is merged into the "style" attribute only when the map is read. Color,
 * font, padding and margin setters all end in setStyle or setProperty. getPropertiesMap and getMap
 * copy the style string in, and toString renders the map through HtmlStr.toStringProperties, so
 * style changes show up on the next read.
 */
package dynamic.web;

import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Captions;
import dynamic.utilities.Str;
import dynamic.web.resources.HtmlStyle;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sample HTML:
 *  <input 
 *   type="text" 
 *   id="insert_dt" 
 *   name="insert_dt" 
 *   value="" 
 *   desc="" 
 *   sourceDataID="" 
 *   lastValue="" 
 *   sourceFormName="" 
 *   readonly="readonly"
 *   class="textfield" 
 *   style="width:80px;height:16px;padding:0px 1px 0px 1px;font-size:12px;border-color:#7F9DB9;border-style:solid;border-width:1px;"> 
 * 
 *  Html attribute : id,name,value,style
 *  Normally, attribute without value: name, [defaults, false]
 */
public class HtmlProperties implements HtmlPropertiesInterface {
	/**
	 * LinkedHashMap renders attributes in the order they were first set, and setting a key again
	 * keeps its original position.
	 */
	private Map<String, String> _propertiesMap = new LinkedHashMap<String, String>(1);
	private HtmlStyle _styles = HtmlStyle.createHtmlStyle(1);

	/**
	 * Add a class to the html class attribute.
	 */
	@Override
	public void addHtmlClass(String className) {
		// Appends to the existing class list with a space, so adding "a" then "b" gives "a b".
		// Duplicate names are not filtered.
		String currentClasses = _propertiesMap.get("class");
		if (currentClasses == null)
			currentClasses = "";
		else
			currentClasses += " "; // space
		currentClasses += className;
		setHtmlClass(currentClasses);
	}

	@Override
	public void addProperties(HtmlPropertiesInterface properties) {
		if (properties != null)
			for (Map.Entry<String, String> property : properties.getPropertiesMap().entrySet())
				setProperty(property.getKey(), property.getValue());
	}

	public Map<String, String> getMap() {
		// Unlike getPropertiesMap, this writes "style" even when no style has been set.
		setProperty("style", _styles.getStyleStr());
		return _propertiesMap;
	}

	@Override
	public Map<String, String> getPropertiesMap() {
		// The style is copied only when at least one entry exists, so an element without styles
		// gets no style attribute.
		if (_styles.size() > 0)
			_propertiesMap.put("style", _styles.getStyleStr());
		return _propertiesMap;
	}

	@Override
	public String getProperty(String name) {
		return _propertiesMap.get(name);
	}

	public void putStyle(String styleKey, String styleValue) {
		_styles.put(styleKey, styleValue);
	}

	@Override
	public void removeProperty(String attribute) {
		_propertiesMap.remove(attribute);
	}

	/**
	 * Set color of object.
	 */
	@Override
	public void setBgColor(Color color) {
		// A null color is ignored, leaving any earlier background color in place.
		if (color == null)
			return;
		setBgColor(HtmlStr.colorToHtml(color));
	}


	@Override
	public void setBgColor(String color) {
		setStyle("background-color", color);
	}

	public void setColors(Color bgColor, Color textColor) {
		setBgColor(bgColor);
		setTextColor(textColor);
	}

	public void setColors(String bgColor, String textColor) {
		setBgColor(bgColor);
		setTextColor(textColor);
	}

	/**
	 * The same as setStyle("font-weight","bold");
	 */
	@Override
	public void setFontBold(boolean enable) {
		setStyle("font-weight", enable ? "bold" : "normal");
	}

	@Override
	public void setFontItalics() {
		setStyle("font-style", "italic");
	}

	/**
	 * The same as setStyle("font-size", size);
	 */
	@Override
	public void setFontSize(String size) {
		setStyle("font-size", size);
	}

	@Override
	public void setHtmlClass(String className) {
		setProperty("class", className);
	}

	/**
	 * Set property with no value.
	 */
	@Override
	public void setProperty(String attribute) {
		// A null value stands for an attribute without a value, such as readonly.
		setProperty(attribute, null);
	}

	public void setSrc(String sourceURL) {
		setProperty("src", sourceURL);
	}

	public void setHRef(String targetURL) {
		setProperty("href", targetURL);
	}

	@Override
	public void setProperty(String key, String value) {
		_propertiesMap.put(key, value);
	}

	@Override
	public void setProperty(String key, int value) {
		setProperty(key, "" + value);
	}

	@Override
	public void setStyle(String styleKey, String styleValue) {
		_styles.put(styleKey, styleValue);
	}

	/**
	 * Set color of text.
	 */
	@Override
	public void setTextColor(Color color) {
		setTextColor(HtmlStr.colorToHtml(color));
	}

	@Override
	public void setTextColor(String color) {
		setStyle("color", color);
	}

	@Override
	public void setWidth(int width) {
		setProperty("width", "" + width);
	}

	public void setWidth(String width) {
		setProperty("width", width);
	}

	@Override
	public String toString() {
		return HtmlStr.toStringProperties(getPropertiesMap());
	}

	@Override
	public void setHeight(String height) {
		setProperty("height", height);
	}

	@Override
	public void setHeight(int height) {
		setHeight("" + height);
	}

	@Override
	public void setStyle(String styleKey, int styleValue) {
		setStyle(styleKey, "" + styleValue);
	}

	@Override
	public void setWidthFullPage() {
		// Map keys are case-sensitive, so "WIDTH" here and "width" from setWidth are separate
		// entries.
		setProperty("WIDTH", "100%");
	}

	@Override
	public void setProperties(HtmlProperties properties) {
		// Adopts the other object's map after that object has merged in its style, so both objects
		// then share one map. This object's own styles are written into that shared map on its
		// next read.
		_propertiesMap = properties.getPropertiesMap();
	}

	@Override
	public void setTitle(String title) {
		setProperty("title", title);
	}

	@Override
	public void setTitleID(CharSequence titleID) {
		setTitle(Captions.getCaption(titleID));
	}

	@Override
	public void setStylePaddingRight(int padding) {
		// In demo-data mode a padding of 5 is stored as "5px"; otherwise the bare "5" is stored.
		// The margin setters below use "%" in that mode instead.
		if (SystemParameters.isDemoData()) // Demo data use px
			setStyle("padding-right", padding + "px");
		else
			setStyle("padding-right", padding);
	}

	@Override
	public void setStylePaddingLeft(int padding) {
		if (SystemParameters.isDemoData()) // Demo data use px
			setStyle("padding-left", padding + "px");
		else
			setStyle("padding-left", padding);
	}

	@Override
	public void setStyleMarginRight(int margin) {
		if (SystemParameters.isDemoData()) // Demo data use %
			setStyle("margin-right", margin + "%");
		else
			setStyle("margin-right", margin);
	}

	@Override
	public void setStyleMarginLeft(int margin) {
		if (SystemParameters.isDemoData()) // Demo data use %
			setStyle("margin-left", margin + "%");
		else
			setStyle("margin-left", margin);
	}

	@Override
	public void setStyles(String stylesStr) {
		// example: margin-left:5%;float:right
		String styles[] = stylesStr.split(";");
		for (String style : styles) {
			String styleSplit[] = style.split(":", 2);
			if (styleSplit.length == 1) // no style value?
				setStyle(styleSplit[0], "");
			else
				setStyle(styleSplit[0], styleSplit[1]);
		}
	}

	public void setStyleHidden() {
		setStyle("display", "none");
	}

	/**
	 * Example:
	onclick="javascript:if(!confirm('Delete the '+value+' record?')) return false; return true;"
	 */
	public void addOnclick(String addEvent) {
		// Handlers are chained with ";" in the order added, so "a()" plus "b()" gives "a();b()".
		String event = getProperty("onclick");
		if (!Str.empty(event))
			event += ";" + addEvent;
		else
			event = addEvent;
		setProperty("onclick", event);
	}

	@Override
	public void setStyleMarginTop(int pixels) {
		setStyle("margin-top", pixels);
	}

	@Override
	public void setStyleMarginBottom(int pixels) {
		setStyle("margin-bottom", pixels);
	}

	@Override
	public String toLogString() {
		return this.getClass().getName();
	}
}
