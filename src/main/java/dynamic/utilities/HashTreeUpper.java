package dynamic.utilities;

import java.util.HashMap;

/**
 * HashTable which the key is case in-sensitive as uppercase. See HashMapUpper
 */
public class HashTreeUpper<v> extends HashMap<String, v> {

    /**
     * A null key throws on toUpperCase. get(String) only overloads get(Object), so calls through a
     * Map reference are not uppercased.
     */
    @Override
    public v put(String key, v value) {
    	return super.put(key.toUpperCase(), value);
    }

    public v get(String key) {
    	return super.get(key.toUpperCase());
    }

}
