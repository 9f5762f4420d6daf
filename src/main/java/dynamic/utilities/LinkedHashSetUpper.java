/*
 * A LinkedHashSet of strings kept in upper case: add, contains and remove upper-case their
 * argument, so membership ignores case and insertion order is kept. main only times building 1000
 * sets of 200 random strings.
 */
package dynamic.utilities;

import dynamic.tools.ConsoleOnlyLog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LinkedHashSetUpper extends LinkedHashSet<String> implements SetUpper {


	public LinkedHashSetUpper() {
	}

	public LinkedHashSetUpper(String[] array) {
		// Goes through the String[] overload below, so each item passes through add and is
		// upper-cased.
		this.addAll(array);
	}

	public static void main(String[] args) {
		long startTime = System.currentTimeMillis();
		int RUNS = 1000;
		Set<String> set;
		for (int run_i = 1; run_i <= RUNS; run_i++) {
			set = new LinkedHashSetUpper();
			for (int num_i = 1; num_i <= 200; num_i++) {
				set.add("" + Math.random());

			}
		}
		ConsoleOnlyLog.log("created n objects, each adding 200 items.");
		ConsoleOnlyLog.logFurther("Time elapsed: " + (System.currentTimeMillis() - startTime) + " ms");
	
	}

	public boolean add(String item) {
		return super.add(Str.toUpperCase(item));
	}

	public boolean contains(Object item) {
		// Null is looked up as null here, while remove turns it into "NULL".
		if (item == null)
			return super.contains(null);
		else
			return super.contains(item.toString().toUpperCase());
	}

	public boolean remove(Object o) {
		return super.remove(("" + o).toUpperCase());
	}

	public String[] toStringArray() {
		String[] array = new String[size()];
		// The array is sized to size() beforehand, so toArray fills it in place.
		this.toArray(array);
		return array;
	}

	@Override
	public List<String> toList(){
		List<String> list = new ArrayList<String>();
		list.addAll(this);
		return list;
	}
	
	public void addAll(String[] items) {
		for (String item : items)
			this.add(item);
	}

}
