/*
 * Tests option variables. An OptVarProfile reads and writes a station INI key named by its section
 * and key, and its name joins the two with spaces turned into underscores. An OptVarMemory keeps
 * its value under the spec's name, so a second instance with that name sees the first one's write.
 */
package dynamic.sys.optVars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import dynamic.sys.dasSpecs.SpecString;
import testutil.TestIni;

/** Options read and written: the station INI, memory and the system options. */
public class OptVarsTest {

	@Test
	public void profileOptionIsWrittenToAndReadFromStationIni() throws Exception {
		File ini = TestIni.use();
		OptVarProfile var = new OptVarProfile("TESTING", "LAST TEST", "N");
		assertEquals("N", var.getTrim());
		assertEquals("TESTING_LAST_TEST", var.getName());
		// write(true) is stored in the INI as Y, and a fresh instance then reads Y back from the
		// file.
		var.write(true);
		assertTrue(new String(Files.readAllBytes(ini.toPath())).contains("LAST TEST=Y"));
		assertEquals("Y", new OptVarProfile("TESTING", "LAST TEST", "N").getTrim());
	}

	@Test
	public void memoryOptionIsSharedByName() throws Exception {
		OptVarMemory first = new OptVarMemory("A", new SpecString("OPT_SHARED", "_Shared", 5));
		first.write("B");
		assertEquals("B", new OptVarMemory("A", new SpecString("OPT_SHARED", "_Shared", 5)).getTrim());
	}
}
