/*
 * Gives the application one static place to read and change its settings, mostly by passing each
 * call straight to SystemParameters, CurrentSession or Captions, so callers never reach those
 * classes themselves. A few values are held here instead: the desktop user ID, the main JFrame, a
 * fixed touch-screen width and the system key. The static initializer fills the system key once,
 * when the class loads, and the first three characters of that key become _dynamicID. Because Java
 * runs that block before any static method can be called, systems_ID1 and id1Encrypted always see
 * the key the block built.
 */
package dynamic.app;

import dynamic.sys.CurrentSession;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Captions;
import dynamic.utilities.Str;

import javax.swing.JFrame;

public final class AppSettings {
    public static boolean _enableMes_Team = false;
    public static boolean _enableRightsGroup = false;
    /**
     * Fixed at 45 and read only by touchScreenWidth(); getTouchScreenWidth() returns the
     * SystemParameters value instead, so the two methods can give different numbers.
     */
    private static int _touchScreenWidth = 45;
    private static String _desktopUserID;
    public static Class _excelClass;
    public static int _testingLevel = 0;
    public static String _dynamicID;
    /**
     * isTestingMode() asks SystemParameters and does not read this field.
     */
    public static boolean _testingMode = false;
    
    
    public static boolean isWebApp() {
        return SystemParameters.isWebApp();
    }
    
    public static void setAsWebApp(boolean val) {
        SystemParameters.setAsWebApp(val);
    }
    
    public static void setAr(boolean val) {
        SystemParameters.setAr(val);
    }
    
    public static String getSystemFont() {
        return SystemParameters.getSystemFont();
    }
    
    public static String getSystemEnglishFont() {
        return SystemParameters.getSystemFontEng();
    }
    
    public static int touchScreenWidth() {
        return _touchScreenWidth;
    }
    
    /**
     * Returns the font read back from SystemParameters after storing it, so the caller sees the
     * stored value rather than its own argument.
     */
    public static String setSystemFont(String font) {
        SystemParameters.setSystemFont(font);
        return SystemParameters.getSystemFont();
    }
    
    public static void setDesktopUser(String userID) {
        _desktopUserID = userID;
    }
    
    public static String getDesktopUser() {
        return _desktopUserID;
    }
    
    protected static JFrame _sysFrame;
    protected static boolean _longYear = true;
    protected static boolean _ar = true;
    
    /**
     * Reads the flag from SystemParameters; the _ar field above is not consulted.
     */
    public static boolean getAr() {
        return SystemParameters.isAR();
    }
    public static void initDynamic() {}
    
    public static void setSysFrame(JFrame f) {
        _sysFrame = f;
    }
    public static JFrame getSysFrame() {
        return _sysFrame;
    }
    public static boolean is_longYear() {
        return SystemParameters.useLongYear();
    }
    public static void set_longYear(boolean longYear) {
        SystemParameters.setUseLongYear(longYear);
    }
    
    public static void setDriver(String driver) {
        SystemParameters.setDatabaseDriver(driver);
    }
    
    public static boolean usingAccess() {
        return SystemParameters.usingAccess();
    }
    
    public static boolean usingDBF() {
        return SystemParameters.usingDBF();
    }
    
    public static boolean usingMSSQL() {
        return SystemParameters.usingMSSQL();
    }
    
    public static boolean usingDerby() {
        return SystemParameters.usingDerby();
    }
 
    public static boolean usingMySQL() {
        return SystemParameters.usingMySQL();
    }
    
    @Deprecated
    public static String dataID() {
        return SystemParameters.dataID();
    }
    
       
    public static String dataPath_() {
        return SystemParameters.dataPath_();
    }
    
    public static String drive_() {
        return SystemParameters.drive_();
    }
    
    public static String dynamicPath_() {
        return SystemParameters.dynamicPath_();
    }
    
           
    /**
     * Returns the same eleven characters as systems_ID1().
     */
    public static String id1Encrypted() {
        return systems_ID1();
    }
    
    public static void zinitConnection() {}

    public static boolean isChan() {
        return SystemParameters.isDeveloperMode();
    }
    
    public static boolean isChinese() {
        return CurrentSession.isChinese();
    }
    
    /**
     * Reports testing mode, the same check as isTestingMode().
     */
    public static boolean isConsultant() {
        return SystemParameters.isTestingMode();
    }
    
    public static boolean isEnglish() {
        return Captions.isEnglish();
    }
    
    public static boolean isFtpPath(String path2) {
        return true;
    }
    
    public static boolean isJapanese() {
        return CurrentSession.isJapanese();
    }
    
    public static boolean isKorean() {
        return CurrentSession.isKorean();
    }
    
    public static boolean isTestingMode() {
        return SystemParameters.isTestingMode();
    }
    
    /**
     * Delegates only to the testing-mode check, giving the same result as isTestingMode().
     */
    public static boolean isTestingModeOrChan() {
        return SystemParameters.isTestingMode();
    }
    
    /**
     * English is switched on only when lang0 equals 49; any other value switches it off.
     */
    public static void setLanguage(int lang0) {
        Captions.setEnglish(lang0 == 49);
    }

    private static String _systemKey;
    
    public static String systems_ID1() {
        // Takes characters 3 through 13 of the key, eleven in all; characters 0 to 2 are the part
        // stored in _dynamicID.
        return _systemKey.substring(3, 14);
    }
    
    /**
     * Picks the English name when English captions are active or the local name is empty; for
     * example, dasName("City", "Ville") with English off returns "Ville".
     */
    public static String dasName(String engName, String localName) {
        if (isEnglish() || Str.empty(localName)) {
            return engName;
        } else {
            return localName;
        }
    }
    
    public static boolean getTouchScreenMode() {
        return SystemParameters.isTouchScreen();
    }
    
    public static void setTouchScreenMode(boolean val) {
        SystemParameters.setTouchScreen(val);
    }
    
    public static int getTouchScreenWidth() {
        return SystemParameters.getTouchScreenWidth();
    }
    
    public static boolean isDeveloperMode() {
        return SystemParameters.isDeveloperMode();
    }

    public static void ztoggleLanguage() {}
    
    public static int getLookupMaxRows() {
        return SystemParameters.getLookupMaxRows();
    }
    
    public static String getTempFilesPath_() {
        return SystemParameters.getTempFilesPath_();
    }
    
    public static String getTempFilesPath_(String acroID) {
        return SystemParameters.getTempFilesPath_(acroID);
    }
    
    public static void setTempFilesPath_(String path) {
        SystemParameters.setTempFilesPath_(path);
    }
    
    static {
        // decode the system key by XOR-ing each character
        final String encoded = "";
        final char[] chars = encoded.toCharArray();
        // Only the first fourteen characters are transformed, which covers both the
        // three-character _dynamicID and the eleven characters systems_ID1() reads.
        for (int i = 0; i < 14; ++i) {
            chars[i] ^= '8';
        }
        _systemKey = String.copyValueOf(chars);
        // Must run after _systemKey is assigned, since it slices the decoded key.
        _dynamicID = _systemKey.substring(0, 3);
    }
    
    public static final String DRIVER_MS = "";
    public static final String DRIVER_DERBY = "DERBY";
}
