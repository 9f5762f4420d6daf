/*
 * A do-nothing implementation of HtmlPropertiesInterface. Every setter, adder and remover ignores
 * its arguments. The three getters (getProperty, toLogString and getPropertiesMap) return null.
 * Code holding this object can call the style and attribute methods with no effect, but any caller
 * that reads back a property, the log string or the map must handle null.
 */
package dynamic.sys.dasSpecs;

import dynamic.web.HtmlProperties;
import dynamic.web.HtmlPropertiesInterface;

import java.awt.Color;
import java.util.Map;

public class HtmlPropertiesDummyForAndroid implements HtmlPropertiesInterface{

	@Override public void addHtmlClass(String className) {}

	@Override public void setHtmlClass(String className) 						{}

	@Override public void setStyle(String style, String stylePropertyStr) 		{}

	@Override public void setStylePaddingRight(int paddingRightInPx) 			{}

	@Override public void setStylePaddingLeft(int paddingLeftInPx) 				{}

	@Override public void setStyleMarginRight(int paddingRightInPx) 			{}

	@Override public void setStyleMarginLeft(int pixels) 						{}

	@Override public void setStyleMarginTop(int pixels) 						{}

	@Override public void setStyles(String stylePropertyStr) 					{}

	@Override public void setProperty(String name) 								{}

	@Override public void setProperty(String name, String value) 				{}

	@Override public void removeProperty(String name) 							{}

	@Override public void setTitle(String title) 								{}

	@Override public void setTitleID(CharSequence capID) 						{}

	@Override public void setBgColor(Color color) 								{}

	@Override public void setBgColor(String color) 								{}

	@Override public void setTextColor(Color color) 							{}

	@Override public void setTextColor(String color) 							{}

	@Override public void setFontBold(boolean set) 								{}

	@Override public void setFontItalics() 										{}

	@Override public void setWidth(int width) 									{}

	@Override public void setWidthFullPage() 									{}

	@Override public void setHeight(int height) 								{}

	@Override public void setHeight(String height) 								{}

	@Override public void setStyle(String style, int stylePropertyValue) 		{}

	@Override public void setFontSize(String sizeKeyword) 						{}

	@Override public void setProperty(String attribute, int value) 				{}

	/**
	 * The given properties are neither copied nor merged; the argument is dropped.
	 */
	@Override public void addProperties(HtmlPropertiesInterface properties) 	{}

	@Override public void setProperties(HtmlProperties properties) 			{}

	/**
	 * Returns null for every name, even one just passed to setProperty.
	 */
	@Override public String getProperty(String name) 							{return null;}

	@Override public String toLogString() 										{return null;}

	/**
	 * Returns null rather than an empty map, so iterating over the result throws
	 * NullPointerException.
	 */
	@Override public Map<String, String> getPropertiesMap() 					{return null;}

	/**
	 * Ignores the value, like the other margin setters.
	 */
	@Override
	public void setStyleMarginBottom(int bottom) {
	}
}
