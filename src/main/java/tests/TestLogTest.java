/*
 * Dumps a fixed file through TestLog; nothing is asserted.
 */
package tests;

import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;

public class TestLogTest extends DasTestCase {
  public void test01_LogFile() {
    TestLog.dumpFile("C:/dynamic/dynamic.a01");
  }
}
