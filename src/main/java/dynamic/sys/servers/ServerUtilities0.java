/*
 * Helpers for array servers: they create them by reflection from a field structure, turn rows into
 * fill items (key from the first field, caption from the second field or from dasName), split rows
 * into subsets by key, and collect one field's values into an array. Several helpers move the
 * server's cursor, so the caller's position changes. main sends a sample server through XML and
 * back and logs it before and after.
 */
package dynamic.sys.servers;

import dynamic.android.wArrayServer;
import dynamic.appLib.appObjs.AppObj;
import dynamic.appLib.xml.XMLTable;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.LinkedHashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;
import dynamic.xml.XML;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

public final class ServerUtilities0 {

	/**
	 * createArrayServer instantiates the class held here, so that class needs a public constructor
	 * that takes a DBStruct.
	 */
	public final static AppObj ArrayServerClass=new AppObj(wArrayServer.class);
	
	public static ArrayServerInterface sampleArrayServer() {
		DBStruct struct=new DBStruct();
		struct.add(new FieldType("Product", FieldType.FIELDTYPE_STRING, 14, 0));
		struct.add(new FieldType("DESCRIP", FieldType.FIELDTYPE_STRING, 25, 0));
		struct.add(new FieldType("Quantity", FieldType.FIELDTYPE_NUMERIC, 14, 0));
		
		wArrayServer server=new wArrayServer(struct);
		
		server.append();
		server.fieldput("product", "DBM-FOX-PR2");
		server.fieldput("DESCRIP", "DBM-FOX-PR2 eeeee");
		server.fieldput("quantity", 2.0);
		
		server.append();
		server.fieldput("product", "DBM-FOX-PR3");
		server.fieldput("DESCRIP", "DBM-FOX-PR3 eeeee");
		server.fieldput("quantity", 3.0);		
		
		// Puts the cursor before the first row so that a caller's next() loop begins at the first
		// record.
		server.beforeFirst();
		return server;
		
	}
	
	
	public static void main(String[] argc) throws IOException {
		ArrayServerInterface server=sampleArrayServer();
		TestLog.logServer(server);
		// Converts the server to XML under a table name and extracts it again by the same name, so
		// the two logs show whether the rows came through the conversion.
		XML xml=XMLTable.arrayServerToXML(server, "sampleTable");
		ArrayServerInterface newServer=XMLTable.extractArrayServer(xml, "sampleTable");
		TestLog.logServer(newServer);
	}
	
	public static Fill getFill(ServerInterface select, boolean includeBlank) {
		Fill fill=new Fill();
		
		DBStruct struct=select.getStruct();

		// The blank entry is as many spaces as the first field's data length, for example 14
		// spaces for a 14-character key field.
		if (includeBlank) {
			fill.addFillItem(Str.replicate(" ", struct.get(0).getDataLength()));
		}
		
		
		// Reads from the server's current position, so rows already passed are left out, and the
		// cursor ends up past the last row.
		while (select.next()) {
			fill.add(ServerUtilities0.getFillItem(select));
		}
		return fill;
	}

	public static FillItem getFillItem(ServerInterface select) {
		return getFillItem(select, true);
	}
	
	public static FillItem getFillItem(ServerInterface select, boolean showCode) {
		DBStruct struct=select.getStruct();
		String key=select.fieldgetString(struct.get(0).getName());
		String caption;
		if (showCode) {
			caption=key + " ";
		} else {
			caption="";
		}

		
		// Example: key "P1" and second field "Apple" with showCode give "P1 " + " Apple" = "P1
		// Apple"; trim only removes the outer spaces, so the item becomes ("_P1  Apple", "P1").
		if (struct.size()>1) {
			// When both DESC_ENG and DESC_CHI fields exist, the caption text comes from dasName
			// instead of the second column.
			if (struct.fieldExists("DESC_ENG") && struct.fieldExists("DESC_CHI")) {
				caption+=" " + select.dasName();
			} else {
				caption+=" " + select.fieldgetString(struct.get(1).getName());
			}
		}
		// Falls back to the key when Str.empty reports the caption empty, for example with
		// showCode off and a single-field struct.
		if (Str.empty(caption)) caption=key;
		
		return new FillItem("_" + caption.trim(), key);
	}	
	
	/**
	 * Differs from getFillItem in that the underscore is part of the text from the start. It falls
	 * back to the key only when there are two or more fields and the trimmed text is just "_"; for
	 * example, a blank second field gives "_" + key. With one field and showCode off, the caption
	 * stays "_".
	 */
	public static FillItem wgetFillItem(ServerInterface select, boolean showCode) {
		DBStruct struct=select.getStruct();
		String key=select.fieldgetString(struct.get(0).getName());
		String capID="_";
		if (showCode) {
			capID+=key + " ";
		}

		
		if (struct.size()>1) {
			String dasName;
			if (struct.fieldExists("DESC_ENG") && struct.fieldExists("DESC_CHI")) {
				dasName=select.dasName();
			} else {
				dasName=select.fieldgetString(struct.get(1).getName());
			}
			capID+=dasName;
			if (capID.trim().equals("_")) capID="_" + key;
		}
		
		return new FillItem(capID.trim() ,key);
	}	

	/**
	 * Returns an array server that already has one appended row, so fields can be written to it
	 * right away.
	 */
	public static FieldsInterface createArrayIO(DBStruct struct) {
		ArrayServerInterface arrayIO= createArrayServer(struct);
		arrayIO.append();
		return arrayIO;
	}


	/**
	 * Looks up the DBStruct constructor and calls it; any failure is printed and null is returned,
	 * so callers get null instead of an exception.
	 */
	public static ArrayServerInterface createArrayServer(DBStruct struct) {
		try {
			TestLog.nlog("Class: " + ArrayServerClass.getClassClass());
			Constructor constructor = ArrayServerClass.getClassClass().getConstructor(DBStruct.class);
			TestLog.nlog("Constructor: " + constructor);
			
			return (ArrayServerInterface)constructor.newInstance(struct);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	

	/**
	 * Groups rows by the trimmed value of keyField. Each distinct key gets its own new array
	 * server with the same struct, and rows are copied into it in the order they are read.
	 */
	public static MapUpper<ArrayServerInterface> toMap(ArrayServerInterface allRecords, String keyField) {
		MapUpper<ArrayServerInterface> map=new LinkedHashMapUpper<ArrayServerInterface>();
		
		map=new HashMapUpper<ArrayServerInterface>();
		
		
		// Rewinds first so every row is grouped whatever the caller's position was; afterwards the
		// cursor is past the last row.
		allRecords.beforeFirst();
		while (allRecords.next()) {
			String keyValue=allRecords.fieldgetTrim(keyField);
			
			ArrayServerInterface subset=map.get(keyValue);
			if (subset==null) {
				subset=createArrayServer(allRecords.getStruct());
				map.put(keyValue, subset);
			}
			
			subset.append();
			subset.copyFieldsFrom(allRecords);
		}
		
		return map;
	}

	public static String[] toArray(ServerInterface server, String field) {
		ArrayList<String> result=new ArrayList<String>();
		
		// Starts at first() and stops at isAfterLast(), so the whole server is read whatever the
		// earlier position, and each value is trimmed.
		for (server.first(); !server.isAfterLast(); server.next()) {
			result.add(server.fieldgetTrim(field));
		}
		return result.toArray(new String[result.size()]);
	}
	
}
