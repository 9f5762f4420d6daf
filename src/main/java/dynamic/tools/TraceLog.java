package dynamic.tools;

import dynamic.sys.DasDate;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.tools.logs.DasLogger;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static entry point for trace logging and logged assertions; every call is delegated to the trace logger.
 */
@SuppressWarnings("rawtypes")
public final class TraceLog
{
   //<editor-fold defaultstate="collapsed" desc="Assertion">
   public static boolean assertEmpty(String comment, Object actual)
   {
      // The boolean comes from the trace logger and is returned as is; callers decide whether a
      // false result should stop them.
      return logger().assertEmpty(comment, actual);
   }

   /**
    * 
    * @param msg
    * @param expected
    * @param actual
    * @return true if the assertion is true
    */
   public static boolean assertEquals(String msg, char expected, char actual)
   {
      // Passes false as the logger's own fourth argument, so this overload reaches a different
      // logger method than the other assertEquals forms.
      return logger().assertEquals(msg, new Character(expected), new Character(actual), false);
   }

   /**
    * Special assertion for DasDate
    * 
    * @param message
    * @param expected
    * @param actual
    * @return true if assertion is passed
    */
   public static boolean assertEquals(String message, DasDate expected, DasDate actual)
   {
      return (logger().assertEquals(message, expected, actual));
   }

   /**
    * 
    * @param message
    * @param expected
    * @param actual
    * @return true if assertion is passed
    */
   @SuppressWarnings({"UnnecessaryBoxing", "BoxingBoxedValue"})
   public static boolean assertEquals(String message, double expected, double actual)
   {
      // Doubles are boxed, so the logger compares Double objects rather than primitive values.
      return (logger().assertEquals(message, new Double(expected), new Double(actual)));
   }

   /**
    * 
    * @param msg
    * @param expected
    * @param actual
    * @return true if assertion is passed
    */
   public static boolean assertEquals(String msg, int expected, int actual)
   {
      return logger().assertEquals(msg, new Integer(expected), new Integer(actual));
   }

   /**
    * 
    * @param msg
    * @param expected
    * @param actual
    * @return true if the assertion is true
    */
   public static boolean assertEquals(String msg, long expected, long actual)
   {
      return logger().assertEquals(msg, new Long(expected), new Long(actual));
   }

   /**
    * 
    * @param message
    * @param expected
    * @param actual
    * @return true if the assertion is true
    */
   public static boolean assertEquals(String message, Object expected, Object actual)
   {
      return logger().assertEquals(message, expected, actual);
   }

   /**
    * 
    * @param message
    * @param expected
    * @param actual
    * @param showBadOnly not used
    * @return true if the assertion is true
    */
   public static boolean assertEquals(String message, Object expected, Object actual, boolean showBadOnly)
   {
      // showBadOnly is not forwarded, so this form behaves exactly like the three-argument Object
      // overload.
      return logger().assertEquals(message, expected, actual);
   }

   /**
    * 
    * @param message
    * @param expected
    * @param actual
    * @return true when assertion is true
    */
   public static boolean assertEquals(String message, String expected, String actual)
   {
      return logger().assertEquals(message, expected, actual);
   }
   /**
    * Case insensitive string assertion.
    * @param message 
    * @param expected
    * @param actual
    * @return  true when assertion is true
    */
   public static boolean assertEqualsIgnoreCase(String message, String expected, String actual) {
      return logger().assertEqualsIgnoreCase(message, expected, actual);
   }

   /**
    * 
    * @param msg
    * @param actualTruth value
    * @return true if the assertion is true
    */
   public static boolean assertFalse(String msg, boolean actualTruth)
   {
      // Built as an equality check of false against the value, so it passes only when actualTruth
      // is false.
      return logger().assertEquals(msg, new Boolean(false), new Boolean(actualTruth));
   }

   public static boolean assertNotEmpty(String comment, Object actual)
   {
      return logger().assertNotEmpty(comment, actual);
   }

   /**
    * 
    * @param msg
    * @param actualTruth value
    * @return true if the assertion is true
    */
   public static boolean assertTrue(String msg, boolean actualTruth)
   {
      // Uses the logger's dedicated assertTrue rather than the equality path that assertFalse
      // uses.
      return (logger().assertTrue(msg, actualTruth));
   }
   //</editor-fold>

   public static synchronized void log(Object... objs)
   {
      // Synchronized on the TraceLog class, so concurrent log and logTimeElapsed calls run one at
      // a time; the other methods here are not synchronized.
      logger().log(objs);
   }

   public static synchronized void logTimeElapsed(Object... objs)
   {
      logger().logTimeElapsed(objs);
   }
   //<editor-fold defaultstate="collapsed" desc="Logging">

   public static void logArray(String message, int[] array)
   {
      logger().logArray(message, array);
   }

   public static void logArray(String message, char[] array)
   {
      logger().logArray(message, array);
   }

