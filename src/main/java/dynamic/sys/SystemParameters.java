/*
 * Holds process-wide configuration as static fields: values fixed in code, values read from the
 * station INI through IniManager, and overrides set by static setters. Most getters read their
 * field or the INI on every call, while the database brand is read once and then cached. The INI
 * path must be set through setIniFileStationOrWebServer or initIniFile before INI-backed getters
 * reflect a station file. Paths are built from drive_() plus "dynamic/", and the directory getters
 * create their folders on demand. dataID() chooses the data folder from a fixed ID, the current
 * session's ID or the main ID, in that order.
 */
package dynamic.sys;

import dynamic.sql.SQLConfig;
import dynamic.sys.optVars.OptVarsProfile;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.LogObj;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.EncryptorInterface;
import dynamic.utilities.HashSetUpper;
import dynamic.utilities.IniManager;
import dynamic.utilities.SetUpper;
import dynamic.utilities.Str;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * System Parameters are those values that affect the DAS at a global level. Values are either set FINAL in this class,
 * obtained from the settings in a station's INI file, or set through the static setters.
 */
public final class SystemParameters {
  private static boolean _isDeveloperModeForcedOn = false;
  public static final long _serverStartTime = System.currentTimeMillis();

  private static boolean _enableMultiData = false;
  /**
   * Seeded with the load time in milliseconds and increased by getUniqueID(), so IDs keep counting
   * up from the start time.
   */
  private static long _lastID = System.currentTimeMillis();

  private static boolean _isFromVO = false;

  private static String _printPath_ = null;

  public static final String SQL_SQLITE = "SQLITE";
  private static final String SQL_MYSQL = "MYSQL";

  public static final boolean PROTECTION = true;
  public static final boolean RELEASE_GROUP_OPTS = false;

  private static String _tempFilesPath_ = null;


  private static String _systemFontChi = "細明體";
  private static String _systemFontEng = "Courier New";
  private static boolean _useLongYear = true;
  private static boolean _isTouchScreen = false;

  public static final String SQL_MS = "MS";
  public static final String SQL_DERBY = "DERBY";
  private static final String SQL_ORACLE = "ORACLE";
  private static String _databaseBrand = null;
  private static final String DRIVER_ACCESS = "ACCESS";
  private static final String SQL_DBF = "DBF";
  private static int _touchScreenWidth = 45;
  private static boolean _isWebApp = false;
  private static boolean _ar = true;

  private static String _iniFileForStation = null;

  private static EncryptorInterface _standardEncryptor = null;

  private static String _drive_ = null;

  private static String _tomCatPath_ = null;

  private static DasDate _systemDate = null;

  private static SetUpper _testingModeUsers = new HashSetUpper();

  /**
   * Once non-empty, it takes precedence in dataID(); setFixedDataID refuses to replace it unless
   * isFromVO() is true.
   */
  private static String _fixedDataID = null; // Use this ONLY if the data storage DOES NOT use the a common dataID(web server or POS)
  private static boolean _isAndroid = false;
  /**
   * Set only by setJPOSDataID; it makes getFixedOrMainDataID return _fixedDataID instead of the
   * main ID.
   */
  private static boolean _isFixedPOSDataID = false;

  public static boolean isPOSDataID_FixedByURL() {
    return _isFixedPOSDataID;
  }

  public static void setAndroid(boolean set) {
    _isAndroid = set;
  }

  public static boolean isAndroid() {
    return _isAndroid;
  }

  public static boolean isFromVO() {
    return _isFromVO;
  }

  public static void setIsFromVO() {
    _isFromVO = true;
  }

  public static SetUpper getTestingModeUsers() {
    return _testingModeUsers;
  }

  public static boolean isTestingModeUser() {
    // Membership of the current session's login ID in the shared set returned by
    // getTestingModeUsers(); callers add users to that set directly.
    return getTestingModeUsers().contains(CurrentSession.getLoginID());
  }

  public static void setStandardEncryptor(EncryptorInterface encryptor) {
    _standardEncryptor = encryptor;
  }

