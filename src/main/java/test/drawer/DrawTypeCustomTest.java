/*
 * Checks that DrawerTypeCustom turns a string of space-separated decimal byte values into a
 * command string.
 */
package test.drawer;

import dynamic.pos.device.drawer.DrawerTypeCustom;
import dynamic.tools.TestLog;

import junit.framework.TestCase;

public class DrawTypeCustomTest extends TestCase {

    public void test1() {
        DrawerTypeCustom driver = new DrawerTypeCustom();

        TestLog.log(new String(new byte[]{65, 66, 67}));
        TestLog.log(new String("A67"));
        // Runs of spaces are treated as a single separator.
        driver.setCommandByOptString("65      66 67");
      assertEquals(  new String(new byte[]{65, 66, 67}),driver.getCommand());

        // repl(65,3) expands to three 65 bytes.
        driver.setCommandByOptString("32 33 repl(65,3) 66");
     assertEquals(  new String(new byte[]{32, 33,65,65,65 ,66}),driver.getCommand());
    }

}
