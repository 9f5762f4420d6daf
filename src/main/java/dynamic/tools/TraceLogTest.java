/*
 * Runs standalone to write one sample line through the trace logger.
 */
package dynamic.tools;

public class TraceLogTest
{
   public static void main(String[] args)
   {
      String prod = "Mr";
      TraceLog.log(prod + " Sample");
   }
}
