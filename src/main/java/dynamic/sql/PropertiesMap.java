/*
 * Attaches named properties to objects in a two-level map. The outer map is keyed by the object's
 * hashCode and the inner one by property ID. Objects with equal hash codes, such as two equal
 * strings, therefore share one property set, as main shows. A null object fails when its hashCode
 * is called.
 */
package dynamic.sql;

import dynamic.sys.DasDate;
import dynamic.tools.TestLog;
import dynamic.utilities.HashMapInt;
import dynamic.utilities.HashMapUpper;

/**
 * typical usage:
 * putClientProperty(singleObj,"book1","Shakespear's songs");
 * Object name = getClientProperty(singleObj,"book1");
 * TestLog.assertEquals(name,"Shakespear's songs");
 * 
 * putClientProperty and getClientProperty are required
 * 
 *
 */
public class PropertiesMap {
   
   /**
    * The key is the hash code only, not the object itself.
    */
   private HashMapInt<HashMapUpper<Object>> _items = new HashMapInt<HashMapUpper<Object>>();

   /**
    * Creates the inner map the first time an object's hash is seen, then stores or overwrites the
    * property.
    */
   public void putClientProperty(Object singleObj, String propID, Object value){
      HashMapUpper<Object>item = _items.get(singleObj.hashCode());
      if (item == null){
         item = new HashMapUpper<Object>();
         _items.put(singleObj.hashCode(), item);
      }
      item.put(propID, value);
      _items.put(new Integer(singleObj.hashCode()), item);
   }
   
   /**
    * Shows that two equal strings and two equal DasDate values have matching hash codes, so they
    * would share stored properties.
    */
   public static void main(String[] args ){
      String singleValue1 = "Mr Chan";
      PropertiesMap _map = new PropertiesMap();
      
      _map.putClientProperty(singleValue1,"book1","Shakespear's songs");
      TestLog.assertEquals("book1","Shakespear's songs",_map.getClientProperty(singleValue1,"book1"));
      TestLog.log("hashcode: " + singleValue1.hashCode());
      
      String singleValue2 = "Mr Chan";
      TestLog.assertEquals("hash:",singleValue1.hashCode(),singleValue2.hashCode());
      
      DasDate date1 = new DasDate();
      DasDate date2 = new DasDate();
      TestLog.assertTrue("hash equals",date1.equals(date2));
      TestLog.assertEquals("hash:",date1.hashCode(),date2.hashCode());
   }
   
   /**
    * Returns null when the object's hash has no entry or when the property is absent.
    */
   public Object getClientProperty(Object singleObj, String propID){
      HashMapUpper<Object> item = _items.get(singleObj.hashCode());
      if (item == null) return null;
      return item.get(propID);
   }
}
