package dynamic.utilities;

import dynamic.sys.DasError;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/***********************************************************************************
 /* Aim: Have a list (HashSet in this case) of unique items, which automatically throws 
 /* out the first item added, if number of items grows bigger than the cache size.
/**************************************************************************************/
public class LinkedHashCachedSet<T> extends LinkedHashSet<T> {
	private int _cacheSize;
	/**
	 * The constructor replaces this with cacheSize / 10. A cache size below 10 gives 0, and then
	 * each add past the cache size removes one item.
	 */
	private int _removeStep=100;



	public static void main(String[] args) throws DasError {
		int TESTCACHESIZE = 100;
		int TESTCOUNT =TESTCACHESIZE * 100 + 30; //account for the trimStep;

		// The set does no locking of its own, so concurrent use needs this wrapper.
		Set<String> set = Collections.synchronizedSet(new LinkedHashCachedSet<String>(TESTCACHESIZE));

		for (int count_i =1; count_i <=TESTCOUNT; count_i++) {
			set.add("item" + count_i);
		}

		ConsoleOnlyLog.log("size: " +set.size());
		LogObjs.consoleLogOnly().logArray("Items", set);

		TraceLog.assertTrue("Item0 not exists" ,!set.contains("item1"));   //this should not be contained anymore!!
		TraceLog.assertTrue("Itemlast  exists " + "item" + TESTCOUNT , set.contains("item" + TESTCOUNT));  //this was the last added
		int first=TESTCOUNT - set.size()+1;
		TraceLog.assertTrue("Item first exists " + "item" + first , set.contains("item" + first));  //this should be conained, as we started with 1
		TraceLog.assertTrue("Item before first not exists item" + (first-1) , !set.contains("item" + (first-1)));  //this should not be conained anymore
		TraceLog.assertTrue("Itemlast  exists" , set.contains("item" + TESTCOUNT));  //this was the last added
		TraceLog.log("Resulting setSize: " + set.size() + " << TESTCOUNT: " + TESTCOUNT + " Cache: " + TESTCACHESIZE);
		set.clear();
		TraceLog.assertEquals("size after clear" , 0, set.size());
	}

	public LinkedHashCachedSet(int cacheSize) {
		this._cacheSize = cacheSize;
		this._removeStep = _cacheSize / 10;
	}

	public boolean add(T e){
		boolean result = super.add(e);
		// Items are removed in batches. Example: cache 100, step 10: at 110 items the 10 oldest
		// go, leaving 100. Adding a duplicate never trims.
		if (result && size() >= _cacheSize + Math.max(_removeStep, 1))
			this.trim();
		return result;
	}

	private void trim() {
		int removed = 0;

		// A snapshot is taken because removing while iterating the set itself would throw
		// ConcurrentModificationException. Insertion order puts the oldest items first.
		Object[] items = this.toArray();
		TraceLog.nlog("Trim set. Size before: " + size() + " Cache size: " + _cacheSize + " Step: " + _removeStep);
		for (Object item: items){
			remove(item);
			if (++removed >= _removeStep)
				break;
		}
		TraceLog.nlogFurther("resulting size: " + size());
	}
}