  public static boolean isEnabledMultiData() {
    // VO mode disables multi-data regardless of the setter, so dataID() then falls through to the
    // fixed or main ID.
    if(isFromVO()) {
      return false;
    }
    if(isDeveloperMode()) {
    }
    return _enableMultiData;
  }

  public static void setEnableMultiData(boolean enable) {
    _enableMultiData = enable;
  }

  public static EncryptorInterface getStandardEncryptor() {
    // With no encryptor installed, a new anonymous rotating encryptor is built on each call.
    if(_standardEncryptor == null) {
      return new EncryptorInterface() {

        @Override
        public String decrypt(String encryptedValue) {
          // Moves the last character to the front, undoing encrypt: "BCDA" gives "ABCD". An empty
          // string makes substring throw.
          return encryptedValue.substring(encryptedValue.length() - 1) + encryptedValue.substring(0, encryptedValue.length() - 1);
        }

        @Override
        public String encrypt(String originalValue) {
          // Moves the first character to the end: "ABCD" gives "BCDA". An empty string makes
          // substring throw.
          return originalValue.substring(1) + originalValue.substring(0, 1);
        }

        @Override
        public void setPrivateKey(String key) {

        }

      };
    } else {
      return _standardEncryptor;
    }
  }

  final public static boolean zreleaseDataMap() {
    return true;
  }

  /** Sets and reloads the station ini file without restarting the logs */
  public static synchronized void setIniFileStationOrWebServer(String iniFile) {
    setIniFileStationOrWebServer(iniFile, false);
  }

  /** for testing only */
  public static synchronized void initIniFileForTesting(String iniFile) {
    // Passes isWeb as true, but initIniFile ignores it, so this amounts to a reload that also
    // restarts the logs.
    initIniFile(iniFile, true);
  }

  /** initialize the ini file. For init procedure only */
  public static synchronized void initIniFile(String fileName, boolean isWeb) {
    // isWeb is not used; the only effect is a reload with resetLog set to true.
    setIniFileStationOrWebServer(fileName, true);
  }

  public static synchronized void setIniFileStationOrWebServer(String iniFile, boolean resetLog) {
    // Captured before the field changes so both log lines can report the old path.
    String previousIniFile = _iniFileForStation;
    ConsoleOnlyLog.log("Set Inifile: " + iniFile + ". Previous: " + previousIniFile);
    // The desktop session is reset before the new file is loaded, so no session state built from
    // the previous INI carries over.
    CurrentSession.forceResetDesktopCurrentSession();
    _iniFileForStation = iniFile;
    // The field is assigned before this reload, and the log appenders are set up afterwards so
    // they follow the newly loaded developer-mode setting.
    IniManager.loadStationFile();

    if(resetLog) {
      // Only the init path restarts the logging system; a plain reload keeps the running logs and
      // re-initialises only the appenders.
      LogObjs.startDynamic();
    }
    LogObjs.initLogAppenders(SystemParameters.isDeveloperMode());
    LogObjs.infoLog().log("Set Inifile: " + iniFile + ". Previous: " + previousIniFile);
  }

  public static String getIniFileStationOrWebServer() {
    if(_iniFileForStation == null) {
      // Default station file under the dynamic folder, such as "C:/dynamic/dynamic.j01" on
      // Windows.
      return dynamicPath_() + "dynamic.j01";
    } else {
      return _iniFileForStation;
    }
  }

  public static void setAr(boolean ar) {
    _ar = ar;
  }

  public static boolean isAR() {
    return _ar;
  }

  public static boolean isWebApp() {
    return _isWebApp;
  }

  public static void setAsWebApp(boolean asWebApp) {
    _isWebApp = asWebApp;
  }

  public static int getTouchScreenWidth() {
    return _touchScreenWidth;
  }

  public static String getDatabaseDriver() {
    return getDatabaseBrand();
  }

