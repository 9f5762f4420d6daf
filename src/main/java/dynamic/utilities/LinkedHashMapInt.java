/*
 * A LinkedHashMap with Integer keys, plus put and get overloads that take a primitive int and box
 * it. testMap fills this class or HashMapInt with keys 1 to 500 and checks that iteration returns
 * them in rising order.
 */
package dynamic.utilities;

import dynamic.tools.TestLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkedHashMapInt<V> extends LinkedHashMap<Integer, V> implements
		MapInt<V> {

	public static void main(String[] args) {
		testMap(true);
	}

	public static void testMap(boolean linkedHashMap) {
		MapInt<String> map;
		if (linkedHashMap)
			map = new LinkedHashMapInt<String>();
		else
			map = new HashMapInt<String>();
		for (int rec_i=1; rec_i<=500; rec_i++){
			map.put(rec_i, "Mr " + rec_i);
		}
		
		int lastKey=0;
		for (Map.Entry<Integer, String> entry: map.entrySet()){
			int thisKey = entry.getKey();
			TestLog.log(thisKey);
			if (entry.getKey()<lastKey){
				TestLog.log("Order different from initial: " + thisKey + " " + lastKey);
				// A drop in key order is logged for both maps, but it ends the test as an error
				// only for the linked one.
				if (linkedHashMap){
					TestLog.logFurther("Unexpected error in order");
					return; //avoid multiple prints on screen
				}
			}
			lastKey = thisKey;
		}
		
	}


	public V put(int key, V value) {
		return super.put(new Integer(key), value);
	}

	public V get(int key) {
		return super.get(new Integer(key));
	}

}
