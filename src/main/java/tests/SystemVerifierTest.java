/*
 * Calls SystemVerifier checks with inputs that fail, and logs the DasError message so the wording
 * can be read. Nothing is asserted, so each test passes whether or not an error is thrown.
 */
package tests;

import dynamic.sys.DasError;
import dynamic.sys.SystemVerifier;
import dynamic.sys.captions.Cap00;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;

public class SystemVerifierTest extends DasTestCase {
  public void test01() {
    try {
      SystemVerifier.verifyEquals("Mr Chan", "Mr Wong", "_Name not expected");
    } catch (DasError e) {
      TestLog.log(e.getMessage());
    }
  }

  public void test02() {
    try {
      SystemVerifier.verifyNotEmpty(null, Cap00.Product);
    } catch (DasError e) {
      TestLog.log(e.getMessage());
    }
  }
}
