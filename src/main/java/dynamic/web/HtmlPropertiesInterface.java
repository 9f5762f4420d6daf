/*
 * Declares the attribute and style operations an HTML element exposes, so callers can set classes,
 * attributes, colors, sizes, margins and titles without touching the underlying maps.
 * HtmlProperties implements it.
 */
package dynamic.web;

import java.awt.Color;
import java.util.Map;

public interface HtmlPropertiesInterface {
	public void addHtmlClass(String className);

	public String getProperty(String name);

	public void removeProperty(String attribute);

	public void setBgColor(Color color);

	public void setBgColor(String color);

	public void setFontBold(boolean enable);

	public void setHtmlClass(String className);

	public void setProperty(String attribute);

	public void setProperty(String key, String value);

	public void setStyle(String styleKey, String styleValue);

	public void setTextColor(Color color);

	public void setTextColor(String color);

	public void setStyle(String styleKey, int styleValue);

	public void setHeight(String height);

	public void setHeight(int height);
	
	public void setWidth(int width);

	/**
	 * Declared again from Object; in HtmlProperties it returns the rendered attribute text.
	 */
	public String toString();
	public void addProperties(HtmlPropertiesInterface properties);
	public Map<String, String> getPropertiesMap();
	public void setProperty(String key, int value);
	public void setWidthFullPage();
	/**
	 * Takes the concrete HtmlProperties class rather than this interface.
	 */
	public void setProperties(HtmlProperties properties);
	public void setFontSize(String size);
	public void setTitle(String title);
	public void setTitleID(CharSequence titleID);
	public void setStylePaddingRight(int padding);
	public void setStylePaddingLeft(int padding);
	public void setStyleMarginRight(int margin);
	public void setStyleMarginLeft(int margin);
	public void setStyleMarginTop(int pixels);
	public void setStyleMarginBottom(int pixels);
	public void setStyles(String styleStr);
	public void setFontItalics();
	String toLogString();

}
