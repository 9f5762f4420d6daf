/*
 * Holds one session's state: login, data and device IDs, language, shop, network-origin flags,
 * browser info, a JDBC connection and a client property map. Construction records the creating
 * thread, a process-wide serial and the start time, which getThreadTitle, getElapsedMs and
 * toString put into log lines. Three static values are shared by every instance: a fixed language,
 * the GB default and the serial counter. The GB default is copied in only at construction, while
 * the fixed language is read on every getLanguage call, so it overrides each session's own value
 * in isEnglish, isChinese and getCaption.
 */
package dynamic.sys;

import dynamic.sys.captions.Captions;
import dynamic.tools.LogObjs;
import dynamic.tools.TimeLogger;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;
import dynamic.web.IBrowserInfo;

import java.sql.Connection;

public class SessionSettings implements Cloneable {
	/**
	 * Process-wide counter that only getNewSerial changes, under the class lock, so concurrent
	 * constructors get distinct serials.
	 */
	private static int _serialStatic = 0;
	private String _info;
	private int _serialThis;

	private boolean _isRPC = false;
	private boolean _isTimer = false;
	private boolean _isEnabledShowCapID = false;

	public TimeLogger getTimeLogger() {
		return _timeLogger;
	}
	private TimeLogger _timeLogger = new TimeLogger();

	public boolean isEnabledShowCapID() {
		return _isEnabledShowCapID;
	}
	public void setEnabledShowCapID(boolean isEnabledShowCapID) {
		_isEnabledShowCapID = isEnabledShowCapID;
	}

	public void setIsRPC() {
		_isRPC   = true;
	}
	public boolean isRPC() {
		// True if setIsRPC was called or the login ID equals "SYS_RPC" exactly; the comparison is
		// case-sensitive, so "sys_rpc" does not count.
		return _isRPC || getLoginID().equals("SYS_RPC");
	}

	public boolean isTimer() {
		return _isTimer;
	}
	public void setIsTimer() {
		_isTimer  = true;
	}

	private static synchronized int getNewSerial() {
		_serialStatic += 1;
		return _serialStatic;
	}

	public String getInfo() {
		if (_info == null)
			return "";
		else
			return _info;
	}

	public void setInfo(String info) {
		_info = info;
	}

	/**
	 * Copy essential parameters from previous sessionSettings
	 * @param previousSettings
	 */
	public void transferParamsFrom(SessionSettings previousSettings) {
		// Language is read through getLanguage, so a static fixed language, when set, is stored
		// into this session as its own value.
		setLanguage(previousSettings.getLanguage());
		setShop_FullID(previousSettings.getShop_FullID());
		// Runs after setShop_FullID, which turns the shop flag on for a non-empty ID; this line
		// then overwrites it with the previous session's flag.
		setIsShop(previousSettings.isShop());
		setURLBase(previousSettings.getURLBase());
	}

	//***************************************************************************************
	@Override
	public SessionSettings clone() {
		try {
			// Shallow copy: the clone shares the client property map, connection, time logger and
			// browser info with this session, and keeps the same serial and start time.
			return (SessionSettings) super.clone();
		} catch (CloneNotSupportedException exc) {
			exc.printStackTrace();
			// The fallback builds a fresh session that carries over only the login and data IDs;
			// it gets a new serial and start time.
			return new SessionSettings(getLoginID(), getDataID());
		}
	}

	/**
	 * Zero means no override; any positive value set through fixLanguage is returned by
	 * getLanguage for every session.
	 */
	private static int _fixLanguage = 0;
	public static void fixLanguage(int language) {
		_fixLanguage  = language;
	}

	public static final char LANG_CHINESE   = '3';
	public static final char LANG_ENGLISH   = '1';
	public static final char LANG_CHINESEGB = 'G';
	public static final char LANG_JAPANESE  = '4';
	public static final char LANG_KOREAN    = '5';

	/**
	 * Read only by the constructor, so changing it affects sessions created afterwards, not
	 * existing ones.
	 */
	private static boolean _isGBDefault = false;
	public static void setGBDefault(boolean isGBDefault) {
		_isGBDefault = isGBDefault;
		LogObjs.infoLog().log("SetDefaultChineseGB: " + isGBDefault);
	}

