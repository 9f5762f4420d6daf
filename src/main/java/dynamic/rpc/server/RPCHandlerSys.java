package dynamic.rpc.server;

import dynamic.sys.SystemParameters;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.zip.Zipper;
import dynamic.xml.XMLSamples;

/**
 * The system handler of RPCClientsTest02_DownloadFile: sayHello, and a zip holding testxml.xml sent
 * as bytes.
 */
public class RPCHandlerSys extends RPCHandlerNoPassword {

	public byte[] downloadFileTest() throws Exception {
		String xmlFile = SystemParameters.getTempFilesPath_() + "testxml.xml";
		XMLSamples.sample_fromText().build(xmlFile);
		String zipFile = SystemParameters.getTempFileName("", "zip");
		Zipper.zip(xmlFile, zipFile);
		return FileUtilities.fileToBytes(zipFile);
	}
}
