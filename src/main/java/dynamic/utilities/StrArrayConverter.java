/*
 * Wraps one string, a string array or a string collection and hands it back as a list, an
 * insertion-ordered set, a SetUpper, an array or a delimited string. Each conversion returns the
 * wrapped object itself when it already has the wanted type. Otherwise it builds a new container
 * from it, so callers may share state with the source. The only field is set once by a constructor
 * and not changed afterwards.
 */
package dynamic.utilities;

import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class StrArrayConverter {
    /**
     * Holds either a String[] or a Collection<String>, and each conversion branches on which of
     * the two it is.
     */
    private Object _source;

    /**
     * Demonstration run: for the three-name array each conversion keeps all three items, and the
     * delimited string splits into the three trimmed items RED, BLU and GRN.
     */
    public static void main(String[] args) {
        String[] array = {"Mr Chan", "Mr Wong", "Ms Lee"};
        StrArrayConverter converter = new StrArrayConverter(array);
        TraceLog.assertEquals("Count", array.length, converter.toArray().length);
        TraceLog.assertEquals("toList", array.length, converter.toList().size());
        TraceLog.assertEquals("toSet", array.length, converter.toSet().size());
        TraceLog.assertEquals("toSetUpper", array.length, converter.toSetUpper().size());
        TraceLog.logArray("toSet", converter.toSet());
        TraceLog.logArray("toList", converter.toList());
        TraceLog.logArray("toSetUpper", converter.toSetUpper());
        TraceLog.logArray("toArray", new StrArrayConverter(converter.toSet()).toArray());
        TraceLog.logArray("toList", createFromDelimitedString("RED,  BLU,GRN", ",").toList());
        TraceLog.logArray("Single list", new StrArrayConverter("Single").toList());
    }

    /**
     * Arrays and lists are joined directly; any other collection, such as a set, is first copied
     * into a list by toList in its iteration order.
     */
    public String toString(String delimiter) {
        if (_source instanceof String[]) {
            return ArrayUtilities.arrayToString((String[]) _source, delimiter);
        } else if (_source instanceof List) {
            return ArrayUtilities.arrayToString((List<String>) _source, delimiter);
        }
        return ArrayUtilities.arrayToString(toList(), delimiter);
    }

    public StrArrayConverter(Collection<String> source) {
        _source = source;
    }

    /**
     * The delimiter is used as a regular expression by String.split, and each piece is trimmed, so
     * "RED,  BLU,GRN" with "," gives RED, BLU and GRN. Trailing empty pieces are dropped by split,
     * so "A,B,," yields two items.
     */
    public static StrArrayConverter createFromDelimitedString(String listStr, String delimiter) {
        String[] orgSplits = listStr.split(delimiter);
        String[] splits = new String[orgSplits.length];
        for (int index = 0; index < orgSplits.length; index++) {
            splits[index] = ("" + orgSplits[index]).trim();
        }
        return new StrArrayConverter(splits);
    }

    /**
     * Wraps one string as a one-element array, so toList gives a list of just that string.
     */
    public StrArrayConverter(String source) {
        this(new String[]{source});
    }

    public StrArrayConverter(String[] source) {
        _source = source;
    }

    /**
     * A List source is returned as is, so changes to the result change the wrapped list. Any other
     * source is copied into a new ArrayList in its iteration or index order.
     */
    public List<String> toList() {
        if (_source instanceof List) {
            return (List<String>) _source;
        }
        List<String> result = new ArrayList<String>();
        if (_source instanceof Collection) {
            result.addAll((Collection<String>) _source);
        } else if (_source instanceof String[]) {
            for (String item : (String[]) _source) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * A Set source is returned as is. Otherwise items go into a LinkedHashSet, which keeps
     * first-seen order and drops duplicates, so {"a","b","a"} gives [a, b].
     */
    public Set<String> toSet() {
        if (_source instanceof Set) {
            return (Set<String>) _source;
        }
        Set<String> result = new LinkedHashSet<String>();
        if (_source instanceof Set) {
            result.addAll((Set<String>) _source);
        } else if (_source instanceof Collection) {
            result.addAll((Collection<String>) _source);
        } else if (_source instanceof String[]) {
            for (String item : (String[]) _source) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns the source when it is already a SetUpper; otherwise a new LinkedHashSetUpper is
     * filled from the set, collection or array.
     */
    public SetUpper toSetUpper() {
        if (_source instanceof SetUpper) {
            return (SetUpper) _source;
        }
        SetUpper result = new LinkedHashSetUpper();
        if (_source instanceof Set) {
            result.addAll((Set<String>) _source);
        } else if (_source instanceof Collection) {
            result.addAll((Collection<String>) _source);
        } else if (_source instanceof String[]) {
            for (String item : (String[]) _source) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * An array source is returned without copying, so writes to the result reach the wrapped
     * array. A collection source is copied in iteration order into an array sized to its element
     * count.
     */
    public String[] toArray() {
        if (_source instanceof String[]) {
            return (String[]) _source;
        } else {
            String[] result = new String[((Collection<String>) _source).size()];
            int index = 0;
            for (String item : (Collection<String>) _source) {
                result[index] = item;
                index++;
            }
            return result;
        }
    }

}
