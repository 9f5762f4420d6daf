/*
 * Models an anchor that points at a URL or, as a script link, at a javascript call. Extra query
 * parameters are merged either into the URL or into a parameter map that getURL appends. Attached
 * links render after the caption and share its target. createToString chooses between a plain
 * caption, an anchor, a disabled span or a button, and it can install a gotoURL onclick delay.
 * Static factories build class-based, tag, container and derived links, and extractLinks pulls
 * href values out of HTML using the Swing parser.
 */
package dynamic.web;

import dynamic.jsComponents.HtmlImage;
import dynamic.sys.CurrentSession;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.utilities.SysUtilities;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/** HtmlLink to an url or, with setIsScriptLink, to a javascript call.
 * see constant HtmlLink.TARGET_RIGHT
 */
public class HtmlLink extends HtmlComponent {
	/**
	 * Target used when a non-script link has no target set.
	 */
	public static String TARGET_RIGHT = "right";
	protected String _url;
	/** for captionID or for image */
	protected CharSequence _capID;
	protected String _imageURL;
	/**
	 * Script links get no target attribute, and putParam splices parameters into the script text
	 * instead of collecting them.
	 */
	protected boolean _isScriptLink = false;
	/** initially true but the link may be disabled later */
	protected boolean _enabled = true;
	/**
	 * Set only by the constructors that build the URL from an application class.
	 */
	private Class _appClass;
	public Class getAppClass() { return _appClass; }
	protected boolean isEnabled() {return _enabled;}
	
	/**
	 * True only when a links container exists and holds at least one link.
	 */
	public boolean hasAttachedLinks() {
		if (_attachedLinks == null) return false;
		return _attachedLinks.getLinks().size() > 0;
	}

	/**
	 * Parameters that putParam could not find in a non-script URL; getURL appends them.
	 */
	protected HashMapUpper<String> _params = new HashMapUpper<String>();
	protected String _target;
	/**
	 * Created lazily by attachLink with a single-space delimiter.
	 */
	protected HtmlLinks _attachedLinks;
	
	public void setTarget_NewWindow() {
		this.setTarget("_blank");
	}
	public void setTarget_Self() {
		this.setTarget("_self");
	}
	public void setTarget_Right() {
		this.setTarget(TARGET_RIGHT);
	}
	
	public void setURL(String url) {
		_url = url;
	}
	
	/**
	 * Any positive value makes createToString install a gotoURL onclick with this number of
	 * seconds, unless an onclick is already set.
	 */
	private int _secondsToSleep = 5;
	/**
	 * Demo entry point that logs a subclass check and a sample link.
	 */
	public static void main(String[] args) {
		TraceLog.log(HtmlLink.class.isAssignableFrom(ConfirmLink.class));
		
		String url = "www.company.example";
		HtmlLink link = new HtmlLink("_url", url);
		
		TraceLog.log(link);
		
	}
	public HtmlLink() {
	}
	public void setCapID(CharSequence capID) {
		_capID = capID;
	}
	
	/**
	 * Rebuilds the cached rendering only if one already exists, so a link that has already been
	 * rendered shows the new state.
	 */
	public void enable(boolean bool) {
		_enabled = bool;
		if (_componentStr != null)
		  _componentStr = createToString();
	}
	
	/**
	 * Each link whose URL contains excludeURL is disabled, though it is still attached.
	 */
	public void attachLinks(List<HtmlLink> links, String excludeURL) {
		for (HtmlLink link : links) {
			if (excludeURL != null) {
				if (link.getURL() != null && link.getURL().contains(excludeURL))
					link.enable(false);
			}
			attachLink(link);
		}
	}
	public HtmlLinks getAttachedLinks() {
		return _attachedLinks;
	}
	public void attachLink(HtmlLink link) {
		if (_attachedLinks == null) {
			_attachedLinks = new HtmlLinks();
			_attachedLinks.setDelimeter(" ");
		}
		_attachedLinks.add(link);
	}
	
	/**
	 * Stores the caption text with a leading underscore as the caption ID, the same form the
	 * URL-only constructors build.
	 */
	public void setCaption(String caption) {
		_capID = "_" + caption;
	}
	
