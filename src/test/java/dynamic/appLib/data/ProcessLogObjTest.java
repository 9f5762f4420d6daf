/*
 * Checks that a process log keeps info, error and confirm lines in separate lists. It also checks
 * that merging another log appends that log's lines, and that reset clears the lines but keeps the
 * affected-record count.
 */
package dynamic.appLib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Process logs: info, error and confirm lines, merging another process's log, and reset. */
public class ProcessLogObjTest
{
	@Test
	public void linesAreKeptPerLogMergedAndReset()
	{
		ProcessLogObj log = new ProcessLogObj("_Post");
		assertFalse(log.hasRecords());
		log.logInfo("Rows");
		// A further line is stored with the prefix "  >> ", so 3 becomes "  >> 3" right after its
		// info line.
		log.logInfoFurther(3);
		log.logError("Bad row");
		log.logErrorFurther("A1");
		log.increRecordsAffected(2);

		ProcessLogObj other = new ProcessLogObj();
		other.logError("Other error");
		other.logInfo("Other info");
		other.logConfirm("Sure?");
		// Merging appends the other log's info and error lines after this log's own, but the other
		// log's confirm line does not make this log's confirm log exist.
		log.addProcessLog(other);

		assertEquals(Arrays.asList("Rows", "  >> 3", "Other info"), log.getInfoLog().getLogList());
		assertEquals(3, log.getErrorLog().getLogList().size());
		assertEquals("Bad row", log.getErrorLog().getLogList().get(0));
		assertEquals("  >> A1", log.getErrorLog().getLogList().get(1));
		assertEquals("Other error", log.getErrorLog().getLogList().get(2));
		assertFalse(log.getConfirmLog().isLogExist());
		assertTrue(log.toString().replace("\r", "").startsWith("Rows\n  >> 3\nOther info\n"));
		assertEquals(2, log.getRecordsAffected());

		log.reset();
		assertFalse(log.hasRecords());
		assertEquals(2, log.getRecordsAffected());
	}
}
