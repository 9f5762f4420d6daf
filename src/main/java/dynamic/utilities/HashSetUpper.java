/*
 * Stores strings in uppercase so that membership ignores case: add, contains and remove all
 * uppercase their argument before using the underlying HashSet. The array helpers route through
 * add, so stored elements are uppercased too.
 */
package dynamic.utilities;

import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Convert the string key into uppercase.
 */

public class HashSetUpper extends HashSet<String> implements SetUpper {

	public HashSetUpper() {
	}

	public HashSetUpper(String[] elements) {
		super();
		// A null array leaves the set empty.
		if (elements != null)
			addAll(elements);
	}

	public static SetUpper createSampleSet(int range) {
		long t = System.currentTimeMillis();
		SetUpper set = new HashSetUpper();
		for (int i = 1; i <= range; i++) {
			String test = "1234567890123-" + Str.padLeftZero(i, 7); // 7 digits
			// Logs elapsed time at i = 1, 100001, 200001 and so on; an exception while adding
			// stops the fill early.
			if (i % 100000 == 1)
				TraceLog.logFurther(System.currentTimeMillis() - t + " ms per " + i);

			try {
				set.add(test);
			} catch (Exception e) {
				e.printStackTrace();
				TraceLog.log(i);
				break;
			}
		}
		TraceLog.log(System.currentTimeMillis() - t + " ms per " + set.size());
		return set;
	}

	/**
	 * add the string in uppercase
	 */
	@Override
	public boolean add(String e) {

		return super.add(Str.toUpperCase(e));
	}

	@Override
	public boolean contains(Object o) {
		if (o == null)
			return super.contains(null);
		else {
			// Any object is matched by its uppercased toString(), so a non-string can match a
			// stored string.
			return super.contains(o.toString().toUpperCase());
		}
	}

	public static void main(String[] args) {
		String[] names = { "Mr Wong", "MR WONG", "mr wong", "Mr To Remove" };

		SetUpper set = new HashSetUpper();
		for (String name : names) {
			set.add(name);
		}
		TraceLog.logArray("names", set);

		for (String name : names) {
			TraceLog.assertTrue("contains " + name, set.contains(name));
		}

		// Three of the four names differ only in case and collapse into one element, giving 2.
		TraceLog.assertEquals("Initial Size", 2, set.size());
		set.remove("mr to remove");
		TraceLog.assertEquals("After removed one", 1, set.size());
		set.add("Mr Chan");
		TraceLog.logArray("toStringArray()", set.toStringArray());

	}

	@Override
	public boolean remove(Object o) {
		// A null argument becomes "null", then "NULL", before removal.
		return super.remove((o+"").toUpperCase());
	}

	@Override
	public String[] toStringArray() {
		String[] a = new String[size()];
		// The array is sized to the set, so toArray fills it in place.
		toArray(a);
		return a;
	}

	@Override
	public List<String> toList() {
		List<String> list = new ArrayList<String>();
		list.addAll(this);
		return list;
	}

	@Override
	public void addAll(String[] e) {
		for (String s : e) {
			add(s);
		}
		
	}

}
