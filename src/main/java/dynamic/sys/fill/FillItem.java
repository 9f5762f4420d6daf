/*
 * List entry pairing a caption ID with a value held in the inherited _value field. The displayed
 * caption is looked up through Captions on every call, and toString and compareTo both use it, so
 * sorting follows the shown text. HTML and client property holders are created on first request.
 * Static factories build items from a code and description or from several caption lines.
 */
package dynamic.sys.fill;

import dynamic.sys.captions.Captions;
import dynamic.sys.field.FieldObject;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;
import dynamic.web.HtmlProperties;

/**
 * @attribute capID caption (original form given to the system to display)
 */
public class FillItem extends FieldObject implements Comparable {

	public static final String LINEDELIMETER = "\n";

	/**
	 * Public and assignable; getCaption resolves it on each call, so changing it changes the shown
	 * text.
	 */
	public String _capID;

	private HtmlProperties _htmlProperties;
	private MapUpper _clientProperty;

	private String _description;

	public static void main(String[] args) {
		FillItem item = new FillItem("_Mr Wong", 'N');
		TraceLog.log(item);
		TraceLog.log("Item: " + item.getObject());
		Fill fill = new Fill();
		fill.addFillItem("_Mr Wong", 'N');
		TraceLog.assertEquals("item", item.getChar(), fill.get(0).getChar());
	}

	/**
	 * Created on first call, so items that never use client properties keep this null.
	 */
	public MapUpper getClientProperty() {
		if (_clientProperty == null)
			_clientProperty = new HashMapUpper();
		return _clientProperty;
	}

	public void setEnable(boolean enable) {
	}

	public Fill getEnabledSet() {
		return null;
	}

	public Fill getDisabledSet() {
		return null;
	}

	public boolean isEnable() {
		return true;
	}

	public HtmlProperties getHtmlProperties() {
		if (_htmlProperties == null)
			_htmlProperties = new HtmlProperties();
		return _htmlProperties;
	}

	/**
	 * Stores the char as a one-character String; main compares such an item with one made through
	 * Fill.addFillItem from the same char.
	 */
	public FillItem(String capID, char value) {
		this(capID, "" + value);
	}

	/**
	 * A null capID becomes "_", otherwise it is trimmed.
	 */
	public FillItem(String capID, Object value) {
		if (capID == null)
			_capID = "_";
		else
			_capID = capID.trim();
		_value = value;
	}

	@Override
	public String toString() {
		return getCaption();
	}

	public String toStringWithCode() {
		return _value + " " + getCaption();
	}

	public String getCaption() {
		return Captions.getCaption(_capID);
	}

	public String getCapID() {
		return _capID.toString();
	}

	/**
	 * Falls back to the caption when no description was set, as for items not made by
	 * createCodeDescription.
	 */
	public String getDescription() {
		if (Str.empty(_description))
			return getCaption();
		return _description;
	}

	public static FillItem createCodeDescription(String code, String description) {
		FillItem item = new FillItem("_" + code + " " + description, code);
		item._description = description;
		return item;
	}

	@Override
	public int compareTo(Object o) {
		return getCaption().compareTo(((FillItem) o).getCaption());
	}

	/**
	 * Joins lines with LINEDELIMETER; since the delimiter is added only once the text is
	 * non-empty, leading empty lines vanish, e.g. {"", "X"} gives "_X".
	 */
	public static FillItem createMultiLineItem(String[] captions, Object value) {
		String caption = "";
		for (String line : captions) {
			if (!caption.equals(""))
				caption += LINEDELIMETER;
			caption += line;
		}
		return new FillItem("_" + caption, value);
	}

	/**
	 * Splits on the same delimiter createMultiLineItem joins with.
	 */
	public static String[] splitCaption(String caption) {
		return caption.split(LINEDELIMETER);
	}

	public static FillItem createNew(CharSequence capID, Object value) {
		return new FillItem(capID + "", value);
	}

}
