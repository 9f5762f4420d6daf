package dynamic.pos.device.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import dynamic.sys.DasError;
import testutil.PtyPair;
import testutil.TestIni;

/** The cash drawer on a COM port of the INI (a socat pty pair; the test reads the drawer's end). */
public class DrawerSerialTest {

	@Test
	public void ejectOnComPort() throws Exception {
		TestIni.use();
		try (PtyPair drawer = new PtyPair(12)) {
			Drawer.drawerType().write(String.valueOf(Drawer.TYPE_COMA));
			Drawer.comport().write("12");
			Drawer.ejectDrawer();
			assertEquals("\u001bp\u0000", drawer.await("p\u0000"));
			Drawer.comport().write("9");
			try {
				Drawer.ejectDrawer();
				fail();
			} catch (DasError e) {
				assertEquals("No Such Port: COM9", e.getMessage());
			}
		}
	}
}
