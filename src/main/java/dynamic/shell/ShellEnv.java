/*
 * Derives the shell's folders and files from where it runs. The shell path comes from the
 * install4j.exeDir property or the working directory, or from a fixed folder in testing mode. Its
 * drive letter picks the dynamic folder, and the program, lib, temp, download and INI paths all
 * sit under that folder. The selected INI name is static state read by both the INI file path and
 * the run batch file choice; setting it also registers the INI path with SystemParameters. It also
 * sets up encryption, captions and language for the desktop app.
 */
package dynamic.shell;

import dynamic.CaptionsBig5;
import dynamic.sys.SessionSettings;
import dynamic.sys.SysEncryptor;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Captions;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.tools.logs.DasLogger;
import dynamic.utilities.Str;

import java.io.File;
import java.util.Locale;

public class ShellEnv {
    public static final String DEFAULT_SHOPINI = "shop.j01";

    public static void main(String[] args){
        TraceLog.log("getAbsoluteProgramPath:", getAbsoluteProgramPath());
        TraceLog.log("ShellPath:", getShellPath());
        TraceLog.log("Absolute LibPath Pos:", getAbsoluteLibPath("pos"));
        TraceLog.log("DynamicPath:", getDynamicPath());
        TraceLog.log("TempFilesPath:", getTempFilesPath());
    }


    public static File getShellPath(){
        if (isTestingMode()){
            return new File("c:\\tempdata\\pos\\Shell");
        }
        String value = System.getProperties().getProperty("install4j.exeDir");
        // An empty or missing property falls back to the working directory.
        if (Str.empty(value)){
            value = System.getProperties().getProperty("user.dir");
        }
        return new File(value);
    }
    public static File getAbsoluteProgramPath(){
        return new File(getDynamicPath(), "DasProgram");
    }

    public static File getAbsoluteLibPath(String libPath){
        return new File((new File(getAbsoluteProgramPath(), "dynamic").getAbsoluteFile()),libPath);
    }


    public static void initDynamic(){
        SystemParameters.setStandardEncryptor(new SysEncryptor());
        SystemParameters.setAsWebApp(false);
        Captions.setCaps(new CaptionsBig5());
        SessionSettings.fixLanguage(getDefalutLanaguage());
    }

    public static char getDefalutLanaguage() {
        // Defaults to language code '3'; only an English default locale selects '1'.
        char language = '3';
        String defalutLanguage = Locale.getDefault().getLanguage();
        if (defalutLanguage.equalsIgnoreCase(Locale.ENGLISH.getLanguage())){
            language = '1';
        }
        return language;
    }



    public static File getRunAppBatchFile(){
        String fileName = "run.bat";
        // Any INI name other than the default shop file, compared case-insensitively, selects
        // run_rest.bat.
        if (!getAppIniFileName().equalsIgnoreCase(ShellEnv.DEFAULT_SHOPINI)){
            fileName = "run_rest.bat";
        }
        return new File(new File(getAbsoluteProgramPath(), "dynamic"), fileName);
    }

    public static File getTempFilesPath(){
        return new File(getDynamicPath(), "temp");
    }

    public static File getTempDownFilePath(){
        return new File(getTempFilesPath(), "download");
    }

    public static File getDynamicPath(){
        // Keeps only the first character of the absolute shell path as the drive letter, so
        // C:\apps\Shell gives C:/dynamic. This assumes a Windows drive-letter path.
        String drive = getShellPath().getAbsolutePath().substring(0, 1);
        return new File(drive+":/dynamic");
    }

    public static boolean isTestingMode() {
        // Testing mode is on only when the IS_DEV_MACHINE environment variable is exactly Y.
        if (System.getenv().containsKey("IS_DEV_MACHINE")
                && System.getenv().get("IS_DEV_MACHINE").equals("Y")) {
            return true;
        } else {
            return false;
        }
    }

    private static String _appIniFile = DEFAULT_SHOPINI;
    public static void setAppIniFileName(String appIniFile){
        _appIniFile = appIniFile;
        String absoluteIniFilePath = getShopIniFile().getAbsolutePath();
        // Registering the absolute path here keeps SystemParameters pointed at the same file that
        // getShopIniFile now returns.
        SystemParameters.setIniFileStationOrWebServer(absoluteIniFilePath);
    }

    public static String getAppIniFileName(){
        return _appIniFile;
    }

    public static DasLogger debugLog(){
        return LogObjs.getLogger("DasShell", true);
    }

    public static DasLogger errorLog(){
        return debugLog();
    }

    public static File getShopIniFile(){
        return new File(getDynamicPath(), getAppIniFileName());
    }

}