  public static String getDatabaseBrand() {
    // Read once from DATA/SQL and cached; later INI reloads do not change it unless
    // setDatabaseDriver(null) clears the cache.
    if(_databaseBrand == null) {
      String databaseBrand = IniManager.getStringStation("DATA", "SQL", "AUTO");
      // DERBY and ORACLE must match exactly, while SQLITE, DBF and MYSQL match ignoring case. Any
      // other value, including the default "AUTO", falls back to MS: "derby" therefore selects MS.
      if(databaseBrand.equals(SQL_DERBY)) {
        _databaseBrand = SQL_DERBY;
      } else if(databaseBrand.equals(SQL_ORACLE)) {
        _databaseBrand = SQL_ORACLE;
      } else if(databaseBrand.equalsIgnoreCase(SystemParameters.SQL_SQLITE)) {
        _databaseBrand = SystemParameters.SQL_SQLITE;
      } else if(databaseBrand.equalsIgnoreCase(SQL_DBF)) {
        _databaseBrand = SQL_DBF;
      } else if(databaseBrand.equalsIgnoreCase(SQL_MYSQL)) {
        _databaseBrand = SQL_MYSQL;
      } else {
        _databaseBrand = SQL_MS;
      }
    }
    return _databaseBrand;
  }

  public static boolean usingAccess() {
    // ACCESS is never produced by getDatabaseBrand; it can only come from setDatabaseDriver.
    return getDatabaseDriver().equals(DRIVER_ACCESS);
  }

  public static boolean usingDBF() {
    return getDatabaseDriver().equals(SQL_DBF);
  }

  public static boolean usingMSSQL() {
    return getDatabaseDriver().equals(SQL_MS);
  }

  public static boolean usingDerby() {
    return getDatabaseDriver().equals(SQL_DERBY);
  }

  public static boolean usingOracle() {
    return getDatabaseDriver().equals(SQL_ORACLE);
  }

  public static boolean usingMySQL() {
    return getDatabaseDriver().equals(SQL_MYSQL);
  }

  public static boolean usingSQLite() {
    return getDatabaseDriver().equals(SystemParameters.SQL_SQLITE);
  }

  /**
   * Overrides the cached brand directly; passing null makes the next getDatabaseBrand read the INI
   * again.
   */
  public static void setDatabaseDriver(String driver) {
    _databaseBrand = driver;
  }

  public static boolean isTouchScreen() {
    return _isTouchScreen;
  }

  public static int getLookupMaxRows() {
    return 15;
  }

  public static void setTouchScreen(boolean enable) {
    _isTouchScreen = enable;
  }

  public static void setSystemFont(String font) {
    _systemFontChi = font;
    _systemFontEng = font;
  }

  public static void setChineseFont(String font) {
    _systemFontChi = font;
  }

  public static boolean useLongYear() {
    return _useLongYear;
  }

  public static void setUseLongYear(boolean useLongYear) {
    _useLongYear = useLongYear;
  }

  public static String getSystemFontChi() {
    return _systemFontChi;
  }

  public static void zsetPDFFont(String font) {
  }

  public static String getPDFFont() {
    return OptVarsProfile.pdfFont().getTrim();
  }

  public static String getSystemFont() {
    String font = OptVarsProfile.standardFont().getTrim();
    // Only the exact text "AUTO" defers to the session language; any other profile value is used
    // as the font name.
    if(!font.equals("AUTO")) {
      return font;
    } else {
      if(CurrentSession.isEnglish()) {
        return SystemParameters.getSystemFontEng();
      } else {
        return SystemParameters.getSystemFontChi();
      }
    }
  }

  public static String getSystemFontEng() {
    return _systemFontEng;
  }

  public static void main(String[] args) throws IOException {
    // Self-check that encrypt followed by decrypt returns the input, and that re-encrypting the
    // decrypted text reproduces the same ciphertext.
    String password = "ABCD";

    String encrypted = getStandardEncryptor().encrypt(password);
    String decrypted = getStandardEncryptor().decrypt(encrypted);
    TraceLog.log("Original: " + password + " Encrypted: " + encrypted + " decrypted: " + decrypted);
    TraceLog.assertEquals("Original", password, decrypted);
    TraceLog.assertEquals("Encrypt decrypted", encrypted, getStandardEncryptor().encrypt(decrypted));
  }

