/*
 * Builds the HTML markup for one table cell from a stored value, with an optional caption ID, a
 * link wrapping the value and a list of further links. The value can be replaced (putValue,
 * setCapData) or grown as text (addString, addStringLF, addComponent). createToString renders it
 * in a fixed order: value text, then value link, then further links on a new line, then the
 * caption above everything, then the enclosing tag with the cell's properties. Column and row
 * spans are kept both as fields and as tag properties.
 */
package dynamic.web;

import dynamic.Versions;
import dynamic.sys.DasDate;
import dynamic.sys.captions.Captions;
import dynamic.utilities.Str;

/**
 * Cell of an HTML table.
 */
public class HtmlCell extends HtmlComponent {

	/**
	 * When non-null, createToString looks up this ID's caption and puts it in a small tag on its
	 * own line above the rendered value.
	 */
	protected String _capID;
	/**
	 * Starts at 1; a value of zero makes createToString return an empty string, so the cell
	 * produces no markup at all.
	 */
	private int _colSpan;
	private HtmlLinks _furtherLinks;
	private Object _value;
	private int _rowSpan;
	private HtmlLink _valueLink;
	private static String _strings;

	// Decodes the packed string constants used by this class.
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 50; i++)
			chars[i] ^= 0x14;
		_strings = String.copyValueOf(chars);
	}

	public HtmlCell(Object pValue) {
		super();
		_colSpan = 1;
		_rowSpan = 1;
		_value = pValue;
	}

	/**
	 * The component is rendered to text at this call, so later changes to it do not show in the
	 * cell; only its web files are carried over.
	 */
	public void addComponent(HtmlComponent pHC) {
		addString(pHC.toString());
		addWebFiles(pHC);
	}

	public void addFurtherLink(HtmlLink pLink) {
		if (_furtherLinks == null)
			_furtherLinks = HtmlLinks.createLinks(1);
		_furtherLinks.add(pLink);

	}

	public void addFurtherLink(String pLabel, String pURL) {
		addFurtherLink(new HtmlLink(pLabel, pURL));
	}

	public void addString(String pString) {
		// A null value counts as empty, so the first call leaves just pString; a non-String value
		// becomes its toString text followed by pString.
		_value = (_value == null ? "" : _value) + pString;
	}

	public void addStringLF(String pString) {
		// The line break goes in only when the value already holds text, so the first string never
		// starts with an empty line.
		if (!Str.empty(_value))
			_value += HtmlStr.LINEFEED;
		_value = (_value == null ? "" : _value) + pString;

	}

	public String createToString() {
		if (getColSpan() == 0)
			return "";

		Versions.ver0708();

		String ret = "";

		// A null or whitespace-only value renders as a fixed placeholder slice of the string table
		// rather than as empty content.
		if (_value == null || _value.toString().trim().length() == 0)
			ret = _strings.substring(44, 50);
		else {
			if (_value instanceof DasDate)
				ret = ((DasDate) _value).toYY_MM_DD();
			else {
				ret = Str.rightTrim(_value.toString());

				// Leading spaces are turned into a blank span only when the text starts with one
				// fixed character and a cell property differs, ignoring case, from a fixed word;
				// e.g. "   12" has nLead 3 and becomes createBlank(3) followed by "12".
				if (ret.startsWith(_strings.substring(43, 44))
						&& !_strings.substring(38, 43).equalsIgnoreCase(this
								.getProperty(_strings.substring(33, 38)))) {

					int nLead = Str.getLeadingSpaces(ret);
					if (nLead > 0)
						ret = HtmlSpan.createBlank(nLead)
								+ ret.substring(nLead);
				}
			}
		}

		// Only the URL and target of the stored link are used; the link text is a fixed prefix
		// plus the already-rendered value.
		if (!Str.empty(_valueLink)) {
			ret = new HtmlLink(_strings.substring(20, 21) + ret, _valueLink.getURL(), _valueLink.getTarget())
					.toString();
		}

		// Further links go on a new line after the value, and only when at least one was added.
		if (_furtherLinks != null) {
			if (_furtherLinks.size() > 0)
				ret += HtmlStr.LINEFEED + _furtherLinks;
		}

		// Added after the link step, so the caption sits outside the link.
		if (_capID != null)
			ret = HtmlStr.tagSmall(Captions.getCaption(_capID),
					(byte) (2)) + HtmlStr.LINEFEED + ret;

		return HtmlStr.tagged(ret, _strings.substring(31, 33), toStringProperties());
	}

	public void setColSpan(int pColSpan) {
		_colSpan = pColSpan;
		// The field drives the zero check in createToString; the property is what appears in the
		// tag.
		setProperty(_strings.substring(6, 13), pColSpan);
	}

	/**
	 * Replaces the value instead of appending to it.
	 */
	public void setCapData(String pCapID, Object pVal) {
		_capID = pCapID;
		_value = pVal;
	}

	public void setDeleteLink(String pDelLinkURL) {

	}

	public void setEditLink(String pURL) {
		// Edit links join the further links, so they appear on the line below the value with any
		// others.
		addFurtherLink(_strings.substring(20, 25), pURL);
	}

	public void setLink(HtmlLink pLink) {
		_valueLink = pLink;
	}

	public void setNoWrap(boolean pNoWrap) {
		if (pNoWrap)
			setProperty(_strings.substring(0, 6));
		else
			removeProperty(_strings.substring(0, 6));
	}

	public void setRowSpan(int pRowSpan) {
		_rowSpan = pRowSpan;
		setProperty(_strings.substring(13, 20), pRowSpan);
	}

	public void putValue(Object pNewValue) {
		// A component's web files are merged now, but the component itself is stored and only
		// turned into text by createToString.
		if (pNewValue instanceof HtmlComponent)
			addWebFiles((HtmlComponent) pNewValue);
		_value = pNewValue;
	}

	public void setWidth(float pWidth, boolean percent) {
		// Widths of zero or less are ignored; with percent a suffix character follows the float
		// text, e.g. 50 gives "50.0" plus that suffix.
		if (pWidth > 0) {
			if (percent)
				setProperty(_strings.substring(25, 30), pWidth + _strings.substring(30, 31));
			else
				setProperty(_strings.substring(25, 30), "" + pWidth);

		}
	}

	public Object getValue() {
		return _value;
	}

	public int getColSpan() {
		return _colSpan;
	}

	public int getRowSpan() {
		return _rowSpan;
	}

	

}
