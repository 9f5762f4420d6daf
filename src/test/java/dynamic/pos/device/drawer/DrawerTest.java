package dynamic.pos.device.drawer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import dynamic.comm.ComProperty;
import dynamic.sys.DasError;
import testutil.TestIni;

/** The cash drawer on LPT1 (a file of that name in the working folder here) with the custom command of the INI. */
public class DrawerTest {

	@Test
	public void ejectCustomCommandToLPT() throws Exception {
		TestIni.use();
		Drawer.drawerType().write(String.valueOf(Drawer.TYPE_CUSTOM));
		Drawer.drawerCommand().write("27 112 REPL(0,2)  25");
		Drawer.comport().write("-1");
		File lpt = new File("LPT1");
		try {
			Drawer.ejectDrawer();
			assertArrayEquals(new byte[] { 27, 112, 0, 0, 25 }, Files.readAllBytes(lpt.toPath()));
		} finally {
			lpt.delete();
		}
		try {
			Drawer.eject(Drawer.TYPE_NONE, new ComProperty("LPT1"));
			fail();
		} catch (DasError e) {
			// no drawer of that type
		}
	}
}
