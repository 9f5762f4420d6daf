package dynamic.web;

import dynamic.sys.CurrentSession;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;
import dynamic.utilities.StringBufferEx;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class to hold multiple html links (aka buttons)
 * Use add to add links
 * use tostring() to get the links in html tags.
 */
public class HtmlLinks implements Iterable {
	private String _currentMethod;
	/**
	 * Contain all links to show
	 */
	protected ArrayList<HtmlLink> _links;
	/**
	 * Delimeter to show between links.
	 */
	protected String _delimeter = " | ";
	private static char STYLE_BUTTONS = 'B';
	private static char STYLE_LIST = 'M';
	private static char STYLE_LINK = 'L';
	private char _style = STYLE_LINK;

	/**
	 * disable the link that matches the method
	 **/
	public void setCurrentMethod(String method) {
		_currentMethod = method;
	}

	public void setDelimeter(String delimeter) {
		_delimeter = delimeter;
	}
	public ArrayList<HtmlLink> getLinks() {
		return _links;
	}

	public HtmlLinks() {
		_links = new ArrayList<>();
	}

	private HtmlLinks(int initialSize) {
		_links = new ArrayList<>(initialSize);
	}

	public static HtmlLinks createLinks(int initialSize) {
		return new HtmlLinks(initialSize);
	}

	public int size() {
		return _links.size();
	}

	public HtmlLinks(HtmlLink link) {
		_links = new ArrayList<>();
		add(link);
	}

	public HtmlLink add(HtmlLink link) {
		if (link == null)
			return null;
		// A link whose hasRight() is false is not kept, but it is still returned, so the return
		// value does not show whether the link was added.
		if (link.hasRight())
			_links.add(link);
		return link;
	}

	public void addAll(HtmlLinks links) {
		if (links != null)
			for (HtmlLink link : links.getLinks())
				add(link);
	}

	/**
	 * Return all links as string.
	 */
	@Override
	public String toString() {
		// The style defaults to plain links. Only that style applies setCurrentMethod, and only
		// while rendering.
		if (_style == STYLE_BUTTONS)
			return toStringButtons();
		if (_style == STYLE_LIST)
			return toStringList();
		return toStringLinks();
	}

	public String toStringList() {
		return new HtmlList(getLinks()).toString();
	}

	public String toStringButtons() {
		StringBufferEx sb = new StringBufferEx();
		for (HtmlLink link : getLinks()) {
			sb.appendLF(link.toStringButton());
		}
		return sb.toString();
	}
	
	public String toStringLinks() {
		// Rendering disables the matching link on the HtmlLink object itself, so it stays disabled
		// after toString().
		if (_currentMethod != null)
			markCurrentLinkByMethod(_currentMethod);
		String str = "";
		int index = 0;
		for (HtmlLink link : _links) {
			// The delimiter goes only between links, never before the first or after the last.
			if (index > 0)
				str += delimiter();
			str += link;
			++index;
		}
		return str;
	}

	protected String delimiter() {
		// On mobile the configured delimiter is ignored and a fixed " | " with spaces around it is
		// used.
		if (CurrentSession.getCurrentSession().isFromMobile()){
			HtmlSpan span = new HtmlSpan(HtmlStr.space(1) + " | " + HtmlStr.space(1));
			return span.toString();
		}
		if (SystemParameters.isChan()) {
			HtmlSpan span = new HtmlSpan(_delimeter);
			span.setTextColor(Color.LIGHT_GRAY);
			span.setTextColor(Color.gray);
			return span.toString();
		} else
			return _delimeter;
	}

	@Override
	public Iterator<HtmlLink> iterator() {
		return _links.iterator();
	}

	/**
	 * Returns the same live list as getLinks(), so anything added through either one skips the
	 * right check in add().
	 */
	public ArrayList<HtmlLink> getLnks() {
		return _links;
	}

	public void setStyleButtons() {
		_style = STYLE_BUTTONS;
	}

	public void setStyleList() {
		_style = STYLE_LIST;
	}
	public void setStyleLinks() {
		_style = STYLE_LINK;
	}
	public static void main(String args[]) {
		HtmlLinks links = new HtmlLinks();
		links.setCurrentMethod("BBBB_URL");
		links.add( new HtmlLink("_A", "MET=AAAA_URL"));
		links.add( new HtmlLink("_B", "MET=BBBB_URL"));
		links.add( new HtmlLink("_C", "MET=CCCC_URL"));
		TestLog.log(links);
	}

	/**
	 * Function to disable the link that matches the method.
	 */
	public void markCurrentLinkByMethod(String currentMethod) {
		for (HtmlLink link : getLinks()) {
			String url = link.getURL();
			// The match must end at the end of the URL or at '&'. For example, with method "AAA"
			// the URL "MET=AAAA_URL" has 'A' after the match, so it stays enabled.
			String method = "MET=" + currentMethod;
			int index = url.indexOf(method);
			if (index >= 0)
				if (index + method.length() == url.length() || url.charAt(index + method.length()) == '&') 
					if (!link.getURL().contains("prnHttp")) // print links stay enabled
						link.enable(false);
		}
	}

	/**
	 * Creates one link per fill item, using the item description as caption and the item value as the
	 * paramKey value appended to url. The link whose value equals currentValue is disabled.
	 * If addAll is set, an "All" item with an empty value is inserted first.
	 */
	public static HtmlLinks createQuickFilterLinks(String url, Fill fill, String paramKey, String currentValue, boolean addAll) {
		HtmlLinks groupLinks = new HtmlLinks();
		// The "All" item is inserted into the caller's fill itself, not into a copy.
		if (addAll)
			fill.add(0, new FillItem(Cap00.All, ""));
		for (FillItem groupItem : fill) {
			HtmlLink link = new HtmlLink("_" + groupItem.getDescription(), url + HtmlStr.paramEq(paramKey, groupItem.getTrim()));
			// An empty currentValue disables the "All" item. A null currentValue disables none.
			if (groupItem.getTrim().equals(currentValue))
				link.enable(false);
			// add() drops links the user has no right to, so the result can have fewer links than
			// the fill has items.
			groupLinks.add(link);
		}
		return groupLinks;
	}
}
