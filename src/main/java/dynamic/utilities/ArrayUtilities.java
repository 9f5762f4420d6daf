/*
 * Static helpers for arrays, lists and sets: lookups, case-insensitive filtering of field names,
 * element-wise equality, conversions between arrays, lists and sets, joining values into delimited
 * text, sub-ranges and small numeric bucket helpers. The class holds no fields, so methods act
 * only on their arguments, and several (removeContainField, sortDesc, listToSortedSet, the fill
 * methods) change the caller's collection or array in place. Conversion from a list to a typed
 * array goes through listToArray(List, Class); listToArrayNonZero retries it with a wider element
 * class after each ArrayStoreException. The test methods run a few helpers and report through
 * TestLog.
 */
package dynamic.utilities;

import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.tools.TestLog;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ArrayUtilities {

    /**
     * Returns null for an empty list instead of throwing, unlike getLastItem(List).
     */
    @SuppressWarnings("all") public static <T> T getTail(List<T> list) {
        if (list.size() == 0) {
            return null;
        } else {
            return list.get(list.size() - 1);
        }
    }

    /**
     * The array must be non-empty; an empty array makes vals.length-1 equal -1 and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static <T> T getTail(T[] vals) {
        return vals[vals.length-1];
    }
    /**
     * Each sub field removes at most one matching entry from baseFields, so a name listed twice in
     * baseFields survives once.
     */
    public static void removeContainFields(List<String> baseFields, String[] subFields) {
        for(String field : subFields) {
            removeContainField(baseFields, field);
        }
    }

    /**
     * Converts the list to an array and delegates; baseFields is not changed, and a new filtered
     * array is returned.
     */
    public static String[] removeContainFields(String[] baseFields, List<String> subFields) {
        return removeContainFields(baseFields, subFields.toArray(new String[subFields.size()]));
    }

    /**
     * Keeps base fields that have no case-insensitive match in subFields, in their original order.
     * Surrounding spaces are not trimmed here, unlike removeContainField, so " name" is kept even
     * when subFields holds "name".
     */
    public static String[] removeContainFields(String[] baseFields, String[] subFields) {
        ArrayList<String> result = new ArrayList<>();
        for(String field : baseFields) {
            if (! containsIgnoreCase(subFields, field)) {
                result.add(field);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    public static void removeContainFields(List<String> baseFields, List<String> subFields) {
        for(String field : subFields) {
            removeContainField(baseFields, field);
        }
    }

    /**
     * Compares trimmed values ignoring case and removes only the first match. The break also stops
     * the loop once remove(i) has shifted the later elements down one place. A null entry or a
     * null field throws NullPointerException.
     */
    public static void removeContainField(List<String> baseFields, String field) {
        for(int i=0; i< baseFields.size(); i++) {
            if (baseFields.get(i).trim().equalsIgnoreCase(field.trim()) ) {
                baseFields.remove(i);
                break;
            }
        }
    }

    /**
     * A null field gives false, and null elements are skipped. Both sides are trimmed and compared
     * ignoring case, so " Name " matches "name". The scan is linear and does not use the set's own
     * lookup.
     */
    public static boolean containFields(Set<String> fields, String field) {
        if (field == null) {
            return false;
        }
        String trimedField = field.trim();
        for (String element : fields) {
            if (element != null) {
                if (element.trim().equalsIgnoreCase(trimedField)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same matching rules as the Set overload, applied to an array.
     */
    public static boolean containFields(String[] fields, String field) {
        if (field == null) {
            return false;
        }
        String trimedField = field.trim();
        for (String element : fields) {
            if (element!= null) {
                if (element.trim().equalsIgnoreCase(trimedField)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Untrimmed, case-insensitive match. A null val gives false because equalsIgnoreCase(null) is
     * false, but a null item throws NullPointerException.
     */
    public static boolean containsIgnoreCase(List<String> array, String val) {
        for (String item : array) {
            if (item.equalsIgnoreCase(val)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsIgnoreCase(String[] array, String val) {
        for (String item : array) {
            if (item.equalsIgnoreCase(val)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when index is a valid position for get, so 0 to size-1.
     */
    public static boolean withinList(int index, List list) {
        return index >= 0 && index < list.size();
    }

    /**
     * Returns the shared names as a String array sized to the list, so an empty result gives a
     * zero-length array.
     */
    public static String[] commonFieldsArray(DBStruct struct1, DBStruct struct2) {
        ArrayList commFields = commonFields(struct1, struct2);
        String[] result = new String[commFields.size()];
        commFields.toArray(result);
        return result;
    }

    /**
     * Walks struct1's FieldType entries in iteration order and keeps each name that
     * struct2.fieldExists accepts. The result follows struct1's order, and what counts as a match
     * is decided by fieldExists.
     */
    public static ArrayList<String> commonFields(DBStruct struct1, DBStruct struct2) {
        ArrayList<String> fields = new ArrayList<String>();
        for (FieldType fieldType : struct1) {
            if (struct2.fieldExists(fieldType.getName())) {
                fields.add(fieldType.getName());
            }
        }
        return fields;
    }

    /**
     * Sets every slot to the same reference, which may be null.
     */
    public static void fillStrings(String[] aReturn, String nValue) {
        for (int i=0; i<aReturn.length; i++) {
            aReturn[i]= nValue;
        }
    }
    /**
     * Uses List.contains, so the check is case-sensitive and linear; "PETER" and "peter" are both
     * kept.
     */
    public static void addIfNotFound(List<String> list, String newElement) {
        if (! list.contains(newElement)) {
            list.add(newElement);
        }
    }

    public static String arrayToString(String[] array, char separator) {
        return arrayToString(array, ""+separator);
    }
    /**
     * Each element becomes "" + obj, so a null element turns into the text "null". Order follows
     * the set's iterator, which is insertion order for a LinkedHashSet.
     */
    public static String[] setToArray(Set<?> set) {
        String[] values = new String[set.size()];
        int index = 0;
        for(Object obj : set) {
            values[index] = "" + obj; index++;
        }
        return values;
    }
    public static String arrayToString(Set set, String separator) {
        return arrayToString(setToArray(set), separator);
    }

    public static String arrayToString(List<String> array, char separator) {
        return arrayToString(listToArray(array), ""+separator);
    }

    public static String arrayToString(List<String> array, String separator) {
        return arrayToString(listToArray(array), separator);
    }

    /**
     * Puts the separator only between elements. For {"a","b","c"} with "," the loop appends "a,"
     * and "b,", then the last element gives "a,b,c". A null or empty array gives "", and null
     * elements appear as "null".
     */
    public static String arrayToString(String[] array, String separator) {
        if (array==null || array.length==0) return "";
        StringBuffer sbTmp = new StringBuffer();
        for (int i=0; i<array.length-1; i++) {
            sbTmp.append(array[i] + separator);
        }
        sbTmp.append(array[array.length-1]);
        return sbTmp.toString();
    }

    /**
     * Exact, case-sensitive match; a null element throws NullPointerException.
     */
    public static boolean aScan(String[] a1, String s) {
        for (int i=0; i< a1.length; i++) {
            if (a1[i].equals(s)) return true;
        }
        return false;
    }

    public static boolean contains(int[] objs, int obj1) {
        return indexOf(objs, obj1) >= 0;
    }
    public static boolean contains(Object[] objs, Object obj1) {
        return indexOf(objs, obj1) >= 0;

    }
    /**
     * The raw List is passed to indexOf(List<Object>), so elements are compared with their own
     * equals.
     */
    public static boolean contains(List objs, Object obj1) {
        return indexOf(objs, obj1) >= 0;

    }
    /**
     * The target must be at least as long as the source. Slots past source.length are left
     * unchanged.
     */
    public static void copyValues(Object[] source, Object[] target) {
        for (int i=0; i<source.length; i++) {
            target[i] = source[i];
        }
    }

    /**
     * Rows are compared one by one; a null row in either array throws NullPointerException.
     */
    public static boolean equal(double[][] a1, double[][] a2) {
        if (a1.length != a2.length) {
            return false;
        }
        for (int i=0; i<a1.length; i++) {
            if (! equalsArray(a1[i],a2[i])) {
                return false;
            }
        }
        return true;
    }

    public static boolean equal(int[][] a1, int[][] a2) {
        if (a1.length != a2.length) {
            return false;
        }
        for (int i = 0; i < a1.length; i++) {
            if (!equalsArray(a1[i], a2[i])) {
                return false;
            }
        }
        return true;
    }

    public static boolean equal(long[][] a1, long[][] a2) {
        if (a1.length != a2.length) {
            return false;
        }
        for (int i = 0; i < a1.length; i++) {
            if (!equalsArray(a1[i], a2[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * First checks that the outer arrays declare the same row type, so a String[][] and an
     * Object[][] with equal contents give false. equalsArray then checks each row's own component
     * type.
     */
    public static boolean equal(Object[][] a1, Object[][] a2) {
        Class c1 = a1.getClass().getComponentType();
        Class c2 = a2.getClass().getComponentType();
        if (!c1.getName().equals(c2.getName())) {
            return false;
        }
        if (a1.length != a2.length) {
            return false;
        }
        for (int i = 0; i < a1.length; i++) {
            if (!equalsArray(a1[i], a2[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses primitive !=, so a NaN never equals itself and 0.0 equals -0.0.
     */
    public static boolean equalsArray(double[] a1, double[] a2) {
        if (a1.length != a2.length) {
            return false;
        }
        for (int i=0; i<a1.length; i++) {
            if (a1[i] != a2[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsArray(int[] a1, int[] a2) {
        if (a1.length != a2.length) {
            return false;
        }
        for (int i = 0; i < a1.length; i++) {
            if (a1[i] != a2[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsArray(long[] a1, long[] a2) {
        if (a1.length != a2.length) {
            return false;
        }
        for (int i = 0; i < a1.length; i++) {
            if (a1[i] != a2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Arrays whose declared element classes differ give false even when their contents are equal.
     * Elements are compared with a1[i].equals, so a null in a1 throws NullPointerException.
     */
    public static boolean equalsArray(Object[] a1, Object[] a2) {
        Class c1 = a1.getClass().getComponentType();
        Class c2 = a2.getClass().getComponentType();
        if (!c1.getName().equals(c2.getName())) {
            return false;
        }
        if (a1.length != a2.length) {
            return false;
        }
        for (int i = 0; i < a1.length; i++) {
            if (!a1[i].equals(a2[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Recurses through the 2D and 1D overloads so every double ends up 0.
     */
    public static void fillZeros(double[][][] values) {
        for (int i=0; i<values.length; i++) {
            fillZeros(values[i]);
        }
    }
    public static void fillZeros(double[][] values) {
        for (int i=0; i<values.length; i++) {
            fillZeros(values[i]);
        }
    }
    public static void fillZeros(double[] values) {
        for (int i=0; i<values.length; i++) {
            values[i] =0;
        }
    }
    /**
     * Returns the row array itself rather than a copy, so changes to it show up in a2Array.
     * Returns null when no row has uValue in column ithCol.
     */
    public static String[] getValue2x(String[][] a2Array, int ithCol, String uValue) {
        int row = scan2x(a2Array, ithCol, uValue);
        if (row <0) return null;
        return a2Array[row];
    }

    /**
     * A null array gives -1 rather than throwing.
     */
    public static int indexOf(int[] values, int value) {
        if (values==null){
            return -1;
        }
        for (int i=0; i<values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The first element that equals obj1 wins; a null element throws NullPointerException.
     */
    public static <T> int indexOfEx(T[] objs, T obj1) {
        for (int i=0; i< objs.length; i++) {
            if (objs[i].equals(obj1)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as indexOfEx but without a generic type. A null element throws, and a null obj1
     * is never matched by the usual equals.
     */
    public static int indexOf(Object[] objs, Object obj1) {
        int index=0;
        for (Object objThis : objs) {
            if (objThis.equals(obj1)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public static int indexOf(List<Object> objs, Object obj1) {
        int index=0;
        for (Object objThis : objs) {
            if (objThis.equals(obj1)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * The list must be non-empty, because the first element decides the mode. If it is an array,
     * every element is cast to String[] and the length of its column 1 is measured. Otherwise each
     * element's String.valueOf length is used. Example: ["ab","abcd"] gives 4.
     */
    public static int maxWidth(List list) {
        int iMaxWidth = 0;
        if (list.get(0).getClass().isArray()) {
            for (int i=0; i<list.size(); i++) {
                iMaxWidth = Math.max(iMaxWidth, ((String[])list.get(i))[1].length());
            }
        } else {
            for (int i=0; i<list.size(); i++) {
                iMaxWidth = Math.max(iMaxWidth, String.valueOf(list.get(i)).length());
            }
        }
        return iMaxWidth;
    }

    @Deprecated
    public static int roundUp(double nValue) {
        // The cast truncates toward zero, and 1 is added only when that dropped a positive
        // fraction. 2.1 becomes 2, and 2 - 2.1 < 0 gives 3. -2.5 becomes -2, and the difference is
        // positive, so -2 stays, which is its ceiling.
        int iValue = (int) nValue;
        if (iValue-nValue<0) {
            iValue++;
        }
        return iValue;
    }

    /**
     * Every row must have column ithCol, and that cell must be non-null, or the call throws.
     */
    public static int scan2x(String[][] a2Array, int ithCol, String cStr) {
        for (int i=0; i<a2Array.length; i++) {
            if ((a2Array[i][ithCol]).equals(cStr)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Rows may have different lengths, and null cells are skipped, so any row shape is accepted.
     */
    public static boolean scan2x(String[][] a2, String s) {
        for (int i=0; i<a2.length; i++) {
            for (int j=0; j<a2[i].length; j++) {
                if (a2[i][j]==null) {continue;}
                if (a2[i][j].equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clamps the column to the last index of row 0. With 3 columns, an ithElement of 5 becomes 2.
     * Later rows must be at least that wide.
     */
    public static int scan2xExact(String[][] a2Array, String cStr, int ithElement) {
        if (ithElement >= a2Array[0].length) {
            ithElement = a2Array[0].length - 1;
        }
        for (int i=0; i<a2Array.length; i++) {
            if ((a2Array[i][ithElement]).equals(cStr)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first bucket whose upper bound is at least iValue, or aSchedule.length when
     * iValue is above them all. With {30,60,90}, 45 gives 1, 30 gives 0 and 100 gives 3. The
     * bounds are expected to be in ascending order.
     */
    public static int schedule(int iValue, int[] aSchedule) {
        int i = 0;
        for (i=0; i<aSchedule.length; i++) {
            if (iValue<=aSchedule[i]) {
                return i;
            }
        }
        return i;
    }

    public static ArrayList<String> sortDesc(ArrayList<String> list) {
        // Sorts the caller's list by natural order first, so the case-insensitive sort below
        // starts from that order.
        Collections.sort(list);
        // Collections.sort is stable, so elements that tie under CaseInsensitiveComparator keep
        // the natural order set by the first sort; the reverse then turns that order round. All
        // three reorder the caller's list in place.
        Collections.sort(list, new CaseInsensitiveComparator());
        Collections.reverse(list);
        return list;
    }

    /**
     * iDayNo is a 1-based bucket number over the bounds in aDays, and aDays[0] only sets the start
     * of bucket 2. With {0,30,60,90}, bucket 1 gives "<= 30", bucket 2 gives "31 - 60", bucket 3
     * gives "61 - 90" and bucket 4 (the length) gives "> 90". Numbers are formatted by Str.nTrim.
     */
    public static String strAgeDays(int[] aDays , int iDayNo) {
        String sTmp="";
        if (iDayNo==1) {
            sTmp = "<= " + Str.nTrim(aDays[1]);
        } else if (iDayNo==aDays.length) {
            sTmp = "> " + Str.nTrim(aDays[iDayNo-1]);
        } else {
            sTmp = Str.nTrim(aDays[iDayNo-1]+1) + " - " + Str.nTrim(aDays[iDayNo]);
        }
        return sTmp;
    }


    public static ArrayList<String> stringsToArrayList(String[] array) {
        ArrayList<String> list = new ArrayList<String>();
        for (String obj : array) {
            list.add(obj);
        }
        return list;
    }
    /**
     * Both ends are inclusive, so (list, 2, 4) returns three elements. The indexes are not
     * clamped.
     */
    public static Object[] subList(Object[] list, int startIndex, int endIndex) {
        Object[] subList = new Object[endIndex-startIndex+1];
        for (int i=startIndex; i<=endIndex; i++) {
            subList[i-startIndex] = list[i];
        }
        return subList;
    }
    public static <T> List<T> subset(List<T> list, int startIndex) {
        return subset(list, startIndex, -1);
    }
    /**
     * A negative endIndex or one past the end both become the last index, and both ends are
     * inclusive. Example: size 5 with (1, 9) gives indexes 1 to 4.
     */
    public static <T> List<T> subset(List<T> list, int startIndex, int endIndex) {
        if (endIndex < 0) {endIndex = list.size()-1;}
        else if (endIndex >= list.size()) {endIndex = list.size()-1;}

        List<T> subList = new ArrayList<T>();
        for (int i=startIndex; i<=endIndex; i++) {
            subList.add(list.get(i));
        }
        return subList;
    }

    /**
     * Array indexes are from 1.
     */
    @Deprecated
    public static int sum(int[] list, int iStart, int iEnd) {
        // Takes a 1-based inclusive range: iStart 0 is treated as 1, and iEnd is capped at the
        // length. With {5,6,7,8}, sum(list,2,3) makes iStart 1, and the loop adds indexes 1 and 2,
        // giving 13.
        int iSum = 0;
        if (iStart==0) {iStart = 1;}
        if (iEnd> list.length) {iEnd = list.length;}
        iStart--;  // to arrays that start from 0
        for (int i=iStart; i<iEnd; i++) {
            iSum += list[i];
        }
        return iSum;
    }

    /**
     * Inner arrays are sized from the first row, but list.toArray then puts each list row into its
     * slot, so rows of different lengths keep their own lengths. An empty list gives a 0x0 array.
     */
    public static Object[][] toArray2D(List<Object[]> list) {
        if (list.size()==0) {
            return new Object[0][0];
        }
        Object[][] objs = new Object[list.size()][list.get(0).length];
        list.toArray(objs);
        return objs;
    }
    /**
     * Cycles through 1..iTSerials: with 3, the inputs 1, 2 and 3 give 2, 3 and 1. An iTSerials of
     * 0 throws ArithmeticException.
     */
    public static int toggle(int iSerial, int iTSerials) {
        return ((iSerial)%iTSerials)+1;
    }
    /**
     * Unboxes each element, so a null entry throws NullPointerException.
     */
    public static long[] toLong(List<Long> array) {
        long[] pageLong = new long[array.size()];
        for (int i=0; i<array.size(); i++) {
            pageLong[i] = array.get(i);
        }
        return pageLong;
    }
    /**
     * Skips entries for which Str.empty is true and puts the delimiter only between kept entries.
     * ["a", "", "b"] with "," gives "a,b". A null list gives "".
     */
    public static String toString(List<String> strs, String delimiter) {
        if (strs == null) {
            return "";
        }

        String fullStr = "";
        for (String str: strs) {
            if (! Str.empty(str)) {
                if (fullStr.length() > 0) {
                    fullStr += delimiter;
                }
                fullStr += str;
            }
        }
        return fullStr;
    }
    public static String[] toStrings(List<String> list) {
        String[] strs = new String[list.size()];
        return list.toArray(strs);
    }


    /**
     * Unboxes each Integer, so a null entry throws NullPointerException.
     */
    public static int[] integersToInts(Integer[] selected) {
        int[] selectedIndices = new int[selected.length];
        for(int i=0; i<selectedIndices.length; i++) {
            selectedIndices[i] = selected[i];
        }
        return selectedIndices;
    }

    /**
     * A null value becomes "" instead of "null".
     */
    public static String[] toStrings(Object[] values) {
        String[] strs = new String[values.length];
        for (int i=0; i<values.length; i++) {
            if (values[i] ==null) {
                strs[i] = "";
            } else {
                strs[i]= values[i].toString();
            }
        }
        return strs;
    }

    /**
     * Same sizing as toArray2D: the list's own rows end up in the result, and an empty list gives
     * a 0x0 array.
     */
    public static String[][] toStrings2D(List<String[]> list) {
        if (list.size()==0) {
            return new String[0][0];
        }
        String[][] strs = new String[list.size()][list.get(0).length];
        list.toArray(strs);
        return strs;
    }
    /**
     * A null array gives null rather than an empty list. The returned ArrayList can be resized,
     * unlike Arrays.asList.
     */
    public static <T> List<T> arrayToList(T[] array) {
        if (array==null) {
            return null;
        }
        List<T> list = new ArrayList<T>();
        for (T item : array) {
            list.add(item);
        }
        return list;
    }

    public static <T> List<T> toList(T ... array) {
        if (array==null) {
            return null;
        }
        List<T> list = new ArrayList<T>();
        for (T item : array) {
            list.add(item);
        }
        return list;
    }

    /**
     * LinkedHashSet keeps the first occurrence of each value in argument order and drops later
     * duplicates.
     */
    public static <T> Set<T> toSet(T ... array) {
        if (array==null) {
            return null;
        }
        LinkedHashSet<T> set = new LinkedHashSet<T>();
        for (T item : array) {
            set.add(item);
        }
        return set;
    }
    public static boolean zero(int iValue) {
        if (iValue == 0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Compares the toString text as an int, so "0" and "00" give true. Text that is not a number,
     * or a null o (whose toString throws), is caught and gives false.
     */
    public static boolean zero(Object o) {
        try {
            return zero(Integer.parseInt(o.toString()));
        } catch (Exception e) {
            return false;
        }
    }

    static boolean test03_Object2D() {
        ArrayList<Object[]> list = new ArrayList<Object[]>();
        list.add(new String[]{"Mr Wong", "Teacher"} );
        list.add((new String[]{"Mr Chan", "Instructor"} ));
        Object[][] values = toArray2D(list);

        TestLog.logArray("toObjects2D", values);

        return true;
    }

    /**
     * Runs the tests in reverse numeric order and returns true no matter what the assertions
     * report.
     */
    public static boolean test() {
        test5_Miscellaneous();
        test4_delete();
        test3_sort();
        test2_toArray2D();
        test1_index();
        return true;
    }

    /**
     * The second "PETER" is skipped, so "WONG" lands at index 1, and both arrayToString overloads
     * join the two names.
     */
    static boolean test5_Miscellaneous() {
        ArrayList<String> list = new ArrayList<String>();
        addIfNotFound(list, "PETER");
        addIfNotFound(list, "PETER");
        addIfNotFound(list, "WONG");

        TestLog.assertEquals("AddIfNotFound()", list.get(1), "WONG");
        TestLog.assertEquals("ArrayToString()", arrayToString(list, ';'), "PETER;WONG");
        TestLog.assertEquals("ArrayToString()", arrayToString(list, "; "), "PETER; WONG");
        return true;
    }

    static boolean test1_index() {
        TestLog.assertEquals("int    indexOf", indexOf(new int[]{1,2,3,4},3), 2);
        TestLog.assertEquals("string indexOf", indexOf(new String[]{"good", "bad", "Excellent"},"bad"), 1);

        TestLog.assertTrue("int    contains ", contains(new int[]{1,2,3,4},2));
        TestLog.assertTrue("String contains ", contains(new String[]{"good", "bad", "Excellent"},"bad"));
        return true;
    }

    static boolean test2_toArray2D() {
        ArrayList<Object[]> list = new ArrayList<>();
        list.add(new String[]{"Mr Wong", "Teacher"} );
        list.add((new String[]{"Mr Wu", "Engineer"} ));

        Object[][] strs = toArray2D(list);
        TestLog.assertEquals("toArray2D", strs[1][1], list.get(1)[1]);


        return true;
    }


    /**
     * The natural sort orders by UTF-16 code unit, so digits come before uppercase and uppercase
     * before lowercase, giving "123" then "ABC". The ignore-case assertion then expects "aaa" at
     * index 1.
     */
    static boolean test3_sort() {
        String[] a = {"aaa", "ccc", "Sddd", "大", "zzz", "絲", "eee", "ABC", "123", "啊"};
        List<String> list = new ArrayList<>(Arrays.asList(a));
        TestLog.logArray("SOurce: ",  list.toArray());

        Collections.sort(list);
        TestLog.logArray("Sorted ascending", list.toArray());
        TestLog.assertEquals("Sorted Array 0th", list.get(0), "123");
        TestLog.assertEquals("Sorted Array 1st", list.get(1), "ABC");

        Comparator<String> comp = new CaseInsensitiveComparator();
        Collections.sort(list, comp);

        TestLog.logArray("Sorted ascending ignoreCase", list.toArray());
        TestLog.assertEquals("IgnoreCase Array 1st", list.get(1), "aaa");

        return true;
    }
    /**
     * remove(2) takes the int overload and removes by position, so "Wong" moves up from index 3 to
     * 2.
     */
    public static boolean test4_delete() {
        ArrayList<String> list = new ArrayList<>();
        list.add("Chan");
        list.add("Li");
        list.add("Cheung");
        list.add("Wong");
        list.add("Ho");

        TestLog.assertEquals("2nd item before Delete Array Item", list.get(2), "Cheung");
        list.remove(2);
        TestLog.assertEquals("2nd item after  Delete Array Item", list.get(2), "Wong");
        return true;
    }


    /**
     * Walks the set in insertion order, so each call costs up to index steps. An index out of
     * range gives null.
     */
    public static <T>  T getT(LinkedHashSet<T> set, int index) {
        int thisIndex=0;
        for (T entry : set) {
            if (thisIndex == index) {
                return entry;
            }
            thisIndex++;
        }
        return null;
    }

    public static <T> List<T> setToList(Set<T> set) {
        List<T> list = new ArrayList<T>();
        for(T entry : set) {
            list.add(entry);
        }
        return list;
    }

    /**
     * HashSet drops duplicates and does not keep the list's order.
     */
    public static <T> Set<T> listToSet(List<T> list) {
        HashSet<T> set = new HashSet<T>();
        for(T entry : list) {
            set.add(entry);
        }
        return set;
    }

    /**
     * Throws on an empty list, unlike getTail(List), which returns null.
     */
    public static <T> T getLastItem(List<T> list) {
        return list.get(list.size()-1);
    }

    public static <T> T getLastItem(T[] list) {
        if (list == null || list.length==0) {
            return null;
        }
        return list[list.length-1];
    }

    /**
     * Null or empty input gives a zero-length String array. Otherwise the array's element class
     * comes from the first element, which must be non-null.
     */
    public static String[] listToArray(List<String> list) {
        if (list==null || list.size() == 0) {
            return new String[0];
        }
        return listToArrayNonZero(list);
    }

    /**
     * Starts from the first element's class. Each ArrayStoreException climbs one superclass, and
     * Object accepts any element. Example: [Integer, Long] fails as Integer[] and succeeds as
     * Number[]. A null first element throws NullPointerException from getClass.
     */
    @SuppressWarnings("all") private static <T> T[] listToArrayNonZero(List<T> list) {
        if (list == null || list.size() ==0) {
            return null;
        }
        Class classObj =  list.get(0).getClass();
        boolean hasDifferentClasses=false;
        // widen the component type until every element fits
        while (true) {
            try {
                T[] array = listToArray(list, classObj);
                if (hasDifferentClasses) {
                    TestLog.nlog("ClassObj: " + classObj);
                }
                return array;
            } catch (ArrayStoreException ex) {
                hasDifferentClasses=true;
                classObj = classObj.getSuperclass();
            }
        }
    }

    /**
     * list.toArray fills a new array of classObj, and the loop stores every element again. Either
     * step throws ArrayStoreException when an element is not an instance of classObj, which
     * listToArrayNonZero catches. An empty or null list gives a zero-length array of classObj.
     */
    @SuppressWarnings("all") public static <T> T[] listToArray(List<T> list, Class classObj)  {
        T[] result;
        if (list==null || list.size()==0) {
            result = (T[]) Array.newInstance(classObj, 0);
        } else {
            result = list.toArray((T[]) Array.newInstance(classObj, list.size()));
            for (int i = 0; i < list.size(); i++) {
                result[i] = list.get(i);
            }
        }
        return result;
    }

    /**
     * getSubset(strings, 1, 2) takes the inclusive range, "Mr Wong" and "Shirley".
     */
    public static void main(String[] args) {
        List<String> strings = new ArrayList<String>();
        strings.add("Mr Chan");
        strings.add("Mr Wong");
        strings.add("Shirley");
        strings.add("JOHN");
        TestLog.logArray("sublist", getSubset(strings, 1,2));
    }

    public static <T> void addIf(List<T> list, T item, boolean condition) {
        if (condition) {
            list.add(item);
        }
    }



    /**
     * If one argument is null the other array is returned as is, not copied. cls must accept every
     * element or the stores throw ArrayStoreException. With lengths 2 and 3, the result has 5
     * slots, and arr2 fills indexes 2 to 4.
     */
    @SuppressWarnings("all") public static <T> T[] mergeArray(T[]arr1, T[]arr2, Class cls) {
        if (arr1 == null && arr2 == null) {return null;}

        if (arr1==null) { return arr2;}
        if (arr2==null) { return arr1;}

        int size = arr1.length + arr2.length;
        T[ ] mergeArr = (T[ ]) Array.newInstance(cls, size);
        int arrIdx = 0;
        for (T arrItem : arr1) {
            mergeArr[arrIdx] = arrItem;
            arrIdx++;
        }
        for (T arrItem : arr2) {
            mergeArr[arrIdx] = arrItem;
            arrIdx++;
        }
        return mergeArr;
    }


    /**
     * Sorts the caller's list in place, then copies it into a LinkedHashSet, which keeps the
     * sorted order and drops duplicates.
     */
    public static Set<String> listToSortedSet(List<String> list) {
        Collections.sort(list);
        Set<String> set = new LinkedHashSet<String>();
        for (String item : list) {
            set.add(item);
        }
        return set;
    }

    /**
     * Null arrays are skipped and the rest are joined in argument order. If nothing remains,
     * listToArray gives a zero-length array.
     */
    public static String[] mergeArray(String[] ... array) {
        ArrayList<String> list = new ArrayList<String>();
        for (String[] element : array) {
            if (element != null) {
                for (String item : element) {
                    list.add(item);
                }
            }
        }
        return listToArray(list);
    }

    /**
     * A startIndex at or past the size gives an empty list, and endIndex is capped at the last
     * index. A startIndex below 0 is not checked.
     */
    public static <T> List<T> getSubset(List<T> fullList, int startIndex, int endIndex) {
       List<T> subList = new ArrayList<T>();

       if (fullList.size()<=startIndex) {
           return subList;
       }
       for (int i=startIndex; i<=Math.min(endIndex, fullList.size()-1); i++ ) {
           subList.add(fullList.get(i));
       }
       return subList;
    }

    /**
     * No clamping: both ends are inclusive and must lie inside the array.
     */
    public static <T> List<T> getSubset(T[] fullList, int startIndex, int endIndex) {
        List<T> subList = new ArrayList<T>();
        for (int i=startIndex; i<=endIndex; i++ ) {
            subList.add(fullList[i]);
        }
        return subList;
    }

    /**
     * The delimiter goes in only once the buffer is non-empty, so values that render as empty text
     * at the start add no delimiter: ["", "a"] gives "a". Null values appear as "null".
     */
    public static String collectionToString(Collection values, String delimiter) {
        if (values == null) {
            return "";
        }
        StringBuffer sBuf = new StringBuffer();
        for(Object value : values) {
            if (sBuf.length() > 0) {
                sBuf.append(delimiter);
            }
            sBuf.append(value+"");
        }
        return sBuf.toString();
    }
}
