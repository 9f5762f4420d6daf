/*
 * Sets up and hands out the application's shared loggers and keeps its log folder tidy.
 * initLogAppenders builds the shared appender list: an optional console appender plus daily, info,
 * error and per-session error file appenders named from a prefix chosen by getFileLogPrefix. The
 * level-specific DasLogger singletons, the developer-only subject loggers and the SQL-suspend
 * switch are all static state read by callers. startDynamic zips current logs into an archive
 * folder, deletes the originals only when zipping succeeded, trims old archives and writes a start
 * banner. The zip helpers collect log files by name pattern into temporary archives for export.
 */
package dynamic.tools;

import dynamic.sys.CurrentSession;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.logs.DasLogger;
import dynamic.tools.logs.ILogAppender;
import dynamic.tools.logs.LogAppender;
import dynamic.tools.logs.LogConfig;
import dynamic.tools.logs.LogConsoleAppender;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;
import dynamic.utilities.zip.Zipper;
import dynamic.utilities.zip.ZipperEx;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class LogObjs {

    /**
     * Becomes true on the first errorsLog call and is never reset, so it tells whether anything
     * asked for the error logger since startup.
     */
    private static boolean _hasErrors = false;

    public static synchronized boolean hasErrors() {
        return _hasErrors;
    }

    /**
     * A single desktop-wide TimeLogger created at class load and returned as-is on every call.
     */
    private static TimeLogger _desktopTimeLogger = new TimeLogger();

    public static TimeLogger desktopTimeLogger() {
        return _desktopTimeLogger;
    }

    public static void main( String[] args) throws DasError {

        // Appenders must exist before startDynamic, otherwise its start banner is skipped because
        // _logAppenders is still null.
        initLogAppenders(true);
        startDynamic();

    }

    /**
     * Builds the appender list lazily with console output on. If addLogAppender ran first, the
     * list is already non-null, so it holds only the added appenders and no file appenders.
     */
    public synchronized static   List<ILogAppender> getLogAppenders() {
        if (_logAppenders == null) {
            initLogAppenders(true);
        }
        return _logAppenders;
    }


    /**
     * An explicit prefix set here wins over the data-id-based prefix, but only for appenders built
     * after it is set.
     */
    private static String _fileLogPrefix = "";

    public static void setFileLogPrefix(String filePrefix) {
        _fileLogPrefix = filePrefix;
    }

    private static String _errorLogFileThisSession;

    public static String getErrorLogFileThisSession() {
        return _errorLogFileThisSession;
    }

    /**
     * Returns the explicit prefix if one is set. Otherwise it uses the logger data id, falls back
     * to "BLANK_DATAID" when that is empty, and adds "DSK_" outside the web app. For example, a
     * desktop run with data id "200_data" gives "DSK_200_data".
     */
    private static String getFileLogPrefix() {
        if (!Str.empty(_fileLogPrefix)) {
            return _fileLogPrefix;
        }
        String dataID = getDataIDForLogger();
        if (Str.empty(dataID)) {
            System.out.println("int file DataID Blank:" + SystemParameters.getIniFileStationOrWebServer());
            dataID = "BLANK_DATAID";
        }


        String result = dataID;
        if (!SystemParameters.isWebApp()) {
            result = "DSK_" + dataID;
        }
        return result;
    }


    /**
     * Outside developer mode this returns the shared no-op logger, so subject loggers cost nothing
     * in production.
     */
    public   static DasLogger getLogger(Class cClass, boolean enableConsoleLog) {
        if (!SystemParameters.isDeveloperMode()) {
            return noLog();
        }

        return getLogger(SysUtilities.getClassNameOnly(cClass), enableConsoleLog);
    }


    /**
     * Each call builds a new DasLogger with its own daily file appender named after the subject.
     * With console logging on, it also reuses the single shared console appender, so suspending or
     * reconfiguring the console affects these loggers too.
     */
    public   static  DasLogger getLogger(String subject, boolean enableConsoleLog) {
        if (!SystemParameters.isDeveloperMode()) {
            return noLog();
        }

        DasLogger result;

        if (enableConsoleLog) {
            result = DasLogger.createDasLogger(
                    _consoleAppender,
                    LogAppender.createFileDailyAppender(SystemParameters.logPath_(), subject, "log"));
        } else {

            result = DasLogger.createDasLogger(
                    LogAppender.createFileDailyAppender(SystemParameters.logPath_(), subject, "log")
            );
        }

        return result;

    }

    /**
     * Unlike getLogger, this one ignores developer mode and always writes to the subject's daily
     * file.
     */
    public   static  DasLogger getSpecialLogger(String subject) {
        return DasLogger.createDasLogger(LogAppender.createFileDailyAppender(SystemParameters.logPath_(), subject, "log"));

    }


    /**
     * Replaces the whole appender list, so appenders added earlier through addLogAppender are
     * dropped. All file names derive from one prefix, read once here; changing the prefix later
     * needs another call.
     */
    public static void initLogAppenders(boolean isEnableConsoleLog) {
        _logAppenders = new ArrayList<>();

        if (isEnableConsoleLog) {
            _logAppenders.add(_consoleAppender);
        }

        String logPath = SystemParameters.logPath_();

        String filePrefix = getFileLogPrefix();

        //this is the main log
        _logAppenders.add(createFileAppender_SystemLogLevel(logPath, filePrefix + "_"));

        //log at info level as well
        _logAppenders.add(createFileAppender_InfoLogLevel(logPath, filePrefix + "_info"));

        _logAppenders.add(createFileAppender_ErrorLogLevel(logPath, filePrefix + "_error"));

        // The session error file's absolute path is stored so getErrorLogFileThisSession can
        // report where this run's errors went.
        _errorLogFileThisSession = new File(logPath,
                filePrefix + "_Session_error" + "." + "log").getAbsolutePath();

        _logAppenders.add(createFileAppender_SessionErrorLogLevel(_errorLogFileThisSession));


        // Banner-writing failures are only printed, so a broken appender cannot stop logging from
        // being set up.
        try {
            String logStr = "**** Log Start " + new DasDateTime();

            if (SystemParameters.isChan()) {
                logStr += " << Developer: Alex";
            } else if (SystemParameters.isChung()) {
                logStr += " << Developer: Sam";
            } else if (SystemParameters.isDeveloperMode()) {
                logStr += " << DeveloperMode";
            } else if (SystemParameters.isTestingMode()) {
                logStr += " << Testing Mode";
            }


            for (ILogAppender runAppender : _logAppenders) {
                runAppender.println(logStr);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Single-file appender for this session's errors, set to level '4' with procedure, date and
     * time in each line. What the second factory argument controls is decided inside LogAppender.
     */
    private static ILogAppender createFileAppender_SessionErrorLogLevel(String file) {

        ILogAppender appender =
                LogAppender.createFileAppender(
                        file, true);

        appender.logConfig().setLogLevel('4');
        appender.logConfig().setLogProcdure(true);
        appender.logConfig().setLogDate(true);
        appender.logConfig().setLogTime(true);
        return appender;
    }


    /**
     * Monthly appender at level '4', rolled at maxLogFileSize, with procedure, date and time in
     * each line.
     */
    private static ILogAppender createFileAppender_ErrorLogLevel(String logPath, String prefix) {

        ILogAppender appender =
                LogAppender.createFileMonthlyAppender(
                        logPath,
                        prefix, "log", maxLogFileSize());

        appender.logConfig().setLogLevel('4');
        appender.logConfig().setLogProcdure(true);
        appender.logConfig().setLogDate(true);
        appender.logConfig().setLogTime(true);
        return appender;
    }


    /**
     * Same layout as the error appender but at level '2', so it also takes info messages.
     */
    private static ILogAppender createFileAppender_InfoLogLevel(String logPath, String prefix) {

        ILogAppender appender =
                LogAppender.createFileMonthlyAppender(
                        logPath,
                        prefix, "log", maxLogFileSize());

        appender.logConfig().setLogLevel('2');
        appender.logConfig().setLogProcdure(true);
        appender.logConfig().setLogDate(true);
        appender.logConfig().setLogTime(true);
        return appender;
    }

    /**
     * 500 × 1000 × 1000 = 500,000,000 bytes per monthly file.
     */
    private static long maxLogFileSize() {
        return 500L*1000*1000;
    }

    /**
     * The main daily log sets no level of its own. In developer mode the station setting
     * TESTING/LOG_STACK chooses extras: "Y" adds stack traces, "P" adds only the procedure, and
     * any other value adds neither.
     */
    private static ILogAppender createFileAppender_SystemLogLevel(String logPath, String filePrefix) {
        ILogAppender appender =
                LogAppender.createFileDailyAppender(logPath, filePrefix, "log");

        if (SystemParameters.isDeveloperMode()) {
            String logStack = IniManager.getStringStation("TESTING", "LOG_STACK", "N");
            if (logStack.equals("Y")) {
                appender.logConfig().setLogStackTrace(true);
            } else if (logStack.equals("P")) {
                appender.logConfig().setLogProcdure(true);
            }
        }
        appender.logConfig().setLogDate(true);
        appender.logConfig().setLogTime(true);
        return appender;
    }


    /**
     * Lazily builds a DasLogger at level 'w' whose only appender is a console appender with date,
     * time, procedure, stack trace, session, level name and prefix all switched off, so only the
     * bare message is printed.
     */
    public static DasLogger consoleLogOnly() {
        if (_consoleLogOnly == null) {
            _consoleLogOnly = new DasLogger('w') {
               private List<ILogAppender> _appenders;


                @Override
               protected List<ILogAppender> getLogAppenders() {
                   if (_appenders == null) {
                       _appenders = new ArrayList<>();
                            _appenders.add(new LogConsoleAppender() {

                                @Override
                                protected boolean isLogDate(char level) {
                                    return false;
                                }

                                @Override
                                protected boolean isLogTime(char level) {
                                    return false;
                                }

                                @Override
                                protected boolean isLogProc(char level) {
                                    return false;
                                }

                                @Override
                                protected boolean isLogStackTrace(char level) {
                                    return false;
                                }

                                @Override
                                protected boolean isLogSession() {
                                    return false;
                                }

                                @Override
                                protected String getLevelShortName(char logLevel) {
                                   return "";
                                }

                               @Override
                               protected String getLogPrefix(char logLevel) {
                                   return "";
                               }
                           });
                   }
                   return _appenders;
               }
           } ;
        }
        return _consoleLogOnly;
    }


    private static DasLogger _consoleLogOnly;

    /**
     * One console appender is shared by the main list, getLogger loggers and the console config
     * setters below.
     */
    private static LogConsoleAppender _consoleAppender = LogAppender.createConsoleAppender();
    private  volatile static List<ILogAppender> _logAppenders = null;


    /**
     * Changes only the console appender's config; file appenders keep their own settings.
     */
    public static void setLogProcdure(boolean set) {
       getConsoleLogConfig().setLogProcdure(set);
    }

    public static void setLogStackTrace(boolean set) {
        getConsoleLogConfig().setLogStackTrace(set);
    }


    /**
     * Takes the console appender out of the main list for good; suspendConsoleLog is the
     * reversible alternative.
     */
    public static void disableConsoleAppender() {
        _logAppenders.remove(_consoleAppender);
    }
    public static void suspendConsoleLog() {
        getConsoleAppender().suspend();
    }

    public static void resumeConsoleLog() {
        getConsoleAppender().resume();
    }

    public static LogConsoleAppender getConsoleAppender() {
        return _consoleAppender;
    }

    /**
     * A desktop station with no DATA/SERVER setting always logs under "200_data". Otherwise the id
     * comes from the current session, or from the main data id when there is no session.
     */
    private static String getDataIDForLogger() {
        if (!SystemParameters.isWebApp()) {
            if (Str.empty(IniManager.getStringStation("DATA", "SERVER", ""))) {
                return "200_data";
            }
        }


        if (CurrentSession.isNullSessionRaw() || CurrentSession.isNullSession()) {
            return SystemParameters.getMainDataID();
        } else {
            return  CurrentSession.getCurrentSession().getDataID();
        }

    }


    public static LogConfig getConsoleLogConfig() {
       return  _consoleAppender.logConfig();
    }

    /**
     * Creates the list on demand, which also stops getLogAppenders from building the default file
     * appenders later.
     */
    public static void addLogAppender(ILogAppender appender) {
        if (_logAppenders == null) {
            _logAppenders = new ArrayList<>();
        }
        _logAppenders.add(appender);
    }


    // '\0' means the level has not been read from the settings yet
    private static char _logLevel = 0;



    /**
     * Reads the level once and caches it. Testing mode starts at '0', other modes at '1', and a
     * station TESTING/LOGLEVEL of "TRACE" (any case) forces '0'; any other value is ignored.
     * Calling setLogLevel with 0 makes the next call read the settings again.
     */
    public static char getLogLevel() {
        if (_logLevel == 0) {
            if (SystemParameters.isTestingMode()) {
                _logLevel =  '0';
            } else {
                _logLevel =  '1';
            }

            String logLevel =  IniManager.getStringStation("TESTING", "LOGLEVEL", "").trim();
            if (!Str.empty(logLevel)) {
                if (logLevel.equalsIgnoreCase("TRACE")) {
                    _logLevel = '0';
                }
            }
        }

        return _logLevel;
    }

    public static void setLogLevel(char logLevel) {
        LogObjs._logLevel = logLevel;
    }

    public static void setLogLevel_Trace() {
        setLogLevel('0');

    }

    /**
     * Fixed loggers, one per level character; ' ' is used for the logger returned when logging is
     * off.
     */
    private static DasLogger _traceLog = new DasLogger('0');
    private static DasLogger _debugLog = new DasLogger('1');
    private static DasLogger _infoLog = new DasLogger('2');
    private static DasLogger _errorLog = new DasLogger('4');
    private static DasLogger _noLog = new DasLogger(' ');


    public static DasLogger noLog() {
        return _noLog;
    }

    public static DasLogger traceLog() {
        return _traceLog;
    }

    /**
     * Gives the trace logger only when SystemParameters.isChung() is true, and the no-op logger
     * otherwise; chanOnlyLog works the same way with isChan().
     */
    public static DasLogger chungOnlyLog() {
        if (SystemParameters.isChung()) {
            return _traceLog;
        }
        return _noLog;
    }

    public static DasLogger chanOnlyLog() {
        if (SystemParameters.isChan()) {
            return _traceLog;
        }
        return _noLog;
    }



    public static DasLogger debugLog() {
        return _debugLog;
    }

    public static DasLogger infoLog() {
        return _infoLog;
    }

    /**
     * Shares the info-level logger rather than having a level of its own.
     */
    public static DasLogger systemLog() {
        return infoLog();
    }

    /**
     * Every caller that fetches the error logger marks the run as having errors, even if it then
     * logs nothing.
     */
    public static DasLogger errorsLog() {
        _hasErrors = true;
        return _errorLog;
    }


    public static boolean isDisableSQLLog() {
        return _suspendSQLLog;
    }

    private static boolean _suspendSQLLog = false;

    public static void suspendSQLLog() {
        _suspendSQLLog =  true;
    }

    public static void resumeSQLLog() {
        _suspendSQLLog = false;
    }

    /**
     * Outside developer mode this does nothing, so SQL logging stays suspended.
     */
    public static void resumeSQLLog_DevOnly() {
        if (!SystemParameters.isDeveloperMode()) {
            return;
        }
        _suspendSQLLog = false;
    }



    public static void logSQL(String sqlStr) {
        debugLog().logSQLString(sqlStr);
    }

    /**
     * Each login id gets its own SQL dump file; with no login id, a shared file name is used.
     */
    public static LogObj sqlFullLog() {
        String file;
        if (Str.empty(CurrentSession.getLoginID())) {
            file = "sqlString.j01";
        } else {
            file = "sqlString_" + CurrentSession.getLoginID().trim() + ".j01";
        }
        return new LogObj(file);
    }



    public synchronized static List<String> getLogZips(String dataID0, int count) throws DasError {
        return new ArrayList<>();
    }

    private static boolean _archiveFailed = false;

    /**
     * Resets the failure flag first, so only this run's archive attempts decide whether live logs
     * may be erased. Error logs are zipped into an "errors" subfolder, then all logs into the
     * archive root. Originals are deleted only if neither zip threw an IOException.
     */
    public synchronized static void startDynamic() {
        String logPath_ = SystemParameters.logPath_();
        _archiveFailed = false;
        archiveLogFiles(logPath_, new File(getArchivePath(),"errors"), true);

        archiveLogFiles(logPath_, getArchivePath(), false);
        if (!_archiveFailed) {
            eraseLogFiles(logPath_);
        }
        eraseArchiveLogFiles(getArchivePath(), 60 , 5);

        if (_logAppenders != null) {
            for (ILogAppender runAppender : _logAppenders) {
                runAppender.println("**** Log Start " + new DasDateTime() + " " + getDataIDForLogger());
            }
        }
    }

    /**
     * Trims only when more than keepFiles + delta zips exist, then deletes down to keepFiles,
     * taking the names that sort first. With 60 and 5, 65 zips are left alone, while 66 zips
     * sorted by name lose their first 6.
     */
    private static void eraseArchiveLogFiles(File archivePath, int keepFiles, int delta) {
        File[] logFiles = FileUtilities.listFileByExtension(archivePath, "zip");
        if (logFiles != null) {
            if (logFiles.length > keepFiles + delta) {
                Arrays.sort(logFiles, new Comparator<File>() {
                    public int compare(File o1, File o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });

                for(int index = 0; index < logFiles.length - keepFiles; index++) {
                    logFiles[index].delete();
                }
            }

        }

    }

    /**
     * Log files without "ERROR" in the name (any case) are always deleted; error logs are deleted
     * only once their last-modified date falls before the cut-off.
     */
    private static void eraseLogFiles(String logPath_) {
        File[] logFiles = FileUtilities.listFileByExtension(logPath_, "log");
        if (logFiles != null) {
            if (logFiles.length > 0) {
                for (File logfile : logFiles) {
                    if (!logfile.getName().toUpperCase().contains("ERROR")) {
                        logfile.delete();
                    } else {
                         // error logs are kept for 32 days
                         if (DasDateTime.createDateTime(logfile.lastModified()).getDate().before(new DasDate().addDays(-32))) {
                             logfile.delete();
                         }
                    }
                }
            }
        }
    }

    /**
     * Zips all .log files, or only those whose upper-cased name contains "ERROR", into one zip
     * named by the current date-time. No zip is written when nothing matches. An IOException sets
     * _archiveFailed so startDynamic keeps the originals.
     */
    private static void archiveLogFiles(String logPath, File archivePath, boolean errorLogOnly) {
        archivePath.mkdirs();
        System.out.println("logPath:" + logPath);


        File[] logFiles = FileUtilities.listFileByExtension(logPath, "log" );
        if (logFiles != null) {
            if (logFiles.length > 0) {
                File outputFile = new File(archivePath, new DasDateTime().toYYYYMMDD_HHMMSS() + ".zip");
                try {
                    ArrayList<String> logList = new ArrayList<>();
                    for(File logFile : logFiles) {
                        if (errorLogOnly) {
                            if (!logFile.getName().toUpperCase().contains("ERROR")) {
                                continue;
                            }
                        }
                        logList.add(logFile.getAbsolutePath());
                    }
                    if (logList.size() > 0) {
                        Zipper.zip(logList, outputFile.getAbsolutePath());
                    }
                } catch (IOException e) {
                    _archiveFailed = true;
                    LogObjs.debugLog().logException(e);
                }

            }

        }
    }

    public static File getArchivePath() {
        return new File(SystemParameters.logPath_(), "log_archive");
    }


    /**
     * An empty dataID takes every .log file in the log folder; otherwise only names starting with
     * the dataID, compared in upper case. Returns null when nothing matches, or else the path of a
     * temp zip whose name includes the dataID and a timestamp.
     */
    public synchronized static String currentLogsToZip(String dataID) throws DasError {
        File dirs = new File( SystemParameters.logPath_());
        File[] files = dirs.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName().toUpperCase();
                if (!name.endsWith(".LOG")) return false;
                if (Str.empty(dataID)) return true;
                return name.startsWith(dataID.toUpperCase());
            }
        });
        if (files == null || files.length == 0) return null;
        String outputFile = SystemParameters.getTempFilesPath_() +
                "dynamic_log_" +
                dataID +
                new DasDateTime().toYYYYMMDD_HHMMSS() + ".zip";

        ZipperEx.zipFiles(files, outputFile);
        return outputFile;

    }


    /**
     * Returns null when the archive holds no zips. Otherwise it walks the sorted files from the
     * end, so names that sort last come first. Because it checks the count only after adding, a
     * count of zero or less still returns one path.
     */
    public synchronized static List<String> getRecentLogsZip(int count) throws DasError {
        File archivePath = getArchivePath();
        File[] zipFiles = FileUtilities.listFileByExtension(archivePath, "zip");
        if (zipFiles == null || zipFiles.length == 0) {
            return  null;
        }
        ArrayList<String> result = new ArrayList<>();

        Arrays.sort(zipFiles);
        for(int index = zipFiles.length - 1; index >= 0; index--) {
            File file = zipFiles[index];
            result.add(file.getAbsolutePath());
            if (result.size() >= count) break;
        }
        return result;

    }




    /**
     * Picks .log files starting with the upper-cased data id whose names sort at or after a
     * reference name built from startDate. Error and info files are compared against the month
     * form, and all other files against the day form, so newer date parts in a name compare
     * greater. Returns null when nothing matches, or else a temp zip path.
     */
    public synchronized static String ztoZip(String dataID0, DasDate startDate) throws DasError {
        String dataID = dataID0.toUpperCase();
        File dirs = new File( SystemParameters.logPath_());
        File[] files = dirs.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName().toUpperCase();
                if (name.startsWith(dataID)) {
                    if (!name.endsWith(".LOG")) {
                        return false;
                    }
                    if (name.startsWith(dataID + "_ERROR")) {
                        if (name.compareToIgnoreCase(dataID + "_ERROR" + startDate.toYYMM() + ".LOG") >= 0) {
                            return true;
                        }
                    } else if (name.startsWith(dataID + "_INFO")) {
                        if (name.compareToIgnoreCase(dataID + "_INFO" + startDate.toYYMM() + ".LOG") >= 0) {
                            return true;
                        }
                    } else {
                        if (name.compareToIgnoreCase(dataID + "_" + startDate.toYYMMDD() + ".LOG") >= 0) {
                            return true;
                        }
                    }

                }

                return false;
            }
        });
        if (files == null || files.length == 0) return null;
        String outputFile = SystemParameters.getTempFilesPath_() +
                "dynamic_log_" +
                new DasDateTime().toYYYYMMDD_HHMMSS() + ".zip";

            ZipperEx.zipFiles(files, outputFile);
        return outputFile;

    }

    public static void startLogObjs() {

    }

    /**
     * Passes straight to DasLogger, which owns the shared start time.
     */
    public static void resetStartTime() {
        DasLogger.resetTimeStart();
    }
}