	/** sets the target of this link and of all attached links */
	public void setTarget(String target) {
		_target = target;
		if (_attachedLinks != null)
			if (_attachedLinks.size()>0) {
				List<HtmlLink> links = _attachedLinks.getLinks();
				for (HtmlLink htmlLink : links) {
					if (htmlLink != null)
						htmlLink.setTarget(target);
				}
			}
	}
	
	public HtmlLink(String url) {
		this("_" + url, url);
	}
	
	public HtmlLink(CharSequence capID, String url) {
		_capID = capID.toString();
		_url = url;
	}
	public HtmlLink(CharSequence capID, String url, String target) {
		this(capID, url);
		_target = target;
	}
	
	/**
	 * When no caption ID is given, one is made from "_" plus the class's short name.
	 */
	private static CharSequence capIDClassIfNone(CharSequence capID, Class appClass) {
		if (capID == null)
			return "_" + SysUtilities.getClassNameOnly(appClass);
		return capID;
	}
	public HtmlLink(CharSequence capID, String urlBase, Class appClass, String param) {
		this(capIDClassIfNone(capID, appClass), SystemHtmlStr.url(urlBase, appClass, param));
		_appClass = appClass;
	}
	
	/** allow CurrentSession serve urlBase */
	public HtmlLink(CharSequence capID, Class appClass, String param) {
		this(capIDClassIfNone(capID, appClass), SystemHtmlStr.url(CurrentSession.getURLBase(), appClass, param));
		_appClass = appClass;
	}
	
	public String getCaption() {
		return Captions.getCaption(_capID);
	}

	/**
	 * For non-script links an empty target is kept as is, while a null target becomes
	 * TARGET_RIGHT; script links return _target unchanged, including null.
	 */
	public String getTarget() {
		String target = _target;
		if (Str.empty(target) && !_isScriptLink) {
			if (_target != null)
				return _target;
			target = TARGET_RIGHT;
		}				
		return target;
	}
	

	/**
	 * Each map entry is appended as "&key=value", and a "?" is added first when the URL has none.
	 * For example, "X.JSV" with {A=1} yields "X.JSV?&A=1".
	 */
	public String getURL() {
		String url = _url;
		String params = "";
		for(Map.Entry<String, String> entry: _params.entrySet()) {
			params += "&" +  entry.getKey() + "=" +  entry.getValue();
		}
		if (params.length() > 0) {
			//no question mark in url yet
			if (url.indexOf('?') < 0)
				url += "?";
			url += params;
		}
			
		return url;
	}
	
	public void putRecno(int i) {
		putParam("RECNO", ""+i);
	}
	/** if param exists then replace its value e.g. BizDate=21122008&QID=111&varB=4 */
	public void putParam(String param, String value) {
		// The loop skips matches not preceded by '?' or '&', so looking for QID passes over XQID=.
		// For example, "a?XQID=1&QID=2" with QID=9 becomes "a?XQID=1&QID=9".
		int start = _url.indexOf(param + "=");
		while (start > 0 && _url.charAt(start - 1) != '?' && _url.charAt(start - 1) != '&')
			start = _url.indexOf(param + "=", start + 1);
		if (start > 0) {
			// param exists e.g. QID
			String url = _url.substring(0, start);
			url += param +"=" + value;
			// The rest of the old URL is kept from the first space or '&' after the match; when
			// there is none, everything after the old value's start is replaced.
			for (int index = start; index < _url.length(); index++) {
				if (_url.charAt(index) == ' ' || _url.charAt(index) == '&') {
					url += _url.substring(index);
					break;
				}
			}
			_url = url;
		}
		else if (_isScriptLink) {
			// e.g. "javascript:gotoURL('AR201O.JSV?varA=ABCDEFG','postOtherView');"
			String addParam = "&" + param + "=" + value;
			start = _url.indexOf("target");
			TestLog.log("purParam start" + start);
			if (start >= 0) {
				_url = _url.substring(0 , start - 2) + addParam + _url.substring(start - 1);
			} else {
				TestLog.logFurther(_url.substring(0, _url.length() - 3));
				TestLog.logFurther(_url.substring(_url.length() - 3));
				_url = _url.substring(0 , _url.length() - 3) + addParam + _url.substring(_url.length() - 3);
			}
		}
		else {
			// Ordinary links with no existing occurrence keep the parameter for getURL to append.
			_params.put(param, value);
		}
	}
	
