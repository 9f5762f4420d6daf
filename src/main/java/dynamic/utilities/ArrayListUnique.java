package dynamic.utilities;

import dynamic.tools.TestLog;

import java.util.ArrayList;

/** Duplicated objects are added only once
 * @param <T>
 */
public abstract class ArrayListUnique<T> extends ArrayList<T> {

  @Override
  public boolean add(T obj) {
    // Duplicates are judged by equals, not by getKeyValue; a duplicate is skipped but still
    // reports true.
    if(contains(obj))
      return true;
    else
      return super.add(obj);
  }

  /**
   * method to get the key value of an object
   */
  protected abstract Object getKeyValue(T obj);

  /**
   * method to find an existing object according to its key value
   */
  public T getExistingObjByKey(Object keyValue){
    for(T objExisting: this){
      TestLog.nlogFurther(keyValue+"/"+objExisting);
      // A null key matches only a null element; null is also returned when nothing matches.
      if(keyValue==null && objExisting==null) return objExisting;
      if(keyValue!=null&&  // key given
          keyValue.equals(getKeyValue(objExisting))
        ) return objExisting;
    }
    return null;
  }
}