  public static void testEncryptor(EncryptorInterface encryptor) {
    String password = "ABC123";

    String encrypted = encryptor.encrypt(password);
    TestLog.log("encrypted: " + encrypted);
    // Round-trips "ABC123" through the given encryptor and asserts that the original comes back.
    TestLog.assertEquals("decrypted", password, encryptor.decrypt(encrypted));
  }

  public static boolean japanese() {
    Locale locale = Locale.getDefault();
    return(locale.getLanguage().equalsIgnoreCase("JA"));

  }

  public static boolean portuguese() {
   Locale locale = Locale.getDefault();
   return(locale.getLanguage().equalsIgnoreCase("pt"));
 }

 public static boolean thai() {
   Locale locale = Locale.getDefault();
   return(locale.getLanguage().equalsIgnoreCase("TH"));
 }

  public static boolean chinese() {
    Locale locale = Locale.getDefault();
    return locale.getLanguage().equalsIgnoreCase("ZH");
  }

  /** return true only if !chineseGB() */
  public static boolean chineseBig5() {
    // True for a ZH default locale when file.encoding is not GBK.
    return chinese() && !chineseGB();
  }

  public static boolean chineseGB() {
    Locale locale = Locale.getDefault();
    if(locale.getLanguage().equalsIgnoreCase("ZH")) {
      // A ZH locale counts as GB only when the JVM file encoding is GBK, compared ignoring case.
      return System.getProperty("file.encoding").equalsIgnoreCase("GBK");
    } else {
      return false;
    }
  }

  /** Forces developer mode on; false reverts to the INI file setting */
  public static void setDeveloperModeForced(boolean on) {
    _isDeveloperModeForcedOn = on;
  }

  /**
   * Used to distinguish between stations that are used for development purposes and workstation that are normally used
   * on the selling floor
   */
  public static boolean isDeveloperMode() {
    // The forced flag wins, and when it is off the TESTING/DEVELOPERMODE entry decides; only an
    // exact "Y" counts.
    if(_isDeveloperModeForcedOn) {
      return true;
    }
    return IniManager.getStringStation("TESTING", "DEVELOPERMODE", "N").equals("Y");
  }

  /** returns true for (isDeveloperMode()) AND (INI developer == Dev) */
  public static boolean isDeveloper(String developer) {
    if(isDeveloperMode()) {
      // Compared ignoring case against TESTING/DEVELOPER, whose default "" matches only an empty
      // argument.
      return IniManager.getStringStation("TESTING", "DEVELOPER", "").equalsIgnoreCase(developer);
    } else {
      return false;
    }
  }

  public static boolean useNewPrinterSetting() {
    return IniManager.getStringStation("TESTING", "USE_NEW_PRINTER_SETTING", "N").equals("Y");
  }

  public static boolean isTestingMode() {
    // Developer mode always implies testing mode; otherwise TESTING/TESTINGMODE must be exactly
    // "Y".
    return isDeveloperMode() || IniManager.getStringStation("TESTING", "TESTINGMODE", "N").equals("Y");
  }

  /**
   * ALL multiple enterprise data is stored in a parent directory represented by dataID
   */
  public static String dataID() {
    // Priority: a fixed ID, then the current session's ID when multi-data is on, and otherwise the
    // main ID. With multi-data on and no session, the result is null.
    if(!Str.empty(_fixedDataID)) {
      return _fixedDataID;
    } else if(isEnabledMultiData()) {
      if(CurrentSession.isNullSession()) {
        return null;
      } else {
        return CurrentSession.getCurrentSession().getDataID();
      }
    } else {
      return getMainDataID();
    }
  }

  public static void zsetDataID(String dataID) {
    CurrentSession.getCurrentSession().setDataID(dataID);
  }

  public static void setJPOSDataID(String dataID) {
    // On the first POS call the fixed ID is cleared so setFixedDataID accepts the new value. Once
    // the POS flag is set, the old value stays, and a second call throws unless isFromVO() is
    // true.
    if(!_isFixedPOSDataID) {
      _fixedDataID = "";
    }
    SystemParameters.setFixedDataID(dataID); // must do this first
    CurrentSession.getCurrentSession().setDataID(dataID); // keep the current session's dataID in step
    // The flag is raised only after both assignments succeed, so a failed setFixedDataID leaves it
    // unchanged.
    _isFixedPOSDataID = true;
  }

