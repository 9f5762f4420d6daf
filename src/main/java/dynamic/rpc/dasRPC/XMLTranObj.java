/*
 * Holds a transaction as two ArrayServerInterface tables, a header table and an entry table. It
 * converts them to and from a JDOM "TRAN" element that has a "DATAIO" child for the header and an
 * "ITEM" child for the entries, using XMLTable for each table. The struct-based constructor
 * creates both tables and appends one header record, so header fieldput calls have a row to write.
 * The other constructor wraps existing tables as given.
 */
package dynamic.rpc.dasRPC;

import dynamic.appLib.xml.XMLTable;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.tools.TraceLog;
import dynamic.tools.logs.DasLogger;

import org.jdom.Element;

public class XMLTranObj {
	public static String ELEMENT_TRAN = "TRAN";
	public static String ELEMENT_DATAIO = "DATAIO";
	public static String ELEMENT_ITEM = "ITEM";
	/**
	 * Header table holding the single transaction record.
	 */
	ArrayServerInterface _tranIO;
	/**
	 * Entry table, one record per line item.
	 */
	ArrayServerInterface _entries;

	public XMLTranObj(DBStruct tranStruct, DBStruct entryStruct) {
		_tranIO = ServerUtilities0.createArrayServer(tranStruct);
		// Gives the header its one record before any field is written.
		_tranIO.append();
		_entries = ServerUtilities0.createArrayServer(entryStruct);
	}
	
	public XMLTranObj(ArrayServerInterface tranIO, ArrayServerInterface entryServer) {
		_tranIO = tranIO;
		_entries = entryServer;
	}

	public ArrayServerInterface getDataIO() {
		return _tranIO;
	}

	public ArrayServerInterface getEntryServer() {
		return _entries;
	}

	public static XMLTranObj sampleTranObj() {
		DBStruct tranStruct = new DBStruct();
		tranStruct.addFieldString("SALESMAN", 10);
		tranStruct.addFieldString("COMPANY", 10);
		tranStruct.addFieldString("INVOICE", 10);
		tranStruct.addFieldDate("TRANDATE");
		tranStruct.addFieldString("REF1", 20);
		
		
		DBStruct entryStruct = new DBStruct();
		entryStruct.addFieldString("PRODUCT", 14);
		entryStruct.addFieldNumeric("QUANTITY", 6, 0);
		entryStruct.addFieldNumeric("PRICE", 6, 2);
		entryStruct.addFieldNumeric("Amount", 6, 2);
		
		XMLTranObj tranObj = new XMLTranObj(tranStruct, entryStruct);
		tranObj.getDataIO().fieldput("Salesman", "JOHN");
		tranObj.getDataIO().fieldput("COMPANY", "AA");
		tranObj.getDataIO().fieldput("Invoice", "123456");
		tranObj.getDataIO().fieldput("trandate", new DasDate());
		// Ten entries are appended; for item 3 the values are product "PR_3", quantity 3, price
		// 103 and amount 3 * 4 = 12.
		for (int item=0;item<10;item++) {
			tranObj.getEntryServer().append();
			tranObj.getEntryServer().fieldput("PRODUCT", "PR_"+item);
			tranObj.getEntryServer().fieldput("Quantity", item);
			tranObj.getEntryServer().fieldput("Price", 100+item);
			tranObj.getEntryServer().fieldput("amount", item * (1+item));
		}
		// Leaves the entry table positioned on its first record for whoever reads it next.
		tranObj.getEntryServer().first();
		return tranObj;
	}

	public static void main(String[] args) throws DasError {
		Element element = createTranElement(sampleTranObj());
		TraceLog.logServer(elementToTranObj(element).getDataIO());
		TraceLog.logServer(elementToTranObj(element).getEntryServer());
	}


	/**
	 * JDOM getChild returns the first child with the given name, or null when there is none, so
	 * the element should have the DATAIO and ITEM children that createTranElement writes.
	 */
	public static XMLTranObj elementToTranObj(Element element) {
		return new XMLTranObj(XMLTable.elementToArrayServer(element.getChild(ELEMENT_DATAIO)), 
				XMLTable.elementToArrayServer(element.getChild(ELEMENT_ITEM)));
	}
	
	public static Element createTranElement(XMLTranObj tranObj) {
		Element tran = new Element(ELEMENT_TRAN);
		tran.addContent(XMLTable.arrayServerToElement(ELEMENT_DATAIO, tranObj.getDataIO()));
		tran.addContent(XMLTable.arrayServerToElement(ELEMENT_ITEM, tranObj.getEntryServer()));
		return tran;
	}
	
	/**
	 * Writes the title, then the header and entry tables, to TraceLog.
	 */
	public void log(String title, DasLogger traceLog) {
		TraceLog.log(title);
		TraceLog.logFurther("DataIO:");
		TraceLog.logServer(getDataIO());
		TraceLog.logFurther("Entries:");
		TraceLog.logServer(getEntryServer());
	}
}
