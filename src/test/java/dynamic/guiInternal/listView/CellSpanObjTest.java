/*
 * Checks the sample span over row 2, columns 0 and 1. The anchor cell reports one row by two
 * columns and is drawn. The covered cell reports one by one and is hidden, and only getSpanItemEx
 * finds its span.
 */
package dynamic.guiInternal.listView;

import static org.junit.Assert.*;

import org.junit.Test;

public class CellSpanObjTest {

	@Test
	public void spanCoversItsCellsButOnlyItsAnchorIsDrawn() {
		CellSpanObj spans = CellSpanObj.sample(); // row 2, columns 0 and 1
		assertArrayEquals(new int[] { 1, 2 }, spans.getSpan(2, 0));
		assertArrayEquals(new int[] { 1, 1 }, spans.getSpan(2, 1));
		assertTrue(spans.isSpannedCell(2, 1));
		assertFalse(spans.isSpannedCell(2, 2));
		assertTrue(spans.isVisible(2, 0));
		assertFalse(spans.isVisible(2, 1));
		assertTrue(spans.isVisible(3, 1));
		assertNull(spans.getSpanItem(2, 1));
		assertNotNull(spans.getSpanItemEx(2, 1));
	}
}