  /** for (1) web/POS running or (2) using dataID to split data */
  public static void setFixedDataID(String dataID) {
    // A second assignment is allowed only in VO mode; otherwise the attempt is logged with a stack
    // trace and rejected with a RuntimeException.
    if(SystemParameters.isFromVO() || Str.empty(_fixedDataID)) {
      _fixedDataID = dataID;
      LogObjs.infoLog().log("Set fixed dataID: " + dataID);
    } else {
      LogObjs.errorsLog().log("Already fixed dataID: " + _fixedDataID);
      LogObjs.errorsLog().logStack();
      throw new RuntimeException("Attempted to setFixedDataID() a second time");
    }
  }

  public static String drive_() {
    // Without an override, the root is worked out from the OS on every call rather than stored.
    if(_drive_ == null) {
      String drive_;
      if(SystemParameters.isWindows())
        drive_ = "C:/"; // Windows
      else
        drive_ = "/"; // Unix
      return drive_;
    }
    return _drive_;
  }

  public static boolean isWindows() {
    String osName = System.getProperties().getProperty("os.name");
    String[] linuxOS = { "LINUX" };

    for(String os : linuxOS) {
      // Any os.name containing LINUX, in any case, is treated as not Windows before the WINDOWS
      // prefix test.
      if(osName.toUpperCase().indexOf(os) >= 0) {
        return false;
      }
    }
    return osName.toUpperCase().startsWith("WINDOWS"); // windows
  }

  public static boolean isLinux() {
    return false;
  }

  public static String dynamicPath_() {
    return drive_() + "dynamic/";
  }

  public static String getTempFilesPath_() {
    String path_;
    if(_tempFilesPath_ == null) {
      path_ = dynamicPath_() + "temp/";
    } else {
      path_ = _tempFilesPath_;
    }
    // The directory is created on each call, so callers can write to the returned path straight
    // away.
    new File(path_).mkdirs();
    return path_;
  }

  public static String getTempFilesPath_(String loginID) {
    // Trimmed after joining, so trailing spaces in the login ID are dropped: "C:/dynamic/temp/"
    // plus "u01 " gives "C:/dynamic/temp/u01/".
    String path_ = (getTempFilesPath_()+ loginID).trim() + "/";
    new File(path_).mkdirs();
    return path_;
  }

  public static void setTempFilesPath_(String filesPath_) {
    _tempFilesPath_ = filesPath_;
  }

  public static String dataPath_() {
    return dynamicPath_() + dataID() + "/";
  }

  public static void setLogPath_(String path) {
    // Adds a "/" unless the path already ends with either separator: "D:/logs" becomes "D:/logs/".
    if(!path.endsWith("/") && !path.endsWith("\\")) {
      LogObj._logPath_ = path + "/";
    } else
      LogObj._logPath_ = path;
  }

  public static String logPath_() {
    String logPath_;
    if(LogObj._logPath_ == null) {
      logPath_ = dynamicPath_() + "logs/";
    } else {
      logPath_ = LogObj._logPath_;
    }
    if(!new File(logPath_).exists()) {
      new File(logPath_).mkdirs();
    }
    return logPath_;
  }

  public static String printPath_() {
    String path_;
    if(_printPath_ == null) { // dated folder under logs/print
      // Without an override, each day gets its own folder, such as dynamic/logs/print/ followed by
      // the YYMMDD date.
      path_ = dynamicPath_() + "logs/print/" + new DasDate().toYYMMDD() + "/";
    } else {
      path_ = _printPath_; // use as is
    }
    if(!new File(path_).exists()) {
      new File(path_).mkdirs();
    }
    return path_;
  }

  public static boolean isChanOrChung() {
    return isChan() || isChung();
  }

  public static boolean isChan() {
    // Requires developer mode and TESTING/ISDEV1 exactly "Y".
    return isDeveloperMode() && IniManager.getStringStation("TESTING", "ISDEV1", "N").equals("Y");
  }