	/**
	 * Uses the image's string form, with a leading underscore, as the caption ID.
	 */
	public void setImage(HtmlImage image) {
		setCapID("_" + image);
	}
	
	public void setImageURL(String imageURL) {
		_imageURL = imageURL;
	}
	
	public void setIsScriptLink() {
		_isScriptLink = true;
	}
	
	public boolean getIsScriptLink() {
		return _isScriptLink;
	}
	
	@Override
	public String createToString() {
		if (!hasRight())
			return getCaption();
		// The delay handler is added only when no onclick exists in either case spelling, so an
		// existing handler is never overwritten.
		if (getSecondsToSleep() > 0) {
			if (Str.empty(getProperty("ONCLICK")) && Str.empty(getProperty("onclick"))) {
				this.setProperty("unable", "false");
			    this.setProperty("ONClICK", "return gotoURL(this," + this.getSecondsToSleep() + ");");
			} else {
				if (SystemParameters.isDeveloperMode()) {
				}
			}
		}
		if (this._isButtonStyle && _attachedLinks != null) {
			String str = getCaption() + ":";
			// Forces button style onto each attached link before it is rendered.
			for(HtmlLink aLink: this._attachedLinks.getLinks()) {
				aLink.setIsButtonStyle(true);
				str += " " + aLink;
			}
			return str;
		}
		
		if (Str.empty(getCaption()))
			return "";
		// The target is recomputed and written into the properties on each render, except for
		// script links.
		if (!this.getIsScriptLink())
			setProperty("target", getTarget());
		StringBufferEx str = new StringBufferEx();
		if (isEnabled()) {
			str.append("<a href=" + HtmlStr.quote(getURL()));
			str.append(toStringProperties());
			str.append(">" + getCaption() + "</a>");
			if (this._attachedLinks != null)
				str.append(": " + _attachedLinks);
		} else {
			HtmlSpan htmlSpan = new HtmlSpan(this.getCaption());
			htmlSpan.addProperties(this.getProperties());
			str.append(htmlSpan.toString());
			if (this._attachedLinks != null)
				str.append(": " + _attachedLinks);
		}
		if (_isButtonStyle)
			return toStringButton();
		return str.toString();
	}

	public void setSecondsToSleep(int seconds) {
		_secondsToSleep = seconds;
	}

	private int getSecondsToSleep() {
		return _secondsToSleep ;
	}

	private boolean _isButtonStyle;
	
	public void setIsButtonStyle(boolean bool) {
		_isButtonStyle = bool;
	}

	/**
	 * Renders a HtmlButton that calls invokeButton with the quoted URL and copies this link's
	 * properties, followed by any attached links.
	 */
	public String toStringButton() {
		if (Str.empty(getCaption()))
			return "";
		if (!this.getIsScriptLink())
			setProperty("target", getTarget());
		
		/* the link url is wrapped in an invokeButton call */
		String url = "invokeButton("+ JStr.quote1(this.getURL()) + ")";
		HtmlButton htmlButton = new HtmlButton("BUTTON", _capID, url);
		htmlButton.setProperties(this.getProperties());
		
		String str = htmlButton.toString();
		if (this._attachedLinks != null)
			str += ": " + _attachedLinks;
		return str;
	}

	/**
	 * Alternative rendering through HtmlStr.link; script links are given an empty target.
	 */
	public String ztoString_back() {
		if (getIsScriptLink())
			return HtmlStr.link(getCaption(), getURL(), ""); //no target for JScript
		return HtmlStr.link(getCaption(), getURL(), getTarget());
	}

	/** a disabled link that only holds attached links */
	public static HtmlLink createLinkContainer(CharSequence capID) {
		HtmlLink link = new HtmlLink(capID, null);
		link.enable(false);
		return link;
	}
	public CharSequence getCapID() {
		return _capID;
	}

	/**
	 * Builds a class-based link captioned with "_" plus the class's short name.
	 */
	public static HtmlLink createTestLink(String urlBase, Class classObj, String param) {
		return new HtmlLink("_" + SysUtilities.getClassNameOnly(classObj), urlBase, classObj, param);
	}
	
