/*
 * Holds a key and a value, set only in the constructor; either may be null.
 */
package dynamic.utilities;

public class DasPair<K, V> {
    private K _key;
    private V _value;

    public DasPair(K key, V value) {
        _key = key;
        _value = value;
    }

    public K getKey() {
        return _key;
    }

    public V getValue() {
        return _value;
    }
}
