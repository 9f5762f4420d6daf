/*
 * Holds ordered key/value pairs and converts them to and from a text form such as "A=1;B=2".
 * Values go in through add or the two-argument constructor; toString joins them, and parseInfoStr
 * splits text back into a map of FieldObject values. parseInfoStrObj turns those values into
 * trimmed strings inside a new InfoStr.
 */
package dynamic.utilities;

import dynamic.sys.field.FieldObject;
import dynamic.tools.TraceLog;

import java.util.Map;

/**
 * Implements information String (PROPERTY1=A;PROPERTY2=B)
 *
 */
public class InfoStr
  {
  public static String PROPERTY_DELIMETER = ";";
  public static String KEY_VALUE_DELIMITER = "=";

  MapUpper<String> _map = new LinkedHashMapUpper<String>();

  /**
   * The primary constructor for a simple info string  
   * @param property
   * @param value
   */
  public InfoStr (String property, String value)
    {
    add (property, value);
    } 

  public InfoStr ()
    {
    } 
    
  public static void main (String[] args)
    {
    InfoStr info = new InfoStr ();

    info.add ("day", "monday");
    info.add ("minutes", "200");

    MapUpper<FieldObject> reversed = parseInfoStr (info.toString());
    
    TraceLog.assertEquals ("reversed", "monday", reversed.get ("day"));
    TraceLog.assertEquals ("Minutes", Integer.valueOf(200), reversed.get ("MINUTES"));
    
    InfoStr reversedObj = parseInfoStrObj (info.toString());
    
    TraceLog.assertEquals ("reversed", "monday", reversedObj.get ("day"));
    TraceLog.assertEquals ("Minutes", Integer.valueOf(200), reversedObj.get ("MINUTES"));
    }
  
  public String get (String key)
    {
    return _map.get (key);
    }
  
  public void add (String key, String value)
    {
    _map.put (key, value);
    }
  
  public static InfoStr parseInfoStrObj (final String infoStr)
    { 
    MapUpper<FieldObject> map = parseInfoStr (infoStr);
    InfoStr infoStrObj = new InfoStr ();
    
    for (Map.Entry<String, FieldObject> entry : map.entrySet ()) 
      {
      infoStrObj.add (entry.getKey (), entry.getValue ().getTrim ());
      }
    
    return infoStrObj;
    } 
  
  public static MapUpper<FieldObject> parseInfoStr (final String infoStr)
    { 
    MapUpper<FieldObject> map = new LinkedHashMapUpper<FieldObject>();
    // Both delimiters are used as regular expressions by split. When the text yields fewer than
    // two pieces, it is split again on ", ", so "A=1, B=2" also parses, while a single
    // "day=monday" stays as one piece.
    String[] properties = infoStr.split(PROPERTY_DELIMETER);
    
    if (properties.length < 2)
      {
      properties = infoStr.split(", ");
      }
    
    for (String property: properties)
      {
      String[] propertySplit = property.split(KEY_VALUE_DELIMITER);
      
      // Pieces without "=", or with an empty value ("A=" splits to one element), are dropped. A
      // value containing "=" keeps only its first part, so "A=x=y" stores "x". A repeated key
      // keeps its later value.
      if (propertySplit.length > 1)
        {
        map.put (propertySplit[0], new FieldObject (propertySplit[1]));
        }
      }

    return map;
    }   
  
  @Override
  public String toString ()
    {
    String str = "";
        
    for (Map.Entry<String, String> entry : _map.entrySet ()) 
      {
      if (!Str.empty (str))
        {
        str += PROPERTY_DELIMETER;
        }
      
      // Keys and values are written unescaped, so a value containing ";" or "=" does not parse
      // back unchanged.
      str += entry.getKey () + "=" + entry.getValue ();
      }
     
    return str;
    } 
  
  public MapUpper <String> getMap ()
    { 
    return _map;
    }
  }