	//-------------------------------------------------------------------------------------------
	private long       _timeStartedMillis = System.currentTimeMillis();
	private Connection _connection;
	private MapUpper<Object> _clientProperties = new HashMapUpper<Object>();
	private boolean    _isGBThisSession = false;
	private String     _loginID;

	private boolean    _isFromClientOrVendorNet = false;
	private String     _requestIP;
	private int        _language = 49;   // 49 = 1 i.e. English
	private boolean    _isAR = true;

	private String     _shopNo;
	// Shop Mode
	private boolean    _isShop = false;

	private String     _dataID;
	private String     _urlBase;

	private String	   _remoteLoginID;
	private String	   _deviceID;
	private boolean	   _isFromM2     = false;
	private IBrowserInfo _browserInfo;
	private long _threadID;
	private boolean _isUsingUnicode = true;

	private boolean _isFromVendorNet = false;
	public void setIsFromTablet(boolean isFromTablet) {
		_isFromTablet = isFromTablet;
	}
	private boolean _isFromTablet = false;

	public boolean isFromVendorNet() {
		return _isFromVendorNet;
	}

	//***************************************************************************************
	public SessionSettings(String userID, String dataID) {
		_loginID = userID;
		_dataID  = dataID;
		_isGBThisSession = _isGBDefault;
		// The creating thread's ID is kept even if the session is later used on another thread;
		// getThreadTitle prints this value.
		_threadID = Thread.currentThread().getId();
		// Serials start at 1 and rise by one per construction; clones share their source's serial.
		_serialThis    = getNewSerial();
	}

	//-----------------------------------------------------------------------
	// Destroy
	public void destroy() {
	}

	//-----------------------------------------------------------------------
	public IBrowserInfo getBrowserInfo() {
		return _browserInfo;
	}

	//-----------------------------------------------------------------------
	/**
	 * Get Caption
	 * @param capID	caption ID
	 * @return	caption
	 */
	public String getCaption(String capID) {
		// Only English versus non-English reaches Captions, so Chinese, GB, Japanese and Korean
		// sessions all get the same non-English caption.
		return Captions.getCaption(capID, isEnglish());
	}

	// *****************************************************************
	public String getCaption(String capID, Object data) {
		return Captions.getCaption(capID, data, isEnglish());
	}

	//-----------------------------------------------------------------------
	// Parameters
	//-----------------------------------------------------------------------

	//-----------------------------------------------------------------------
	// *******************************************************************
	public MapUpper<Object> getClientProperites() {
		return _clientProperties;
	}
	//-----------------------------------------------------------------------
	public String getDataID() {
		return _dataID;
	}
	//-----------------------------------------------------------------------
	public String getDeviceID() {
		return _deviceID;
	}
	//-----------------------------------------------------------------------
	/**
	 * Get Language
	 * @return _language
	 * LANG_CHINESE   = '3';
	 * LANG_ENGLISH   = '1';
	 * LANG_CHINESEGB = 'G';
	 */
	public int getLanguage() {
		// A positive static override wins over this session's value; zero or a negative value
		// falls through to the session's own language.
		if (_fixLanguage > 0)
			return _fixLanguage;

		return _language;
	}
	//-------------------------------------------------------------------------------------------
	public String getLoginID() {
		return _loginID;
	}

	//-----------------------------------------------------------------------
	public String getRemoteLoginID() {
		return _remoteLoginID;
	}

	//-----------------------------------------------------------------------
	public String getRequestIP() {
		return _requestIP;
	}

	public String zgetShopNo() {
		return getShop_FullID();
	}

	public String getShop_FullID() {
		return _shopNo;
	}

	//-----------------------------------------------------------------------
	public String getURLBase() {
		return _urlBase;
	}
	//-----------------------------------------------------------------------
	public boolean isAP() {
		return ! isAR();
	}
	public boolean isAR() {
		return _isAR;
	}

	public boolean isChinese() {
		return getLanguage() == LANG_CHINESE;
	}
	//-----------------------------------------------------------------------
	public boolean isEnglish() {
		// getLanguage returns an int, so the char constant is compared by its code: LANG_ENGLISH
		// '1' is 49, which matches the default language field.
		return getLanguage() == LANG_ENGLISH;
	}
	public boolean isFromClientNet() {
		// True only when the client-or-vendor flag is set and the vendor flag is not; each flag is
		// set independently by its own setter.
		return isFromClientOrVendorNet() && ! isFromVendorNet();
	}

