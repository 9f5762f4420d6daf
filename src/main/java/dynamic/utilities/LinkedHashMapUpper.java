/*
 * A LinkedHashMap whose put, get and containsKey upper-case the key first, so keys that differ
 * only in case share one entry, and insertion order is kept. main fills the map, times repeated
 * lookups and checks case-insensitive access.
 */
package dynamic.utilities;

import dynamic.tools.TestLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkedHashMapUpper<V> extends LinkedHashMap<String,V> implements MapUpper<V> {

	public static void main(String[] args) {
		MapUpper<String> map = new LinkedHashMapUpper<String>();

		int count=10000;
		for (int item_i=1;item_i<=count;item_i++){
			map.put("Chan" + item_i,"Chan xxx: " + item_i);
			// Once upper-cased, this is the same key as the line above, so this put overwrites it
			// and size stays at count.
			map.put("CHAN" + item_i,"Chan yyy " + item_i);
		}
		int loops=20000;
		TestLog.log("get loop count: " + loops );
		TestLog.startTimer();
		for (int run_i=1;run_i<loops;run_i++){
			map.get("CHAN" + count/2);
		}
		
		TestLog.log(map.get("CHAN" + count/2));
		TestLog.logTimeElapsedSeconds();
		
		TestLog.assertEquals("size: ", count, map.size());
		TestLog.assertEquals("Chan=CHAN", map.get("Chan2"), map.get("CHAN2"));
		TestLog.assertTrue("ContainsKey Chan2", map.containsKey("Chan2"));
		TestLog.assertTrue("ContainsKey CHAN2", map.containsKey("CHAN2"));
		TestLog.assertTrue("ContainsKey chan2", map.containsKey("chan2"));
		count = 0;
		for (Map.Entry<String, String> entry:map.entrySet()){
			TestLog.log(entry.getKey());
			if (++count >= 10)
				break;
		}
		
	}

	
	public V put(String key, V value){
		// Joining with "" turns a null key into "null", which is stored as "NULL".
		return super.put((key+ "").toUpperCase(), value);
	}
	
	public boolean containsKey(Object key){
		return super.containsKey((key+ "").toUpperCase());
	}
	
	public V get(Object key){
		return super.get((key+ "").toUpperCase());
	}
	


}
