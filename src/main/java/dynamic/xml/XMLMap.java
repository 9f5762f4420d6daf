/*
 * Converts flat maps to and from a Dynamic_Fields document, where each key becomes a child element
 * of the root and the value's text sits in its VALUE attribute. Reading goes from an XML string
 * through XML.setDocument to the root's children, then into a MapUpper that either wraps each
 * value in a FieldObject or keeps the raw attribute string. test01_Map runs this round trip on
 * sampleMap and uses equals to check that the string values survive.
 */
package dynamic.xml;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.field.FieldObject;
import dynamic.tools.TestLog;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;

import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * <pre>
 * 這主要用來負責轉換map的
 * 
 * </pre>
 */
public final class XMLMap {
	
	/**
	 * <pre>
	 * <Dynamic_Fields>
	 *  <COMPANY VALUE="COMP1"/>
	 * 	<TRANDATE VALUE="2010-04-28"/>
	 * 	<COMPLETED VALUE="Y"/>
	 * </Dynamic_Fields>
	 * </pre>
	 * @param map
	 * @return
	 */
	public static XML createXMLFromMap(Map<String, Object> map){
		XML xml = new XML();
		xml.setRoot("Dynamic_Fields");
		// Each key must be a legal XML element name, or JDOM's Element constructor throws.
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Element element = xml.addElement(entry.getKey());
			// Concatenating with "" turns a null value into the text "null" and a DasDate into its
			// toString text, which is what the read side gets back.
			element.setAttribute("VALUE", "" + entry.getValue());
		}
		return xml;
	}

	/**
	 * @param xml
	 * @return
	 */
	public static MapUpper<FieldObject> createFieldObjectMapFromXML(XML xml) {
		MapUpper<FieldObject> map = new HashMapUpper<FieldObject>();
		// Only direct children of the root are read; an element with no VALUE attribute maps to
		// null.
		List<Element> elements = xml.getRoot().getChildren();
		for (Element element : elements) {
			FieldObject fieldObj = new FieldObject();
			fieldObj.putValue(element.getAttributeValue("VALUE"));
			map.put(element.getName(), fieldObj);
		}
		return map;
	}
	
	/**
	 * @param xml
	 * @return
	 */
	public static MapUpper<Object> createObjectMapFromXML(XML xml) {
		MapUpper<Object> map = new HashMapUpper<Object>();
		List<Element> elements = xml.getRoot().getChildren();
		for (Element element : elements) {
			map.put(element.getName(), element.getAttributeValue("VALUE")); 
		}
		return map;
	}


	/**
	 * @param xmlStr
	 * @return
	 * @throws DasError
	 */
 	public static MapUpper<FieldObject> createFieldObjectMapFromXML(String xmlStr) throws DasError {
 		XML xml = new XML();
 		// Parse failures reach the caller as DasError from setDocument.
 		xml.setDocument(xmlStr);
		return createFieldObjectMapFromXML(xml);
	}
 	
	/**
	 * @param xmlStr
	 * @return
	 * @throws DasError
	 */
 	public static MapUpper<Object> createObjectMapFromXML(String xmlStr) throws DasError {
 		XML xml = new XML();
 		xml.setDocument(xmlStr);
		return createObjectMapFromXML(xml);
	}



	/**
	 * @param args
	 * @throws DasError 
	 */
	public static void main(String[] args) throws DasError {
		test01_Map();
	}
	
	static MapUpper<Object> sampleMap() {
		MapUpper<Object> map = new HashMapUpper<Object>();
		map.put("TRANDATE", new DasDate());
		map.put("COMPLETED", "Y");
		map.put("COMPANY", "COMP1");
		return map;
	}
	
	/**
	 * checks that every entry of map1 has the same string value in map2
	 * @param map1
	 * @param map2
	 * @return
	 */
	static boolean equals(Map<String, Object> map1, Map map2) {
		for (Map.Entry<String, Object> entry : map1.entrySet()) {
			// Only map1's keys are checked, so extra entries in map2 never cause a mismatch; the
			// first differing key is logged and ends the check with false.
			if ( ! FieldUtilities.getString(entry.getValue()).equals(FieldUtilities.getString(map2.get(entry.getKey())))) {
				TestLog.log("Not equal: " + entry.getKey());
				TestLog.logFurther("Map 1: " + entry.getValue()+"//");
				TestLog.logFurther("Map 2: " + map2.get(entry.getKey())+"//");
				return false;
			}
		}
		return true;
	}

	static void test01_Map() throws DasError{
		// map 產生 xml 
		// xml 轉換回 map
		// 為兩個應該相同
		//		map
		MapUpper<Object> orgMap = sampleMap();

		// 		xml
		XML xml1 = createXMLFromMap(orgMap);
		
		// 		string
		String xmlStr = xml1.toString();

		
		MapUpper<FieldObject> resultMap1 = createFieldObjectMapFromXML(xmlStr);
		TestLog.logArray("resulting map", resultMap1);
		TestLog.assertTrue("same map", equals(orgMap, resultMap1));
		// Logs the TRANDATE field read back through FieldObject.getDate.
		TestLog.log("Date: "  + resultMap1.get("TRANDATE").getDate());

		MapUpper<Object> resultMap2 = createObjectMapFromXML(xmlStr);
		TestLog.assertTrue("same map", equals(orgMap, resultMap2));
	}
}
