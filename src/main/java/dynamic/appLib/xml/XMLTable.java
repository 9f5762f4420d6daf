/*
 * Converts between JDOM table elements under a "database" root and in-memory array servers, in
 * both directions. Writing always uses the perRecord layout: a meta-data element of field
 * definitions, then a records element whose record children each hold one CSV line, optionally
 * Base64-encoded, with BASE64/ISUTF8 flags on the records element. Reading accepts that layout or,
 * when the table element lacks format="perRecord", records whose attributes carry one field each.
 * elementToStruct and structToElement mirror each other for the field list, and both load paths
 * build the server from that structure before filling rows.
 */
package dynamic.appLib.xml;

import dynamic.sys.DasError;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.tools.TestLog;
import dynamic.utilities.FieldUtilities;
import dynamic.xml.XML;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.CDATA;
import org.jdom.Element;

/**
 DATABASE FORMAT.
 <database>
 <EMPLOYEE>
 <meta-data>
 <field name="Amount" type="N" width="9" decimals="2" />
 <field name="Name" type="C" width="20" decimals="0" />
 </meta-data>
 <records BASE64="Y" ISUTF8="Y">
 <record>eWUsMTA=</record>
 or
 <record>sample,20</record>
 </records>
 </EMPLOYEE>
 <CUSTOMER>
 <meta-data>
 <field name="Amount" type="N" width="9" decimals="2" />
 <field name="Name" type="C" width="20" decimals="0" />
 </meta-data>
 <records>
 <record>100,5,5</record>
 <record>10,4,4</record>
 </records>
 </CUSTOMER>
 </database>


 reads/write xml database
 adapters for xmls and map to/from tables.
 XMLTable retrieves database object(s) specified
 table is copy of database metadata and records
 get records from table;
 records are in one element
 */

public class XMLTable extends XML {

    /**
     * Callback for enumRecords, which calls prepare once with the record count, visit once per
     * record, and end last even when reading or a visit throws.
     */
    public interface RecordVisitor {
        /**
         * The server passed in is one single-row buffer refilled for every record, so a visitor
         * that keeps data must copy it during the call.
         */
        void visit(ArrayServerInterface server) throws DasError;

        void prepare(int number);

        void end();
    }

    /**
     * extract ArrayServerInterface from an XML file.
     *
     * @param file
     * @param tableName
     * @throws DasError
     */
    public static ArrayServerInterface extractArrayServer(final String file, final String tableName)
            throws DasError {
        // readThrow must load the file before getArrayServer can find the table; a missing table
        // yields null rather than an error.
        final XMLTable xmlTable = new XMLTable();
        xmlTable.readThrow(file);
        return xmlTable.getArrayServer(tableName);
    }

    /**
     * Child element names shared by the writers and the readers; changing either stops files
     * written earlier from being read.
     */
    public static final String NAME_STRUCT = "meta-data";
    public static final String NAME_RECORDS = "records";

    /** create empty XML table/database **/
    public XMLTable() {
        // Every table is added as a child of this root, so one document can carry several tables.
        setRoot("database");
    }

    public XMLTable(String tableName) {
        this();
        getArrayServer(tableName);
    }

    public ArrayServerInterface getArrayServer(String tableName) {
        // Looks the table up by its exact element name and uses only the first match, so a
        // duplicate table name shadows later ones.
        Element[] e = getElementByName(tableName);
        if (e == null || e.length == 0)
            return null;
        Element tableE = e[0];
        return elementToArrayServer(tableE);
    }

    /**
     * Hands records to the visitor one at a time instead of building a server holding all rows,
     * unlike getArrayServer; an unknown table throws IllegalArgumentException instead of returning
     * null.
     */
    public void enumRecords(final String tableName, RecordVisitor visitor)
            throws DasError {
        TestLog.logProc1(tableName);
        Element[] e = getElementByName(tableName);
        if (e == null || e.length == 0)
            throw new IllegalArgumentException("Table not found: " + tableName);
        Element tableE = e[0];
        boolean perRecord = false;
        ArrayServerInterface result;
        if (tableE.getAttributeValue("format") != null && tableE.getAttributeValue("format").equals("perRecord")) {
            perRecord = true;
        }
        DBStruct metaData = elementToStruct(tableE.getChild(NAME_STRUCT));
        result = ServerUtilities0.createArrayServer(metaData);
        // One row is appended once, then cleared and overwritten for each record, so the server
        // holds a single row whatever the record count.
        result.append();
        Element recordsE = tableE.getChild(NAME_RECORDS);
        final List rows = recordsE.getChildren("record");
        TestLog.logFurther("Records:" + rows.size());
        try {
            boolean base64 = false;
            boolean utf8 = false;
            if (perRecord) {
                // The flags are read only in perRecord format; attribute-per-field records are
                // never encoded.
                base64 = recordsE.getAttributeValue("BASE64") != null && recordsE.getAttributeValue("BASE64").equals("Y");
                utf8 = "Y".equals(recordsE.getAttributeValue("ISUTF8"));
            }
            // prepare is called inside the try so end still runs if prepare or any visit throws.
            visitor.prepare(rows.size());
            for (Iterator iter = rows.iterator(); iter.hasNext(); ) {
                Element entryE = (Element) iter.next();
                result.clear();
                copyFieldsFromEntryElement(result, perRecord, metaData, entryE, base64, utf8);
                visitor.visit(result);
            }
        } finally {
            visitor.end();
        }
    }

