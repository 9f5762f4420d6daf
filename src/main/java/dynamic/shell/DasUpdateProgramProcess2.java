/*
 * Runs a client program update. The go method gets the map of folders to files that need updating
 * from getNeedUpdatePath_FilesMap. It returns early when nothing is due and the run batch file
 * already exists, and otherwise asks the user to confirm, but only if that batch file exists. It
 * then erases discard files, downloads the listed files, fetches the launch batch file from the
 * server and copies it over the local one, and records the time and file count in the shop INI.
 * The overridden hooks supply the base class with its title, retry count, service, paths and
 * logger.
 */
package dynamic.shell;

import dynamic.captions.CapRS;
import dynamic.dasshell.rpcHandler.DasUpdateProgramAbstract;
import dynamic.dasshell.rpcHandler.IDasShellService;
import dynamic.guiLib.GUIUtilities3;
import dynamic.rpc.dasRPC.DasRPCFile;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.tools.TimeLogger;
import dynamic.tools.logs.DasLogger;
import dynamic.utilities.FileUtilities;

import java.io.File;
import java.util.LinkedHashMap;

public class DasUpdateProgramProcess2 extends DasUpdateProgramAbstract{


    protected String getTitle() {
        return DasShellIni.getInttallTitle(CapShell.DownLoadFiles);
    }

    protected int getMaxRetryWhenDownload(){
        // Allows four download attempts when the configured reply timeout exceeds 60 seconds,
        // otherwise two; a timeout of 90 gives 4, while exactly 60 gives 2.
        return ShopIni.getRPCReplyTimeOutSeconds()>60?4:2;
    }

    protected IDasShellService getDasShellService() {
        return RPCDasShellClientInvoker.getInstance().createDasShellService();
    }



    /** Updates the program from the RPC server named by the shop INI's [DATA] URL and PASSWORD. */
    public static void main(String[] args) throws DasError{
        // Setting the current INI name again makes ShellEnv register the absolute INI path with
        // SystemParameters. The RPC endpoint must then be initialised before go creates the
        // service.
        ShellEnv.setAppIniFileName(ShellEnv.getAppIniFileName());
        RPCDasShellClientInvoker.initInstanceFromShopIni();
        new DasUpdateProgramProcess2().go(new TimeLogger());
    }

    @SuppressWarnings("unchecked")
    public void go(TimeLogger timeLogger) throws DasError{

        prepare();

        LinkedHashMap<String, String[]> pathNeedUpdateFilesMap = getNeedUpdatePath_FilesMap();
        timeLogger.log("Check Update: "+pathNeedUpdateFilesMap.size());
        // When no batch file exists yet, the run continues even with an empty map, so the batch
        // file still gets downloaded.
        if (pathNeedUpdateFilesMap.size()==0&&ShellEnv.getRunAppBatchFile().exists()){
            ShellEnv.debugLog().log("not File needs to Update");
            return;
        }
    	// The confirmation is asked only when a batch file already exists; without one the update
    	// continues without asking.
    	if (ShellEnv.getRunAppBatchFile().exists()){
    		if (!GUIUtilities3.getYesNo(null, getSystemNameCap(), Captions.getCaption(CapShell.Update_Program))){
    		    ShellEnv.debugLog().log("User Abandoned Update Program");
                return;
    		}
    	}

    	eraseDiscardFiles();
        if (pathNeedUpdateFilesMap.size()>0){
            downloadProgramFiles(pathNeedUpdateFilesMap);
        }
        String clientAbsolutePath = ShellEnv.getAbsoluteProgramPath().getAbsolutePath();
        // The launch batch file is fetched on every run that reaches this point, using the shell's
        // parent folder and the absolute program path.
        DasRPCFile rPCFile = getDasShellService().downloadInvokeAppBatchFile(ShellEnv.getShellPath().getParent(),
                clientAbsolutePath);

        String runBatchFile = ShellEnv.getRunAppBatchFile().getAbsolutePath();
        FileUtilities.copy(rPCFile.getDownloadedFile(), runBatchFile);

        // The stored value is the month, day and time plus the total file count across all
        // folders; for example, folders with 3 and 4 files record 7.
        ShopIni.putString("DASSHELL", "Program Updated", ""+new DasDateTime().toMMDD_HHMM()+","+getUpdateFilesCount(pathNeedUpdateFilesMap));

    }

    private String getSystemNameCap() {
        if (DasShellIni.isRestaurantApp()){
            return CapRS.Restaurant;
        }
        return Cap00.Dynamic;
    }

    /**
     * Adds up the array lengths of every entry; an empty map yields 0.
     */
    private int getUpdateFilesCount(LinkedHashMap<String, String[]> pathNeedUpdateFilesMap) {
        int result = 0;
        for(String path: pathNeedUpdateFilesMap.keySet()){
            result += pathNeedUpdateFilesMap.get(path).length;
        }
        return result;
    }



    protected File getAbsoluteLibPath(String libPath) {
        return ShellEnv.getAbsoluteLibPath(libPath);
    }

    protected File getDownloadTempPath(){
        return ShellEnv.getTempDownFilePath();
    }

    protected DasLogger debugLog(){
        return ShellEnv.debugLog();
    }

}
