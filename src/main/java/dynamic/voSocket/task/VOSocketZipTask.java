/*
 * Serves zip requests through the socket task interface: zipping chosen files or a whole
 * directory, listing a zip's entries, and unzipping. Each handler reads its parameters from the
 * request and calls ZipperEx or Zipper. It turns success, or a caught DasError or IOException,
 * into a SocketResult. main zips one directory as a manual check.
 */
package dynamic.voSocket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;
import dynamic.sys.DasError;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.zip.Zipper;
import dynamic.utilities.zip.ZipperEx;

import java.io.IOException;
import java.util.ArrayList;

public class VOSocketZipTask extends SocketTaskBasic {

	public static void main(String[] args) {
		SocketRequest request = new SocketRequest();
		request.putParameter("directory", "c:/cavo25/java/service");
		request.putParameter("zip_file", "c:/temp/2.zip");
		SocketResult result = new VOSocketZipTask().doZipDir(request);
		if (!result.getResultBoolean()){
			TestLog.log("Error:" + result.getLastErrorMSg());
		}
		System.out.println("End");
	}

	public SocketResult doZip(SocketRequest socketRequest){
		SocketResult result;
		String sourcePath_ = socketRequest.getParameter("sourcePath");
		String[] files = socketRequest.fieldgetStrArray("files");
		String zipFile = socketRequest.fieldgetString("zip_file");
		try{
			// Without a sourcePath, the file names go to ZipperEx as given; with one, they are
			// handed to zipFilesInPath along with that path.
			if (sourcePath_ == null){
				ZipperEx.zipFiles(files, zipFile);
			}else{
				ZipperEx.zipFilesInPath(sourcePath_, files, zipFile);
			}
			result = new SocketResult(true);
		}catch(DasError e){
			result = SocketResult.createErrorResult(e);
		}
		return result;
	}
	
	public SocketResult doZipDir(SocketRequest socketRequest){
		SocketResult result;
		String directory = socketRequest.getParameter("directory");		
		String zipFile = socketRequest.fieldgetString("zip_file");
		try{
			ZipperEx.zipDir(directory, zipFile);			
			result = new SocketResult(true);
		}catch(DasError e){
			result = SocketResult.createErrorResult(e);
		}
		return result;
	}
	
	public SocketResult doGetFilesInZip(SocketRequest socketRequest){
		SocketResult result = new SocketResult();
		
		try {
			// Entry names are joined with commas into a single result string.
			ArrayList<String> files = Zipper.getFilesInZip(socketRequest.getParameter("zip_file"));
			result.putResult(ArrayUtilities.arrayToString(files, ','));
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return SocketResult.createErrorResult(e);
		}
	}

	public SocketResult doUnzip(SocketRequest socketRequest) {
		SocketResult result = new SocketResult();		
		try {
			Zipper.unZip(socketRequest.getParameter("zip_file"),
					socketRequest.getParameter("unzip_path_"));
			result.putResult(true);
		}catch(IOException e){
			result.putResult(false);
			result.setLastErrorMsg(e.getMessage());
		}
		return result;
	}
}