    /**
     * Builds a server holding every record of the table element: the structure comes from
     * meta-data, then each record child is appended as a new row.
     */
    public static ArrayServerInterface elementToArrayServer(Element tableE) {
        ArrayServerInterface result;
        boolean perRecord = false;
        if (tableE.getAttributeValue("format") != null && tableE.getAttributeValue("format").equals("perRecord")) {
            perRecord = true;
        }
        DBStruct meta = elementToStruct(tableE.getChild(NAME_STRUCT));
        result = ServerUtilities0.createArrayServer(meta);
        elementToRecords(result, tableE.getChild(NAME_RECORDS), perRecord);
        // Called after all rows are appended, so the returned server starts positioned before its
        // first row.
        result.beforeFirst();
        return result;
    }

    private static void elementToRecords(ArrayServerInterface result, Element recordsE, boolean perRecord) {
        boolean base64 = false;
        boolean utf8 = false;
        if (perRecord) {
            // Unlike enumRecords, ISUTF8 is consulted only when BASE64 is present, so an ISUTF8
            // flag without BASE64 is ignored here.
            if (recordsE.getAttributeValue("BASE64") != null) {
                base64 = recordsE.getAttributeValue("BASE64").equals("Y");
                utf8 = "Y".equals(recordsE.getAttributeValue("ISUTF8"));
            }
        }
        final List rows = recordsE.getChildren("record");
        final DBStruct struct = result.getStruct();
        for (Object o : rows) {
            Element entryE = (Element) o;
            result.append();
            copyFieldsFromEntryElement(result, perRecord, struct, entryE, base64, utf8);
        }
    }

    /**
     * perRecord rows are parsed as a CSV line by CSVFieldsObj against the structure and copied in
     * one step; otherwise each attribute name selects a field and its text is converted by the
     * field's type, e.g. age="25" on a numeric field is stored as 25.0. Each attribute name must
     * match a field of the structure.
     */
    private static void copyFieldsFromEntryElement(ArrayServerInterface result, boolean perRecord, DBStruct struct
            , Element entryE, boolean base64, boolean utf8) {
        if (perRecord) {
            CSVFieldsObj fields = new CSVFieldsObj(struct);
            if (base64) {
                // Base64 text is first decoded back to the CSV line, with utf8 telling RPCEncoding
                // how to turn the bytes into characters.
                fields.read(RPCEncoding.decode(entryE.getText(), utf8));
            }
            else {
                fields.read(entryE.getText());
            }
            result.copyFieldsFrom(fields);
        }
        else {
            List attributes = entryE.getAttributes();
            for (Object attributeO : attributes) {
                Attribute attribute = (Attribute) attributeO;
                String field = attribute.getName();
                String value = attribute.getValue();
                FieldType fieldO = result.getStruct().getField(field);
                if (fieldO.isNumeric())
                    result.fieldput(field, FieldUtilities.getDouble(value));
                else if (fieldO.isBoolean())
                    result.fieldput(field, FieldUtilities.getBoolean(value));
                else if (fieldO.isDate())
                    result.fieldput(field, FieldUtilities.getDate(value));
                else
                    result.fieldput(field, value);
            }
        }
    }

    /**
     * Writes one field element per field, in structure order, carrying name, type label, data
     * length and decimal count; elementToStruct reads these four attributes back.
     */
    protected static Element structToElement(DBStruct struct) {
        Element result = new Element(NAME_STRUCT);
        for (FieldType field : struct) {
            Element fieldE = new Element("field");
            fieldE.setAttribute("name", field.getName());
            fieldE.setAttribute("type", field.getFieldTypeLabel());
            fieldE.setAttribute("width", "" + field.getDataLength());
            fieldE.setAttribute("decimals", "" + field._decimals);
            result.addContent(fieldE);
        }
        return result;
    }

    private static DBStruct elementToStruct(Element structE) {
        List fieldElements = structE.getChildren("field");
        final DBStruct struct = new DBStruct();
        for (Object fieldO : fieldElements) {
            Element field = (Element) fieldO;
            // Type is taken as one character and width and decimals as integers, so type="N"
            // width="9" decimals="2" becomes a numeric field 9 wide with 2 decimals.
            FieldType fieldType = new FieldType(field.getAttributeValue("name")
                    , FieldUtilities.getChar(field.getAttributeValue("type"))
                    , FieldUtilities.getInt(field.getAttributeValue("width"))
                    , FieldUtilities.getInt(field.getAttributeValue("decimals"))
            );
            struct.add(fieldType);
        }
        return struct;
    }

