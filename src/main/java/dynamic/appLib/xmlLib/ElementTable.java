/*
 * Converts a table server into a JDOM element with a meta-data child, which gives each field's
 * name, type, width and decimals, and a records child with one record element per row.
 * arrayServerToElement joins both parts and stores the chosen layout in a format attribute.
 * recordsToElement walks the server's cursor from first to after-last and writes either one
 * attribute per non-null field or the whole row as one CSV line in CDATA.
 */
package dynamic.appLib.xmlLib;

import dynamic.appLib.xml.CSVFieldsObj;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;

import org.jdom.CDATA;
import org.jdom.Element;

public class ElementTable {
	public static final String NAME_STRUCT = "meta-data";
	public static final String NAME_RECORDS = "records";

	public static Element arrayServerToElement(String tableName,
			ArrayServerInterface server, boolean perFieldFormat) {
		Element tableElement = new Element(tableName);

		tableElement.addContent(structToElement(NAME_STRUCT, server.getStruct()));
		// Readers need this attribute to know whether a record holds attributes or a CSV text
		// block.
		tableElement.setAttribute("format", perFieldFormat?"perField":"perRecord");
		
		tableElement.addContent(recordsToElement(NAME_RECORDS, server,perFieldFormat));
		return tableElement;
	}

	public static Element structToElement(String name, DBStruct struct) {
		Element structElement = new Element(name);

		for (FieldType field : struct) {
			Element fieldElement = new Element("field");
			fieldElement.setAttribute("name", field.getName());
			fieldElement.setAttribute("type", field.getFieldTypeLabel());
			fieldElement.setAttribute("width", "" + field.getDataLength());
			fieldElement.setAttribute("decimals", "" + field._decimals);
			structElement.addContent(fieldElement);
		}
		return structElement;
	}

	public static Element recordsToElement(String name,
			ArrayServerInterface server, boolean perField) {
		Element recordsElement = new Element(name);
		// The loop moves the server's own cursor and does not put it back where it started.
		for (server.first(); server.notAfterLast(); server.next()) {
			Element record = new Element("record");
			if (perField) {
				for (FieldType field : server.getStruct()) {
					Object value = server.fieldget(field);
					// Null fields get no attribute, so they look the same as fields that were
					// never set.
					if (value != null)
						record.setAttribute(field.getName(), value.toString());
				}
			} else {
				// Store all fields of the record as a single CSV line.
				CDATA cdata = new CDATA(CSVFieldsObj.FieldsToString(server,
						server.getStruct()));
				record.addContent(cdata);
			}
			recordsElement.addContent(record);
		}
		return recordsElement;
	}

}
