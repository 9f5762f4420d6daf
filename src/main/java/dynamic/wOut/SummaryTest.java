/*
 * Exercises Summary, which accumulates named numeric values by tier or level: put sets a value,
 * putAdd adds to a tier, reset clears a tier, and getTotal and getGrand read running totals. Each
 * test builds its own Summary, so no state is shared between tests. The assertions require that
 * clearing a lower level leaves higher-level totals intact, and that a clone accumulates
 * separately from its source.
 */
package dynamic.wOut;

import dynamic.tools.DasTestCase;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Summary;

import java.util.ArrayList;

public class SummaryTest extends DasTestCase {

    static ArrayList<String> sampleArray() {
        return ArrayUtilities.stringsToArrayList(new String[] {"QUANTITY","AMOUNT"});
    }

    public void test1_1Tier() throws Exception {
        Summary sum = new Summary(new String[] {"QUANTITY","AMOUNT"});
        sum.put("QUANTITY", 2);
        // put sets QUANTITY to 2, and putAdd on tier 0 adds 5, giving 7.
        sum.putAdd("QUANTITY", 5, 0);
        assertEquals("QUANTITY ", 7.0, sum.get("QUANTITY"));

        // reset(0) clears tier 0, so the later adds start from zero: 3 + 5 = 8.
        sum.reset(0);
        sum.putAdd("QUANTITY", 3, 0);
        sum.putAdd("QUANTITY", 5, 0);
        assertEquals("QUANTITY ", sum.get("QUANTITY"), 8.0);
    }

    public void test2_2Tiers2() {
        Summary sum = new Summary(new String[] {"Current","Change"},2);
        sum.putAdd("Current", 20000,0);
        sum.putAdd("Change", 500,0);
        sum.putAdd("Current", 1000, 1);
        sum.putAdd("Change", 100, 1);

        // In this second round of adds each tier sums on its own, e.g. Current on tier 0 is 20000
        // + 10000 = 30000 and on tier 1 is 1000 + 1000 = 2000.
        sum.putAdd("Current", 10000,0);
        sum.putAdd("Change", 500,0);
        sum.putAdd("Current", 1000, 1);
        sum.putAdd("Change", 100, 1);
        assertEquals("Current", 30000.0, sum.get("Current", 0));
        assertEquals("Change", 1000.0, sum.get("Change", 0));
        assertEquals("Current", 2000.0, sum.get("Current", 1));
        assertEquals("Change", 200.0, sum.get("Change", 1));
    }

    public void test2_2Tiers() {
        Summary sum = new Summary(new String[] {"QUANTITY","AMOUNT"},2);
        sum.putAdd("QUANTITY", 5, 0);
        sum.putAdd("QUANTITY", 2, 1);
        sum.putAdd("QUANTITY", 5, 1);
        // Tier 0 holds only the 5 added to it, while tier 1 holds 2 + 5 = 7.
        assertEquals("QUANTITY ", sum.get("QUANTITY", 0), 5.0);
        assertEquals("QUANTITY ", sum.get("QUANTITY", 1), 7.0);

        sum.putAdd("Amount", 10, 0);
        sum.putAdd("Amount", 2, 1);
        sum.putAdd("Amount", 5, 1);
        assertEquals("QUANTITY ", sum.get("QUANTITY", 0), 5.0);
        assertEquals("QUANTITY ", sum.get("QUANTITY", 1), 7.0);
    }

    public void test3_2LevelsAndClone() {
        Summary sum = new Summary(new String[] {"QUANTITY","AMOUNT"},1,3);
        sum.putAdd("QUANTITY",2,0);
        sum.putAdd("QUANTITY",5,0);
        sum.reset(0);
        sum.putAdd("QUANTITY",3,0);
        sum.putAdd("QUANTITY",6,0);

        assertEquals("QUANTITY ", sum.getTotal(0, "QUANTITY"), 9.0);
        // Level 1 keeps the values added before reset(0), 2 + 5 + 3 + 6 = 16, while level 0 holds
        // only 3 + 6 = 9.
        assertEquals("QUANTITY ", sum.getTotal(1, "QUANTITY"), 16.0);
        assertEquals("QUANTITY ", sum.getGrand("QUANTITY"), 16.0);
    }

    public void test4_clone() {
        Summary orgSum = new Summary(new String[] {"QUANTITY","AMOUNT"},1,3);
        orgSum.putAdd("QUANTITY",2,0);
        orgSum.putAdd("QUANTITY",5,0);
        assertEquals("QUANTITY ", orgSum.getTotal(0, "QUANTITY"), 7.0);

        // The clone is expected to start its level-0 total afresh: the source goes from 7 to 7 + 4
        // = 11, and the clone holds only the 3 added to it, so neither sees the other's adds.
        Summary newSum = orgSum.clone();
        orgSum.putAdd("QUANTITY",4,0);
        newSum.putAdd("QUANTITY",3,0);
        assertEquals("Clone org", orgSum.getTotal(0, "QUANTITY"),11.0);
        assertEquals("Clone new", newSum.getTotal(0,"QUANTITY"),3.0);
    }
}
