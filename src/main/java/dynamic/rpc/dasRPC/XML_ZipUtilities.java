/*
 * Converts XML documents to zipped byte arrays and back by way of temporary files. It adds helpers
 * that turn a SQL select result or an existing table into zipped XML bytes.
 */
package dynamic.rpc.dasRPC;

import dynamic.appLib.data.SystemDatabase;
import dynamic.appLib.xml.XMLTable;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.zip.Zipper;
import dynamic.xml.XML;
import dynamic.xml.XMLSamples;

import java.util.List;

public final class XML_ZipUtilities {
	public static void main(String[] args) throws Exception {
		XML xml = XMLSamples.sample_fromText();
		TestLog.log(xml);
		byte[] bytes = xmlToZippedBytes(xml);
		XML xmlReverted = zippedByteToXML(bytes);
		TraceLog.log(xmlReverted);
	}

	/**
	 * Writes the XML to a temp .xml file, zips it into a temp .zip file and returns that file's
	 * bytes; DasError passes through unchanged and other exceptions are wrapped.
	 */
	public static byte[] xmlToZippedBytes(XML xml) throws DasError {
		String xmlFile = SystemParameters.getTempFileName("", "xml");
		try {
			xml.build(xmlFile);
			String zipFile = SystemParameters.getTempFileName("", "zip");
			Zipper.zip(xmlFile, zipFile);
			return FileUtilities.fileToBytes(zipFile);
		} catch (DasError dasError) {
			throw dasError;
		} catch (Exception e) {
			throw new DasError(e);
		}

	}

	/**
	 * Writes the bytes to a temp zip, extracts it into the temp files path and reads only the
	 * first entry listed. An archive with no entries makes files.get(0) throw
	 * IndexOutOfBoundsException.
	 */
	public static XML zippedByteToXML(byte[] bytes) throws Exception {
		String fileResult  = SystemParameters.getTempFileName("", "zip");
		String unzipPath_= SystemParameters.getTempFilesPath_();
		FileUtilities.bytesToFile(bytes, fileResult);
		Zipper.unZip(fileResult, unzipPath_);
		List<String> files = Zipper.getFilesInZip(fileResult);
		XML xml = new XML();
		xml.readThrow(unzipPath_+files.get(0));
		return xml;
	}

	/**
	 * The select result is stored in the XML under serverNameInXML.
	 */
	public static byte[] selectToZippedBytes(String serverNameInXML, String select) throws DasError {
		XML xml = selectToXML(serverNameInXML, select);
		TestLog.nlog("xml: " + xml);
		return xmlToZippedBytes(xml);
	}

	public static byte[] serverToZippedBytes(String serverName, ArrayServerInterface server) throws DasError {
		XMLTable xmlTable = new XMLTable();
		xmlTable.addServer(serverName, server);
		return xmlToZippedBytes(xmlTable);
	}


	/**
	 * Runs the select and wraps the resulting table in an XMLTable under tableName.
	 */
	public static XML selectToXML(String tableName, String select) throws DasSQLError {
		ArrayServerInterface server = SystemDatabase.selectNoNext(select);
		XMLTable xmlTable = new XMLTable();
		xmlTable.addServer(tableName, server);
		return xmlTable;
	}

}
