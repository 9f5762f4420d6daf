/*
 * Caches one IniManagerInternal per ini file path in a static map and routes reads and writes for
 * that file through it. getManager creates and loads a manager the first time its file is
 * requested. Reads call loadEntriesScheduled before getString, and writes call putString. The
 * station variants use the file path from SystemParameters. getManager is reached only from
 * synchronized static methods, so the map is used only under the class lock.
 */
package dynamic.utilities;

import dynamic.sql.SQLConfig;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.utilities.iniManager.IniManagerInternal;

/**
 * Keeps one IniManagerInternal per ini file; each is created and loaded upon the first use of its file.
 *
 */
public final class IniManager
  {
  static MapUpper<IniManagerInternal> _map = new HashMapUpper<>();
  
  public static synchronized String getStationFile ()
    { 
    return SystemParameters.getIniFileStationOrWebServer ();
    }
  
  public static synchronized String getStringFile (String file,String section, String keyword, String defaultValue)
    {
    return getStringFileWithRemarks (file,section, keyword, defaultValue, "");
    }
  
  private static IniManagerInternal getManager (String file)
    {
    // The lookup first tries the name as given, then with backslashes turned into "/". New
    // managers are stored under the slash form, so "C:\x\a.ini" and "C:/x/a.ini" share one
    // manager.
    IniManagerInternal manager = _map.get (file);

    if (manager==null)
      {
      file = file.replaceAll ("\\\\", "/"); // change backslashes to /
      manager = _map.get (file);
      }
    
    if (manager==null)
      {
      manager = new IniManagerInternal (file);
      
      try
        {
        manager.loadEntries ();
        }
      catch (DasError e)
        {
        // If this throws, the put below is skipped, so a later call builds and loads the manager
        // again.
        DasError.throwRuntimeException (e);
        }
      
      _map.put (file, manager);
      }
    
    return manager;
    }

  public static synchronized String getStringFileWithRemarks(String file, String section, String keyword, String defaultValue, String remarks)
    {
    IniManagerInternal manager = getManager (file);
    
    manager.loadEntriesScheduled ();   
    
    return manager.getString (section, keyword, defaultValue, remarks); 
    }
  
  public static void main (String[] args)
    { 
    TestLog.log (getStringStation ("DATA", "SERVER", "localhost,dynamicadmin,null"));
    
    SQLConfig config = new SQLConfig ();
    
    TestLog.log (config);
    }

  public static synchronized void loadStationFile ()
    {
    try
      {
      // On a first call the file is loaded twice: once inside getManager and again here. A failure
      // of this second load is logged, not thrown, but a failure inside getManager still
      // propagates.
      getManager (getStationFile ()).loadEntries ();
      }
    catch (DasError e)
      {
      LogObjs.errorsLog ().logException (e);
      }
    }

  public static synchronized String getStringStation (String section,
    String keyword, String defaultValue)
    {
    return getStringFile (getStationFile (),section, keyword, defaultValue); 
    }
  
  // **********************************************************************************
  //
  // Extra functional methods
  //
  // ***********************************************************************************

  public static synchronized String getStringStationWithRemarks (String section,String keyword, String defaultValue, String remarks)
    {
    return getStringFileWithRemarks (getStationFile (),section, keyword, defaultValue, remarks);
    }

  /* 
   * Put a string value into the ini file
   */
  public static synchronized boolean putStringFile (String file, String section,String keyword, String newValue)
    {
    IniManagerInternal manager = getManager (file);

    try
      {
      manager.putString (section, keyword, newValue);
      }
    catch (DasError e)
      {
      DasError.throwRuntimeException (e);
      }
    
    // The result is true whenever putString returns normally; a failure arrives as a runtime
    // exception, not as false.
    return true;
    }
  
  public static synchronized boolean putStringStation (String section,String keyword, String defaultValue)
    {
    // The argument named defaultValue is the value that gets written.
    return putStringFile (getStationFile (),section, keyword, defaultValue);
    }
  }
