/*
 * Declares a string set that can also be read back as an array or a list, and filled from an
 * array.
 */
package dynamic.utilities;

import java.util.List;
import java.util.Set;

public interface SetUpper extends Set<String>{	
	String[] toStringArray();
	List<String> toList();
	void addAll(String[] strings);
}