	//-----------------------------------------------------------------------
	public boolean isFromClientOrVendorNet() {
		return _isFromClientOrVendorNet;
	}

	public boolean isGB() {
		return _isGBThisSession;
	}
	public boolean isFromM2() {
		return _isFromM2;
	}

	/** check the browser detection
	 */
	public boolean isFromM2OrHandset() {
		// The M2 flag is checked first; the browser detection is consulted only without it.
		if (isFromM2())
			return true;

		if (getBrowserInfo() != null) {
			try {
				return getBrowserInfo().isHandset();
			} catch (Throwable error) {
				LogObjs.debugLog().log("browserInfo is null");
				return false;
			}
		}
		// Without recorded browser info the session counts as not a handset.
		return false;
	}

	//-----------------------------------------------------------------------
	public boolean isShop() {
		return _isShop;
	}
	//-------------------------------------------------------------------------------------------
	public void setDataID(String dataID) {
		// When the data ID is fixed by URL, a reset is logged with a stack trace, at debug level
		// if it matches the current ID ignoring case and as an error otherwise; the assignment
		// below still happens in both cases.
		if (SystemParameters.isPOSDataID_FixedByURL()) {
			if (dataID.equalsIgnoreCase(_dataID)) {
				LogObjs.debugLog().log("Attempt to set the same session DataID after fixed: " + dataID);
				LogObjs.debugLog().logStack();
			} else {
				LogObjs.errorsLog().log("Attempt to set a different session DataID after fixed: " + _dataID + " => " + dataID);
				LogObjs.errorsLog().logStack();
			}
		}
		_dataID = dataID;
	}
	//-----------------------------------------------------------------------
	// *******************************************************************
	public void setDeviceID(String id) {
		_deviceID = id;
	}

	//-----------------------------------------------------------------------
	public void setEnglish(boolean usingEnglish) {
		// false selects LANG_CHINESE, the same value setLanguageBig5 uses, never LANG_CHINESEGB.
		if (usingEnglish)
			setLanguage(LANG_ENGLISH); // English
		else
			setLanguage(LANG_CHINESE); // Chinese
	}
	//-----------------------------------------------------------------------
	public void setFromClientOrVendorNet(boolean isFromClientOrVendorNet) {
		_isFromClientOrVendorNet = isFromClientOrVendorNet;
	}

	public void setFromVendorNet(boolean isFromVendorNet) {
		_isFromVendorNet = isFromVendorNet;
	}

	public void setGBThisSession() {
		_isGBThisSession = true;
	}

	//***************************************************************************************
	public void setIsAR(boolean isAR) {
		_isAR = isAR;
	}
	//-----------------------------------------------------------------------
	public void setIsFromMobile(boolean isFromMobile) {
		_isFromM2 = isFromMobile;
	}

	public boolean isFromMobile() {
		// Like isFromM2OrHandset, but also true for tablets, and it asks the browser detection for
		// mobile rather than handset.
		if (isFromM2() || isFromTablet())
			return true;

		if (getBrowserInfo() != null) {
			try {
				return getBrowserInfo().isMobile();
			} catch (Throwable error) {
				LogObjs.debugLog().log("browserInfo is null");
				return false;
			}
		}
		return false;
	}

	//-----------------------------------------------------------------------
	public void setIsShop(boolean isShop) {
		_isShop = isShop;
	}

	//-------------------------------------------------------------------------------------------
	/**
	 * Set language
	 * @param language	LangID
	 */
	public void setLanguage(int language) {
		_language = language;
	}

	//-----------------------------------------------------------------------
	public void setLanguageBig5() {
		_language = LANG_CHINESE;
	}

	//-------------------------------------------------------------------------------------------
	public void setRemoteLoginID(String loginID) {
		_remoteLoginID = loginID;
	}

	//-----------------------------------------------------------------------
	public void setRequestIP(String requestIP) {
		_requestIP = requestIP;
	}

	//-----------------------------------------------------------------------
	public void setShop_FullID(String shopNo) {
		_shopNo = shopNo;
		// A non-empty ID turns shop mode on, but an empty or null ID leaves the shop flag as it
		// was rather than clearing it.
		if (! Str.empty(_shopNo))
			setIsShop(true);
		// Logs this session's toString, so the line includes the thread title, the timings and the
		// newly set location.
		TraceLog.nlog("SetShopFullID: " + shopNo + " <<" + this);
		if (SystemParameters.isChung()) {
		}
	}

