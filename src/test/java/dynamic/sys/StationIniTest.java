package dynamic.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

import org.junit.Test;

import dynamic.utilities.IniManager;
import dynamic.utilities.iniManager.IniManagerInternal;
import testutil.TestIni;

/** The station INI read and written through IniManager, on the temp copy of the sample INI. */
public class StationIniTest {

	@Test
	public void sampleIniIsReadAndWritten() throws Exception {
		File ini = TestIni.use();
		assertTrue(SystemParameters.isTestingMode());
		assertFalse(SystemParameters.isDeveloperMode());
		IniManager.putStringStation("TESTING", "DEVELOPERMODE", "Y");
		try {
			assertTrue(SystemParameters.isDeveloperMode());
			assertTrue(Files.readString(ini.toPath()).contains("DEVELOPERMODE=Y"));
		} finally {
			IniManager.putStringStation("TESTING", "DEVELOPERMODE", "N");
		}
	}

	/** A key the file lacks reads as its default, which is then written into the file. */
	@Test
	public void missingKeyGetsItsDefaultWritten() throws Exception {
		File ini = TestIni.use();
		assertEquals("8080", IniManager.getStringStation("WEB", "HTTP-PORT", "8080"));
		assertTrue(Files.readString(ini.toPath()).contains("HTTP-PORT=8080"));
	}

	/** A key missing while another program holds the INI's lock is not written, and the file keeps its text. */
	@Test
	public void lockedIniKeepsItsText() throws Exception {
		File ini = TestIni.use();
		assertEquals("Y", IniManager.getStringStation("TESTING", "TESTINGMODE", "N"));
		String before = Files.readString(ini.toPath());
		try (FileChannel channel = FileChannel.open(ini.toPath(), StandardOpenOption.WRITE);
				FileLock lock = channel.lock()) {
			assertEquals("1", IniManager.getStringStation("WEB", "NEW-KEY", "1"));
		}
		assertEquals(before, Files.readString(ini.toPath()));
	}

	/** A key the manager has not read yet comes from the file, and writing a missing one keeps what the file holds now. */
	@Test
	public void missingKeyKeepsTheFile() throws Exception {
		File ini = TestIni.use();
		assertEquals("SQLITE", new IniManagerInternal(ini.getPath()).getString("DATA", "SQL", "MS", ""));
		assertEquals("Y", IniManager.getStringStation("TESTING", "TESTINGMODE", "N"));
		Files.writeString(ini.toPath(), "[EXTRA]\nKEY=1\n", StandardOpenOption.APPEND);
		assertEquals("1", IniManager.getStringStation("WEB", "NEW-KEY", "1"));
		assertTrue(Files.readAllLines(ini.toPath()).containsAll(Arrays.asList("SQL=SQLITE", "[EXTRA]", "NEW-KEY=1")));
	}

	/** A remark line is written back as the same remark line. */
	@Test
	public void remarkLineIsWrittenBack() throws Exception {
		File ini = TestIni.use();
		Files.writeString(ini.toPath(), "//REM: ports of this station\n", StandardOpenOption.APPEND);
		IniManager.putStringStation("WEB", "NEW-KEY", "1");
		assertTrue(Files.readAllLines(ini.toPath()).contains("//REM: ports of this station"));
	}
}
