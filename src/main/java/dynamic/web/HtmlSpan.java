/*
 * Builds span elements around a value and offers factories for common forms such as captioned
 * data, warnings, notes, blanks, right-aligned text and marks. Factories resolve caption IDs
 * through Captions, then add a class or inline style. createToString writes the value without
 * escaping, so markup passes through.
 */
package dynamic.web;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Str;
import dynamic.web.resources.HtmlSettings;

import java.awt.Color;
import java.util.Collection;

/**
 * Class to add span and support some functions which return span.
 */
public class HtmlSpan extends HtmlComponent {
	protected Object _value="";

	public void addSpanBr(Object value) {
		addSpan(value);
		// The "<br>" goes in as raw markup inside the span.
		addSpan("<br>");
	}
	public void addSpan(Object value) {
		// Turns the value into plain text, so a component value is kept only in its string form.
		_value = "" + _value + value;
	}

	public HtmlSpan(Object value) {
		_value = value;
		// carry over the web files of a nested component
		if (value instanceof HtmlComponent)
			addWebFiles((HtmlComponent) value);
	}

	public static HtmlSpan formatCapData(CharSequence capID, Object data) {
		String caption = Captions.getCaption(capID.toString());
		// When there is data, the caption gets a ": " suffix and, after styling, is wrapped with
		// the data in a new outer span. Caption "Code" with data "X1" gives an outer span holding
		// the styled "Code: " span followed by X1.
		if (!Str.empty(data))
			caption += ": ";
		HtmlSpan span = new HtmlSpan(caption);
		span.addHtmlClass("dataTDCaption");
		if (!Str.empty(data))
			return new HtmlSpan(span.toString() + data);
		else
			return span;
	}

	public static HtmlSpan formatCaption(CharSequence capID) {
		return formatCapData(capID, null);
	}

	@Override
	protected String createToString() {
		return "<span " + toStringProperties() + ">" + _value + "</span>";
	}

	public static HtmlSpan warningID(CharSequence capID, Object data) {
		HtmlSpan caption = formatCapData(capID, data);
		caption.addHtmlClass("warningMessage");
		return caption;
	}

	public static HtmlSpan warningID(CharSequence capID) {
		return warningID(capID, null);
	}

	public static HtmlSpan createNotes(String caption) {
		HtmlSpan span = new HtmlSpan(caption);
		span.setFontItalics();
		return span;
	}

	public static HtmlSpan createNotesIDWithNotes(CharSequence notesID) {
		HtmlSpan span = new HtmlSpan(Captions.getCaption(Cap00.Notes, Captions.getCaption(notesID)));
		span.setFontItalics();
		return span;
	}

	public static HtmlComponent createBlank(int chars) {
		HtmlSpan span = new HtmlSpan(" ");
		// The width is 10px per character, so 4 characters give "40px".
		span.setStyle("width", 10 * chars + "px");
		span.setStyleMarginRight(3);
		return span;
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
		// Kept in step with the base value because createToString reads only _value.
		_value = value;
	}

	public static HtmlComponent createSpanRightAligned(String text, int widthInChars) {
		HtmlSpan span = new HtmlSpan(text);
		span.setStyle("width", "" + HtmlSettings.widthChar() * widthInChars + "px");
		span.setStyle("text-align", "right");
		span.setStyle("float", "left");
		return span;
	}

	public static HtmlSpan formatCapDataList(CharSequence capID, Collection list, String delimiter) {
		// An empty collection shows the None caption as its data.
		if (list.size() == 0)
			return HtmlSpan.formatCapData(capID, Captions.getCaption(Cap00.None));
		else
			return HtmlSpan.formatCapData(capID, ArrayUtilities.collectionToString(list, delimiter));
	}

	public static HtmlSpan createSpanID_Warning(CharSequence capID, Object value) {
		HtmlSpan span = new HtmlSpan(Captions.getCaption(capID, value));
		span.setStyleWarning();
		return span;
	}

	public static HtmlComponent createMustInputMark() {
		HtmlSpan span = new HtmlSpan("*");
		span.setTextColor(Color.red);
		return span;
	}

	public static HtmlComponent createHR() {
		return new HtmlSpan("<HR>");
	}
}
