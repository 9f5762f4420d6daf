package dynamic.rpc.dasRPC;

import dynamic.utilities.FileUtilities;

import java.io.File;

/**
 * The class to handle file transfered between {@link RPCInvokerInterface} and {@link RPCExecutorInterface}.
 * 
 */
public class DasRPCFile
{
	/**
	 * Path chosen on the receiving side; it may differ from both the transfer path and the
	 * original file.
	 */
	private String _storedFile;
	/**
	 * The file absolute path in server
	 */
	private String _transferFile;

	/**
	 * Upload and download both report the same stored path; the direction only changes who sets
	 * it.
	 */
	public String getUploadedFile()
	{
		return getStoredFile();
	}

	public String getDownloadedFile()
	{
		return getStoredFile();
	}

	/**
	 * Server and client paths share one field, so an instance describes one direction only, chosen
	 * by the factory used.
	 */
	public void setServerFile(String file)
	{
		setTransferFile(file);
	}

	public void setClientLocalFile(String file)
	{
		setTransferFile(file);
	}

	/**
	 * File automatically stored, may be different from upload or download file
	 * 
	 * @return
	 */
	private String getStoredFile()
	{
		return _storedFile;
	}

	public void invokerSetStoredFile(String storedFile)
	{
		_storedFile = storedFile;
	}

	/**
	 * For _Client to indicate local file name set to this method when {@link DasRPCInvoker_RMITransfer} executed, and
	 * {@link DasRPCFile} would be ready to send to _Server.
	 * 
	 * @return
	 */
	public String invokerGetTranferFile()
	{
		return _transferFile;
	}

	private void setTransferFile(String fileInServer)
	{
		_transferFile = fileInServer;
	}

	private String _originalFile;

	public void setOriginalFile(String file)
	{
		_originalFile = file;
	}

	/**
	 * &#x539f;&#x6a94;&#x540d;,&#x8868;&#x9663;&#x5217;&#x6642;--&gt;orginal file at _Client, will convert to
	 * _storedFile in _Server.
	 * <P>
	 */
	public String getOriginalFile()
	{
		return _originalFile;
	}

	public String getOriginalFile_NameOnly()
	{
		// Strips directory parts; the original file must be set first, since new File(null) throws
		// NullPointerException.
		File file = new File(this.getOriginalFile());
		return file.getName();
	}

	@Override
	public String toString()
	{
		// The downloaded and stored values print the same path, as getDownloadedFile returns the
		// stored file.
		return "Orginal file: " + getOriginalFile() //
				+ " Downloaded file: " + getDownloadedFile() //
				+ " Stored file: " + getStoredFile();
	}

	public static DasRPCFile createClientRPCFileForUpload(String localFile)
	{
		DasRPCFile rpcFile = new DasRPCFile();
		rpcFile.setClientLocalFile(localFile);
		return rpcFile;
	}

	public static DasRPCFile createServerRPCFileForDownload(String serverFile)
	{
		DasRPCFile rpcFile = new DasRPCFile();
		rpcFile.setServerFile(serverFile);
		return rpcFile;

	}

	public String getOrginalFileExtension()
	{
		return FileUtilities.getExtension(getOriginalFile());
	}

}
