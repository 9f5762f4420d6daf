/*
 * Checks that with a single screen DualMonitorUtilities reports no dual monitor and maps a point
 * onto the second screen by shifting it right by the first screen's width.
 */
package dynamic.gui.dualMonitor;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Toolkit;

import org.junit.Test;

import testutil.TestIni;

public class DualMonitorUtilitiesTest {

	@Test
	public void oneScreenIsNoDualMonitorAndTheSecondStartsRightOfTheFirst() throws Exception {
		TestIni.use();
		DualMonitorUtilities.main(new String[0]); // one screen: says so and returns
		assertFalse(DualMonitorUtilities.isDualMonitor());
		int width = Toolkit.getDefaultToolkit().getScreenSize().width;
		// E.g. on a 1024-wide screen, (50, 60) maps to (1074, 60).
		assertEquals(new Point(width + 50, 60), DualMonitorUtilities.transformTo2ndMonitor(new Point(50, 60)));
	}
}