  /** Generates a temp file name with root temp dir and prefixed with timestamp */
  public static synchronized String getTempFileName(String prefix, String extension) {
    // short pause so consecutive calls get different names
    try {
      // The 10 ms pause, taken while the class lock is held, makes consecutive calls read
      // different clock values for the millisecond suffix. An interrupt is re-flagged on the
      // thread and the name is still produced.
      Thread.sleep(10);
    } catch(InterruptedException e) {
      Thread.currentThread().interrupt();
      e.printStackTrace();
    }
    
    // The name is the prefix, YYMMDD, HHMMSS and the milliseconds modulo 1000, with no zero
    // padding, so a remainder of 7 adds "7".
    String name = prefix + new DasDate().toYYMMDD() + new DasTime().toHHMMSS() + System.currentTimeMillis() % 1000; //To reduce the possibility of the same name on multiple simultaneous usages
    if(!Str.empty(extension)) {
      // A separator dot is added only when the extension lacks one: "pdf" and ".pdf" both end the
      // name in ".pdf".
      if(!extension.contains(".")) {
        name += ".";
      }
      name += extension;
    }
    return SystemParameters.getTempFilesPath_() + name;
  }

  public static boolean isChung() {
    // Requires developer mode and TESTING/ISDEV2 exactly "Y".
    return isDeveloperMode() && IniManager.getStringStation("TESTING", "ISDEV2", "N").equals("Y");
  }

  public static int https_port() {
    // A non-numeric INI value makes parseInt throw NumberFormatException; only 0 is mapped back to
    // 8443.
    int port = Integer.parseInt(IniManager.getStringStation("WEB", "HTTPS-PORT", "8443" /* default */));
    if(port == 0) {
      port = 8443;
    }
    return port;
  }

  public static int http_port() {
    // A non-numeric INI value makes parseInt throw NumberFormatException; only 0 is mapped back to
    // 8080.
    int port = Integer.parseInt(IniManager.getStringStation("WEB", "HTTP-PORT", "8080" /* default */));
    if(port == 0) {
      port = 8080;
    }
    return port;
  }

  public static String getDynamicID() {
    return "WEB";
  }

  /** The default background form Font */
  public static String defaultFont() {
    if(CurrentSession.isChinese())
      return "細明體";
    else
      return "Courier New";
  }

  public static void setDrive_(String drive_) {
    SystemParameters._drive_ = drive_;
  }

  public static boolean zisDerby() {
    return SystemParameters.getDatabaseDriver().equalsIgnoreCase("DERBY");
  }

  public static boolean zisOracle() {
    return SystemParameters.getDatabaseDriver().equalsIgnoreCase("ORACLE");
  }

  public static boolean zisMSSQL() {
    return SystemParameters.getDatabaseDriver().equalsIgnoreCase(SystemParameters.SQL_MS);
  }

  public static boolean useUniCodeForFileGrid() {
    // Only an exact "N" in DATA/PRN-ENCODING turns this off; "n", "AUTO" or any other value leaves
    // it on.
    String mode = IniManager.getStringStation("DATA", "PRN-ENCODING", "AUTO");
    if(mode.equals("N")) {
      return false;
    } else {
      return true;
    }
  }


  /**
   * Get the root directory for javascript. In developer mode, a TESTING/JSROOT value other than AUTO replaces the default "js/"
   */
  public static String jsRoot_() {
    if(isDeveloperMode()) {
      String root = IniManager.getStringStation("TESTING", "JSROOT", "AUTO");
      if(!root.equals("AUTO")) {
        return root + "/";
      }
    }
    return "js/";
  }

  public static String getTomcatPath_() {
    if(_tomCatPath_ == null) {
      return drive_() + "/Program Files/Apache Software Foundation/Tomcat 6.0/webapps/";
    } else {
      return _tomCatPath_;
    }
  }

  public static DasDate getSystemDate() {
    // A null override yields a fresh DasDate on each call.
    if(_systemDate == null) {
      return new DasDate();
    } else {
      return _systemDate;
    }
  }

