/*
 * Tests Fill, a list of items pairing a caption with a code, and Fill2D, which holds one Fill and
 * one default value per group. Lookups by code accept either a char or a string, because a char
 * code is stored as a one-character string.
 */
package dynamic.sys.fill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import testutil.TestIni;

/** Value lists: codes to captions, one and two levels. */
public class FillTest {

	@BeforeClass
	public static void ini() throws IOException {
		TestIni.use();
	}

	@Test
	public void listMapsCodesToCaptions() {
		Fill fill = Fill.listYesNo();
		assertEquals("Yes", fill.getCaptionByValue('Y'));
		assertEquals(1, fill.getIndexByValue("N"));
		assertEquals(1, fill.getIndexByValue('N'));
		// A code not in the list gives index -1 and a null item rather than throwing.
		assertEquals(-1, fill.getIndexByValue("X"));
		assertNull(fill.getItemByValue("X"));
	}

	@Test
	public void charCodesAreKeptAsStrings() {
		Fill fill = new Fill();
		fill.addFillItem("_Blank", ' ');
		fill.addFillItem("_A", 'A');
		assertEquals("A", fill.get(1).getObject());
		assertEquals(0, fill.indexOf(fill.getItemByValue(' ')));
		assertEquals(1, fill.exclude("A").size());
	}

	@Test
	public void twoLevelFillGivesGroupListAndDefault() {
		Fill2D fill2D = Fill2D.sampleFill2D();
		assertEquals(2, fill2D.getGroupsFill().size());
		assertEquals(3, fill2D.getFill("B").size());
		assertEquals("JUNE", fill2D.getDefaultValue("B"));
		assertEquals("JOHN", fill2D.getDefaultValue("A"));
		// getAllFillItems gathers the items of every group, ten for the sample.
		assertEquals(10, fill2D.getAllFillItems().size());
	}

	@Test
	public void keyNameItemKeepsKeyAsValue() {
		Fill fill = new Fill();
		fill.addFillItemKeyName("a1", "Apple");
		// An item added by key and name shows both in its caption but keeps only the key as its
		// value, which is what toStrings returns.
		assertEquals("a1 Apple", fill.getCaptionByValue("a1"));
		assertArrayEquals(new String[] {"a1"}, fill.toStrings());
	}

	@Test
	public void mergedAndLetteredGroupsKeepTheirDefaults() {
		Fill2D merged = new Fill2D();
		merged.addAnotherFill2D(Fill2D.sampleFill2D());
		assertEquals("JUNE", merged.getDefaultValue("B"));
		// Both a merged Fill2D and the lettered form of the product groups keep each group's
		// default value.
		assertEquals("DRINK2", Fill2D.toABCFill(Fill2D.sample_ProductGroups()).getDefaultValue("DRINK"));
	}
}
