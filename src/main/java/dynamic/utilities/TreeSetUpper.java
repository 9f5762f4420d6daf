/*
 * Keeps a sorted set of strings stored in upper case, and add, contains and remove each upper-case
 * their argument first. main shows three spellings of "Mr Yip" collapsing into one element, which
 * leaves two items with "MR TO REMOVE" first in the sort order.
 */
package dynamic.utilities;

import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class TreeSetUpper extends TreeSet<String> implements SetUpper {
    
    public static void main(String[] args) {
        String[] names = new String[]{"Mr Yip", "MR YIP", "mr yip", "Mr To Remove"}; 
        TreeSetUpper namesSet = new TreeSetUpper();
        for (String name : names) { 
            namesSet.add(name);
        }
        TraceLog.logArray("names", namesSet);
        for (String name : names) {
            TraceLog.assertTrue("contains " + name, namesSet.contains(name));
        }
        TraceLog.assertEquals("First item: ", "MR TO REMOVE", namesSet.getFirstItem());
        TraceLog.assertEquals("Initial Size", 2, namesSet.size());
        namesSet.remove("mr to remove");
        TraceLog.assertEquals("After removed one", 1, namesSet.size());
        namesSet.add("Mr Ho");
        TraceLog.logArray("toStringArray()", namesSet.toStringArray());
        
    }
    
    @Override
    public boolean add(String item) {
        return super.add(Str.toUpperCase(item));
    }
    
    @Override
    public boolean contains(Object item) {
        if (item == null) {
            // A null item is handed to TreeSet unchanged instead of being upper-cased.
            return super.contains(null);
        } else {
            return super.contains(item.toString().toUpperCase());
        }
    }
    
    @Override
    public boolean remove(Object o) {
        //need to override , otherwise, removeAll, retainAll will not work
        return super.remove(("" + o).toUpperCase());
    }
    
    @Override
    public String[] toStringArray() {
        String[] array = new String[this.size()];
        // The array has exactly the set's size, so toArray fills it in sorted order.
        toArray(array);
        return array;
    }
    
    @Override
    public List<String> toList() {
        List<String> list = new ArrayList<String>();
        list.addAll(this);
        return list;
    }
    
    @Override
    public void addAll(String[] items) {
        for (String item : items) {
            add(item);
        }
    } 
    
    /**
     * Returns the smallest item in sort order, or null when the set is empty.
     */
    public String getFirstItem() {
        Iterator<String> iterator = iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }    
}
