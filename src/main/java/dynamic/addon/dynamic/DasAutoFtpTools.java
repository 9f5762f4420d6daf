/*
 * Downloads an ini file over HTTP into a temp file, reads four keys from one section, decrypts
 * each with SysEncryptor and returns them in a DasAutoFtpRPCInfo. getDynamicFtpInfoEx prints and
 * ignores download failures but still reads the file, while getDynamicFtpInfo lets them propagate.
 * Both download first, then read from the same file name.
 */
package dynamic.addon.dynamic;

import dynamic.sys.DasError;
import dynamic.sys.SysEncryptor;
import dynamic.sys.SystemParameters;
import dynamic.utilities.IniManager;
import dynamic.web.HttpUtilities;

import java.io.FileOutputStream;
import java.io.IOException;

public class DasAutoFtpTools{   

  private static final String DYNAMIC_UPDATE_RPC_INFO   = "http://www.vendor.example/service/ftp/dasftpinfo.ini" ;
  private static String _strings;

  public static void main(String[] args) throws IOException, Exception {
	getDynamicFtpInfoEx().testLog();
  }

  public static DasAutoFtpRPCInfo getDynamicFtpInfoEx() throws DasError {

    // A failed download is only printed, so the info may come from a partial or missing file, with
    // each key falling back to the default in getString.
    String fileName = SystemParameters.getTempFileName(_strings.substring(3,6) , _strings.substring(0,3)) ;
    try {
      downloadUpdateInfo(fileName);
    } catch (Exception e) {
      e.printStackTrace();  
    } 
    return readDynamicFtpInfoFromFile(fileName) ;
  }
	
  public static DasAutoFtpRPCInfo getDynamicFtpInfo() throws IOException, Exception {

    // Differs from the Ex variant only in the first temp-name slice and in letting download
    // exceptions reach the caller.
    String fileName = SystemParameters.getTempFileName(_strings.substring(25,28) , _strings.substring(0,3)) ;
    downloadUpdateInfo(fileName);
    return readDynamicFtpInfoFromFile(fileName) ;
  }

  private static DasAutoFtpRPCInfo readDynamicFtpInfoFromFile(String fileName) {
    DasAutoFtpRPCInfo result = new DasAutoFtpRPCInfo() ;
    result.setRpcClass(getString(fileName,_strings.substring(42,44))) ;
    result.setRpcURL(getString(fileName,_strings.substring(40,42))) ;
    result.setRpcUser(getString(fileName,_strings.substring(38,40))) ;
    result.setRpcPassword(getString(fileName,_strings.substring(36,38))) ;
    return result ;
  }

  private static String getString(String fileName , String key){
    // A missing key yields the empty default from substring(0,0), and that empty value is still
    // passed to decrypt.
    String temp =  IniManager.getStringFile(fileName, _strings.substring(28,32), key, _strings.substring(0,0));
    return new SysEncryptor().decrypt(temp);
  }

  private static void downloadUpdateInfo(String fileName) throws IOException, Exception {
    FileOutputStream fos = new FileOutputStream(fileName);
    // The whole body is held in memory and written in one call; the stream is opened first, so the
    // file is created even if the fetch throws.
    byte[] data = HttpUtilities.httpGetContentBytes(_strings.substring(44,96)) ;
    fos.write(data);
    fos.close();    
  }
	static {
	    char[] old =    ""
              .toCharArray();
      // XORs each char of the literal with 54 to build _strings at class initialization.
      for (int i=0; i<old.length; i++) old[i] ^= 54;
      _strings = String.copyValueOf(old);
  }

}
