/*
 * Abstract list that skips duplicates on add, as contains judges them, and lets subclasses supply
 * a key for lookup by getExistingObjByKey.
 */
package dynamic.utilities;

import dynamic.tools.TestLog;

import java.util.ArrayList;

public abstract class W121019_ArrayListUnique<T> extends ArrayList<T> {
    
    @Override
    public boolean add(T obj) {        
        // A duplicate returns true as if it had been added, so the return value does not show
        // whether the list changed.
        if (contains(obj)) {
            return true;
        } else {
            return super.add(obj);
        }
    }    
    
    protected abstract Object getKeyValue(T obj);
    
    public T getExistingObjByKey(Object keyValue) {
        for (T objExisting: this) {
            TestLog.nlogFurther(keyValue + "/" + objExisting);
            // A null key matches only a null element; any other key is compared with equals to
            // each element's key in list order, and the first match wins.
            if (keyValue == null && objExisting == null) {
                return objExisting;
            }
            if ((keyValue != null) && keyValue.equals(getKeyValue(objExisting))) {
                return objExisting;
            }
        }
        return null;        
    }
}
