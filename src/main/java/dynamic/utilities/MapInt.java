package dynamic.utilities;

import java.util.Map;

/**
 * Extend standard Map, but let you manage the map with a primitive integer key.
 */
public interface MapInt<V> extends Map<Integer, V>{
    /**
     * These overloads take a primitive int key; the Integer-keyed Map methods remain available.
     */
    public V put(int key, V value);
    public V get(int key);
}
