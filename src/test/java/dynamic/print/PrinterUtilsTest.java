/*
 * Checks the print helpers against a real print queue: lookup by name, resolution, default printer
 * and whether the queue accepts jobs.
 */
package dynamic.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.print.PrintService;

import org.junit.Test;

/** Needs CUPS with the CUPS-PDF queue "PDF" as the default printer (.ci/run sets it up). */
public class PrinterUtilsTest {

	@Test
	public void cupsPdfPrinter() {
		// The name is given with blanks around it and still matches, while the lower-case name at
		// the end finds nothing, so blanks are ignored but case is not.
		PrintService service = PrinterUtils.getPrintService(" PDF ");
		assertEquals("PDF", service.getName());
		assertArrayEquals(new int[] { 2400, 2400 }, PrinterUtils.getPrinterResolution(service));
		assertEquals(2400, PrinterUtils.getPrinterDPIX(service));
		assertEquals("PDF", PrinterUtils.getDefaultPrinter());
		assertTrue(PrinterUtils.isWindowsAcceptingJob("PDF"));
		assertNull(PrinterUtils.getPrintService("pdf"));
	}
}
