/*
 * Client-side driver for updating the program files. prepare must run first: it fetches the lib
 * paths and, when resumable download is on, asks the server which files already in the temp
 * download folder are stale. Callers then take the map from getNeedUpdatePath_FilesMap and pass it
 * to downloadProgramFiles. That method fetches each listed file into the temp folder, skipping
 * current copies from an earlier run, then copies the temp folders over the real lib folders and
 * deletes the temp folder. eraseDiscardFiles removes local files the server reports as discarded.
 */
package dynamic.dasshell.rpcHandler;

import dynamic.guiTemp.SimpleProgress;
import dynamic.rpc.dasRPC.DasRPCFile;
import dynamic.sys.DasError;
import dynamic.sys.TimeTicker;
import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.Captions;
import dynamic.tools.logs.DasLogger;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.LinkedHashMapUpper;

import java.awt.Window;
import java.io.File;
import java.util.LinkedHashMap;

import javax.swing.JDialog;
import javax.swing.JFrame;

public abstract class DasUpdateProgramAbstract {
	private String[] _libPaths;
	/**
	 * Maps each lib path to the temp files the server considers stale. A lib path missing from the
	 * map means all its temp files are current.
	 */
	LinkedHashMap<String, String[]> _needUpdateFilesInTemp;

	// init
	abstract protected IDasShellService getDasShellService();

	abstract protected File getAbsoluteLibPath(String libPath);

	abstract protected File getDownloadTempPath();

	abstract protected String getTitle();

	abstract protected DasLogger debugLog();

	// switch
	protected boolean isEnableContinuesDownload(){
		return true;
	}
	protected int getMaxRetryWhenDownload(){
		return 1;
	}

	/**
	 * Both eraseDiscardFiles and the map builders iterate _libPaths, so they depend on this having
	 * run.
	 */
	protected void prepare() throws DasError {
		_libPaths = getDasShellService().getLibPaths();
		if (isEnableContinuesDownload()) {
			_needUpdateFilesInTemp = getNeedUpdatePath_FilesMap_Temp();
		}
	}

	/**
	 * Returns true when resuming is off or the map was never built, so the file is downloaded
	 * again. Otherwise it returns true only if the server listed the name as stale in the temp
	 * folder.
	 */
	private boolean isFileNeedUpdateInTempPath(String libPath, String fileName) {
		if (isEnableContinuesDownload() && _needUpdateFilesInTemp != null) {
			if (_needUpdateFilesInTemp.containsKey(libPath) == false) {
				return false;
			} else {
				return ArrayUtilities.containsIgnoreCase(_needUpdateFilesInTemp
						.get(libPath), fileName);
			}
		} else {
			return true;
		}
	}

	/**
	 * The current local stamps are sent for each lib path. Each returned name is resolved to its
	 * local spelling before deletion, and a failed delete is only logged.
	 */
	protected void eraseDiscardFiles() throws DasError {
		for (String libPath : _libPaths) {
			File absoluteLibPath = getAbsoluteLibPath(libPath);
			String[] needEraseFiles = getDasShellService().getToEraseFiles(libPath,
					DasShellUtils.getFilesTimeStamp(absoluteLibPath));
			for (String fileName : needEraseFiles) {
				File file = new File(absoluteLibPath, DasShellUtils.getRealName(absoluteLibPath, fileName));
				if(file.exists()){
					if(!file.delete()){
						debugLog().log("Erase discard file failed:", file);
					}
				}
			}
		}
	}

