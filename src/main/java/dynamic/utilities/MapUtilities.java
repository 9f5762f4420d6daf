/*
 * Converts string maps to and from text with one "key=value" per line, joined by
 * Constants.LINEFEED, and stores that text in a file through FileUtilities. mapToString and
 * stringToMap are matching halves, as are mapToFile and fileToMap. Maps read back are
 * LinkedHashMapUpper, so keys come back upper-cased, in the order of the text. Other helpers copy
 * a map with sorted keys, turn a JDOM element's attributes into a case-insensitive map, and swap
 * keys with values.
 */
package dynamic.utilities;

import dynamic.sys.Constants;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 *  A collection of Map utilities
 */
public class MapUtilities {
	public static Set<String> getValues(Map<String,String> map) {
		// A HashSet is used, so equal values collapse into one and their order is lost.
		Set<String> list = new HashSet<String>();
		for (Map.Entry<String,String> entry : map.entrySet()) {
			list.add(entry.getValue());
		}
		return list;
	}

	public static Set<String> getKeys(Map<String,String> map) {
		Set<String> list = new HashSet<String>();
		for (Map.Entry<String,String> entry : map.entrySet()) {
			list.add(entry.getKey());
		}
		return list;
	}


static void test1_mapToStr() {
	TestLog.log("****** mapToStr()");
	MapUpper<String> map = new LinkedHashMapUpper<String>();
	map.put("ID", "123");
	map.put("NAME", "Mr Chan");
	String mapStr = mapToString(map);
	TestLog.log(mapStr);
	// Round-trips through the text form; the keys are already upper case, so they come back
	// unchanged.
	MapUpper<String> reversedMap = stringToMap(mapStr);
	TestLog.logArray("Reversed Map", reversedMap);
}

static void test2_mapToFile() throws DasError {
	TestLog.log("****** mapToFile()");
	MapUpper<String> map = new LinkedHashMapUpper<String>();
	map.put("ID", "123");
	map.put("NAME", "Mr Chan");
	
	String tempFile = SystemParameters.getTempFileName("temp","map"); 
	mapToFile(map, tempFile);
	MapUpper<String> reversedMap = fileToMap(tempFile);
	TestLog.logArray("Reversed Map", reversedMap);
}

public static void main(String[] args) throws DasError  {
	test1_mapToStr();
	test2_mapToFile();
	test3_toSortedMap();
}

private static void test3_toSortedMap() {
	MapUpper<String> map = new LinkedHashMapUpper<String>();
	map.put("ID1", "111123");
	map.put("NAME", "Mr Chan");
	map.put("ID3", "333123");
	map.put("ID2", "2222");
	
	Map<String, String> sortedMap = MapUtilities.toSortedMap(map);
	TestLog.logArray("sortedMap", sortedMap);
}

public static MapUpper<String> fileToMap(String fileName) {
	String mapStr = FileUtilities.fileToString(fileName);
	return stringToMap(mapStr);
}

public static MapUpper<String> stringToMap(String mapStr) {
	String[] entries = Str.StringToArray(mapStr, Constants.LINEFEED);
	MapUpper<String> map = new LinkedHashMapUpper<String>();
	for (String entry:entries){
		// Only the first two pieces are kept: "A=b=c" is stored as A mapped to "b", and an entry
		// with no '=' gets an empty value.
		String[] splits = entry.split("=");
		if (splits.length >1)
			map.put(splits[0], splits[1]);
		else
			map.put(splits[0], "");
	}
	return map;
}

public static void mapToFile(MapUpper<String> map,String fileName) throws DasError {
	String str = mapToString(map);
	FileUtilities.strToFile(str, fileName);
}

public static String mapToString(MapUpper<String> map) {
	String str = "";
	for (Map.Entry<String,String> entry:map.entrySet()){
		// The separator goes only between entries, so an empty map gives "" and there is no
		// trailing line feed.
		if (!str.equals(""))
			str+= Constants.LINEFEED;
		str+= entry.getKey() + "=" + entry.getValue();
		}
	return str;
}

/**
 * Return a map where the keys are in alphabetical order
 * @param <T>
 * @param orgMap
 * @return map sorted
 */
public static <T> Map<String, T> toSortedMap(Map<String, T> orgMap) {
	LinkedHashMap<String, T> retMap = new LinkedHashMap<String, T>();
	List<String> sortedKeySet = new ArrayList<String>();
	for (String key:orgMap.keySet())
		sortedKeySet.add(key);
	// Uses natural String order, which is case-sensitive: test3's keys come out as ID1, ID2, ID3,
	// NAME.
	Collections.sort(sortedKeySet);
	for (String key:sortedKeySet){
		retMap.put(key, orgMap.get(key));
	}
	return retMap;
}

/**
 * xmlElement is of Jdom, match all properties (case sensitive) to a map (case insensitive)
 * 
 * @param element
 * @return
 */
public static MapUpper<String> xmlElementToMap(Element element) {
	MapUpper<String> map = new HashMapUpper<String>();	
	// The cast is unchecked because this JDOM API returns a raw List.
	for (Attribute attribute:(List<Attribute>)element.getAttributes()){
		map.put(attribute.getName(), attribute.getValue());
	}
	return map;
}


/**
 * Return a reversed map (values as keys) with upper respect (i.e. no case sensitive)
 * 
 * @param map
 * @return
 */
public static MapUpper<String> reverseUpper(MapUpper<String> map) {
	MapUpper<String> result = new LinkedHashMapUpper<String>();
	// A null map gives an empty result instead of failing.
	if (map == null)
		return result;
	for (Map.Entry<String, String> entry:map.entrySet()){
		// Values become upper-cased keys; when two keys share a value, the key of the later entry
		// wins.
		result.put(entry.getValue(), entry.getKey());
	}
	return result;
}

}
