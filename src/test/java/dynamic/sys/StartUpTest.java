package dynamic.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;

import org.junit.Test;

import dynamic.shell.ShellEnv;
import testutil.TestIni;

/** The framework's start-up and the program ChangeJarLastModifyDate: both stop at blank hidden strings. */
public class StartUpTest {

	/** initDynamic() stops at its first line: SysEncryptor's string table is blank. */
	@Test
	public void initDynamicStopsAtSysEncryptor() throws Exception {
		TestIni.use();
		assertThrows(LinkageError.class, ShellEnv::initDynamic);
	}

	/** With fewer than two arguments nothing is done; with two it stops at its blank date pattern. */
	@Test
	public void changeJarLastModifyDateStopsAtItsDatePattern() throws Exception {
		File jar = File.createTempFile("dynamic", ".jar");
		jar.deleteOnExit();
		long before = jar.lastModified();
		ChangeJarLastModifyDate.main(new String[] { jar.getPath() });
		assertThrows(StringIndexOutOfBoundsException.class,
				() -> ChangeJarLastModifyDate.main(new String[] { jar.getPath(), "2020-01-01 00:00:00" }));
		assertEquals(before, jar.lastModified());
	}
}
