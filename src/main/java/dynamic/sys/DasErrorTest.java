/*
 * Manual exception checks: main logs the message of a code-0 DasError, and the other methods show
 * how try/catch routes runtime exceptions.
 */
package dynamic.sys;

import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DasErrorTest {
  public static void main( String[] szArr) {
	  TraceLog.log( new DasError("_Test Exception").getMessage());
  }

  private static void testRuntimeException() {
    try {
      ArrayList test = new ArrayList();
      // get(1) on an empty list throws IndexOutOfBoundsException, which lands in the Exception
      // branch, not the Error one.
      test.get(1);

    } catch (Error e) {
      TraceLog.log( "Error");
      e.printStackTrace();
      throw e;

    } catch (Exception e) {
      TraceLog.log( "RunTimeException");
      e.printStackTrace();

    } finally {
      TraceLog.log( "finally");
    }

  }

  static void testException() throws DasError {
    Map<String, String> map = new HashMap<String, String>();
    String abc = map.get("ABC");
    try {
      // abc is null because the key is absent, so toString throws NullPointerException, which is
      // caught and logged.
      TraceLog.log(abc.toString());
    } catch (Exception ex) {
      TraceLog.log("ex: " + ex);
    }
  }

}