	protected Window getWindow(){
		return null;
	}
	/**
	 * Takes a map from lib path to file names, as built by getNeedUpdatePath_FilesMap. The
	 * progress dialog is hidden in finally, even when a download or copy throws.
	 */
	protected void downloadProgramFiles(
			LinkedHashMap<String, String[]> pathNeedUpdateFilesMap)
			throws DasError {
		int fileCount = 0;
		for (String libPath : pathNeedUpdateFilesMap.keySet()) {
			fileCount += pathNeedUpdateFilesMap.get(libPath).length;
		}

		SimpleProgress progress = createProgress();
		progress.pack();
		progress.setLocationByPlatform(true);
		progress.initProgressBar(1, fileCount);
		progress.setVisible(true);
		try {
			TimeTicker downloadTimeTicker = new TimeTicker();
			long totalFileSize = 0;
			int file_i = 0;
			for (String libPath : pathNeedUpdateFilesMap.keySet()) {
				debugLog().log("Update Program:", libPath,
						pathNeedUpdateFilesMap.get(libPath).length);
				File tempPath = new File(getDownloadTempPath(), libPath);
				tempPath.mkdirs();
				for (String fileName : pathNeedUpdateFilesMap.get(libPath)) {
					TimeTicker fileTimeTicker = new TimeTicker();
					file_i++;
					progress.updateProgress(0,Captions.getCaption(new CapItem("Updating Program", "正在更新程序"))+ " " + libPath + " " +
							file_i + " / " + fileCount);
					progress.updateProgress(1,fileName);

					debugLog().logFurther("file:", fileName);
					// copy with continue download
					File tempFile = new File(tempPath, fileName);
					// A file is fetched when resuming is off, when no temp copy exists, or when
					// the temp copy is stale. Otherwise the copy from an earlier interrupted run
					// is reused.
					if (!isEnableContinuesDownload() || !tempFile.exists()||isFileNeedUpdateInTempPath(libPath, fileName)) {
						DasRPCFile rpcFile = null;
						// With the default retry count of 1 there is one attempt, and its failure
						// is rethrown as DasError. On an earlier failed attempt, the progress line
						// shows the attempt number before trying again.
						for(int idx = 1; idx <= getMaxRetryWhenDownload();idx++){
							try{
							rpcFile = getDasShellService().downloadFile(libPath,
									fileName);	
							}catch(Exception e){
								if(idx == getMaxRetryWhenDownload()){
									throw new DasError(e);
								}
								progress.updateProgress(1, fileName +"/"+idx);
								continue;
							}
							break;
						}
						// This is reached with rpcFile null only when the retry count is below 1
						// and the loop never ran.
						if(rpcFile == null){
							throw new DasError("_Download Program Failed");
						}
						FileUtilities.copyFileThrow(rpcFile
								.getDownloadedFile(), tempFile
								.getAbsolutePath());
					} else {
						debugLog().logFurther("  ** file already downloaded in temp files Path");
					}
					// addup file total size;
					totalFileSize += tempFile.length();
					debugLog().logFurther("  downloaded", tempFile
							.length(), fileTimeTicker.getElapseTime());
					progress.setProgress(file_i);
				}
			}
			debugLog().logFurther("fileCount:", fileCount, "TotalSize:",
					totalFileSize, "Seconds:", downloadTimeTicker
							.getElapseSeconds());

			// copy from temp to real files
			for (String libPath : pathNeedUpdateFilesMap.keySet()) {
				File tempPath = new File(getDownloadTempPath(), libPath);
				File[] filesList = tempPath.listFiles();
				if(filesList == null){
					debugLog().log("Not files in ",tempPath);
					continue;
				}
				// Every file found in the temp lib folder is copied, not only the names in the
				// map, so files left from an earlier run are installed as well.
				for (File file : filesList) {
					FileUtilities.copyFileThrow(file, new File(
							getAbsoluteLibPath(libPath), file.getName()));
				}
			}
			// This runs only after all copies succeed, so an exception leaves the temp files in
			// place for the next resumed run.
			FileUtilities.deleteDirectory(getDownloadTempPath());

		} finally {
			progress.setVisible(false);
		}
	}

	/**
	 * The dialog gets the window as owner when it is a JFrame or JDialog; any other window, or
	 * none, gives an ownerless dialog.
	 */
	private SimpleProgress createProgress() {
		if(getWindow() != null && getWindow() instanceof JFrame){
			return new SimpleProgress((JFrame)getWindow(),getTitle(),false);
		}else if(getWindow() != null&& getWindow() instanceof JDialog){
			return new SimpleProgress((JDialog)getWindow(),getTitle(),false);
		}else{
			return new SimpleProgress(getTitle(),false);
		}
	}

	/**
	 * Compares the temp download folder, not the installed folders, against the server. This
	 * produces the stale-temp map used to resume downloads.
	 */
	protected LinkedHashMap<String, String[]> getNeedUpdatePath_FilesMap_Temp()
			throws DasError {
		LinkedHashMap<String, String[]> pathNeedUpdateFilesMap = new LinkedHashMap<String, String[]>();
		for (String libPath : _libPaths) {
			LinkedHashMapUpper<String> filesTimeStamp = DasShellUtils.getFilesTimeStamp(new File(getDownloadTempPath(),libPath));
			String[] needUpdateFiles = getDasShellService().getNeedUpdateFiles(libPath,
					filesTimeStamp);
			if (needUpdateFiles.length > 0) {
				pathNeedUpdateFilesMap.put(libPath, needUpdateFiles);
			}
		}
		return pathNeedUpdateFilesMap;
	}

	/**
	 * Lib paths with nothing to update are left out, and the map keeps the server's lib path
	 * order.
	 */
	protected LinkedHashMap<String, String[]> getNeedUpdatePath_FilesMap()
			throws DasError {
		LinkedHashMap<String, String[]> pathNeedUpdateFilesMap = new LinkedHashMap<String, String[]>();
		for (String libPath : _libPaths) {
			LinkedHashMapUpper<String> filesTimeStamp = DasShellUtils
					.getFilesTimeStamp(getAbsoluteLibPath(libPath));
			String[] needUpdateFiles = getDasShellService().getNeedUpdateFiles(
					libPath, filesTimeStamp);
			if (needUpdateFiles.length > 0) {
				pathNeedUpdateFilesMap.put(libPath, needUpdateFiles);
			}
		}
		return pathNeedUpdateFilesMap;
	}

}
