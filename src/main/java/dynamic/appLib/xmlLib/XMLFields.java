package dynamic.appLib.xmlLib;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.ArrayIO;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TestLog;
import dynamic.xml.XML;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

/**
 * Converts between field servers and an XML document whose root, Dynamic_Fields, holds one child
 * element per field, named after the field.
 */
public class XMLFields {
	public static XML createXMLFieldsFromDB(ServerInterface db) {
		XML xml = new XML();

		xml.setRoot("Dynamic_Fields");

		for (FieldType field : db.getStruct()) {
			// wcreateServerFromXML reads TYPE, DATALENGTH, DECIMALS and VALUE back from these
			// attributes.
			Map fieldInfo = new HashMap();
			fieldInfo.put("TYPE", field.getFieldTypeLabel());
			fieldInfo.put("DATALENGTH", field.getDataLength() + "");
			fieldInfo.put("DECIMALS", field._decimals + "");
			fieldInfo.put("VALUE", db.fieldgetTrim(field.getName()));

			xml.addElement(field.getName(), fieldInfo);
		}
		return xml;
	}

	/**
	 * Reads an xml file and applies it to an anonymous server.
	 *
	 * @param xmlFile
	 *            the name of xml file
	 * @return ArrayServerInterface
	 */
	public static ArrayServerInterface createServerFromXML(String xmlFile)
			throws DasError {
		XML xml = new XML();
		try {
			xml.readThrow(xmlFile);
		} catch (Exception ex) {
			throw new DasError(ex);
		}
		return wcreateServerFromXML(xml);
	}

	/**
	 * Type codes: C is a string of width DATALENGTH, D a date, L a boolean, and N a numeric with
	 * DATALENGTH and DECIMALS. A missing TYPE or width attribute raises an exception, which is
	 * rethrown as DasError.
	 */
	public static ArrayServerInterface wcreateServerFromXML(XML xml)
			throws DasError {
		List<Element> elements = xml.getRoot().getChildren();
		// Form the struct from the element list
		DBStruct struct = new DBStruct();

		try {
			for (Element element : elements) {
				if (element.getAttributeValue("TYPE").equals("C"))
					struct.addFieldString(element.getName(),
							element.getAttribute("DATALENGTH").getIntValue());
				else if (element.getAttributeValue("TYPE").equals("D"))
					struct.addFieldDate(element.getName());
				else if (element.getAttributeValue("TYPE").equals("L"))
					struct.addFieldBoolean(element.getName());
				else if (element.getAttributeValue("TYPE").equals("N"))
					struct.addFieldNumeric(element.getName(), element.getAttribute("DATALENGTH")
							.getIntValue(), element.getAttribute("DECIMALS").getIntValue());
			}
		} catch (Exception error) {
			error.printStackTrace();
			throw new DasError(error);
		}
		// put each element's value
		ArrayIO io = new ArrayIO(struct);
		for (Element element : elements) {
			io.fieldput(element.getName(), element.getAttributeValue("VALUE"));
		}

		return io;
	}

	/** Return the xml file that contains all fields of the FieldsInterface */
	public static XML createFromFields(FieldsInterface db) {
		return createFromFields(db, null);
	}

	/**
	 * Return the xml file that contains fields specified in fields. Return
	 * all fields if fields is null
	 */
	public static XML createFromFields(FieldsInterface db, Set<String> fields) {
		XML xml = new XML();

		xml.setRoot("Dynamic_Fields");

		for (String field : db.fieldNames()) {
			if (fields == null || fields.contains(field)) {
				Element element = xml.addElement(field);
				element.setAttribute("VALUE", db.fieldgetTrim(field));
			}
		}
		return xml;
	}

	/**
	 * Test
	 *
	 * @throws DasError
	 */
	static void test1_FromFields() throws DasError {
		EditSpecs specs = EditSpecs.testSpecsWithValues();
		XML xml = XMLFields.createFromFields(specs);

		TestLog.log(xml);
		FieldsInterface specs2 = XMLFields.wcreateServerFromXML(xml);
		// The round trip must give back the values set by testSpecsWithValues.
		TestLog.assertEquals("TRANDATE", new DasDate(2009, 12, 1), specs2
				.fieldgetDate("TRANDATE"));
		TestLog.assertEquals("QUANTITY", 77.0, specs2.fieldgetDouble("QUANTITY"));

	}

	static public void main(String args[]) {
		try {
			test1_FromFields();
		} catch (DasError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create a set of records from an xml and a struct.
	 *
	 * @param xml
	 *            the xml holding the values
	 * @param struct
	 *            form the DBStruct
	 * @return a FieldsInterface filled with data from the xml
	 */
	public static FieldsInterface createServerFromXML(XML xml, DBStruct struct)
			throws DasError {
		List<Element> elements = xml.getRoot().getChildren();
		// Form the struct from the given struct

		DBStruct smallStruct = new DBStruct();
		// The resulting struct follows the XML element order. Struct fields without a matching
		// element are left out.
		for (Element element : elements) {
			String field = element.getName();
			FieldType fieldType = struct.getField(field);
			if (fieldType != null)
				smallStruct.addField(fieldType);
		}

		FieldsInterface io = new ArrayIO(smallStruct);
		for (Element element : elements) {
			io.fieldput(element.getName(), element.getAttributeValue("VALUE"));
		}

		return io;
	}

}
