/*
 * Adds named jar files to the URL class loader through SysUtilities. Each name is looked up first
 * under projectjar/ in the base path, then in the base path itself. The base path comes from
 * setWebContextPath_, or, if that was never called, from the workspace directory plus
 * dynamicLibs/.
 */
package dynamic.utilities;

import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;

import java.io.File;

public class JarsLoader
  {
  private static String _jarPath_;
  
  public static void setWebContextPath_ (final String path)
    {
    _jarPath_ = path;
    }

  public static void loadJar (String... jars)
    {
    String path_ = getJarPath_();
    // Names are appended directly to the path, so any path set through setWebContextPath_ needs a
    // trailing separator.
    String projectPath_ = path_ + "projectjar/";
    
    for (String jar : jars)
      {
      try
        {
        if (new File (projectPath_ + jar).exists ())
          {
          SysUtilities.addToURLClassLoader (projectPath_ + jar);
          LogObjs.infoLog ().logFurther ("Loaded " + projectPath_ + jar);
          }
        else if (new File (path_ + jar).exists ())
          {
          SysUtilities.addToURLClassLoader (path_ + jar);
          LogObjs.infoLog ().logFurther ("Loaded " + path_ + jar);
          }
        else
          {
          // A missing jar or a loader error is logged and the loop moves on to the next name.
          LogObjs.errorsLog ().log ("JAR file not found: " + path_ + jar + "//" + projectPath_ + jar);
          }
        }
      catch (DasError e)
        {
        LogObjs.errorsLog ().log (e);
        }
      }
    }

  public static String getJarPath_ ()
    {
    if (_jarPath_ == null)
      {
      return SystemParameters.eclipseWorkspace_() + "dynamicLibs/";
      }

    return _jarPath_;
    }
  }
