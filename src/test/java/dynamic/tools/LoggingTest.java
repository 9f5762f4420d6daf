package dynamic.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dynamic.sys.DasError;
import dynamic.tools.logs.ILogAppender;
import dynamic.tools.logs.LogAppender;
import testutil.TestIni;

/** Logging as tests.DasLoggerExample does it: appenders added to LogObjs, written through TraceLog and the level loggers. */
public class LoggingTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File _file;
	private ILogAppender _appender;

	@BeforeClass
	public static void ini() throws Exception {
		TestIni.use();
	}

	private void added(char level) throws Exception {
		_file = tmp.newFile();
		_appender = LogAppender.createFileAppender(_file.getPath(), true);
		if (level != 0)
			_appender.logConfig().setLogLevel(level);
		LogObjs.addLogAppender(_appender);
	}

	private String logged() throws Exception {
		return _file.exists() ? Files.readString(_file.toPath()) : "";
	}

	@After
	public void remove() {
		LogObjs.getLogAppenders().remove(_appender);
	}

	@Test
	public void addedAppenderGetsTraceAndLevelLogs() throws Exception {
		added((char) 0);
		TraceLog.log("log Trace");
		LogObjs.infoLog().log("log Info");
		LogObjs.errorsLog().log("log Error");
		String log = logged();
		assertTrue(log, log.contains("log Trace") && log.contains("log Info") && log.contains("log Error"));
	}

	/** An appender with its own level keeps only the lines at or above it. */
	@Test
	public void appenderLevelDropsLowerLevels() throws Exception {
		added('4');
		LogObjs.infoLog().log("info line");
		LogObjs.errorsLog().log("error line");
		String log = logged();
		assertTrue(log, log.contains("error line"));
		assertFalse(log, log.contains("info line"));
	}

	/** A failed TraceLog.assertEquals returns false and logs BAD with both values. */
	@Test
	public void failedAssertLogsBoth() throws Exception {
		added((char) 0);
		assertFalse(TraceLog.assertEquals("total", "12", "13"));
		String log = logged();
		assertTrue(log, log.contains("BAD total") && log.contains("expected: 12||") && log.contains("actual  : 13||"));
	}

	/** LogObj's asserts fail on a mismatch, also when only the bad ones are shown or one side is null. */
	@Test
	public void logObjAssertFailsOnMismatch() {
		LogObj logObj = new LogObj((String) null);
		assertFalse(logObj.assertEquals("total", "12", "13", true));
		assertFalse(logObj.assertEquals("total", "12", null));
		assertFalse(logObj.assertEquals("total", null, "13"));
	}

	@Test
	public void nullRecordIsLoggedAsNullObject() throws Exception {
		added((char) 0);
		TraceLog.logFields("row", null);
		assertTrue(logged(), logged().contains("row: null object"));
	}

	/** tryCatchError fails when the process throws no error. */
	@Test
	public void tryCatchErrorFailsWithoutError() {
		assertThrows(DasError.class, () -> LogUtils.tryCatchError("no error", () -> {}));
	}
}
