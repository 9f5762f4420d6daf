package dynamic.sys.prnFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The report (PRN) line model. A line with cells reaches PrnCell, whose hidden strings are blank
 * here, so only cell-less lines are read.
 */
public class PrnRowTest {

    /** The region char leads the line and decides whether a row is title, headings, body or footer. */
    @Test
    public void regionOfLine() {
        PrnRow row = new PrnRow();
        assertEquals("U", row.toString());
        row.fromString("2");
        assertTrue(row.isBody());
        assertFalse(row.isTitle() || row.isColumnsHeadings() || row.isFooter());
        assertEquals("2", row.toString());
        row.fromString(PrnRow.REGION_INFO + "");
        assertEquals(PrnRow.REGION_INFO, row._region);
        assertTrue(row.isEmptyLine());
        assertFalse(row.isReplLine());
    }
}
