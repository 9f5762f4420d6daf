package testutil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import dynamic.sys.SystemParameters;

/** Points a test at its own temporary copy of the sample station INI. */
public final class TestIni
{
	private TestIni()
	{
	}

	/** Copies the sample INI into a new temporary folder, makes it the station INI and returns it. */
	public static File use() throws IOException
	{
		File dir = Files.createTempDirectory("dynamic").toFile();
		File ini = new File(dir, "dynamic.j01");
		try (InputStream in = TestIni.class.getResourceAsStream("/dynamic.j01"))
		{
			Files.copy(in, ini.toPath());
		}
		SystemParameters.setIniFileStationOrWebServer(ini.getPath());
		return ini;
	}
}