    /** add table/database of records */
    public Element addServer(String tableName, ArrayServerInterface server) {
        Element tableE = arrayServerToElement(tableName, server);
        addElement(tableE);
        return tableE;
    }

    /**
     * Writes each record as plain CSV text inside CDATA.
     */
    public static Element arrayServerToElement(String tableName, ArrayServerInterface server) {
        return arrayServerToElementInternal(tableName, server, false);
    }

    /**
     * Same layout, but each CSV line is Base64-encoded and the records element is flagged so
     * readers decode it.
     */
    public static Element arrayServerToElementBase64(String tableName, ArrayServerInterface server) {
        return arrayServerToElementInternal(tableName, server, true);
    }

    private static Element arrayServerToElementInternal(String tableName, ArrayServerInterface server, boolean base64) {
        Element tableE = new Element(tableName);
        tableE.addContent(structToElement(server.getStruct()));
        // The format attribute is always perRecord here, so output from this class is always read
        // back through the CSV path.
        tableE.setAttribute("format", "perRecord");
        tableE.addContent(recordsToElement(server, base64));
        return tableE;
    }

    /**
     * Always true, so Base64 output is always flagged and encoded as UTF-8.
     */
    private static boolean isEnableUTF8() {
        return true;
    }

    private static Element recordsToElement(ArrayServerInterface server, boolean base64) {
        Element recordsE = new Element(NAME_RECORDS);
        if (base64) {
            recordsE.setAttribute("BASE64", "Y");
            if (isEnableUTF8())
                recordsE.setAttribute("ISUTF8", "Y");
        }
        // Walks the server from its first row until past the last, leaving its cursor after the
        // last row; a caller reusing the server must reposition it.
        for (server.first(); server.notAfterLast(); server.next()) {
            Element record = new Element("record");
            if (base64)
                record.addContent(new CDATA(RPCEncoding.encode(CSVFieldsObj.FieldsToString(server, server.getStruct()), isEnableUTF8())));
            else
                record.addContent(new CDATA(CSVFieldsObj.FieldsToString(server, server.getStruct())));
            recordsE.addContent(record);
        }
        return recordsE;
    }

    /**
     * Builds a one-table document and writes it to fileView with utf-8 encoding.
     */
    public static void arrayServerToXML(ArrayServerInterface server, String tableName, String fileView)
            throws IOException {
        final XMLTable table = new XMLTable();
        table.addServer(tableName, server);
        table.build(fileView, "utf-8");
    }

    public static XMLTable arrayServerToXML(ArrayServerInterface server, String tableName) {
        final XMLTable table = new XMLTable();
        table.addServer(tableName, server);
        return table;
    }

    /**
     * Expects the cursor before the first row, since next() is called before each copy; only
     * fields present in both structures are copied.
     */
    public static void selectNoNextToXML(ServerInterface select
            , String tableName, String fileView) throws IOException {
        ArrayServerInterface server = ServerUtilities0.createArrayServer(select.getStruct());
        while (select.next()) {
            server.append();
            server.copyFieldsFromIfExist(select);
        }
        arrayServerToXML(server, tableName, fileView);
    }

    /**
     * Expects the cursor already on the first row: each row is copied before next() advances,
     * stopping once the cursor is after the last row.
     */
    public static void selectNextToXML(ServerInterface select
            , String tableName, String fileView) throws IOException {
        ArrayServerInterface server = ServerUtilities0.createArrayServer(select.getStruct());
        while (!select.isAfterLast()) {
            server.append();
            server.copyFieldsFromIfExist(select);
            select.next();
        }
        arrayServerToXML(server, tableName, fileView);
    }

    /**
     * Same copy loop as the file variant, returning the in-memory document instead of writing it.
     */
    public static XML selectNextToXML(ServerInterface select
            , String tableName) throws IOException {
        ArrayServerInterface server = ServerUtilities0.createArrayServer(select.getStruct());
        while (!select.isAfterLast()) {
            server.append();
            server.copyFieldsFromIfExist(select);
            select.next();
        }
        return arrayServerToXML(server, tableName);
    }

    public static ArrayServerInterface extractArrayServer(XML xml, String tableName) {
        // The name is upper-cased before lookup, unlike getArrayServer, so only tables whose
        // element names are upper case are found.
        Element[] e = xml.getElementByName(tableName.toUpperCase());
        if (e == null || e.length == 0)
            return null;
        Element tableE = e[0];
        return elementToArrayServer(tableE);
    }
}
