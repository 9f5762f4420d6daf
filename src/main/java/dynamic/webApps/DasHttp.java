/*
 * Base class for request handlers that build an HTML page, or an XML or text reply, through a
 * shared HttpGet object that holds the request, response, parameter map and output. doGetApp is
 * the entry point: it sets page properties, runs the file-transfer and submit hooks, reads the
 * method-name parameter, sends prefixed names to doGetAppAjax, and otherwise calls init and then
 * doGet, doPost or a method invoked by reflection. Parameters are read from the servlet's map with
 * upper-cased keys. Every writeX helper ends in write. The _beginTranInvoked flag is shared by the
 * begin, commit and rollback methods, and the error handlers roll back through it. Most literal
 * names, markup and messages are slices of the static text table built in the static initializer.
 */
package dynamic.webApps;

import dynamic.app.AppSettings;
import dynamic.appLib.data.SystemDatabase;
import dynamic.guiInternal.MessageHandlerInterface;
import dynamic.sql.DasSQLError;
import dynamic.sql.DasStatement;
import dynamic.sys.ConfirmRequests;
import dynamic.sys.CurrentSession;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.sys.ErrorsStd;
import dynamic.sys.RightItemInterface;
import dynamic.sys.SessionSettings;
import dynamic.sys.SysMethods;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapNew;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBirthDate;
import dynamic.sys.dasSpecs.SpecDateTime;
import dynamic.sys.dasSpecs.SpecMonth;
import dynamic.sys.dasSpecs.SpecMonthDay;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.fill.Fill;
import dynamic.tools.LogObj;
import dynamic.tools.TestLog;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;
import dynamic.utilities.StrArrayUtilities;
import dynamic.utilities.StringBufferEx;
import dynamic.utilities.SysUtilities;
import dynamic.web.HtmlComponent;
import dynamic.web.HtmlFormObj;
import dynamic.web.HtmlLink;
import dynamic.web.HtmlLinks;
import dynamic.web.HtmlMonthDay;
import dynamic.web.HtmlProperties;
import dynamic.web.HtmlSpan;
import dynamic.web.HtmlStr;
import dynamic.web.HtmlTable;
import dynamic.web.HtmlTableLeftRight;
import dynamic.web.HtmlYYMM;
import dynamic.web.JStr;
import dynamic.web.TextFields;
import dynamic.xml.XML;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class DasHttp implements MessageHandlerInterface
{
	public final static String PARAM_SHOPNO = "SHOPNO";

	private final static String PARAM_CAPID = "D_CAPID";

	public final static String PARAM_FILTERFORM = "FILTERFORM";

	public final static String PARAM_FILE_MODE = "FILE_TRANSFERMODE";

	public final static String PARAM_MODEL = "D_CLASS";

	public final static String PARAM_FILE = "D_FILE";
	public final static String PARAM_PATH = "D_PATH";
	public final static String PARAM_ARRAY_ROW = "ARRAY_ROW";

	/**
	 * Only read by the deprecated getAppBase; this class never assigns it.
	 */
	protected static String _appBase;

	public final static String APP_TAG = "APP";
	/**
	 * Set in the static initializer to HtmlStr.LINEFEED.
	 */
	protected static String HTML_LF;

	public final static String METHOD_GET = "doGet";

	public final static String METHOD_POST = "doPost";

	public final static String METHOD_REPORTPOST = "doReportPost";

	/**
	 * Not final because it is filled from a slice of the text table in the static initializer,
	 * after that table has been built.
	 */
	public static String PARAM_FILTER;

	public final static String PARAM_METHOD = "";

	public final static String PARAM_RECNO = "recno";
	/**
	 * Filled from the first slice of the text table in the static initializer.
	 */
	public static String PARAM_REPORT;
	public final static String PARAM_SQL_WHERE = "SQL_WHERE";
	public final static String PARAM_SORT = "T_SORTKEY";
	public final static String PARAM_SORT_DESC = "T_SORTDESC";

	public final static String TARGET_RIGHT = "right";
	protected final static String USER_ANONYMOUS = "ANONYMOUS";

	public final static String PARAM_AJAX_PREFIX = "ajax";

	public final static String PARAM_WEBSERVICE = "webService_";

	private final static boolean FIX_UNHANDLED_ERROR = true;

	/**
	 * Character table built once in the static initializer. Methods read fixed ranges of it with
	 * substring, and several ranges are shared between methods so that a written parameter and the
	 * code that reads it back agree.
	 */
	static private String texts;

	/**
	 * Chooses between the two literals by AppSettings.isEnglish, so the result follows the
	 * language setting at call time.
	 */
	static protected String ch_(final String english, final String turkish)
	{
		if (AppSettings.isEnglish())
		{
			return english;
		}
		else
		{
			return turkish;
		}
	}

	@Deprecated
	public static String getAppBase()
	{
		return _appBase;
	}

	/**
	 * Reads a station-level setting through IniManager, using three fixed slices of the text table
	 * as its arguments. getHtmlHomePage passes the same first slice.
	 */
	public static String getHtmlRoot_()
	{
		return (IniManager.getStringStation(texts.substring(56, 64), texts.substring(47, 56), texts
				.substring(12, 47)));
	}

	/**
	 * Uses one slice both as the URL parameter name and as the field name whose trimmed value is
	 * read from fieldsGui, so the link carries the company number under the same name as the
	 * field.
	 */
	public static String paramCompany(final FieldsInterface fieldsGui)
	{
		return (paramEq(texts.substring(64, 71), fieldsGui.fieldgetTrim(texts.substring(64, 71))));
	}

	public static String paramCompany(final String compNo)
	{
		return paramEq(texts.substring(64, 71), compNo);
	}

	public static String paramEq(final String param, final char chValue)
	{
		return (paramEq(param, "" + chValue));
	}

	/**
	 * Uses the fully qualified class name as the value, which is the same form getOwnURLApp puts
	 * into URLs.
	 */
	@SuppressWarnings("rawtypes")
	public static String paramEq(final String param, final Class myclass)
	{
		return paramEq(param, myclass.getName());
	}

	public static String paramEq(final String param, final int value)
	{
		return (paramEq(param, "" + value));
	}

	/**
	 * All paramEq overloads end here, so the pair format comes from HtmlStr.paramEq alone.
	 */
	public static String paramEq(final String param, final String value)
	{
		return (HtmlStr.paramEq(param, value));
	}

	/**
	 * The name slice used here is the one doGetApp, doGetAppAjax and invokeAnotherHttp read to
	 * choose the method to run.
	 */
	public static String paramMethod(final String value)
	{
		return paramEq(texts.substring(71, 74), value);
	}

	/**
	 * Its value slice is the one doGetApp falls back to when no method is given, and it is
	 * compared exactly to route to doGet.
	 */
	public static String paramMethodGet()
	{
		return paramMethod(texts.substring(74, 79));
	}

	/**
	 * Its value slice is the one doGetApp compares exactly to route to doPost.
	 */
	public static String paramMethodPost()
	{
		return paramMethod(texts.substring(79, 85));
	}

	public static String paramMethodReportGet()
	{
		return paramMethod(texts.substring(85, 96));
	}

	public static String paramMethodReportPost()
	{
		return paramMethod(texts.substring(96, 108));
	}

	public static String paramOff(final String param)
	{
		return paramEq(param, texts.substring(57, 58));
	}

	/**
	 * The value slice used here is the first one getParameterBoolean accepts as true, so a
	 * parameter written by paramON reads back as true.
	 */
	public static String paramON(final String param)
	{
		return paramEq(param, texts.substring(70, 71));
	}

	/**
	 * When the condition is false the result is the empty string, so appending it to a URL adds
	 * nothing.
	 */
	public static String paramONIf(final String param, final boolean condition)
	{
		if (condition)
		{
			return paramON(param);
		}
		else
		{
			return texts.substring(0, 0);
		}

	}

	/**
	 * Uses the same name slice that getParameterRecno reads, so the two round-trip.
	 */
	public static String paramRecno(final int recno)
	{
		return paramEq(texts.substring(108, 113), recno);
	}

	protected void addJSFile(final String fileName)
	{
		_servlet.getJScriptObj().addJSFile(fileName);
	}

	/** Registers the scripts of the component with the servlet. */
	public void addWebFiles(final HtmlComponent htmlComp)
	{
		if (htmlComp == null)
			return;
		_servlet.addScriptObj(htmlComp.getJScriptObj());
	}

	/**
	 * The spec is appended to specs before the fill is checked. With an empty fill, neither the
	 * spec's fill nor its value is changed. With a non-empty fill, the first entry's string
	 * becomes the preselected value.
	 */
	protected DasSpec appendEditCombo(final EditSpecs specs, final DasSpec spec, final Fill fill)
	{
		specs.appendEdit(spec);
		if (fill.getSize() > 0)
		{
			spec._fill = fill;
			final String val = fill.get(0).getString();
			spec.putValue(val);
		}
		return spec;
	}

	protected String cap(final CharSequence captionID)
	{
		return Captions.getCaption(captionID.toString());
	}

	@Deprecated
	protected String cap(final CharSequence captionID, final String title)
	{
		return getCaption(captionID, title);
	}

	@SuppressWarnings("static-method")
	protected EditSpecs createFilterSpecs() throws DasError
	{
		return new EditSpecs();
	}

	/**
	 * The view table shows nine rows per page.
	 */
	protected HtmlTable createViewRecord(final SpecsArray viewItems, final FieldsInterface fields)
	{
		final HtmlTableLeftRight hfv = new HtmlTableLeftRight();
		hfv.doView(viewItems, fields);
		hfv.setRowsPerPage(9);
		return hfv;
	}

	/**
	 * Subclasses may override this. getOwnLinkCompanyEx and createCheckboxFormObj read the same
	 * slice directly, so an override does not change their target.
	 */
	protected String defaultTarget()
	{
		return texts.substring(113, 118);
	}

	public void doGet() throws DasError
	{/* empty body */}

	/**
	 * Entry point for a request. The order matters: properties are set first, then file-transfer
	 * parameters, then registerSubmit, then method dispatch. A DasError from any step reaches the
	 * caller.
	 */
	public void doGetApp() throws DasError
	{
		// Sets three page properties from fixed slices; the first two share one value.
		getProperties().setProperty(texts.substring(252, 256), texts.substring(256, 268));
		getProperties().setProperty(texts.substring(268, 273), texts.substring(256, 268));
		getProperties().setProperty(texts.substring(251, 256), texts.substring(241, 251));

		// Runs the file-transfer hook only when the flag parameter reads as true through
		// getParameterBoolean; in this class the hook is empty.
		if (getParameterBoolean(texts.substring(224, 241)))
		{
			updateParamsFileTransfer();
		}

		registerSubmit();

		/** Special handling for Ajax **/
		String whichMethod = getParameter(texts.substring(71, 74));
		// A missing method parameter becomes the value paramMethodGet writes, so a plain request
		// without parameters runs doGet.
		if (Str.empty(whichMethod))
		{
			whichMethod = texts.substring(74, 79);
		}
		if (whichMethod.startsWith(texts.substring(220, 224)))
		{
			doGetAppAjax();
			return;
		}
		/** Special handling for WebService **/
		else if (whichMethod.startsWith(texts.substring(209, 220)))
		{
			doGetAppAjax();
			return;
		}
		/** /Special handling for WebService **/

		init();

		if (whichMethod.equals(texts.substring(74, 79)))
		{
			doGet();
		}
		else if (whichMethod.equals(texts.substring(79, 85)))
		{
			doPost();
			TestLog.nlog(texts.substring(197, 209));
		}
		else if (SysMethods.isMethod(this, whichMethod))
		{
			try
			{
				SysMethods.invoke(this, whichMethod);
			}
			catch (final DasError e)
			{
				throw e;
			}
			catch (final Exception e1)
			{
				if ((e1.getCause() != null) && (e1.getCause() instanceof DasError))
				{
					throw (DasError) e1.getCause();
				}

				if (e1.getCause() == null)
				{
					TestLog.log(texts.substring(184, 197));
				}

				e1.printStackTrace();

				final String msg = texts.substring(130, 184);
				writeBr(msg);
				writeBr();

				TestLog.log(texts.substring(118, 130));

				for (final StackTraceElement stackTraceElement : e1.getStackTrace())
				{
					TestLog.log(stackTraceElement);
				}

				throw new DasError(e1);
			}
		}
		else
		{
			throw new DasError(ErrorsStd.MethodNotFound, whichMethod);
		}
	}

	/**
	 * Serves method names that start with either prefix. init runs, the servlet switches to XML
	 * mode, and the named method is invoked by reflection.
	 */
	protected void doGetAppAjax() throws DasError
	{
		init();

		_servlet.setXmlMode(true);
		final String whichMethod = getParameter(texts.substring(71, 74));
		try
		{
			final Object ret = SysMethods.invoke(this, whichMethod);
			// Only an XML return value gets the content-type slice set on the response; any other
			// value is written with the existing content type.
			if (ret instanceof XML)
			{
				response().setContentType(texts.substring(286, 294));
			}
			// The result goes through write, so it is converted with string concatenation and gets
			// the trailing fragment like page output.
			write(ret);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			write(texts.substring(279, 286) + HttpGet.escapeHtml(e.getMessage()) + texts.substring(273, 279));
		}
	}

	public void doPost() throws DasError
	{/* empty body */}

	/**
	 * Default report post just writes a fixed title; subclasses override it with real output.
	 */
	public void doReportPost() throws DasError
	{
		final String title = texts.substring(294, 306);
		writeTitle(title);
	}

	/**
	 * The flag is set only after executeBegin returns. If executeBegin throws, the flag stays
	 * false and later commit or rollback calls do nothing.
	 */
	protected void executeBeginTran() throws DasSQLError
	{
		SystemDatabase.executeBegin();
		_beginTranInvoked = true;
	}

	/**
	 * Does nothing unless executeBeginTran ran. The flag is cleared after success and also before
	 * a failed commit is rethrown, so a later executeRollbackTranIf will not roll back after a
	 * failed commit.
	 */
	public void executeCommitTranIf() throws DasSQLError
	{
		if (!_beginTranInvoked)
		{
			return;
		}
		try
		{
			SystemDatabase.executeCommit();
		}
		catch (final DasSQLError e)
		{
			TestLog.handleException(e);
			_beginTranInvoked = false;
			throw e;
		}
		_beginTranInvoked = false;
	}

	/**
	 * Does nothing without an open begin. A rollback error is logged and swallowed, so error
	 * handlers that call this cannot fail because of it, and the flag is cleared in every case.
	 */
	public void executeRollbackTranIf()
	{
		if (!_beginTranInvoked)
		{
			return;
		}
		TestLog.log(texts.substring(306, 341));
		try
		{
			SystemDatabase.executeRollback();
		}
		catch (final DasSQLError e)
		{
			TestLog.handleException(e);
		}
		_beginTranInvoked = false;
	}

	/**
	 * Creates the filter specs on first use and fills them from the request when the filter form was
	 * posted.
	 */
	protected EditSpecs filterSpecs() throws DasError
	{
		if (_filterSpecs == null)
		{
			_filterSpecs = createFilterSpecs();

			// A subclass returning null is treated like one returning no specs, so callers never
			// get null.
			if (_filterSpecs == null)
			{
				_filterSpecs = new EditSpecs();
			}

			// An explicit flag parameter forces reading the form. Without it, isPosting decides
			// from the first spec types whether the filter form's fields are present in the
			// request.
			if (_filterSpecs.size() > 0)
			{
				if (getParameterBoolean(texts.substring(341, 351)))
					updateSpecs(_filterSpecs);
				else if (isPosting(_filterSpecs))
					updateSpecs(_filterSpecs);
			}
		}
		return _filterSpecs;
	}

	@SuppressWarnings("unused")
	protected EditSpecs w150629_filterSpecs() throws DasError
	{
		if (_filterSpecs == null)
		{
			_filterSpecs = createFilterSpecs();

			if (_filterSpecs == null)
			{
				_filterSpecs = new EditSpecs();
			}
		}
		if (_filterSpecs.size() > 0)
		{
			if (getParameterBoolean(texts.substring(341, 351)))
			{
				updateSpecs(_filterSpecs);
			}
			else
			{
				final DasSpec ds = _filterSpecs.get(0);
				String name = ds.getName();
				if (ds.isEditPairType())
				{
					name = name + texts.substring(351, 352);
				}
				if (paramExists(name))
				{
					updateSpecs(_filterSpecs);
				}
			}
		}
		return _filterSpecs;
	}

	protected String getCaption(final CharSequence captionID)
	{
		return Captions.getCaption(captionID.toString());
	}

	/**
	 * A null name gives the caption alone. Otherwise a separator slice and the name's string form
	 * are appended, for example caption plus separator plus "5" for the number 5.
	 */
	protected String getCaption(final CharSequence captionID, final Object name)
	{
		if (name == null)
		{
			return cap(captionID);
		}
		else
		{
			return cap(captionID) + texts.substring(135, 137) + name;
		}
	}

	/**
	 * Reads every value of the list's checkbox parameter, named by HtmlTable.getCheckBoxName, in
	 * request order with duplicates kept. When none is checked the list is empty, not null.
	 */
	protected ArrayList<String> getCheckedItems(final String listId)
	{
		final ArrayList<String> res = new ArrayList<String>();
		final HttpServletRequest req = request();
		final String[] recnos = req.getParameterValues(HtmlTable.getCheckBoxName(listId));
		if (recnos == null)
		{
			return res;
		}
		for (final String s : recnos)
		{
			res.add(s);
		}
		return res;
	}

	/**
	 * Uses the configured station value when it is not empty, otherwise the current request URL.
	 */
	protected String getHtmlHomePage()
	{
		final String val = IniManager.getStringStation(texts.substring(56, 64), texts.substring(352, 361),
				texts.substring(0, 0));
		if (!Str.empty(val))
		{
			return val;
		}
		return getOwnURL();
	}

	public HttpGet getHttpGet()
	{
		return _servlet;
	}

	protected HtmlLink getIntranetLinkEx(final CharSequence title, final String AnRelativeURL,
			final String useTarget)
	{
		return new HtmlLink(title, getHtmlRoot_() + AnRelativeURL, useTarget);
	}

	protected JScriptObjSys getJScriptObj()
	{
		return _servlet.getJScriptObj();
	}

	public String getLoginID()
	{
		return _servlet.getLoginID();
	}

	protected String getShopNo()
	{
		return _servlet.getShopNo();
	}

	/**
	 * The company parameter is appended after getParam, and the target is the fixed slice, not
	 * defaultTarget.
	 */
	public HtmlLink getOwnLinkCompanyEx(final CharSequence title, @SuppressWarnings("rawtypes") final Class mclass,
			final String getParam, final String compNo)
	{
		final String sParams = getParam + paramCompany(compNo);
		return getOwnLinkEx(title, mclass, sParams, texts.substring(113, 118));
	}

	/**
	 * Passes useParams to getOwnURLApp, which treats null as no parameters. The four-argument form
	 * concatenates useParams directly instead.
	 */
	protected HtmlLink getOwnLinkEx(final CharSequence title, @SuppressWarnings("rawtypes") final Class mclass,
			final String useParams)
	{
		final String useTarget = defaultTarget();
		return new HtmlLink(title, getOwnURLApp(mclass, useParams), useTarget);
	}

	protected HtmlLink getOwnLinkEx(final CharSequence title, @SuppressWarnings("rawtypes") final Class mclass,
			final String useParams, final String useTarget)
	{
		return new HtmlLink(title, getOwnURLApp(mclass) + useParams, useTarget);
	}

	protected HtmlLink getOwnLinkHome()
	{
		return new HtmlLink(texts.substring(366, 371), getOwnURL(), texts.substring(361, 366));
	}

	protected HtmlLink getOwnLinkThisEx(final CharSequence linkText, final String useParams)
	{
		return getOwnLinkEx(linkText, getClass(), useParams, defaultTarget());
	}

	public String getOwnURL()
	{
		return _servlet.getRequestURL();
	}

	protected String getOwnURLApp(@SuppressWarnings("rawtypes") final Class mclass)
	{
		return getOwnURLApp(mclass, texts.substring(0, 0));
	}

	/**
	 * Builds the request URL, then a fixed slice, then the class's fully qualified name, then the
	 * parameters. The class name is what doGetApp's caller uses to pick the handler for the link.
	 */
	protected String getOwnURLApp(@SuppressWarnings("rawtypes") final Class mclass, final String useParams)
	{
		String sParams;
		if (useParams == null)
		{
			sParams = texts.substring(0, 0);
		}
		else
		{
			sParams = useParams;
		}
		return (getOwnURL() + texts.substring(371, 376) + mclass.getName() + sParams);
	}

	protected String getOwnURLAppThis()
	{
		return getOwnURLAppThis(texts.substring(0, 0));
	}

	/**
	 * Handlers that implement ARAPHttpInterface get the AR flag from the current request appended,
	 * so the flag carries over from page to page.
	 */
	protected String getOwnURLAppThis(final String useParams)
	{
		@SuppressWarnings("rawtypes")
		final Class thisClass = this.getClass();
		String url = getOwnURLApp(thisClass, useParams);
		if (this instanceof ARAPHttpInterface)
		{
			url += paramFromRequestIsAR();
		}
		return url;
	}

	/**
	 * Always emits the flag, either on or off. A request without the flag yields on, because
	 * getParameterIsAR defaults to true.
	 */
	public String paramFromRequestIsAR()
	{
		if (getParameterIsAR())
		{
			return paramON(texts.substring(376, 382));
		}
		else
		{
			return paramOff(texts.substring(376, 382));
		}
	}

	/**
	 * Reads the AR flag from the request. When the flag is missing, true is returned.
	 */
	public boolean getParameterIsAR()
	{
		if (parameterExistsIgnoreCase(texts.substring(376, 382)))
		{
			return getParameterBoolean(texts.substring(376, 382));
		}
		if (this instanceof ARAPHttpInterface)
		{
			TestLog.log(texts.substring(382, 417));
		}
		return true;
	}

	/**
	 * Uses the name of the spec as request parameter name.
	 */
	public String getParameter(final DasSpec ds)
	{
		return getParameter(ds.getName());
	}

	/**
	 * getParameterIgnoreCase already returns the empty string for a missing name, so a missing
	 * parameter comes back as "" here, never null.
	 */
	public String getParameter(final String name)
	{
		final Object val = getParameterIgnoreCase(name);
		if (val == null)
		{
			return texts.substring(0, 0);
		}
		else
		{
			return val.toString();
		}
	}

	/**
	 * True only when the value matches one of five table slices. Four are compared ignoring case
	 * and one must match exactly. Any other value, including a missing one, gives false.
	 */
	protected boolean getParameterBoolean(final String name)
	{
		if (getParameter(name).equalsIgnoreCase(texts.substring(70, 71))
				|| getParameter(name).equalsIgnoreCase(texts.substring(424, 427))
				|| getParameter(name).equalsIgnoreCase(texts.substring(420, 424))
				|| getParameter(name).equals(texts.substring(351, 352))
				|| getParameter(name).equalsIgnoreCase(texts.substring(417, 420)))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * FieldUtilities converts the string; a missing parameter passes the empty string through.
	 */
	protected char getParameterChar(final String name)
	{
		final String value = getParameter(name);
		return FieldUtilities.getChar(value);
	}

	/**
	 * Reads through the servlet's text fields rather than the raw parameter map, so date parsing
	 * follows TextFields.
	 */
	protected DasDate getParameterDate(final String field_name)
	{
		return htmlFields().fieldgetDate(field_name);
	}

	protected double getParameterDouble(final String name)
	{
		return FieldUtilities.getDouble(getParameter(name));
	}

	/**
	 * Upper-cases the name before the lookup, so keys in the parameter map must be stored
	 * upper-cased to be found. Values are cast to String, so the map must hold strings only.
	 */
	public String getParameterIgnoreCase(final String name)
	{
		final String pname = name.toUpperCase();
		final Object val = _servlet.getParams().get(pname);
		if (val == null)
		{
			return texts.substring(0, 0);
		}
		else
		{
			return (String) val;
		}
	}

	protected int getParameterInt(final String name)
	{
		return FieldUtilities.getInt(getParameter(name));
	}

	/**
	 * The value is trimmed and parsed, for example " 12 " gives 12, and a missing or blank value
	 * gives 0. Text that is not a number lets Integer.parseInt throw NumberFormatException.
	 */
	public int getParameterRecno()
	{
		final String sval = getParameter(texts.substring(108, 113));
		int recno = 0;
		if (sval != null && !sval.trim().equals(texts.substring(0, 0)))
		{
			recno = Integer.parseInt(sval.trim());
		}
		boolean useY = false;
		if (useY)
		{
			writeBr(texts.substring(433, 448) + (sval == null));
			if (sval != null)
			{
				writeBr(sval);
			}
			writeBr(texts.substring(427, 433) + recno);
		}
		return recno;
	}

	protected String getParameterUpper(final String name)
	{
		final String val = getParameter(name);
		if (val == null)
		{
			writeBr(texts.substring(448, 461) + name);
			return texts.substring(0, 0);
		}
		return val.toUpperCase();
	}

	protected HtmlProperties getProperties()
	{
		return _servlet.getProperties();
	}

	public HttpSession getSession()
	{
		return request().getSession();
	}

	public Object getSessionAttribute(final String name)
	{
		return getSession().getAttribute(name);
	}

	/**
	 * The session attribute must hold an ArrayServer or be absent, which gives null; any other
	 * type fails the cast.
	 */
	protected ArrayServer getSessionEntries()
	{
		return (ArrayServer) getSessionAttribute(texts.substring(461, 468));
	}

	/**
	 * Returns the field as it is. This class never assigns it, so uploadFiles depends on a
	 * subclass or caller having filled it.
	 */
	protected List<File> getTempFilesWritten()
	{
		return _tempFilesWritten;
	}

	public String getUserID()
	{
		final Object val = getSessionAttribute(texts.substring(468, 474));
		return (String) val;
	}

	@Override
	public void handleConfirmRequests(final ConfirmRequests al) throws DasError
	{
		//DO NOTHING
	}

	@Deprecated
	public void handleDasError(final DasError e)
	{
		handleException(e);
	}

	/**
	 * Rolls back any open transaction and writes nothing, for callers that report the error
	 * themselves.
	 */
	public void handleErrorNoOutput(final DasError e)
	{
		executeRollbackTranIf();
	}

	@Override
	public void handleError(final DasError e)
	{
		handleException(e);
	}

	/**
	 * Rolls back before writing, then shows the escaped message in a span with the same style
	 * class that writeError and writeWarning use.
	 */
	public void handleErrorSimpleOutput(final DasError e)
	{
		executeRollbackTranIf();
		final HtmlSpan span = new HtmlSpan(HttpGet.escapeHtml(e.getMessage()));
		span.addHtmlClass(texts.substring(474, 488));
		write(span);
	}

	/**
	 * Writes the escaped message to the page. The DasError check comes first, then a DasError
	 * cause, then the SQL case, which also writes the statement text. The error is then passed to
	 * SystemErrorHandler and any open transaction is rolled back, so the page output comes before
	 * the rollback.
	 */
	@Override
	public void handleException(final Exception e)
	{
		if (e instanceof DasError)
		{
			writeBr(HttpGet.escapeHtml(e.getMessage()));
		}
		else
		{
			if (e.getCause() instanceof DasError)
			{
				writeBr(HttpGet.escapeHtml(e.getCause().getMessage()));
			}
			else if (e instanceof DasSQLError)
			{
				writeBr(texts.substring(488, 499) + HttpGet.escapeHtml(e.getMessage()));
				writeBr(HttpGet.escapeHtml(((DasSQLError) e).getSQLString()));
			}
			else
				writeBr(HttpGet.escapeHtml(e.getMessage()));
		}
		SystemErrorHandler.handleException(e);
		executeRollbackTranIf();
	}

	/**
	 * Writes the failed statement's SQL text when the statement has one, then reports its stored
	 * exception.
	 */
	public void handleSQLError(final DasStatement ds)
	{
		if (ds._sqlString != null)
		{
			writeBr(HttpGet.escapeHtml(ds._sqlString));
		}
		handleSQLError(ds._exception);
	}

	/**
	 * Writes the escaped exception between two fixed messages. It then calls SystemErrorHandler
	 * and handleException, which also calls SystemErrorHandler with the same exception.
	 */
	public void handleSQLError(final SQLException se)
	{
		String msg;
		msg = texts.substring(539, 579);
		writeBr(msg);
		writeBr(HttpGet.escapeHtml(se));
		msg = texts.substring(499, 539);
		writeBr(msg);
		SystemErrorHandler.handleException(se);
		handleException(se);
	}

	protected TextFields htmlFields()
	{
		return _servlet.getHtmlFields();
	}

	/**
	 * Includes another resource into the current response through the request dispatcher. Any
	 * failure is written to the page rather than thrown.
	 */
	protected void include(final String who)
	{
		final RequestDispatcher server = request().getRequestDispatcher(who);
		try
		{
			server.include(request(), response());
		}
		catch (final Exception e)
		{
			writeBr(texts.substring(579, 596) + e);
		}
	}

	public void init() throws DasError
	{/* empty body */}

	/**
	 * Compares the login id to a fixed slice, ignoring case.
	 */
	protected boolean isChan()
	{
		return getLoginID().equalsIgnoreCase(texts.substring(596, 600));
	}

	protected boolean isOffLine()
	{
		return !isOnLine();
	}

	/**
	 * _onLine starts true and nothing in this class changes it.
	 */
	protected boolean isOnLine()
	{
		return _onLine;
	}

	@SuppressWarnings("rawtypes")
	public boolean parameterExistsIgnoreCase(final String name)
	{
		final String pname = name.toUpperCase();
		final Map params = _servlet.getParams();
		final Object val = params.get(pname);
		if (val == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	@SuppressWarnings("rawtypes")
	public boolean paramExists(final String name)
	{
		final Map params = _servlet.getParams();
		final Object val = params.get(name.toUpperCase());
		if (val == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	protected String paramFromRequest(final String param)
	{
		return paramsFromRequest(new String[] { param });
	}

	protected String paramProduct(final String prodno)
	{
		return paramEq(texts.substring(600, 607), prodno);
	}

	protected String paramsFromRequest(final String param1, final String param2)
	{
		final String[] names = { param1, param2 };
		return paramsFromRequest(names);
	}

	/**
	 * Builds name=value pairs from the current request for each name, in order. A missing
	 * parameter still produces a pair with an empty value, for example {A,B} gives
	 * paramEq(A,a)+paramEq(B,b).
	 */
	protected String paramsFromRequest(final String[] names)
	{
		String res = texts.substring(0, 0);
		for (final String pname : names)
		{
			res += paramEq(pname, getParameter(pname));
		}
		return res;
	}

	/**
	 * The raw parameter is set before filterSpecs is called, so if this call creates the specs,
	 * isPosting can already see it. For an edit-pair spec, both suffixed parameters and the pair
	 * value get the same value as both bounds. For other specs the value is stored directly, and
	 * names with no filter spec only set the parameter.
	 */
	public void putParameter(final String name, final Object value) throws DasError
	{
		_servlet.setParameterForTesting(name, "" + value);
		final DasSpec ds = filterSpecs().getSpec(name);
		if (ds == null)
		{
			return;
		}
		if (ds.isEditPairType())
		{
			_servlet.setParameterForTesting(name + texts.substring(351, 352), "" + value);
			_servlet.setParameterForTesting(name + texts.substring(264, 265), "" + value);
			filterSpecs().optPutEditPair(name, value, value);
		}
		else
		{
			ds.putValue(value);
		}
	}

	/**
	 * Removes the session attributes that sessionIO stores, one per spec name.
	 */
	public void removeSession(final EditSpecs specs)
	{
		for (final Object o : specs)
		{
			getSession().removeAttribute(((DasSpec) o).getName());
		}
	}

	public HttpServletRequest request()
	{
		return _servlet.getRequest();
	}

	protected HttpServletResponse response()
	{
		return _servlet.getResponse();
	}

	@SuppressWarnings("rawtypes")
	protected HashMapUpper<RightItemInterface> rightsMap()
	{
		return new HashMapUpper<RightItemInterface>();
	}

	/** Copies the spec values to the session when isOut is set, otherwise reads them back from it. */
	public void sessionIO(final EditSpecs specs, final boolean isOut)
	{
		final HttpSession hs = getSession();
		for (final Object o : specs)
		{
			final DasSpec ds = (DasSpec) o;
			if (isOut)
			{
				hs.setAttribute(ds.getName(), ds.getObject());
			}
			else // In
			{
				final Object val = hs.getAttribute(ds.getName());
				ds.putValue(val);
			}
		}
	}

	/**
	 * Both handlers then share one HttpGet, so they write to the same response and read and change
	 * the same parameter map.
	 */
	public void setServlet(final DasHttp other)
	{
		_servlet = other.getHttpGet();
	}

	public void setServlet(final HttpGet servlet)
	{
		_servlet = servlet;
	}

	protected void updateParamsFileTransfer() throws DasError
	{
	}

	/**
	 * First applies the bulk update from the text fields, then overrides the values of special
	 * spec kinds from the raw request. Branch order matters: the first matching kind wins, and a
	 * null specs argument is ignored.
	 */
	public void updateSpecs(final EditSpecs specs) throws DasError
	{
		if (specs == null)
		{
			return;
		}
		specs.updateFromTextFieldsEx(htmlFields());
		for (final Object o : specs)
		{
			final DasSpec spec = (DasSpec) o;
			if (spec.isListMultiSelect())
			{
				final ArrayList<Object> al = new ArrayList<Object>();
				final HttpServletRequest req = request();
				// All values of the multi-select parameter are kept in request order. With none,
				// the results are an empty list.
				final String[] recnos = req.getParameterValues(spec.getName());
				if (recnos != null)
				{
					for (final String recno : recnos)
					{
						al.add(recno);
					}
				}
				spec._results = al;
			}
			else if (spec instanceof SpecDateTime)
			{
				// Date and time come from two parameters, each named by the spec name plus its own
				// suffix. A time that DasTime24 cannot parse becomes 00:00:00 instead of failing
				// the update.
				final DasDate oDate = getParameterDate(spec.getName() + texts.substring(668, 673));
				final String sTime = getParameter(spec.getName() + texts.substring(663, 668));
				DasTime24 tmp;
				try
				{
					tmp = new DasTime24(sTime);
				}
				catch (final Throwable t)
				{
					tmp = new DasTime24(0, 0, 0);
				}
				spec.putValue(new DasDateTime(oDate, tmp).toDateTime5());
			}
			else if (spec.isEditType()
					&& texts.substring(70, 71).equals(
							spec.getClientProperty(texts.substring(647, 663))))
			{
				final ArrayList<String> lookupItems = getParameterLookupMulti(spec.getName());
				final ArrayList<String> items = lookupItems;
				final ArrayList<Object> selectedItems = new ArrayList<Object>();
				for (final String value : items)
				{
					spec.verify(value);
					selectedItems.add(value);
				}
				spec._results = selectedItems;
			}
			else if (spec.isCheckBoxMultiSelect())
			{
				spec._results = getParametersByPrefix(spec.getName() + texts.substring(645, 647));
			}
			else if (spec instanceof SpecMonthDay)
			{
				final int month = HtmlMonthDay.getMonth(htmlFields(), spec.getName());
				final int day = HtmlMonthDay.getDay(htmlFields(), spec.getName());
				((SpecMonthDay) spec).putValue(month, day);
			}
			else if (spec instanceof SpecMonth && ((SpecMonth) spec).isComboPairStyle())
			{
				// Builds a month code from the two combos: the year padded to 4 digits, a
				// separator slice, then the month padded to 2 digits. For example, year 2023 and
				// month 7 give "2023", the separator, then "07". The year is held in the variable
				// named day.
				final int day = HtmlYYMM.getYear(htmlFields(), spec.getName());
				final int month = HtmlYYMM.getMonth(htmlFields(), spec.getName());
				final String monthCode = Str.padLeftZero(day, 4) + texts.substring(167, 168)
						+ Str.padLeftZero(month, 2);
				((SpecMonth) spec).putValue(monthCode);
			}
			else if (spec instanceof SpecBirthDate)
			{
				final SpecBirthDate sbd = (SpecBirthDate) spec;
				// Mode D skips this spec and keeps whatever the bulk update set.
				if (sbd.getInputMode() == 'D')
				{
					continue;
				}
				final String str = htmlFields().fieldgetTrim(spec.getName() + texts.substring(640, 645));
				// In modes B and 2 a date that is already set is kept. A year below 1910 raises a
				// DasError that carries the year, for example 1905, while 1950 is accepted. If the
				// date is empty, the text field is parsed as in the other modes.
				if (sbd.getInputMode() == 'B' || sbd.getInputMode() == '2')
				{
					if (!sbd.getDate().isEmpty())
					{
						if (sbd.getDate().year() < 1910)
						{
							throw new DasError(0, texts.substring(607, 640), sbd.getDate().year());
						}
						else
						{
							continue;
						}
					}
				}
				// Text containing the separator slice is parsed as month and day; anything else is
				// parsed as a month only.
				if (str.contains(texts.substring(167, 168)))
				{
					sbd.putValue(SpecBirthDate.fromMMDDStr(str));
				}
				else
				{
					sbd.putValue(SpecBirthDate.fromMMStr(str));
				}
			}
		}
	}

	/**
	 * Creates dir and copies every temp file into it under its own name. The target path is dir
	 * concatenated with the file name, so dir needs a trailing separator; "/tmp/up" and a.txt give
	 * "/tmp/upa.txt". A failed copy throws and stops the loop, leaving earlier copies in place.
	 */
	protected List<File> uploadFiles(final String dir) throws DasError
	{
		final String pre = texts.substring(0, 0);

		new File(dir).mkdirs();
		List<File> retFiles = new ArrayList<File>();
		TestLog.log(texts.substring(692, 704) + pre + texts.substring(687, 692) + dir);
		for (final File f : getTempFilesWritten())
		{
			final String fileName = dir + f.getName();
			retFiles.add(new File(fileName));
			TestLog.nlogFurther(f);
			FileUtilities.copyFileThrow(pre + f, fileName);
		}
		TestLog.logArray(texts.substring(673, 687), retFiles);
		return retFiles;

	}

	protected Object viewRecord_getItemData(final FieldsInterface fields, final DasSpec ds)
	{
		return ds.formatValue(fields.fieldget(ds));
	}

	protected void viewRecordLeftRight(final SpecsArray viewItems, final FieldsInterface fields)
			throws DasError
	{
		final HtmlTable tbl = createViewRecord(viewItems, fields);
		write(tbl);
	}

	/**
	 * Writes a String, Integer, etc on the HttpResponse page. This method does NOT write a HTML newline; use
	 * writeBr for that.
	 */
	public boolean write(final Object line)
	{
		if (line instanceof HtmlLinks)
		{
			final HtmlLinks hlinks = (HtmlLinks) line;
			if (hlinks.size() == 0)
			{
				return true;
			}
		}
		_servlet.write(line + texts.substring(704, 706));
		if (line instanceof HtmlComponent)
		{
			addWebFiles((HtmlComponent) line);
		}
		return true;
	}

	protected boolean writeApplet(final String size1, final String size2, final String size3, final int ASize1,
			final int ASize2)
	{
		return true;
	}

	protected boolean writeBr()
	{
		return (writeBrBlankLines(1));
	}

	/**
	 * The line break is a second write, so it is written with its own trailing fragment.
	 */
	public boolean writeBr(final Object obj)
	{
		write(obj);
		write(HtmlStr.LINEFEED);
		return true;
	}

	/**
	 * Repeats the line feed linesno times and sends it in a single write, so zero lines writes
	 * only the trailing fragment.
	 */
	protected boolean writeBrBlankLines(final int linesno)
	{
		return (write(Str.replicate(HtmlStr.LINEFEED, linesno)));
	}

	protected void writeBrNoRecords()
	{
		writeBr(texts.substring(706, 728));
	}

	public void writeComponent(final HtmlComponent item)
	{
		write(item);
	}

	protected void writeEnd()
	{
		String message;
		message = texts.substring(735, 742);
		write(message);
		message = texts.substring(728, 735);
		write(message);
	}

	/**
	 * For an exception the message is used; anything else uses its string form. The text is
	 * prefixed with a slice and the Error caption, then styled like writeWarning and written as a
	 * heading.
	 */
	public void writeError(final Object message)
	{
		String strMessage;
		if (message instanceof Exception)
		{
			strMessage = ((Exception) message).getMessage();
		}
		else
		{
			strMessage = "" + message;
		}
		strMessage = texts.substring(550, 554) + Captions.getCaption(Cap00.Error, strMessage);
		final HtmlSpan span = new HtmlSpan(strMessage);
		span.addHtmlClass(texts.substring(474, 488));
		writeH2(span);
	}

	protected void y_writeFormFromSpecsSession(final EditSpecs specs, final CharSequence sTitle,
			@SuppressWarnings("rawtypes") final Class mclass, final String sParams)
	{
	}

	/**
	 * Like write, an empty link list writes nothing. Other messages are wrapped in the heading tag
	 * slice.
	 */
	public boolean writeH2(final Object message)
	{
		if (message instanceof HtmlLinks)
		{
			final HtmlLinks hlinks = (HtmlLinks) message;
			if (hlinks.size() == 0)
			{
				return true;
			}
		}
		final String str = HtmlStr.tagged(message, texts.substring(742, 744));
		return (write(str));
	}

	public boolean writeH2ID(final CharSequence captionID, final Object name)
	{
		return writeH2(getCaption(captionID, name));
	}

	public boolean writeH2ID(final CharSequence captionID)
	{
		return writeH2ID(captionID, null);
	}

	public boolean writeH2Right(final Object message)
	{
		final String sMessage = texts.substring(749, 753)
				+ HtmlStr.alignRight(message + texts.substring(0, 0)) + texts.substring(744, 749);
		return (write(sMessage));
	}

	/**
	 * true writes the same fragment as writeHrStart, and false the same one as writeHrEnd.
	 */
	public boolean writeHr(final boolean leftRight)
	{
		if (leftRight)
		{
			return write(texts.substring(758, 793));
		}
		else
		{
			return write(texts.substring(753, 758));
		}
	}

	public boolean writeHrEnd()
	{
		return write(texts.substring(753, 758));
	}

	public boolean writeHrStart()
	{
		return write(texts.substring(758, 793));
	}

	/**
	 * Writes a link relative to the intranet root.
	 */
	@SuppressWarnings("unused")
	protected void writeIntranetLink1(final String title, final String URL, final String useTarget)
	{
		// The title gets a one-character slice prefix, and the URL is resolved against
		// getHtmlRoot_.
		write(getIntranetLinkEx(texts.substring(219, 220) + title, URL, useTarget));
	}

	@SuppressWarnings("unused")
	protected void writeIntranetLink1Br(final String title, final String URL, final String useTarget)
	{
		writeIntranetLink1(title + HtmlStr.LINEFEED, URL, useTarget);
	}

	public void writeLink(final String title, final String URL, final String useTarget)
	{
		writeLinkNoBr(title, URL, useTarget);
		writeBr();
	}

	/**
	 * Writes the link in pieces: the quoted URL, an optional quoted target that is left out when
	 * empty, then the closing text. Each piece is a separate write, so each gets the trailing
	 * fragment.
	 */
	public boolean writeLinkNoBr(final String title, final String URL, final String useTarget)
	{
		write(texts.substring(805, 813) + HtmlStr.quote(URL));
		if (!Str.empty(useTarget))
		{
			write(texts.substring(797, 805) + HtmlStr.quote(useTarget));
		}
		write(texts.substring(734, 735) + title + texts.substring(793, 797));
		return true;
	}

	/**
	 * Returns a logger that writes to the page only in developer mode. logObj writes every call.
	 */
	@SuppressWarnings("serial")
	protected LogObj developerLogObj()
	{
		return new LogObj()
		{
			@Override
			public void log(final Object o)
			{
				if (SystemParameters.isDeveloperMode())
				{
					DasHttp.this.write(o);
				}
			}
		};
	}

	@SuppressWarnings("serial")
	protected LogObj logObj()
	{
		return new LogObj()
		{
			@Override
			public void log(final Object o)
			{
				DasHttp.this.write(o);
			}
		};
	}

	/**
	 * Writes nothing. The n-prefixed methods accept the same arguments as their writing
	 * counterparts.
	 */
	protected void nwriteLog(final Object s)
	{}

	/** Like writeH2 but without anything written. **/
	protected void nwriteLogH2(final Object s)
	{}

	protected void nwriteLogParameter(final String sParam)
	{}

	protected void nwriteLogParameters()
	{}

	protected void writeLogParameter(final String sParam)
	{
		writeBr(sParam + texts.substring(135, 137) + getParameter(sParam));
	}

	protected void writeLog(final Object s)
	{
		if (SystemParameters.isDeveloperMode())
		{
			writeBr(s);
		}
	}

	/** Like writeH2 but without anything written when not in developer mode. **/
	protected void writeLogH2(final Object s)
	{
		if (SystemParameters.isDeveloperMode())
		{
			writeH2(s);
		}
	}

	/**
	 * Lists every request parameter as its upper-cased name and its value from the parameter map,
	 * each on its own line.
	 */
	protected void writeLogParameters()
	{
		@SuppressWarnings("unchecked")
		final Enumeration<String> en = request().getParameterNames();
		while (en.hasMoreElements())
		{
			final String param = en.nextElement();
			writeBr(param.toUpperCase() + texts.substring(135, 137) + getParameter(param));
		}
	}

	public void writeMessage(final String text)
	{
		final String message = Captions.getCaption(text);
		writeBr(message);
	}

	protected boolean writeOwnLinkBr(final String text,
			@SuppressWarnings("rawtypes") final Class mclass, final String useParams, final String useTarget)
	{
		final HtmlLink myLink = getOwnLinkEx(text, mclass, useParams, useTarget);
		return writeBr(myLink);
	}

	protected boolean writeOwnLinkHome()
	{
		final String URL = getOwnURL();
		String useLinkName = texts.substring(357, 361);
		final String useTarget = texts.substring(361, 366);
		useLinkName = HtmlStr.link(useLinkName, URL, useTarget);
		return writeBr(useLinkName);
	}

	/**
	 * Both dates are escaped, and one of four messages is written depending on which bounds are
	 * empty. For example, only an end date gives a fixed prefix followed by the end date.
	 */
	protected void writeReportDates(final String paramFrom, final String paramTo)
	{
		final String sfrom = HttpGet.escapeHtml(getParameterIgnoreCase(paramFrom));
		final String sto = HttpGet.escapeHtml(getParameterIgnoreCase(paramTo));
		if (Str.empty(sfrom) && Str.empty(sto))
		{
			writeBr(texts.substring(841, 863));
		}
		else if (Str.empty(sfrom))
		{
			writeBr(texts.substring(828, 841) + sto);
		}
		else if (Str.empty(sto))
		{
			writeBr(sfrom + texts.substring(816, 828));
		}
		else
		{
			writeBr(sfrom + texts.substring(813, 816) + sto);
		}
	}

	/**
	 * Skips the row when the value is empty, so the table shows only filled values.
	 */
	protected void writeRowIfNotBlank(final HtmlTableLeftRight table, final String msg, final String value)
	{
		if (Str.empty(value))
		{
			return;
		}
		write(table.getStrRow(msg, value));
	}

	protected boolean writeScript(final String script)
	{
		return (write(HtmlStr.tagged(script, texts.substring(863, 869))));
	}

	/**
	 * Puts a fixed path slice in front of the file name, quotes it, and wraps it between an
	 * opening and a closing fragment.
	 */
	protected boolean writeScriptSource(final String predefinedScriptFile)
	{
		final String jscript = texts.substring(888, 900) + HtmlStr.quote(texts.substring(879, 888) + predefinedScriptFile)
				+ texts.substring(869, 879);
		return (write(jscript));
	}

	protected boolean writeTarget(final String target)
	{
		final String t = texts.substring(900, 913) + HtmlStr.quote(target) + texts.substring(734, 735);
		return (write(t));
	}

	public boolean writeTitle(final Object title)
	{
		return write(createTitle(title));
	}

	/**
	 * A null title becomes the empty string; any other title becomes an H1 of its string form.
	 */
	protected Object createTitle(final Object title)
	{
		if (title == null)
		{
			return texts.substring(0, 0);
		}
		return (HtmlStr.h1(title.toString()));
	}

	/**
	 * number is always empty here. With recno 0 the output is a prefix slice plus the title.
	 * Otherwise it is the title, a separator, a slice, and the record number, for example recno 5
	 * ends in "5".
	 */
	protected void writeTitleRecno(final String title, final int recno)
	{
		final String number = texts.substring(0, 0);
		if ((recno == 0) && Str.empty(number))
		{
			writeTitle(texts.substring(913, 917) + title);
		}
		else if (recno == 0)
		{
			writeTitle(texts.substring(913, 917) + title + texts.substring(135, 137) + number);
		}
		else
		{
			writeTitle(title + texts.substring(135, 137) + number.trim() + texts.substring(917, 919) + recno);
		}
	}

	protected void writeUnderConstruction()
	{
		writeBr();
		writeBr(texts.substring(919, 956));
		writeTitle(SysUtilities.getProcClass_Name(1));
	}

	protected void writeUnderConstruction(final String optionalInfo)
	{
		writeBr(optionalInfo);
		writeBr(texts.substring(919, 956));
	}

	@Deprecated
	protected SessionSettings getSessionSettings()
	{
		return CurrentSession.getCurrentSession();
	}

	/**
	 * Set only by executeBeginTran and cleared by commit and rollback. It keeps those two from
	 * acting when no transaction was begun.
	 */
	protected boolean _beginTranInvoked = false;
	protected String _dataSource;

	/**
	 * Cached by filterSpecs; null until the first call.
	 */
	protected EditSpecs _filterSpecs;
	protected boolean _onLine = true;

	protected HttpGet _servlet;
	protected static final String REPORTFORM = "ZREPORTFORM";
	protected List<File> _tempFilesWritten;

	protected Set<String> persistentParams()
	{
		return new HashSet<String>();
	}

	protected void writeTitleID(final CharSequence captionID)
	{
		writeTitle(getCaption(captionID));
	}

	protected void writeTitleID(final CharSequence captionID, final Object name)
	{
		writeTitle(Captions.getCaption(captionID.toString(), name));
	}

	protected void writeTitle()
	{
		writeTitleID(reportID());
	}

	/**
	 * The report id comes from a request parameter when present, otherwise from a fixed slice;
	 * reportID uses the same lookup.
	 */
	protected CharSequence titleID()
	{
		final String title = getParameter(texts.substring(977, 984));
		if (!Str.empty(title))
		{
			return title;
		}
		return texts.substring(956, 977);
	}

	protected CharSequence reportID()
	{
		final String title = getParameter(texts.substring(977, 984));
		if (!Str.empty(title))
		{
			return title;
		}
		return texts.substring(956, 977);
	}

	/**
	 * Returns the empty string; subclasses override it to carry request parameters into links.
	 */
	protected String paramsFromRequest()
	{
		final String res = texts.substring(0, 0);
		return res;
	}

	protected HtmlFormObj createCheckboxFormObj(final HtmlComponent body, final boolean emptyResults)
	{
		return createCheckboxFormObj(texts.substring(984, 995), body, emptyResults);
	}

	/**
	 * The form posts to this handler with a fixed target and an empty hidden method field. When
	 * emptyResults is set, a client-side check script naming the form is added to its check data.
	 */
	protected HtmlFormObj createCheckboxFormObj(final String formName, final HtmlComponent body,
			final boolean emptyResults)
	{
		final String url = getOwnURLAppThis();
		final String target = texts.substring(113, 118);
		final HtmlFormObj formObj = new HtmlFormObj(url, target);
		formObj.setName(formName);
		formObj.setPostPositionNone();
		formObj.addFormBody(body);
		formObj.addFormBodyHidden(texts.substring(71, 74), texts.substring(0, 0));
		if (!emptyResults)
		{
			return formObj;
		}
		final StringBufferEx sb = new StringBufferEx();
		sb.appendLF(texts.substring(997, 1021) + JStr.componentObj(formName) + texts.substring(995, 997));
		formObj.getJScriptObj().getCheckDataObj().add(sb.toString());
		return formObj;
	}

	/**
	 * Splits the raw request value on a one-character slice. String.split treats that slice as a
	 * regular expression. An empty value gives an empty list.
	 */
	protected List<String> listBoxPairSelected(final String formName)
	{
		final HttpServletRequest req = request();
		final String selectedItemsString = req.getParameter(formName);
		if (Str.empty(selectedItemsString))
		{
			return new ArrayList<String>();
		}
		else
		{
			return StrArrayUtilities.arrayToList(selectedItemsString.split(texts.substring(246, 247)));
		}
	}

	/**
	 * Keeps the text after the prefix for every key that contains it. The prefix is treated as a
	 * regular expression, and keys without it are skipped. For example, prefix P_ and key P_12
	 * give "12".
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected ArrayList getParametersByPrefix(final String prefix)
	{
		final ArrayList al = new ArrayList();
		final Map params = _servlet.getParams();
		for (final Object o : params.entrySet())
		{
			final Map.Entry me2 = (Map.Entry) o;
			final String key = (String) me2.getKey();
			final String[] parts = key.split(prefix);
			if (parts.length > 1)
			{
				al.add(parts[1]);
			}
		}
		return al;
	}

	protected void testLog(final Object msg)
	{
		if (SystemParameters.isDeveloperMode())
		{
			writeH2(msg);
		}
	}

	protected void testLogFurther(final Object msg)
	{
		if (SystemParameters.isDeveloperMode())
		{
			writeBr(msg);
		}
	}

	/**
	 * Hook run by doGetApp before dispatch; empty here.
	 */
	protected void registerSubmit() throws DasError
	{}

	protected void writeWarningID(final CharSequence captionID, final Object name)
	{
		writeWarning(getCaption(captionID, name));
	}

	protected void writeWarningID(final CharSequence captionID)
	{
		writeWarningID(captionID, null);
	}

	protected void writeWarning(final String message)
	{
		final HtmlSpan span = new HtmlSpan(getCaption(CapNew.Warning, message));
		span.addHtmlClass(texts.substring(474, 488));
		writeH2(span);
	}

	/**
	 * Splits the value on a one-character slice, used as a regular expression; an empty value
	 * gives an empty list.
	 */
	protected ArrayList<String> getParameterLookupMulti(final String paramName)
	{
		final String str = getParameter(paramName);
		final ArrayList<String> items = new ArrayList<String>();
		if (Str.empty(str))
		{
			return items;
		}
		final String[] arr = str.split(texts.substring(996, 997));
		for (final String lookupItem : arr)
		{
			items.add(lookupItem);
		}
		return items;
	}

	/**
	 * The method parameter is set to the name SysUtilities.getProcMethodName(1) reports, and
	 * method is appended after it.
	 */
	protected String getOwnURLAppThisMethod(final String method)
	{
		final String m = SysUtilities.getProcMethodName(1);
		return getOwnURLAppThis(paramMethod(m) + method);
	}

	/**
	 * Replaces every occurrence of the servlet path in the request URL with a one-character slice.
	 */
	protected String getOwnURLRoot_()
	{
		final String uri = _servlet.getRequestURL();
		final String path = _servlet.getRequest().getServletPath();
		final String root = uri.replace(path, texts.substring(17, 18));
		return root;
	}

	/** Runs the given method of another DasHttp on the current request. */
	protected void invokeAnotherHttp(final DasHttp newmun, final String applicationName, final String methodName)
			throws DasError
	{
		newmun.setServlet(this);
		newmun.getHttpGet().getParams().put(texts.substring(71, 74), methodName);
		newmun.init();
		newmun.doGetApp();
	}

	protected HtmlFormObj createCheckboxTableForm(final String url, final String formId)
	{
		final HtmlFormObj form = new HtmlFormObj(url, defaultTarget());
		form.setName(formId);
		form.setPostPositionNone();
		form.addFormBodyHidden(texts.substring(71, 74), texts.substring(0, 0));
		return form;
	}

	/**
	 * Decided by the first spec that is an edit pair, edit or combo: its parameter's presence is
	 * the answer. A checkbox returns true only if its parameter is present, otherwise the scan
	 * goes on. Other kinds are skipped. For example, [absent checkbox X, edit Y] follows Y.
	 */
	protected boolean isPosting(final EditSpecs specs)
	{
		for (final Object o : specs)
		{
			final DasSpec spec = (DasSpec) o;
			if (spec.isEditPairType())
			{
				return paramExists(spec.getName() + texts.substring(351, 352));
			}
			else if (spec.isEditType())
			{
				return paramExists(spec.getName());
			}
			else if (spec.isComboType())
			{
				return paramExists(spec.getName());
			}
			else if (spec.isCheckBoxType())
			{
				if (paramExists(spec.getName()))
				{
					return true;
				}
				else
				{
					continue;
				}
			}
		}
		return false;
	}

	/** Decodes the text table used throughout the class. */
	static
	{
		// Each of the 1021 characters is XORed with 0x3d to build the table that every substring
		// call reads. PARAM_FILTER and PARAM_REPORT are then taken from it.
		final char[] chars = "".toCharArray();
		for (int i = 0; i < 1021; i++)
		{
			chars[i] ^= 0x3d;
		}
		texts = String.copyValueOf(chars);
		HTML_LF = HtmlStr.LINEFEED;
		PARAM_FILTER = texts.substring(6, 12);
		PARAM_REPORT = texts.substring(0, 6);
	}
}
