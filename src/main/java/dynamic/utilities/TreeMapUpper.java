/*
 * Keeps a sorted map whose String keys are stored in upper case, so put, get, containsKey and
 * remove match keys regardless of case. main runs the same steps on a plain TreeMap and on this
 * class: "Ho" and "HO" become two entries in the first and one in the second.
 */
package dynamic.utilities;

import dynamic.tools.TraceLog;

import java.util.TreeMap;

public class TreeMapUpper<T> extends TreeMap<String, T>  implements MapUpper<T> {
    
    public static void main(String[] args) {        
        for (int run_i = 1; run_i <= 2; run_i++) {
            TreeMap<String, String> map;
            if (run_i == 1) {
                TraceLog.log("**************** TreeMap()");
                map = new TreeMap();
            } else {
                TraceLog.log("**************** TreeMapUpper()");
                map = new TreeMapUpper();
            }
            map.put("Ho", "HO WING KEI");
            map.put("Marla", "MARLA TSE");
            map.put("HO", "HO WING KEI 2");
            TraceLog.logArray("treemap", map);
            TraceLog.assertTrue("contains 'Ho'", map.containsKey("Ho"));
            int size = map.size();
            map.remove("Ho");
            TraceLog.assertEquals("size after remove", size - 1, map.size());
        }        
    }    
    
    @Override
    public T put(String key, T value) {
        // "" + key turns a null key into "null", stored as "NULL", so a null key and the text
        // "null" share one entry.
        return super.put(("" + key).toUpperCase(), value);
    }
    
    @Override
    public T get(Object key) {
        return super.get(("" + key).toUpperCase());
    }    

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(("" + key).toUpperCase());
    }    
    
    @Override
    public T remove(Object key) {
        return super.remove(("" + key).toUpperCase());
    }      
}
