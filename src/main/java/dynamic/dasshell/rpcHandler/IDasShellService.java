/*
 * The operations a client uses to learn which files to fetch or erase per lib path, and to
 * download them and the launch batch file. Clients send file stamps keyed by name, and servers
 * answer with file names.
 */
package dynamic.dasshell.rpcHandler;

import dynamic.rpc.dasRPC.DasRPCFile;
import dynamic.sys.DasError;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.LinkedHashMapUpper;

public interface IDasShellService {
	public String getAppVersion() throws DasError;

	public String[] getLibPaths() throws DasError;

	public String[] getNeedUpdateFiles(String libPath,
			LinkedHashMapUpper<String> filesStampClient) throws DasError;

	public DasRPCFile downloadFile(String path, String fileName)
			throws DasError;
	public DasRPCFile downloadInvokeAppBatchFile(String shellPath,
			String absoluteProgramPathInClient) throws DasError ;
	public String[] getToEraseFiles(String libPath,LinkedHashMapUpper<String> filesStampClient) throws DasError ;

	public String getAppName();
	
	public boolean isEnableUpdate(HashMapUpper<String> clientProp) ;
}
