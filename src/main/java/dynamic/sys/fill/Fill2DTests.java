/*
 * JUnit-style checks of Fill2D: bucketing a flat list by first letter around the split threshold,
 * converting to and from a name-to-set map, and explicit defaults.
 */
package dynamic.sys.fill;

import dynamic.sys.DasError;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class Fill2DTests extends DasTestCase {

	/**
	 * Builds 60 items, Aitem1..Citem20, across three letters. A limit equal to or above the bucket
	 * size of 20 keeps three groups; a limit of 19 splits each bucket into 19 plus 1, giving six.
	 */
	public void test_fillTo2DAlpha() throws DasError {
		{
			final int subGroupCount = 20;
			final int MAINGROUPCOUNT = 3;
			Fill orgFill = new Fill();
			for (char group_i = 'A'; group_i <= 'A' + MAINGROUPCOUNT - 1; group_i++) {
				final String alpha = group_i + "";
				for (int item_i = 1; item_i <= subGroupCount; item_i++) {
					final String item = alpha + "item" + item_i;
					orgFill.addFillItem("_" + item, item);
				}
			}
			assertEquals("COUNT", MAINGROUPCOUNT * subGroupCount, orgFill.size());
			{
				Fill2DInterface fill2DExact = Fill2D.fillTo2DAlpha(orgFill, subGroupCount);
				TraceLog.log(fill2DExact);
				assertEquals("MainGroup Count - Exact", MAINGROUPCOUNT, fill2DExact.getGroupsFill().size());
				// Bucketing adds the same items to new fills, so the source list still holds all
				// 60.
				assertEquals("COUNT", MAINGROUPCOUNT * subGroupCount, orgFill.size());
			}
			{
				Fill2DInterface fill2DJustLess = Fill2D.fillTo2DAlpha(orgFill, subGroupCount + 1);
				TraceLog.log(fill2DJustLess);
				assertEquals("MainGroup Count - subgroup count just less than max", MAINGROUPCOUNT, fill2DJustLess.getGroupsFill().size());
			}
			{
				Fill2DInterface fill2DJustMore = Fill2D.fillTo2DAlpha(orgFill, subGroupCount - 1);
				TraceLog.log(fill2DJustMore);
				assertEquals("MainGroup Count - subgroup count just more than max", 2 * MAINGROUPCOUNT, fill2DJustMore.getGroupsFill().size());
			}
		}
	}

	/**
	 * Only logs the map; nothing is asserted.
	 */
	public void test11_fill2DToMap() throws DasError {
		LinkedHashMap<String, LinkedHashSet<String>> map = Fill2D.fill2DToMap(Fill2D.sampleFill2D());
		TestLog.logArray("Converted from Fill2D", map);
	}

	/**
	 * Round trip through the map; the restored groups carry "_"-plus-name captions and no explicit
	 * defaults.
	 */
	public void test12_mapToFill2D() throws DasError {
		LinkedHashMap<String, LinkedHashSet<String>> map = Fill2D.fill2DToMap(Fill2D.sampleFill2D());
		Fill2D restoredFill2D = Fill2D.mapToFill2D(map);
		restoredFill2D.log();

	}

	/**
	 * Group B gets an explicit default equal to the value of its getFillItem(1) item, so
	 * getDefaultValue returns the stored value rather than falling back to the item at index 0.
	 */
	public void test01() throws DasError {
		Fill2D fill2D = new Fill2D();
		Fill fillDeptA = new Fill();
		fillDeptA.addFillItem("_Mr John Chan", "JOHN");
		fillDeptA.addFillItem("_Ms Mary Wong", "MARY");
		Fill fillDeptB = new Fill();
		fillDeptB.addFillItem("_Mr Patrick Li", "PATRICK");
		fillDeptB.addFillItem("_Ms June LAM", "JUNE");
		fill2D.addFill("_Group A", "A", fillDeptA);
		fill2D.addFill("_Group B", "B", fillDeptB, "JUNE");
		assertEquals("B", "JUNE", fill2D.getDefaultValue("B"));
		assertEquals("B 1", "JUNE", fill2D.getFill("B").getFillItem(1).getString());
	}

}