	public void setURLBase(String urlBase) {
		_urlBase = urlBase;
	}

	//-----------------------------------------------------------------------
	public void setBrowserInfo(IBrowserInfo browserInfo) {
		_browserInfo = browserInfo;
	}

	//-----------------------------------------------------------------------
	public static void main(String[] args) {
		SessionSettings session = new SessionSettings("ADMIN", "DEMO3");
		try {
			// The two-second pause makes the elapsed time in the logged toString show roughly 2000
			// ms.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		TraceLog.log(session);
	}

	//***************************************************************************************
	public long getThreadID() {
		return _threadID;
	}

	@Override
	public String toString() {
		String text = "";
		text += "" + getThreadTitle() + ": ";
		// Start time comes from the field set at construction; elapsed is measured anew on each
		// call, so two calls give different text.
		text += "Time: " + DasDateTime.createDateTime(_timeStartedMillis).getTime() + ", ";
		text += "elapsed: " + (System.currentTimeMillis() - _timeStartedMillis) + " ms, ";
		text += "requestIP: " + getRequestIP() + ", ";
		text += "dataID: " + getDataID() + ", ";
		text += "language: " + getLanguage() + ", ";
		text += "location: " + getShop_FullID() + ", ";
		text += "isFromClientOrVendorNet: " +	isFromClientOrVendorNet() + ", ";
		text += "isFromVendorNet: " + isFromVendorNet() + ", ";
		text += "isFromShop: " + isShop() + ", ";
		text += "info: " + getInfo();
		if (getBrowserInfo() != null) {
		}
		return text;
	}
	//***************************************************************************************
	public void setConnection(Connection conn) {
		_connection = conn;
	}
	//-----------------------------------------------------------------------
	public long getTimeStartedMs() {
		return _timeStartedMillis;
	}

	//-----------------------------------------------------------------------
	/**
	 * Get the JDBC Connection object of this session.
	 */
	public Connection getConnection() {
		return _connection;
	}

	public long getElapsedMs() {
		// Measured from construction; a clone reports the same elapsed time as its source because
		// the start time is copied.
		return System.currentTimeMillis() - _timeStartedMillis;
	}

	public String getThreadTitle() {
		int width = 6;
		// The serial is reduced modulo 10^6 and passed to Str.numPadL0 with width 6; for example,
		// serial 1234567 becomes 234567.
		String serial = Str.numPadL0(_serialThis % (int) Math.pow(10, width), width);
		String tID = "" + _threadID;
		// Thread IDs above 99 are used as they are; smaller ones go through Str.padLeft with width
		// 2.
		if (_threadID > 99)
			tID  = tID + "";
		else
			tID  = Str.padLeft(tID, 2) + "";
		String  tText = (tID + " " + serial);

		// The login ID is passed to Str.padRight with width 12 after the thread and serial
		// columns.
		tText += " " + Str.padRight(getLoginID(), 12);
		return tText;
	}

	public void setLoginID(String loginID) {
		_loginID = loginID;
	}
	public boolean isUsingUnicode() {
		return _isUsingUnicode;
	}
	public void setUsingUnicode(boolean usingUniCode) {
		_isUsingUnicode = usingUniCode;
	}
	public void toggleEnglish() {
		// From any non-English language, including GB, Japanese or Korean, this switches to
		// English; from English it always goes to LANG_CHINESE.
		setEnglish(!isEnglish());
	}
	public boolean isFromTablet() {
		return _isFromTablet;
	}
	public String getRemoteVersion() {
		return _remoteVersion;
	}
	public void setRemoteVersion(String set) {
		_remoteVersion = set;
	}
	private String _remoteVersion;
	private boolean _isEmbeddedHttp;
	public void setIsEmbeddedHttp() {
		_isEmbeddedHttp  = true;
	}
	public boolean isEmbeddedHttp() {
		return _isEmbeddedHttp;
	}
	public boolean isFromAndroidRPC() {
		// Reads the device ID of the session returned by CurrentSession, not this object's field,
		// so the answer can differ from getDeviceID on this instance.
		String deviceID = CurrentSession.getCurrentSession().getDeviceID();
		// True only for a non-empty ID starting with "ANDROID_", compared case-sensitively.
		return ! Str.empty(deviceID) && deviceID.startsWith("ANDROID_");
	}
}
