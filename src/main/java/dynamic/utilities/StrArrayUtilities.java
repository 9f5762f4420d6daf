/*
 * Static helpers that copy strings between arrays, lists and sets, and produce sorted copies. Each
 * helper builds a new container and leaves its input unchanged. The set-producing ones use
 * LinkedHashSet, so they keep first-seen order and drop repeats. The list and set builders return
 * an empty container for null input, while the array builders and sorters need a non-null input.
 */
package dynamic.utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class StrArrayUtilities {
    /**
     * Copies the set into a new list and sorts it by String.compareTo, which orders by UTF-16 code
     * unit, so "B" comes before "a". Lists of zero or one item skip the sort.
     */
    public static List<String> toSortedList(Set<String> set) {
        List<String> resultList = new ArrayList<String>();
        resultList.addAll(set);
        if (resultList.size() > 1)
            Collections.sort(resultList, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return ((String) o1).compareTo((String) o2);
                }
            });

        return resultList;
    }

    /**
     * Uses the same ordering as the set version, but duplicates in the list are kept, so
     * ["b","a","b"] becomes [a, b, b].
     */
    public static List<String> toSortedList(List<String> list) {
        List<String> resultList = new ArrayList<String>();
        resultList.addAll(list);
        if (resultList.size() > 1)
            Collections.sort(resultList, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return ((String) o1).compareTo((String) o2);
                }
            });

        return resultList;
    }

    /**
     * Concatenates the two arrays in order into one array sized to their combined length; for
     * {"a","b"} and {"c"} the index runs 0 to 2, giving {"a","b","c"}.
     */
    public static String[] addItems(String[] initialItems, String[] moreItems) {
        String[] finalSet = new String[initialItems.length + moreItems.length];

        int index = 0;
        for (String[] items : new String[][]{initialItems, moreItems}) {
            for (String item : items) {
                finalSet[index] = item;
                index++;
            }
        }
        return finalSet;
    }

    public static List<String> setToList(Set<String> items) {
        List<String> list = new ArrayList<String>();
        if (items == null)
            return list;
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    /**
     * Wraps one string in a one-element list; a null item gives a list holding a single null.
     */
    public static ArrayList<String> itemToList(String item) {
        return arrayToList(new String[]{item});
    }

    public static ArrayList<String> arrayToList(String[] items) {
        ArrayList<String> list = new ArrayList<String>();
        if (items == null)
            return list;
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    /**
     * Repeats collapse to their first position, so ["b","a","b"] gives [b, a].
     */
    public static Set<String> listToSet(List<String> items) {
        Set<String> set = new LinkedHashSet<String>();
        if (items == null)
            return set;
        for (String item : items) {
            set.add(item);
        }
        return set;
    }

    public static Set<String> arrayToSet(String[] items) {
        Set<String> set = new LinkedHashSet<String>();
        if (items == null)
            return set;
        for (String item : items) {
            set.add(item);
        }
        return set;
    }

    public static String[] setToArray(Set<String> items) {
        String[] result = new String[items.size()];
        int index = 0;
        for (String item : items) {
            result[index] = item;
            index++;
        }
        return result;
    }

    public static String[] listToArray(List<String> items) {
        String[] result = new String[items.size()];
        int index = 0;
        for (String item : items) {
            result[index] = item;
            index++;
        }
        return result;
    }

}
