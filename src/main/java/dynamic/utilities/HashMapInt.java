package dynamic.utilities;

import java.util.HashMap;

/**
 * Hash table instead with integer keys, e.g. keys of SimpleVector. <br>
 * The benefit of using this class is searching items in big list is faster <br>
 * V can be any object.
 */
public class HashMapInt<V> extends HashMap<Integer, V> implements MapInt<V> {
	public static void main(String[] args) {
		LinkedHashMapInt.testMap(false);
	}
	
	/**
	 * @return old object or null if never assigned
	 */
	@Override
	public V put(int key, V value) {
		// The int is boxed, so entries are shared with the inherited Integer-keyed get and put.
		return super.put(new Integer(key), value);
	}
	
	/**
	 * Return the item with the key otherwise return null
	 */
	@Override
	public V get(int key) {
		return super.get(new Integer(key));
	}

}
