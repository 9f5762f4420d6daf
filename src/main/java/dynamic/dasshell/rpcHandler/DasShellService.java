/*
 * A process-wide entry point that forwards every shell-service call to one shared delegate held in
 * a static field. At load time the delegate is a DasShellServiceSample, and setDasShellService can
 * replace it. Because the field is static, each instance of this class forwards to the same
 * delegate, and a replacement affects all callers at once. In developer mode, installing a
 * DasShellServiceAbstract subclass also logs that service's version, lib paths, server folders and
 * the files a client with no local files would be told to download.
 */
package dynamic.dasshell.rpcHandler;

import dynamic.rpc.dasRPC.DasRPCFile;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;
import dynamic.tools.logs.DasLogger;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.LinkedHashMapUpper;

public class DasShellService implements IDasShellService {
	/**
	 * Read by every forwarding method below, so this must be set before the first call whose
	 * result matters.
	 */
	private static IDasShellService _shellService = new DasShellServiceSample();

	public static void setDasShellService(IDasShellService shellService) {
		// A null argument is ignored, so the previous delegate stays in place rather than leaving
		// the field null.
		if (shellService == null)
			return;
		_shellService = shellService;

		if (SystemParameters.isDeveloperMode()
				&& shellService instanceof DasShellServiceAbstract) {
			testLog((DasShellServiceAbstract) shellService);
		}
	}

	/**
	 * DasError is caught and printed here, so a logging failure never stops setDasShellService
	 * from completing.
	 */
	private static void testLog(DasShellServiceAbstract shellService) {
		try {
			DasLogger logger = LogObjs.getLogger("DasShellService", true);
			logger.log("ShellService:", shellService.getClass());
			logger.log("App Version:" + shellService.getAppVersion());
			logger.logArray("LibPaths", shellService.getLibPaths());
			logger.log("getAbsoluteProgramPathInServer:",
					shellService.getAbsoluteProgramPathInServer());
			logger.log("getAbsoluteExtLibsPathInServer:",
					shellService.getAbsoluteExtLibsPathInServer());
			logger.log("App Dir Name", shellService.getAppDirName());
			testLogNeedUpdateFiles(logger, shellService,
					shellService.getLibPathDynamicLibs());
			testLogNeedUpdateFiles(logger, shellService, DasShellServiceAbstract.LIBPATH_EXTERNALLIBS);
			testLogNeedUpdateFiles(logger, shellService, DasShellServiceAbstract.LIBPATH_NATIVEDLL);
		} catch (DasError e) {
			e.printStackTrace();
		}
	}

	/**
	 * The client map passed in is empty, so the timestamp check passes for every server file. The
	 * logged list is therefore what a first-time client would receive for libPath after the
	 * ext-lib and dynamic-lib filters.
	 */
	private static void testLogNeedUpdateFiles(DasLogger logger,
			DasShellServiceAbstract shellService, String libPath)
			throws DasError {
		logger.log("LibPath:" + libPath,
				shellService.getAbsoluteLibPathInServer(libPath));
		String[] updateFiles = shellService.getNeedUpdateFiles(libPath,
				new LinkedHashMapUpper<String>());
		for (String file : updateFiles) {
			logger.logFurther(file);
		}
	}

	/**
	 * This and each method below only forward to _shellService; any exception the delegate raises
	 * reaches the caller unchanged.
	 */
	public String getAppVersion() throws DasError {
		return _shellService.getAppVersion();
	}

	public String[] getLibPaths() throws DasError {
		return _shellService.getLibPaths();
	}

	public DasRPCFile downloadFile(String path, String fileName)
			throws DasError {
		return _shellService.downloadFile(path, fileName);
	}

	public DasRPCFile downloadInvokeAppBatchFile(String shellPath,
			String programPath) throws DasError {
		return _shellService.downloadInvokeAppBatchFile(shellPath, programPath);
	}

	@Override
	public String[] getNeedUpdateFiles(String libPath,
			LinkedHashMapUpper<String> fileStampsOnClient) throws DasError {
		return _shellService.getNeedUpdateFiles(libPath, fileStampsOnClient);
	}

	@Override
	public String[] getToEraseFiles(String libPath,LinkedHashMapUpper<String> filesStampClient) throws DasError {
		return _shellService.getToEraseFiles(libPath,filesStampClient);
	}

	@Override
	public String getAppName() {
		return _shellService.getAppName();
	}

	@Override
	public boolean isEnableUpdate(HashMapUpper<String> clientProp) {
		return _shellService.isEnableUpdate(clientProp);
	}

}
