/*
 * Builds small sample collections of generated strings: a 2D array, a set, a list and a map. In
 * main, it prints an insertion-ordered map's keys and values and a two-element list through
 * TestLog.logArray, and each factory returns a new collection on every call.
 */
package dynamic.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArraySamples {
	
	private static ArrayList TArrayList(){
		ArrayList result = new ArrayList();
		result.add("Element1");
		result.add("Element2");
		return result;
	}
		
	public static void main(String[] args){
		// LinkedHashMap keeps insertion order, so the keys print as KEY1, KEY2 and the values in
		// the matching order.
		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		map.put("KEY1","VAL1");
		map.put("KEY2","VAL2");
		TestLog.logArray("Keys:",map.keySet().toArray() );
		TestLog.logArray("Vals:", map.values().toArray() );
		
		TestLog.logArray("LIst:", TArrayList() );
	}
	
	public static Object[][] sample2D(){
		// Five rows of three columns, and each cell names its own position: objs[2][1] holds "i2,
		// j1".
		Object[][] objs = new Object[5][3];
		for (int obj_i=0; obj_i<objs.length; obj_i++ ) {
			for (int obj_j=0; obj_j<objs[obj_i].length; obj_j++ ) {
				objs[obj_i][obj_j] = "i"+obj_i+", j"+obj_j;
			}
		}
		return objs;
	}
	
	public static Set sampleSet(){
		// HashSet iteration order need not follow the order of insertion.
		Set set = new HashSet();
		for (int obj_i=0; obj_i<5; obj_i++ ) {
			set.add( "set Item" + obj_i );
		}
		return set;
	}
	
	public static List list(){
		List list = new ArrayList();
		for (int obj_i=0; obj_i<5; obj_i++ ) {
			list.add(  "List Item" + obj_i );
		}
		return list;
	}
	
	public static Map map(){
		Map map = new  HashMap();
		for (int obj_i=0; obj_i<5; obj_i++ ) {
			map.put("key"+obj_i,"value"+obj_i );
		}
		return map;
	}
	
}
