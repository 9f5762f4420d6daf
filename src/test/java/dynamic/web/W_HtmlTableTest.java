package dynamic.web;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The old copy of the HTML table, filled by hand without a report method. */
public class W_HtmlTableTest {

	@Test
	public void hasRecordsOfTableWithoutReport() {
		assertFalse(new W_HtmlTable().hasRecords());
	}
}
