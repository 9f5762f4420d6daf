/*
 * Keeps one SessionSettings per thread in a static synchronized map keyed by thread id, and serves
 * the current thread's login, data id and language through static getters. When multi-session is
 * disabled, all threads share the single _desktopSession instead. A thread's work is bracketed by
 * startSession (or a wrapper) and removeCurrentSession, as executeSession shows. Removing stores
 * null under the thread id instead of deleting the key, which is why the counting and logging
 * loops skip null values. getCurrentSession creates a missing session on demand unless multi-data
 * mode is on.
 */
package dynamic.sys;

import dynamic.connectionsPool.SystemConnection;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.sql.Connection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CurrentSession 
{
	public static final String USER_MONITOR = "SYS_VOMONITOR";
	private static final int DEFAULT_LANGUAGE = 51;
	public static final String USER_ANONYMOUS = "ANONYMOUS";
	public static final String USER_STARTUP = "SYS_STARTUP";
	public static final String USER_RPC = "SYS_RPC";
	private static Map<Long, SessionSettings> _sessions = Collections.synchronizedMap(new HashMap<Long, SessionSettings>());
	private Connection _connection;
	/**
	 * Used only when multi-session is disabled; getCurrentSession creates it lazily as ADMIN,
	 * startSession creates or overwrites it, and forceResetDesktopCurrentSession clears it.
	 */
	private static SessionSettings _desktopSession = null;
	
	public static String getCurrentThreadSummaryStr()
	{
		// Reads the map directly rather than calling getCurrentSession, so building a summary
		// never creates a session.
		SessionSettings session = _sessions.get(new Long(Thread.currentThread().getId()));
		if(session == null)
		{
			String loginID = "NULL_SESSION";
			return Str.padLeft("" + Thread.currentThread().getId(), 2, ' ') + " " + Str.padRight(loginID, 12);
		}
		return session.getThreadTitle();
	}

	public Connection getConnection()
	{
		return _connection;
	}
	public static void main(String[] args)
	{
		SystemParameters.initIniFileForTesting("C:/dynamic/shop.j01");
		ConsoleOnlyLog.log("Sessions: " + CurrentSession._sessions);
		ConsoleOnlyLog.log("DesktopSession: " + CurrentSession._desktopSession);
		ConsoleOnlyLog.log("sessionDataID(): " + CurrentSession.getDataID());		
	}
	public void setConnection(Connection connection)
	{
		_connection = connection;
	}
	public synchronized static void logIfExceptionalExists()
	{
		boolean needsLog = false;
		// The option is in seconds and is multiplied by 1000 to compare with elapsed milliseconds;
		// e.g. a value of 10 gives 10000.
		int logThreshold = CurrentSession.logStackLongQueryThreshold().getInt() * 1000;
		for(SessionSettings settings : getSessions().values())
		{
			// One session over the threshold is enough to dump every session once, rather than
			// logging one line per session.
			if(settings != null && settings.getElapsedMs() > logThreshold)
			{
				needsLog = true;
			}
		}
		if(needsLog)
		{
			LogObjs.infoLog().log("At least one session has been in existence for longer than log threshold: " + logThreshold);
			LogObjs.infoLog().log(CurrentSession.toLogString());
		}
	}
	public static String dataPath_()
	{
		return "";
	}

	public static String getURLBase()
	{
		return getCurrentSession().getURLBase();
	}
	public static String getLoginID()
	{
		// A thread without a session is reported as the anonymous user instead of getting one
		// created, unlike getLanguage and the other getters that go through getCurrentSession.
		if(isNullSession())
		{
			return USER_ANONYMOUS;
		}
		return getCurrentSession().getLoginID();
	}
	
	public static int getLanguage()
	{
		return getCurrentSession().getLanguage();
	}
	public static boolean isChinese()
	{
		return getCurrentSession().isChinese();
	}
	public static boolean isEnglish()
	{
		return getCurrentSession().isEnglish();
	}

	public static boolean isJapanese()
	{
		return getLanguage() == 52;
	}
	public static boolean isKorean()
	{
		return getLanguage() == 53;
	}
	
	public static boolean isDeveloperMode()
	{
		return IniManager.getStringStation("TESTING", "DEVELOPERMODE", "Y").equals("Y");
	}
	public synchronized static boolean isNullSession()
	{
		// In single-session mode the shared desktop session always counts as present.
		if(!SystemParameters.isEnabledMultiSession())
		{
			return false;
		}
		return CurrentSession.getSessions().get(new Long(Thread.currentThread().getId())) == null;
	}
	/**
	 * Ignores the multi-session setting, so in single-session mode it returns true for any thread
	 * with no map entry.
	 */
	public static boolean isNullSessionRaw()
	{
		return CurrentSession.getSessions().get(new Long(Thread.currentThread().getId())) == null;
	}
	
	public synchronized static Map<Long,SessionSettings> getSessions()
	{
		return _sessions;
	}

	synchronized public static int getSessionsCount()
	{
		int count = 0;
		for(SessionSettings settings : getSessions().values())
		{
			if(settings != null)
			{
				count++;
			}
		}
		return count;
	}
	synchronized public static int getUserSessionsCount()
	{
		int count = 0;
		LogObjs.debugLog().log(" GetUser Sessions Count Sessions" );
		if(getSessions() == null)
		{
			LogObjs.debugLog().logFurther("getSessions==null");
			return 0;
		}
		for(SessionSettings settings : getSessions().values())
		{
			if(settings != null)
			{
				// Monitor, anonymous and startup sessions are excluded; the RPC user is not in
				// this list and is counted.
				boolean isMonitor = settings.getLoginID().equals(USER_MONITOR) || settings.getLoginID().equals(USER_ANONYMOUS) || settings.getLoginID().equals(CurrentSession.USER_STARTUP);
				LogObjs.debugLog().logFurther( settings.getLoginID() + " " + isMonitor);
				if(!isMonitor)
				{
					count++;
				}
			}
		}
		LogObjs.debugLog().log("Total count: " + count);
		return count;
	}
	synchronized static public void forceResetDesktopCurrentSession()
	{
		_desktopSession = null;
	}
	synchronized public static SessionSettings getCurrentSession()
	{
		if(!SystemParameters.isEnabledMultiSession())
		{
			if(_desktopSession == null)
			{
				// Created once as ADMIN with the fixed or main data id; startSession later
				// overwrites its login and data id in place.
				_desktopSession = new SessionSettings("ADMIN", SystemParameters.getFixedOrMainDataID());
			}
			return _desktopSession;
		}
		
		SessionSettings session = CurrentSession.getSessions().get(new Long(Thread.currentThread().getId()));
		if(session == null)
		{
			// With multi-data enabled, a missing session throws instead of falling back to the
			// fixed or main data id.
			if(SystemParameters.isEnabledMultiData())
			{
				LogObjs.errorsLog().log("getCurrentSession not found");
				LogObjs.errorsLog().logStack();
				throw new RuntimeException("getCurrentSession() under multi-data mode returns null");
			}
			// Fallback: registers an OPERATOR session for this thread through startSession and
			// sets the default language, so later calls on the same thread find it.
			session = startSession(defaultUser(),SystemParameters.getFixedOrMainDataID());
			session.setLanguage(DEFAULT_LANGUAGE);
			LogObjs.consoleLogOnly().log("getCurrentSession not found: " + Thread.currentThread().getId() + " ..... created: " + session);
			if(SystemParameters.isWebApp())
			{
				LogObjs.consoleLogOnly().logStack();				
			}
		}
		return session;
	}
	private static String defaultUser()
	{
		return "OPERATOR";
	}
	synchronized static public SessionSettings startSessionForStartup(String dataID)
	{
		return startSession(USER_STARTUP, dataID);		
	}
	synchronized static public SessionSettings startSessionAnonymous(String dataID)
	{
		return startSession(USER_ANONYMOUS, dataID);
	}
	synchronized static public SessionSettings startSessionForTesting(String userID)
	{
		return startSession(userID, SystemParameters.getMainDataID());
	}
	synchronized static public SessionSettings startSessionMonitor()
	{
		return startSession(USER_MONITOR, SystemParameters.getMainDataID());
	}
	synchronized static public SessionSettings startSession(String userID, String dataID)
	{
		if(!SystemParameters.isEnabledMultiSession())
		{
			if(_desktopSession == null)
			{
				_desktopSession = new SessionSettings(userID, dataID);				
			}
			else
			{
				_desktopSession.setLoginID(userID);
				_desktopSession.setDataID(dataID);
			}
			System.out.println("### StartSession: " + userID + " " + dataID);
			return _desktopSession;
		}
		long currentThread = Thread.currentThread().getId();
		SessionSettings session = CurrentSession.getSessions().get(new Long(currentThread));
		// An existing session for this thread is destroyed and replaced by a new object; its
		// language and other settings are not carried over.
		if(session != null)
		{
			LogObjs.debugLog().log("Starting session: " + currentThread + " " + userID + "," + dataID + " ..... already exists: " + Thread.currentThread());
			LogObjs.debugLog().logStack();
			session.destroy();
		}
		else
		{
			if(SystemConnection.isEnabledLogSession())
			{
				LogObjs.debugLog().log("Starting session: " + currentThread + " " + userID + "," + dataID + " ..... created new");
				if(SystemParameters.isTestingMode() && IniManager.getStringStation("TESTING", "LOG-NEWSESSION", "N").equals("Y"))
				{
					TraceLog.log("!!!! the following is not an error stack !!!!");
					TraceLog.logStack();
				}
			}
		}
		
		session = new SessionSettings(userID, dataID);
		CurrentSession.getSessions().put(new Long(currentThread), session);
		return session;
	}
		
	synchronized static public void removeCurrentSession()
	{
		// If the thread has no entry, getCurrentSession first creates one (or throws in multi-data
		// mode), and that entry is then cleared below. In single-session mode only a map slot is
		// cleared and the desktop session stays.
		SessionSettings session = getCurrentSession();
		if(session != null)
		{
			int logThreshold = CurrentSession.logStackLongQueryThreshold().getInt() * 1000;
			if(getCurrentSession().getElapsedMs() > logThreshold)
			{
				LogObjs.debugLog().log("Removing session: Thread has consumed time longer than logThreshold:  " + session.getElapsedMs() + " ms" + Thread.currentThread() + " " + session);
			}
		}
		// Stores null instead of removing the key; later lookups see null, just as they would for
		// a missing entry.
		CurrentSession.getSessions().put(Thread.currentThread().getId(),null); 		
		if(CurrentSession.getSessions().get(Thread.currentThread().getId()) != null)
		{
			LogObjs.errorsLog().log("SessionSettings non null after removed: " +  CurrentSession.getSessions().get(Thread.currentThread().getId()));
		}
	}
	synchronized public static String toLogString()
	{
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("");
		sb.appendLF("  All sessions: " + getSessions().size());
		for(SessionSettings settings : getSessions().values())
		{
			if(settings != null)
			{
				sb.appendLF("  >> " + settings);
			}
		}
		return sb.toString();		
	}
	public static String getDataID()
	{
		if(isNullSession())
		{
			return null;
		}
		return getCurrentSession().getDataID();
	}
	
	public static OptVarInternal logStackLongQueryThreshold()
	{
		return new OptVarProfile("TESTING", "LOG-SESSION-THRESHOLD", "10", new SpecInteger("", "_SQL Time consumed Log stack threshold (sec)", 2));
	}

	public static void executeSession(String userID, String dataID, DasProcess process)throws DasError
	{
		// The session starts before the try, so if startSession itself throws, no removal runs.
		// Once the session exists, the finally clears it even when the process fails.
		CurrentSession.startSession(userID, dataID);
		try 
		{
			process.execute();
		}
		catch (Throwable error)
		{ 
			LogObjs.debugLog().log(error);
			// Any throwable, including errors, is logged and then handed to
			// DasError.throwThrowable.
			DasError.throwThrowable(error);
		}
		finally
		{
			removeCurrentSession();
		}
	}
	public static boolean isSystemUser()
	{
		// Anonymous, RPC and startup users count as system users; the monitor user is not in this
		// list.
		return getLoginID().equals(USER_ANONYMOUS) || getLoginID().equals(USER_RPC) || getLoginID().equals(USER_STARTUP); 
	}
	
	public static void startNewSession(SessionSettings orgSession)
	{
		// Replaces any session this thread had, then copies the language, browser info, Unicode
		// flag and request IP from orgSession; its other fields are not copied.
		startSession(orgSession.getLoginID(), orgSession.getDataID());
		SessionSettings current = CurrentSession.getCurrentSession();
		current.setLanguage(orgSession.getLanguage());
		current.setBrowserInfo(orgSession.getBrowserInfo());
		current.setUsingUnicode(orgSession.isUsingUnicode());
		current.setRequestIP(orgSession.getRequestIP());
	}
	public static boolean isFromClientNet()
	{
		return getCurrentSession().isFromClientNet();
	}
}