  /** Overrides the system date; null reverts to today */
  public static void setSystemDate(DasDate date) {
    _systemDate = date;
  }

  public static String fontsDir() {
    if(SystemParameters.isWindows()) {
      // On Windows the folder comes from the windir environment variable.
      return System.getenv("windir") + "/fonts/";
    } else {
      return "/usr/share/fonts/chinese/TrueType";
    }
  }

  public static boolean isDesignModel() {
    if(isDeveloperMode()) {
      // The design flag is honoured only in developer mode; otherwise it is ignored.
      return _isDesignMode;
    } else {
      return false;
    }
  }
  private static boolean _isDesignMode = false;
  private static String _webContextPath_;
  private static boolean _isSQLite;
  private static String _mainDataIDForRestShop;

  public static String eclipseWorkspace_() {
    return "c:/eclipse/workspace4/";
  }

  public static void setDesignMode(boolean isDesignMode) {
    _isDesignMode = isDesignMode;
  }

  public static void setWebContextPath(String path) {
    // Stored with a path delimiter appended when it has none.
    _webContextPath_ = Str.appendPathDelimeterIfNone(path);
  }

  public static String getWebContextPath_() {
    return _webContextPath_;
  }

  /**
   * Returns an ID unique for each call within a run, counting up from the start time
   */
  public static synchronized String getUniqueID() {
    // Synchronized so concurrent callers never get the same value: with a start value of 1000,
    // calls return "1001", then "1002".
    _lastID += 1;
    return "" + _lastID;
  }

  public static boolean isSQLite() {
    return _isSQLite;
  }

  public static void setIsSQLite(boolean set) {
    _isSQLite = set;
  }
  private static String _useRegion = "852";
  private static String _encryptedNameUpper;
  private static boolean _isServiceNet;

  public static void setMainDataIDForRestShop(String dataID) {
    _mainDataIDForRestShop = dataID;
  }

  /** main or POS! */
  public static String getFixedOrMainDataID() {
    // Only an ID fixed through setJPOSDataID counts here; a value set by setFixedDataID alone
    // still yields the main ID.
    if(isPOSDataID_FixedByURL()) {
      return _fixedDataID;
    } else {
      return getMainDataID();
    }
  }

  public static String getMainDataID() {
    // A non-empty override set through setMainDataIDForRestShop wins; otherwise a new SQLConfig
    // supplies the ID on each call.
    if(!Str.empty(_mainDataIDForRestShop)) {
      return _mainDataIDForRestShop;
    } else {
      return new SQLConfig().wgetDataID();
    }
  }

  public static boolean isMainData() {
    // With multi-data off, every caller is on main data. Otherwise the resolved ID must equal the
    // main ID ignoring case, and a null ID counts as not main.
    if(!isEnabledMultiData()) {
      return true;
    }
    String dataID = dataID();
    return dataID != null && dataID.equalsIgnoreCase(getMainDataID());
  }

  public static boolean isEnabledMultiSession() {
    return isWebApp();
  }

  public static String getShopDataID() {
    return getFixedOrMainDataID();
  }

  public static boolean isDemoData() {
    // Unset or empty means false; otherwise the stored name is tested for the "XYZ" prefix,
    // case-sensitively.
    if(Str.empty(_encryptedNameUpper)) {
      return false;
    }
    return _encryptedNameUpper.startsWith("XYZ"); // developer used!
  }

  public static void setUseRegion(String useRegion) {
    _useRegion = useRegion;
  }

  public static String useRegion() {
    return _useRegion;
  }

  public static boolean isOwnIntranet() {
    // Unset or empty means false; otherwise the stored name is tested for its fixed upper-case
    // prefix, case-sensitively.
    if(Str.empty(_encryptedNameUpper)) {
      return false;
    }
    return _encryptedNameUpper.startsWith("DYNAMIC SOFTWARE DEV"); // our intranet used!
  }

  public static void setEncryptedName(String name) {
    _encryptedNameUpper = name;
  }

  public static boolean isServiceNet() {
    return _isServiceNet;
  }

  public static void setIsServiceNet(boolean isServiceNet) {
    _isServiceNet = isServiceNet;
  }
}
