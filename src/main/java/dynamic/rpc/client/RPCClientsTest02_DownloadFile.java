/*
 * Manual download check. After a sayHello it calls downloadFileTest, writes the returned bytes to
 * a zip file on disk and logs its content. It then unzips the file into a temp directory and reads
 * an XML file expected inside the archive.
 */
package dynamic.rpc.client;

import dynamic.rpc.clientLib.rpcLib.RPCClientMD5;
import dynamic.sys.DasError;
import dynamic.tools.TestLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.zip.ZipperEx;
import dynamic.xml.XML;

import java.io.IOException;

public class RPCClientsTest02_DownloadFile {     
      
    public static void main(String[] args) throws DasError, IOException {
        
        final String HANDLER = "RPCHandlerSys";
        IRPCClient client = RPCClientMD5.createClient(RPCTestSettings.testRPCServiceSite(), "RPC_CLIENT", "zh");
        TestLog.log(client.execute(HANDLER + ".sayHello", new Object[]{"Mr Sample xx"}));
        
        // The reply must be a byte array, which XML-RPC carries as base64; any other type fails
        // here with ClassCastException.
        byte[] result = (byte[]) client.execute(HANDLER + ".downloadFileTest", new Object[]{});
        String fileResult = "C:/dynamic/logs/result.zip";
        FileUtilities.bytesToFile(result, fileResult);

        TestLog.log( FileUtilities.fileToString(fileResult));
        ZipperEx.unZipAll(fileResult, "C:/dynamic/temp/");

        String resultXMLFile =  "C:/dynamic/temp/testxml.xml";
        TestLog.log("result file: " + resultXMLFile );
        XML xml = new XML();
        xml.readThrow(resultXMLFile);
    } 
      
}