   public static void logArray(String caption, Collection array)
   {
      logger().logArray(caption, array);
   }

   public static void logArray(String message, Map map)
   {
      logger().logArray(message, map);
   }

   public static void logArray(String message, Object[] objs)
   {
      logger().logArray(message, objs);
   }

   public static void logArray(String message, Set set)
   {
      logger().logArray(message, set);
   }

   /**
    * Log a single field
    * 
    * @param db
    * @param dataField
    */
   public static void logField(FieldsInterface db, String dataField)
   {
      // Wraps the single id in a one-element array so the multi-field path handles it.
      logFields(db, new String[]{dataField});
   }

   /**
    * log all fields
    * 
    * @param fields
    */
   public static void logFields(FieldsInterface fields)
   {
      // An empty message means no caption is logged with the fields.
      logger().logFields("", fields);
   }

   /**
    * log the given fields
    * 
    * @param db
    * @param fieldsID
    */
   public static void logFields(FieldsInterface db, String[] fieldsID)
   {
      logger().logFields("", db, fieldsID);
   }

   public static void logFields(String message, FieldsInterface fields)
   {
      logger().logFields(message, fields);
   }

   /**
    * Log with message to further describe the last object
    * 
    * @param objs
    */
   public static void logFurther(Object... objs)
   {
      logger().logFurther(objs);
   }

   /**
    * @param title
    */
   public static void logHighlighted(Object title)
   {
      logger().logHighlighted(title);
   }

   public static void logProc(Object... objs)
   {
      logger().logProc(objs);
   }

   public static void logServer(ServerInterface server)
   {
      logger().logServer(server);
   }

   public static void logServer(String message, ServerInterface server, String[] dataFieldIDs)
   {
      // The caption line is written before the field values so it appears above them.
      logger().log("*** Server: " + message);
      logServer(server, dataFieldIDs);
   }

   /**
    * Log the given fields of the server
    * 
    * @param server
    * @param dataFieldIDs
    */
   public static void logServer(ServerInterface server, String[] dataFieldIDs)
   {
      logger().logServer(server, dataFieldIDs);
   }

   public static void logArray1Line(String label, Set set)
   {
      logger().logArray1Line(label, set);
   }

   public static void logArray1Line(String label, List list)
   {
      logger().logArray1Line(label, list);
   }

   public static void logStack()
   {
      logger().logStack();
   }

   public static void logStack(Object... objects)
   {
      // The objects are logged first, so they appear before the stack they describe.
      logger().log(objects);
      logger().logStack();
   }

   public static void logStackTrace(StackTraceElement[] stacks)
   {
      logger().logStackTrace(stacks);
   }

   public static void logHeader(Object... objects)
   {
      logger().logHeader(objects);
   }

   public static void logMap(String title, Map params)
   {
      logger().logMap(title, params);
   }

   public static void logException(Throwable e)
   {
      logger().logException(e);
   }

   public static void logFields1Line(String label, FieldsInterface fields, String[] dataFieldIDs)
   {
      logger().logFields1Line(label, fields, dataFieldIDs);
   }
   //</editor-fold>

   //<editor-fold defaultstate="collapsed" desc="private member">
   /**
    * For unit testing purpose
    * 
    * @param args
    */
   public static void main(String[] args)
   {
      log("Test");
   }

   /**
    * A public constructor exists even though every member is static.
    */
   public TraceLog() {}
   
   /**
    * The logger is looked up on every call rather than kept in a field.
    */
   public static DasLogger logger() { return LogObjs.traceLog(); }
   
   public static boolean isEnabled() {
      return logger().isEnabled();
   }
   
/**
    * Logs three blank lines followed by a separator line
    */
   public static void wwriteFocus() {
      // Builds the whole block in one buffer so it goes out as a single log entry: three empty
      // lines, then 80 dashes.
      StringBufferEx focus = new StringBufferEx();
      focus.appendLF("");
      focus.appendLF("");
      focus.appendLF("");
      focus.appendLF(Str.replicate("-", 80));
      logger().log(focus.toString());
   }
   //</editor-fold>

   //<editor-fold defaultstate="collapsed" desc="Wrapper for unit testing">
   public static void wlogStack(int logstack)
   {
      logger().logStack(logstack);
   }

   // The n-prefixed methods below are intentionally no-ops
   public static void nlog(Object... objects) {}

   /**
    * These are no-ops, but callers still evaluate their arguments, so any string concatenation at
    * the call site still runs.
    */
   public static void nlogFurther(Object... objs) {}

   public static void nlogServer(ServerInterface server) {}

   public static void nlogServer(String message, ServerInterface server, String[] dataFieldIDs) {}

   public static void nlogServer(ServerInterface server, String[] dataFieldIDs) {}

   public static void nlogArray(String message, Collection collection) {}
   //</editor-fold>
}
