/*
 * Reads and writes the shop INI file that ShellEnv currently selects, passing its absolute path to
 * IniManager on every call. The file holds the RPC server URL and password, shop number, auth ID,
 * program version and offline flag. The password is written through Str.crypt and returned as
 * plain text. The reply timeout and the connect-at-start value go through OptVarsProfile instead
 * of this file.
 */
package dynamic.shell;

import dynamic.sys.optVars.OptVarsProfile;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.io.File;

public class ShopIni {
    public static File getIniFile(){
        return ShellEnv.getShopIniFile();
    }
    public static String getRPCUrl(){
        String defaultValue = "http://localhost:8080/D_All/main";
        // The restaurant app defaults to a different local server path than the general app;
        // trailing spaces in a stored URL are removed.
        if (DasShellIni.isRestaurantApp()){
            defaultValue = "http://localhost:8080/D_Rest/main";
        }
        return Str.rightTrim(getString("DATA", "URL", defaultValue));
    }

    public static void setRPCUrl(String url){
        putString("DATA", "URL", url);
    }

    /**
     *
     * @param password: Plain Text
     */
    public static void setRPCPassword(String password){
        // The trimmed password is passed through Str.crypt with true before writing;
        // getRPCPassword passes the stored text back through Str.crypt with false to return plain
        // text.
        putString("DATA", "PASSWORD", Str.crypt(password.trim(), true));
    }

    /**
     *
     * @return password: Plain Text
     */
    public static String getRPCPassword(){
        String string = getString("DATA", "PASSWORD", "").trim();
        // An empty or missing value is returned as is, without the Str.crypt call.
        if (Str.empty(string)){
            return string;
        }
        return Str.crypt(string, false);
    }

    public static void setShopNo(String shopno){
        putString("DATA", "SHOPNO", shopno);
    }
    public static String getShopNo(){
        return getString("DATA", "SHOPNO", "");
    }

    public static void setAuthID(String authID){
        putString("DATA", "AuthID", authID);
    }

    public static String getAuthID(){
        return getString("DATA", "AuthID", "");
    }

    public static String getProgramVersion(){
        return getString("Program", "Version", "");
    }

    public static void setProgramVersion(String version){
        putString("Program", "Version", version);
    }

    public static void putString(String keyword, String value){
        putString("DATA", keyword, value);
    }

    private static String getString(String section, String keyword, String defaultValue){
        return IniManager.getStringFile(getIniFile().getAbsolutePath(), section, keyword, defaultValue);
    }

    public static void putString(String section, String keyword, String value){
        IniManager.putStringFile(getIniFile().getAbsolutePath(), section, keyword, value);
    }

    public static boolean isEnableSwitchOffline(){
        // Only a value of exactly Y after trimming enables offline switching; lowercase y does
        // not.
        return getString("DATA", "Shell Enable Offline", "").trim().equals("Y");
    }
    
    public static void setConnectAtStart(String val){
    	OptVarsProfile.connectAtStart().write(val);
    }

    public static int getRPCReplyTimeOutSeconds(){
        // Never returns less than 10 seconds; a configured value of 3 gives 10.
        return Math.max(10,OptVarsProfile.connectReplyTimeoutSeconds().getInt());
    }
}
