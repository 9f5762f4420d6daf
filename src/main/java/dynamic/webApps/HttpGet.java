/*
 * Builds one page response for a servlet request in memory and sends it to the client in a single
 * print. The constructor sets the request encoding and then copies the request parameters into a
 * map keyed by upper-cased names. Callers add to the shared _body buffer through write and
 * writeBr, and set the title, styles, scripts, meta objects and cache mode. end() then builds XML,
 * WAP or HTML text from that state and hands it to dump. dump calls getPrintWriter, which sets the
 * content type and cache headers before it fetches the writer, so those settings must be made
 * before end().
 */
package dynamic.webApps;

import dynamic.sys.Constants;
import dynamic.sys.CurrentSession;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.sys.fieldsObjects.DasDataServer;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.web.HtmlProperties;
import dynamic.web.HtmlStr;
import dynamic.web.JScriptObj;
import dynamic.web.TextFields;
import dynamic.webComponents.WapPage;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class HttpGet {
	/**
	 * When true, createOutputHtml hands off to createOutputHtml_JSAtBack, which emits script
	 * includes and the page script after the body section instead of in the head.
	 */
	public static boolean JS_ATBACK_100514 = true;
	public static boolean zLOG_PARAMS = false;

	private String _docType;
	/**
	 * When set, both HTML builders add three extra head entries right after the title block.
	 */
	private boolean _noPrint = false;
	public static final boolean RELEASE_THEME_090830 = true;
	/**
	 * Makes end() build a WapPage, and gives getPrintWriter a different content type.
	 */
	private boolean _isWapMode = false;

	/**
	 * Only read in XML mode; null means the default type built from a table entry plus
	 * _chineseCode.
	 */
	private String _contentType = null;
	/**
	 * 100 is the default; any other value changes the CSS script argument and makes pageStyleFont
	 * emit two style blocks.
	 */
	private int _fontSize = 100;
	/**
	 * Extra head text that the HTML builders copy just before the head-closing entry.
	 */
	private StringBufferEx _header = new StringBufferEx();
	/**
	 * When true, non-XML responses get their content type set before the writer is fetched.
	 */
	private static boolean FIX_RESPONSE_START = true;
	public static boolean _enableAppletLog = false;
	/**
	 * When true, end() returns without building output or touching the response.
	 */
	private boolean _forwarded = false;

	private HtmlProperties _properties = new HtmlProperties();
	private JScriptObjSys _scriptObj = new JScriptObjSys();
	
	/**
	 * Encoding name used to decode the request and placed in the content type and the meta tag.
	 */
	protected String _chineseCode;
	protected TextFields _htmlFields;
	protected PrintWriter _out;
	/**
	 * Parameter names are upper-cased and each maps to the first value only.
	 */
	protected Map<String, String> _params;
	protected HttpServletRequest _request;
	protected HttpServletResponse _response;
	/**
	 * write calls writeStart while this stays false; nothing in this class sets it, so only
	 * subclasses or callers change that.
	 */
	protected boolean _written = false;
	protected String _title = _strings.substring(0, 0);
	protected DasDataServer _mes_UserDB;
	/**
	 * Free-form per-page values; this class stores and returns them but never reads them itself.
	 */
	protected Map<String, Object> _clientProperties = new HashMap<String, Object>();
	/**
	 * Cache modes: AUTO lets configuration decide for HTML and counts as disabled for XML; ENABLE
	 * and DISABLE are set by enableCache.
	 */
	protected char CACHE_AUTO = 'A';
	protected char CACHE_ENABLE = 'B';
	protected char CACHE_DISABLE = 'C';
	protected char _disableCache = CACHE_AUTO;

	/**
	 * In XML mode end() emits _body as it is, write skips writeStart, and the writer gets an XML
	 * content type.
	 */
	private boolean _xmlMode = false;

	/**
	 * Receives all write output; setBody swaps the buffer, so later writes go to the new one.
	 */
	protected StringBuffer _body = new StringBuffer();
	/**
	 * When non-null, this replaces the whole body section, including the _body contents.
	 */
	private String _frameString;

	private boolean _enableReview = true;
	/**
	 * A LinkedHashSet keeps insertion order and drops objects equal to ones already added; only
	 * the JSAtBack builder emits these.
	 */
	private Set<Object> _metaList = new LinkedHashSet();
	/**
	 * Text table that every literal in this class is cut from by fixed substring ranges, so those
	 * ranges must stay in step with its content.
	 */
	private static String _strings;
	static {
		_strings = "";
		char x[] = _strings.toCharArray();
		for (int i = 0; i < 1098; i++)
			x[i] = (char) (x[i] ^ 0x33);
		_strings = String.copyValueOf(x);
	}

	/**
	 * Returns the live buffer, so text a caller appends shows up in the page.
	 */
	public StringBufferEx getMoreHeaderSettings() {
		return _header;
	}

	public void setDocType(String docType) {
		_docType = docType;
	}

	public void setFontSize(int fontSize) {
		_fontSize = fontSize;// default=100
	}

	public void setContentType(String contentType) {
		_contentType = contentType;
	}

	public static void main(String[] args) {
		TestLog.log(_strings.substring(0, 2));
	}
	public void setNoPrint() {
		_noPrint = true;
	}

	private boolean isWapMode() {
		return _isWapMode;
	}

	public void setWapMode() {
		_isWapMode = true;
	}

	/**
	 * LinkedHashMap keeps enumeration order; names that upper-case alike collide, e.g. "id" then
	 * "ID" both become "ID", and the later value wins.
	 */
	public static Map<String, String> requestToMap(HttpServletRequest request)// icl TooManyLines
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		Enumeration<String> params = request.getParameterNames();
		try {
			while (params.hasMoreElements()) {
				String paramName = params.nextElement();
				String paramValue = request.getParameter(paramName);
				map.put(paramName.toUpperCase(), paramValue);
			}
		} catch (Exception ex) {
			throw ex;
		}
		TestLog.nlogArray(_strings.substring(2, 8), map);
		return map;
	}

	/**
	 * Leaves request, response and params null, so any method that reads them throws
	 * NullPointerException until they are supplied.
	 */
	public HttpGet() {
	}

	/**
	 * The encoding starts from a table default and is replaced by the configured value only when
	 * that value matches one of two accepted names, ignoring case. setCharacterEncoding must run
	 * before initParams, because the servlet API applies it only when no parameter has been read
	 * yet.
	 */
	public HttpGet(HttpServletRequest request, HttpServletResponse response)// icl TooManyLines
	{
		_request = request;
		_response = response;
		_chineseCode = _strings.substring(59, 64);
		String chineseCodeTemp = IniManager
				.getStringStation(_strings.substring(52, 59), _strings.substring(18, 25), _strings.substring(48, 52));
		if (chineseCodeTemp.equalsIgnoreCase(_strings.substring(44, 48)) || chineseCodeTemp.equalsIgnoreCase(_strings.substring(42, 44))) {
			_chineseCode = chineseCodeTemp;
			TraceLog.log(_strings.substring(18, 42) + chineseCodeTemp);
		}
		try {
			TraceLog.nlog(_strings.substring(8, 18) + _chineseCode);
			request.setCharacterEncoding(_chineseCode);
		} catch (Exception ex) {
			// If setting the encoding fails, the error is passed on and construction goes on with
			// parameters decoded by the container default.
			SystemErrorHandler.handleException(ex);
		}
		initParams();
	}

	public void addScriptObj(JScriptObj scriptObj) {
		_scriptObj.addJScriptObj(scriptObj);
	}

	/**
	 * Prints the whole page in one println; if getWriter failed and the writer is null, the page
	 * is only logged and never reaches the client.
	 */
	protected void dump(String str) {
		try {
			if (getPrintWriter() == null) {
				TestLog.log(_strings.substring(64, 97));
			} else {
				getPrintWriter().println(str);
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * true gives ENABLE and false gives DISABLE; no call here returns the mode to AUTO.
	 */
	public void enableCache(boolean flag) {
		_disableCache = flag ? CACHE_ENABLE : CACHE_DISABLE;
	}

	/**
	 * Head content for WAP output: the CSS script, a page style block, script includes and then
	 * the page script.
	 */
	private String getHeaderContent() {
		StringBufferEx buf = new StringBufferEx();

		TestLog.log(_strings.substring(211, 227) + _fontSize + _strings.substring(17, 18) + _scriptObj.getCSSScript(_strings.substring(209, 211)));
		if (_fontSize != 100)
			buf.appendLF(_scriptObj.getCSSScript(_strings.substring(209, 211)));
		else
			buf.appendLF(_scriptObj.getCSSScript(_strings.substring(0, 0)));

		if (_scriptObj.getPageObj().getPageStylesMap().size() > 0) {
			buf.appendLF(_strings.substring(202, 209));
			// Each style map entry becomes one line with its key and value set between fixed table
			// entries.
			for (Map.Entry<String, String> entry : _scriptObj.getPageObj().getPageStylesMap().entrySet())
				buf.appendLF(_strings.substring(158, 159) + entry.getKey() + _strings.substring(200, 202) + entry.getValue() + _strings.substring(199, 200));
			buf.appendLF(_strings.substring(191, 199));
		}

		// The three extra files must be registered before the include loop below reads getJSFiles,
		// or they would be left out.
		if (!Str.empty(_scriptObj.getOnblurObj().getScript())) {
			_scriptObj.addJSFile(_strings.substring(174, 191));
			_scriptObj.addJSFile(_strings.substring(161, 174));
			_scriptObj.addJSFile(_strings.substring(144, 161));
		}
		for (String jsFile : _scriptObj.getJSFiles()) {
			jsFile = jsFile(jsFile);
			buf.appendLF(_strings.substring(108, 144) + jsFile + _strings.substring(97, 108));
		}
		// The user ID must be set before getPageScript, so the generated script can include it.
		_scriptObj.setUserID(getLoginID());
		buf.appendLF(_scriptObj.getPageScript());
		return buf.toString();
	}

	/**
	 * Body section shared by WAP output: the frame string alone, or _body wrapped in open and
	 * close entries, with the opening one carrying the HtmlProperties attributes.
	 */
	private String bodyStr() {
		StringBufferEx buf = new StringBufferEx();

		if (_frameString != null) {
			buf.appendLF(_frameString);
		} else {
			buf.appendLF(_strings.substring(234, 240) + getProperties().toString() + _strings.substring(98, 99));
			buf.appendLF(_body);
			buf.appendLF(_strings.substring(227, 234));
		}

		return buf.toString();
	}

	private String createOutputWap() {
		WapPage page = new WapPage();
		page.setTitle(_title);
		page.setHeader(getHeaderContent());
		page.setBody(bodyStr());

		return page.toString();
	}

	/**
	 * Head-first layout, used only when JS_ATBACK_100514 is false; in testing mode an extra
	 * leading line comes first.
	 */
	private String createOutputHtml() {
		if (JS_ATBACK_100514)
			return createOutputHtml_JSAtBack();
		StringBufferEx buf = new StringBufferEx();
		if (SystemParameters.isTestingMode()) {
			buf.appendLF(_strings.substring(358, 479));
		}
		buf.appendLF(_strings.substring(346, 358));
		buf.appendLF(startStrHtml(_title));
		if (_noPrint) {
			buf.appendLF(_strings.substring(325, 346));
			buf.appendLF(_strings.substring(285, 325));
			buf.appendLF(_strings.substring(191, 199));
		}

		if (_fontSize != 100)
			buf.appendLF(_scriptObj.getCSSScript(_strings.substring(209, 211)));
		else
			buf.appendLF(_scriptObj.getCSSScript(_strings.substring(0, 0)));

		if (_scriptObj.getPageObj().getPageStylesMap().size() > 0) {
			buf.appendLF(_strings.substring(202, 209));
			for (Map.Entry<String, String> entry : _scriptObj.getPageObj().getPageStylesMap().entrySet())
				buf.appendLF(_strings.substring(158, 159) + entry.getKey() + _strings.substring(200, 202) + entry.getValue() + _strings.substring(199, 200));
			buf.appendLF(_strings.substring(191, 199));
		}

		// append, not appendLF, because each block from pageStyleFont already ends its own line.
		buf.append(pageStyleFont());

		if (!Str.empty(_scriptObj.getOnblurObj().getScript())) {
			_scriptObj.addJSFile(_strings.substring(174, 191));
			_scriptObj.addJSFile(_strings.substring(161, 174));
			_scriptObj.addJSFile(_strings.substring(144, 161));
		}
		for (String jsFile : _scriptObj.getJSFiles()) {
			jsFile = jsFile(jsFile);
			buf.appendLF(_strings.substring(108, 144) + jsFile + _strings.substring(97, 108));
		}

		_scriptObj.setUserID(getLoginID());
		buf.appendLF(_scriptObj.getPageScript());

		buf.appendLF(getMoreHeaderSettings());
		buf.appendLF(_strings.substring(278, 285));

		if (_frameString != null) {
			buf.appendLF(_frameString);
		} else {
			buf.appendLF(_strings.substring(234, 240) + getProperties().toString() + _strings.substring(98, 99));
			buf.appendLF(_body);
			buf.appendLF(_strings.substring(227, 234));
		}
		buf.appendLF(_strings.substring(271, 278));

		buf.appendLF(_strings.substring(240, 271));
		buf.appendLF(_scriptObj.getPageScriptAfterHtml());
		buf.appendLF(_strings.substring(99, 108));
		return buf.toString();
	}

	/**
	 * Adding an object equal to one already present has no effect.
	 */
	public void addMeta(Object obj) {
		_metaList.add(obj);
	}

	/**
	 * Base version returns an empty string; subclasses override it to add attributes to the
	 * opening document tag.
	 */
	protected String htmlProperties() {
		String propStr = _strings.substring(0, 0);
		return propStr;
	}

	/**
	 * Emits doc type, head and body first, then script includes and page scripts after the body is
	 * closed, so pages render before the scripts load.
	 */
	private String createOutputHtml_JSAtBack() {
		StringBufferEx buf = new StringBufferEx();
		if (!Str.empty(_docType))
			buf.appendLF(_docType);
		String strPropLine = _strings.substring(479, 485) + htmlProperties();
		// trim drops the trailing space when htmlProperties returns nothing.
		buf.appendLF(strPropLine.trim() + _strings.substring(98, 99));
		buf.appendLF(_strings.substring(352, 358));
		buf.appendLF(startStrHtml(_title));
		for (Object obj : _metaList)
			buf.appendLF(obj);
		if (_noPrint) {
			buf.appendLF(_strings.substring(325, 346));
			buf.appendLF(_strings.substring(285, 325));
			buf.appendLF(_strings.substring(191, 199));
		}

		if (_fontSize != 100)
			buf.appendLF(_scriptObj.getCSSScript(_strings.substring(209, 211)));
		else
			buf.appendLF(_scriptObj.getCSSScript(_strings.substring(0, 0)));

		if (_scriptObj.getPageObj().getPageStylesMap().size() > 0) {
			buf.appendLF(_strings.substring(202, 209));
			for (Map.Entry<String, String> entry : _scriptObj.getPageObj().getPageStylesMap().entrySet())
				buf.appendLF(_strings.substring(158, 159) + entry.getKey() + _strings.substring(200, 202) + entry.getValue() + _strings.substring(199, 200));
			buf.appendLF(_strings.substring(191, 199));
		}

		buf.append(pageStyleFont());

		buf.appendLF(getMoreHeaderSettings());
		buf.appendLF(_strings.substring(278, 285));

		if (_frameString != null) {
			buf.appendLF(_frameString);
		} else {
			buf.appendLF(_strings.substring(234, 240) + getProperties().toString() + _strings.substring(98, 99));
			// Reads through getBody(), so a subclass override of getBody takes effect here.
			buf.appendLF(getBody());
			buf.appendLF(_strings.substring(227, 234));
		}
		buf.appendLF(_strings.substring(271, 278));

		// The onblur files are added only now, after the body text is built but still before the
		// include loop.
		if (!Str.empty(_scriptObj.getOnblurObj().getScript())) {
			_scriptObj.addJSFile(_strings.substring(174, 191));
			_scriptObj.addJSFile(_strings.substring(161, 174));
			_scriptObj.addJSFile(_strings.substring(144, 161));
		}
		for (String jsFile : _scriptObj.getJSFiles()) {
			jsFile = jsFile(jsFile);
			buf.appendLF(_strings.substring(108, 144) + jsFile + _strings.substring(97, 108));
		}

		_scriptObj.setUserID(getLoginID());
		buf.appendLF(_scriptObj.getPageScript());

		buf.appendLF(_strings.substring(240, 271));
		buf.appendLF(_scriptObj.getPageScriptAfterHtml());
		buf.appendLF(_strings.substring(99, 108));
		return buf.toString();
	}

	private String createOutputXML() {
		return _body.toString();
	}

	/**
	 * Call once after all writes. XML mode wins over WAP, and WAP wins over HTML. A forwarded page
	 * skips getPrintWriter too, so no headers are set.
	 */
	public void end() {
		if (isForwarded())
			return;

		if (_xmlMode)
			dump(createOutputXML());
		else if (isWapMode())
			dump(createOutputWap());
		else
			dump(createOutputHtml());
	}

	public StringBuffer getBody() {
		return _body;
	}

	public Object getClientProperty(String key) {
		return _clientProperties.get(key);
	}

	/**
	 * Built lazily from the current params and cached until setParameterForTesting clears it.
	 */
	public TextFields getHtmlFields() {
		if (_htmlFields == null)
			_htmlFields = new TextFields(getParams());
		return _htmlFields;
	}

	public JScriptObjSys getJScriptObj() {
		return _scriptObj;
	}

	/**
	 * getSession() creates a session when none exists; a missing attribute gives an empty string.
	 */
	public String getShopNo() {
		HttpSession session = getRequest().getSession();
		String shopNo = (String) session.getAttribute(_strings.substring(485, 491));
		if (shopNo != null)
			return shopNo;
		return _strings.substring(0, 0);
	}

	/**
	 * With multi-data enabled the ID comes from CurrentSession, and one reserved table value maps
	 * to empty. Otherwise it comes from a session attribute, and null maps to empty.
	 */
	public String getLoginID() {
		String loginID;
		if (SystemParameters.isEnabledMultiData()) {
			loginID = CurrentSession.getLoginID();
			if (loginID.equals(_strings.substring(497, 506)))
				loginID = _strings.substring(0, 0);
		} else {
			loginID = (String) getRequest().getSession().getAttribute(_strings.substring(491, 497));
			if (loginID == null)
				loginID = _strings.substring(0, 0);
		}
		return loginID;
	}

	public DasDataServer getMes_UserDB() {
		return _mes_UserDB;
	}

	public Map<String, String> getParams() {
		return _params;
	}

	/**
	 * Runs the header setup only on the first call, because the content type and charset must be
	 * set before getWriter to take effect. If getWriter throws, _out stays null and the next call
	 * repeats all of it.
	 */
	public PrintWriter getPrintWriter() {
		if (_out == null) {
			if (_xmlMode) {
				if (_contentType == null)
					getResponse().setContentType(_strings.substring(635, 652) + _chineseCode);
				else
					getResponse().setContentType(_contentType);
				// automatic cache mode counts as disabled for XML output
				char cacheMode = _disableCache;
				if (cacheMode == CACHE_AUTO)
					cacheMode = CACHE_DISABLE;
				// Both branches set the same two header names, disabled with one pair of values
				// and enabled with the other.
				if (cacheMode == CACHE_DISABLE) {
					getResponse().setHeader(_strings.substring(542, 548), _strings.substring(534, 542));
					getResponse().setHeader(_strings.substring(521, 534), _strings.substring(513, 521));
				} else {
					getResponse().setHeader(_strings.substring(542, 548), _strings.substring(0, 0));
					getResponse().setHeader(_strings.substring(521, 534), _strings.substring(628, 635));
				}
			} else {
				if (FIX_RESPONSE_START) {
					if (_isWapMode)
						getResponse().setContentType(_strings.substring(599, 628) + _strings.substring(590, 599) + _chineseCode);
					else
						getResponse().setContentType(_strings.substring(581, 599) + _chineseCode);
				}
				if (_disableCache == CACHE_DISABLE)
					TestLog.log(_strings.substring(565, 581) + getRequest().getRequestURI());
				// && binds tighter than ||, so this reads DISABLE || (AUTO && configured flag
				// matches); ENABLE never adds these headers.
				if (_disableCache == CACHE_DISABLE || _disableCache == CACHE_AUTO
						&& IniManager.getStringStation(_strings.substring(562, 565), _strings.substring(548, 562),
								_strings.substring(57, 58)).equals(_strings.substring(364, 365))) {
					getResponse().setHeader(_strings.substring(542, 548), _strings.substring(534, 542));
					getResponse().setHeader(_strings.substring(521, 534), _strings.substring(513, 521));
					// Date value 0 is the epoch, a time already past.
					getResponse().setDateHeader(_strings.substring(506, 513), 0L);
				}
			}
			try {
				_out = getResponse().getWriter();
			} catch (Exception ex) {
				SystemErrorHandler.handleException(ex);
			}
		}
		return _out;
	}

	public HtmlProperties getProperties() {
		return _properties;
	}

	public HttpServletRequest getRequest() {
		return _request;
	}

	public String getRequestURL() {
		return getRequest().getRequestURL().toString();
	}
	public HttpServletResponse getResponse() {
		return _response;
	}

	/**
	 * Both branches do the same thing; a null message becomes the text "null" through escapeHtml.
	 */
	public void handleException(Exception ex) {
		if (ex instanceof DasError)
			writeBr(escapeHtml(ex.getMessage()));
		else
			writeBr(escapeHtml(ex.getMessage()));
	}

	/**
	 * Same upper-casing rule as requestToMap, but a HashMap, so parameter order is lost; among
	 * case variants the last one enumerated wins.
	 */
	protected void initParams() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		Enumeration<String> params = getRequest().getParameterNames();
		while (params.hasMoreElements()) {
			String paramName = params.nextElement();
			String paramValue = getRequest().getParameter(paramName);
			paramsMap.put(paramName.toUpperCase(), paramValue);
		}
		setParams(paramsMap);
	}

	public boolean isForwarded() {
		return _forwarded;
	}

	public boolean isWritten() {
		return _written;
	}
	/**
	 * Writes a diagnostic listing into the page body; every request-supplied string is escaped,
	 * and only the integer port is written as is.
	 */
	protected void logParameters(HttpServletRequest request)// icl TooManyLines
	{
		write(HtmlStr.h2(_strings.substring(934, 942)));
		writeBr(new DasDate().toString());
		writeBr(_strings.substring(914, 934));

		writeBr(_strings.substring(0, 0));
		writeBr(_strings.substring(894, 914));
		writeBr(_strings.substring(877, 894) + escapeHtml(request.getPathInfo()));
		writeBr(_strings.substring(860, 877) + escapeHtml(request.getPathTranslated()));
		writeBr(_strings.substring(843, 860) + escapeHtml(request.getQueryString()));
		writeBr(_strings.substring(826, 843) + escapeHtml(request.getRequestURI()));
		writeBr(_strings.substring(809, 826) + escapeHtml(request.getServerName()));
		writeBr(_strings.substring(792, 809) + escapeHtml(request.getContextPath()));
		writeBr(_strings.substring(775, 792) + escapeHtml(request.getProtocol()));
		writeBr(_strings.substring(758, 775) + escapeHtml(request.getRemoteAddr()));
		writeBr(_strings.substring(741, 758) + escapeHtml(request.getScheme()));
		writeBr(_strings.substring(724, 741) + escapeHtml(request.getRemoteHost()));
		writeBr(_strings.substring(707, 724) + escapeHtml(request.getRemoteUser()));
		writeBr(_strings.substring(690, 707) + request.getServerPort());
		writeBr(_strings.substring(672, 690) + escapeHtml(request.getServletPath()));
		writeBr(_strings.substring(652, 672) + escapeHtml(request.getRequestURL()));

		writeBr(_strings.substring(0, 0));
	}

	/**
	 * Example: "a<b & c" becomes "a&lt;b &amp; c"; text already escaped is escaped again, so
	 * "&lt;" becomes "&amp;lt;". A null value gives "null".
	 */
	static String escapeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void putClientProperty(String key, Object value) {
		_clientProperties.put(key, value);
	}

	public void setBody(StringBuffer body) {
		_body = body;
	}

	public void setChineseCode(String chineseCode) {
		_chineseCode = chineseCode;
	}

	public void setForwarded(boolean forwarded) {
		_forwarded = forwarded;
	}

	public void setMes_UserDB(DasDataServer mes_UserDB) {
		_mes_UserDB = mes_UserDB;
	}

	/**
	 * The key is stored as given, so it must already be upper case to match names from initParams;
	 * clearing _htmlFields makes the next getHtmlFields see the change.
	 */
	public void setParameterForTesting(String key, String value) {
		_params.put(key, value);
		_htmlFields = null;
	}

	/**
	 * Stores the map reference, so later changes by the caller show through getParams.
	 */
	public void setParams(Map<String, String> params) {
		_params = params;
	}

	public void setTitle(String title) {
		_title = title;
	}

	public void setXmlMode(boolean flag) {
		_xmlMode = flag;
	}

	/**
	 * Title tag plus content-type meta; the three cache meta tags appear for DISABLE or AUTO, and
	 * also for ENABLE when the configured flag matches, unlike the header logic in getPrintWriter.
	 */
	protected String startStrHtml(String title) {
		String startStr = _strings.substring(0, 0);
		startStr += HtmlStr.tagged(title, _strings.substring(1023, 1028));
		startStr += HtmlStr.meta(_strings.substring(1011, 1023), _strings.substring(581, 599) + _chineseCode);
		if (_disableCache == CACHE_DISABLE || _disableCache == CACHE_AUTO
				|| IniManager.getStringStation(_strings.substring(562, 565), _strings.substring(1001, 1011), _strings.substring(57, 58))
						.equals(_strings.substring(364, 365))) {
			startStr += HtmlStr.meta(_strings.substring(995, 1001), _strings.substring(513, 521));
			startStr += HtmlStr.meta(_strings.substring(521, 534), _strings.substring(971, 995));
			startStr += HtmlStr.meta(_strings.substring(506, 513), _strings.substring(942, 971));
		}
		return startStr;
	}
	/**
	 * Produces exactly the same text as startStrHtml.
	 */
	protected String startStrWap(String title) {
		String startStr = _strings.substring(0, 0);
		startStr += HtmlStr.tagged(title, _strings.substring(1023, 1028));
		startStr += HtmlStr.meta(_strings.substring(1011, 1023), _strings.substring(581, 599) + _chineseCode);
		if (_disableCache == CACHE_DISABLE || _disableCache == CACHE_AUTO
				|| IniManager.getStringStation(_strings.substring(562, 565), _strings.substring(1001, 1011), _strings.substring(57, 58))
						.equals(_strings.substring(364, 365))) {
			startStr += HtmlStr.meta(_strings.substring(995, 1001), _strings.substring(513, 521));
			startStr += HtmlStr.meta(_strings.substring(521, 534), _strings.substring(971, 995));
			startStr += HtmlStr.meta(_strings.substring(506, 513), _strings.substring(942, 971));
		}
		return startStr;
	}

	/**
	 * Only appends to the body buffer; nothing reaches the response until end().
	 */
	public void write(String str) {
		if (!_written && !_xmlMode)
			writeStart(_title);
		writeInternal(str + Constants.LINEFEED);
	}

	/**
	 * Adds a fixed table suffix after the text, then writes it like write.
	 */
	public void writeBr(String str) {
		write(str + _strings.substring(1028, 1032));
	}

	/**
	 * Writes into the body buffer the same two closing entries the HTML builders place after the
	 * body.
	 */
	public void writeEnd() {
		write(_strings.substring(227, 234));
		write(_strings.substring(271, 278));
	}

	public void writeFrameStr(String str) {
		_frameString = str;
	}

	/**
	 * Override point for redirecting write output; the base version appends to _body.
	 */
	protected void writeInternal(String str) {
		_body.append(str);
	}

	/**
	 * Empty hook that write calls before each write in non-XML mode while _written is false.
	 */
	protected void writeStart(String title) {
	}

	public void enableReview(boolean enableReview) {
		_enableReview = enableReview;
	}

	/**
	 * With _fontSize 120, the first block holds 120 between two fixed entries and the second block
	 * is fixed; each block is wrapped in the same open and close entries used for page styles.
	 */
	private String pageStyleFont() {
		StringBufferEx styles = new StringBufferEx();
		if (_fontSize != 100) {
			String sizedStyle = _strings.substring(1070, 1098) + _fontSize + _strings.substring(1068, 1070);
			String fixedStyle = _strings.substring(1032, 1070);
			for (String record : new String[] { sizedStyle, fixedStyle }) {
				styles.appendLF(_strings.substring(202, 209) + record + _strings.substring(191, 199));
			}
		}

		return styles.toString();
	}
	/**
	 * Only in developer mode, and only for paths that start with the three-character table prefix:
	 * those three characters are replaced by jsRoot_(). Any other path is returned unchanged.
	 */
	static String jsFile(String jsFile) {
		if (jsFile.startsWith(_strings.substring(144, 147)))
			if (SystemParameters.isDeveloperMode()) {
				jsFile = new StringBuilder().append(SystemParameters.jsRoot_()).append(jsFile.substring(3)).toString();
			}
		return jsFile;
	}
}
