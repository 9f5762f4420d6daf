/*
 * Logs the printed results of two double additions for inspection.
 */
package dynamic.utilities;

import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;

public class NumberTests extends DasTestCase{
	public void test01_double(){
		TestLog.log("1.1+3.2:="+(1.1+3.2));
		TestLog.log("1.6+3.2:="+(1.6+3.2));
	}
}