	/**
	 * clone this link and append param to url and attached links
	 * @param orgLink
	 * @param param appended to the url
	 * @return
	 */
	public static HtmlLink deriveLink_AddParams(HtmlLink orgLink, String param) {
		if (orgLink.hasAttachedLinks()) {
			HtmlLink newLink = HtmlLink.createLinkContainer(Cap00.Print);
			for (HtmlLink attached1: orgLink.getAttachedLinks().getLinks()) {
				String url = attached1.getURL() + param;
				HtmlLink newAttached1 = new HtmlLink(attached1.getCapID(), url);
				newAttached1.setTarget(orgLink.getTarget());
				newLink.attachLink(newAttached1);
			}
			return newLink;
		}
		
		String url = orgLink.getURL() + param;
		HtmlLink newLink = new HtmlLink(orgLink.getCapID(), url); 
		newLink.setTarget(orgLink.getTarget());
		return newLink;
	}
	
	/**
	 * The anonymous override always renders a bare anchor to #tagID, ignoring target, enable
	 * state, properties and attachments.
	 */
	public static HtmlLink createTagLink(CharSequence capID, String tagID) {
		HtmlLink tagLink = new HtmlLink(capID, "") {
			@Override	
			public String createToString() {
				return "<a href=#" + tagID + ">" + getCaption() + "</a>";
			}
		};
		return tagLink;
	}
	
	/**
	 * When enabled it renders a bare anchor to #componentID; when disabled it falls back to
	 * HtmlLinkJS rendering, which gives the caption as plain text.
	 */
	public static HtmlLink createGotoTagLinkByHref(CharSequence capID, String componentID) {
		HtmlLink link = new HtmlLinkJS(capID, "#") {
			@Override	
			public String createToString() {
				if (this.isEnabled())
					return "<a href=#" + componentID + ">" + Captions.getCaption(capID) + "</a>";
				return super.createToString();
			}
		};
		return link;
	}

	/**
	 * The URL is built from the current session's URL base.
	 */
	public static HtmlLink createHtmlLink(CharSequence capID, Class<?> httpClass, String pointer) {
		String url = SystemHtmlStr.url(CurrentSession.getURLBase(), httpClass, pointer);
		return new HtmlLink(capID, url);
	}

	public static HtmlLink createURLLink(String url) {
		return new HtmlLink("_" + url, url);
	}
	
	/**
	 * createToString consults this check; the base class always grants the right.
	 */
	public boolean hasRight() {
		return true;
	}
	
	/**
	 * @param link e.g. "<a href=\"//xxx\">blablabla</a>some text"
	 * @return e.g. //xxx, the href of the first link or null if none
	 */
	public static String extraURLFromLink(String link) {
		try {
			// Only the first href found is returned; if there is none, or an IOException occurs,
			// the result is null.
			List<String> result = extractLinks(new StringReader(link));
			//assume one link only
			if ((result.size()) <= 0)
				return null;
			return result.get(0);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	/**
	 * Collects the HREF attribute of every A start tag in document order. A tag without an href
	 * adds null; all other parser callbacks are ignored.
	 */
	private static List<String> extractLinks(Reader reader) throws IOException {
		List<String> list = new ArrayList<>();
		ParserDelegator parserDelegator = new ParserDelegator();
		HTMLEditorKit.ParserCallback parserCallback = new HTMLEditorKit.ParserCallback() {
			
			@Override
			public void handleText(char[] data, int pos) {
		
			}
			
			@Override
			public void handleStartTag(HTML.Tag tag, MutableAttributeSet attribute, int pos) {
				if (tag == HTML.Tag.A) {
					String address = (String) attribute.getAttribute(HTML.Attribute.HREF);
					list.add(address);
				}
				
			}
			
			@Override
			public void handleEndTag(HTML.Tag t, int pos) {
			
			}
			
			@Override
			public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos) {
			
			}
			
			@Override
			public void handleComment(char[] data, int pos) {
			
			}
			
			@Override
			public void handleError(String errMsg, int pos) {
			
			}
		};
		parserDelegator.parse(reader, parserCallback, false);
		
		return list;
		
	}


}
