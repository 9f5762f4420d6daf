/*
 * Makes string keys case-insensitive by uppercasing them in put, get and containsKey, so "abc" and
 * "ABC" name one entry and a later put replaces the earlier value.
 */
package dynamic.utilities;

import dynamic.tools.TestLog;

import java.util.HashMap;

/**
* A Map accept string key in uppercase
*/
public class HashMapUpper<v> extends HashMap<String, v> implements MapUpper<v> {

  public static void main(String[] args) {
	  MapUpper<String> map = new HashMapUpper<String>();
	  map.put("Chan", "Chan xxx");
	  map.put("CHAN", "Chan yyy");
	  TestLog.assertEquals("Chan=CHAN", map.get("Chan"), map.get("CHAN"));
	  
	  TestLog.assertTrue("ContainsKey Chan", map.containsKey("Chan"));
	  TestLog.assertTrue("ContainsKey CHAN", map.containsKey("CHAN"));
	  TestLog.assertTrue("ContainsKey chan", map.containsKey("chan"));
    
  }
  
  @Override
    public v put(String key, v value) {
    	// Appending "" turns a null key into "null", which is stored as "NULL"; get and
    	// containsKey convert the same way.
    	return super.put((key+"").toUpperCase(), value);
    }

    @Override
    public boolean containsKey(Object key) {
    	return super.containsKey((key+"").toUpperCase());
    }

    @Override
    public v get(Object key) {
    	return super.get((key+"").toUpperCase());
    }

  
}
