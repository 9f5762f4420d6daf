/*
 * Keeps a running double total per key in insertion order, so repeated adds with the same key sum
 * rather than replace. Whole dictionaries can be merged in or subtracted. The backing map comes
 * from the overridable createKeyValsMap, which the constructor calls once.
 */
package dynamic.utilities;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DictionarySum<T> {
	/**
	 * Maps each key to its running sum.
	 */
	private LinkedHashMap<T, Double> _keyVals;
//===================
// Constructor
//===================

	public DictionarySum() { 
		_keyVals = createKeyValsMap();
	}

	public String toString() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("#Dictinary Sum");
		for(Map.Entry<T, Double> entry: _keyVals.entrySet() ) {
			sb.appendLF(" >> " + entry.getKey() + ": " + entry.getValue());
		}
		return sb.toString();
	}

	public double getTotal() {
		double result = 0;
		for(double val: _keyVals.values()) {
			result += val;
		}
		return result;
	}
//===================
// Internals
//===================

	protected LinkedHashMap<T, Double> createKeyValsMap() {
		return new LinkedHashMap<T, Double>();
	}

	/**
	 * Returns the map's live key view, so changes made through either side show in the other.
	 */
	public Set<T> keys() {
		return _keyVals.keySet();
	}

	public Collection<Double> elements() {
		return _keyVals.values();
	}

	public boolean containsKey(T key) {
		return _keyVals.containsKey(key);
	}

	/**
	 * Adding to an existing key accumulates: add(k,2) then add(k,3) leaves 5.
	 */
	public void add(T key, double value) {
		if(_keyVals.containsKey(key)) {
			_keyVals.put(key, _keyVals.get(key) + value);
		} else {
			_keyVals.put(key, value);
		}
	}
	
	/**
	 * A missing key reads as 0, the same as a key whose sum is zero.
	 */
	public double get(T key) {
		if(_keyVals.containsKey(key)) {
			return _keyVals.get(key);
		} else { 
			return 0;
		}
	}

	public void add(DictionarySum<T> sum) {
		for(T t: sum.keys()) {
			this.add(t, sum.get(t));
		}
	}
	
	
	/**
	 * Adds each value negated, so keys found only in the other dictionary appear here with
	 * negative totals.
	 */
	public void deduct(DictionarySum<T> sum) {
		for(T t: sum.keys()) {
			this.add(t, -sum.get(t));
		}
	}


}
