/*
 * Tests for hierarchical sums, in which values added to a child created with createChild also show
 * up in every parent above it. Field properties registered on a parent derive read-only fields
 * such as totals, averages, percentages and custom delegates, and children inherit them. A Sum can
 * also hold several tiered sums reached with getSum(index), each rolling up on its own.
 * newInstance gives a sum with the same fields and properties that is not linked to the original,
 * so its values never reach the original's totals.
 */
package tests;

import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecTime5Ex;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.tools.DasTestCase;
import dynamic.utilities.Sum;
import dynamic.utilities.SumBasic;
import dynamic.utilities.SumProperties;
import dynamic.utilities.Summable;
import dynamic.utilities.sum.SumDelegateGetInterface;

public class SumTest extends DasTestCase {
  public void test21_Time() {

    DasSpec spec = new SpecTime5Ex("TIME", "_Time");

    // The Sum's fields come from the spec array rather than from a plain list of names.
    Sum sum = new Sum(new DasSpec[] { spec });

    Sum child1 = sum.createChild();
    Sum child2 = sum.createChild();

    FieldsInterface db = new MapFields<>();
    db.fieldput("TIME", 11d);
    // child1 reads its value from a field map while child2 sets it directly; the parent must see
    // both, 11 + 10 = 21, so put and addFromDB both roll up.
    child1.addFromDB(db);

    child2.put("TIME", 10d);

    assertEquals("total", 21d, sum.get("TIME"));

  }

  /**
   * Shared factory that wraps a SumBasic with the given field names in a Sum, so tests can use the
   * Summable interface for either type.
   */
  public Summable createSum(String[] fields) {
    return new Sum(new SumBasic(fields));
  }

  public void test1_basic() {

    Summable totalSum = createSum(new String[] { "STOCK1", "STOCK2" });

    double total1 = 0d;
    double total2 = 0d;
    // Builds two groups of three products and keeps the expected figures by hand. For STOCK1,
    // product = 10 * total_i + group_i, so group 0 adds 0+1+2 = 3 and group 1 adds 10+11+12 = 33,
    // giving a total of 36. For STOCK2, product = 20 * total_i + 2 * group_i, so the groups add 6
    // and 66, giving 72.
    for (int total_i = 0; total_i < 2; total_i++) {
      double group1 = 0d;
      double group2 = 0d;

      Summable groupSum = totalSum.createChild();

      for (int group_i = 0; group_i < 3; group_i++) {
        double prod1 = 0d;
        double prod2 = 0d;

        Summable prodSum = groupSum.createChild();
        prod1 = (10 * total_i) + group_i;
        prod2 = (20 * total_i) + (group_i * 2);

        group1 = group1 + prod1;
        group2 = group2 + prod2;

        total1 = total1 + prod1;
        total2 = total2 + prod2;

        prodSum.add("STOCK1", prod1);
        prodSum.add("STOCK2", prod2);

        assertEquals("Prod1", prod1, prodSum.get("STOCK1"));
        assertEquals("Prod2", prod2, prodSum.get("STOCK2"));

      }

      assertEquals("group1", group1, groupSum.get("STOCK1"));
      assertEquals("group2", group2, groupSum.get("STOCK2"));
    }
    assertEquals("total1", total1, totalSum.get("STOCK1"));
    assertEquals("total2", total2, totalSum.get("STOCK2"));
  }

  public void test2_addSum() {
    // The second name is spelled "StOCK2", yet the test adds and reads "STOCK2", so it relies on
    // field names matching regardless of case.
    String[] sumField = new String[] { "STOCK1", "StOCK2" };
    SumBasic sum1 = new SumBasic(sumField);
    SumBasic sum2 = new SumBasic(sumField);

    sum1.add("STOCK1", 1d);
    sum1.add("STOCK2", 2d);

    sum2.add("STOCK1", 10d);
    sum2.add("STOCK2", 20d);

    assertEquals("1", 1d, sum1.get("STOCK1"));
    assertEquals("1", 2d, sum1.get("STOCK2"));

    // addSum adds sum2's values into sum1 and leaves sum2 as it was: 1 + 10 = 11 and 2 + 20 = 22.
    sum1.addSum(sum2);

    assertEquals("2", 10d, sum2.get("STOCK1"));
    assertEquals("2", 20d, sum2.get("STOCK2"));

    assertEquals("11", 11d, sum1.get("STOCK1"));
    assertEquals("12", 22d, sum1.get("STOCK2"));

    sum1 = new SumBasic(sumField);
    SumBasic sum11 = sum1.createChild();
    sum11.add("STOCK1", 1d);
    sum11.add("STOCK2", 2d);

    sum2 = new SumBasic(sumField);
    SumBasic sum21 = sum2.createChild();
    sum21.add("STOCK1", 10d);
    sum21.add("STOCK2", 20d);

    assertEquals("2", 10d, sum2.get("STOCK1"));
    assertEquals("2", 20d, sum2.get("STOCK2"));

    // addSum on a child also propagates to the child's parent, so sum1 must show 11 and 22 even
    // though nothing was added to it directly.
    sum11.addSum(sum21);

    assertEquals("11", 11d, sum11.get("STOCK1"));
    assertEquals("12", 22d, sum11.get("STOCK2"));

    assertEquals("11", 11d, sum1.get("STOCK1"));
    assertEquals("12", 22d, sum1.get("STOCK2"));

  }

  public void testSumFieldProperties01() {
    String[] sumField = new String[] { "SALE_01", "SALE_02", "AVERAGE", "TOTAL" };
    Summable sum = createSum(sumField);
    // TOTAL is derived as SALE_01 + SALE_02, and AVERAGE from TOTAL. The asserts expect 400 / 2 =
    // 200, which is TOTAL divided by its two source fields.
    sum.getProperties().putTotalField("TOTAL", new String[] { "SALE_01", "SALE_02" });
    sum.getProperties().putTotalAvgField("AVERAGE", "TOTAL");

    // The child is created after the properties are set and inherits them. Its derived values are
    // computed from its own inputs.
    Summable child = sum.createChild();
    child.put("SALE_01", 150d);
    child.put("SALE_02", 250d);

    assertEquals(Double.valueOf(150d), Double.valueOf(child.get("SALE_01")));
    assertEquals(Double.valueOf(250d), Double.valueOf(child.get("SALE_02")));
    assertEquals(Double.valueOf(400d), Double.valueOf(child.get("TOTAL")));
    assertEquals(Double.valueOf(200d), Double.valueOf(child.get("AVERAGE")));

    assertEquals(Double.valueOf(150d), Double.valueOf(sum.get("SALE_01")));
    assertEquals(Double.valueOf(250d), Double.valueOf(sum.get("SALE_02")));
    assertEquals(Double.valueOf(400d), Double.valueOf(sum.get("TOTAL")));
    assertEquals(Double.valueOf(200d), Double.valueOf(sum.get("AVERAGE")));

    // A second child adds to the parent. SALE_01 = 150 + 350 = 500 and SALE_02 = 250 + 450 = 700.
    // TOTAL is 1200 and AVERAGE is 600, so the derived fields are computed from the summed inputs.
    child = sum.createChild();
    child.put("SALE_01", 350d);
    child.put("SALE_02", 450d);

    assertEquals(Double.valueOf(350d), Double.valueOf(child.get("SALE_01")));
    assertEquals(Double.valueOf(450d), Double.valueOf(child.get("SALE_02")));
    assertEquals(Double.valueOf(800d), Double.valueOf(child.get("TOTAL")));
    assertEquals(Double.valueOf(400d), Double.valueOf(child.get("AVERAGE")));

    assertEquals(Double.valueOf(500d), Double.valueOf(sum.get("SALE_01")));
    assertEquals(Double.valueOf(700d), Double.valueOf(sum.get("SALE_02")));
    assertEquals(Double.valueOf(1200d), Double.valueOf(sum.get("TOTAL")));
    assertEquals(Double.valueOf(600d), Double.valueOf(sum.get("AVERAGE")));

  }

  public void testSumFieldProperties02() {
    String[] sumField = new String[] { "QTY", "AMT", "AVERAGE", "COSTS", "MARGIN", "Markup%" };
    Summable sum = createSum(sumField);
    // A delegate computes MARGIN on each read from the same summable, so for the child it gives
    // 100 - 80 = 20.
    sum.getProperties().put("MARGIN", new SumDelegateGetInterface() {
      @Override
      public double get(Summable summable) {
        return summable.get("AMT") - summable.get("COSTS");
      }
    });
    // Markup% is MARGIN as a percentage of COSTS, 20 / 80 * 100 = 25. AVERAGE is AMT / QTY, 100 /
    // 2 = 50. A derived field can use another derived field, as Markup% uses MARGIN.
    sum.getProperties().putPercentField("Markup%", "MARGIN", "COSTS");
    sum.getProperties().putAverageField("AVERAGE", "AMT", "QTY");

    Summable child = sum.createChild();
    child.add("QTY", 2d);
    child.add("AMT", 100d);
    child.add("COSTS", 80d);

    assertEquals(Double.valueOf(2d), Double.valueOf(child.get("QTY")));
    assertEquals(Double.valueOf(100d), Double.valueOf(child.get("AMT")));
    assertEquals(Double.valueOf(80d), Double.valueOf(child.get("COSTS")));
    assertEquals(Double.valueOf(20d), Double.valueOf(child.get("MARGIN")));
    // Read as "MARKUP%" although declared as "Markup%", so derived fields also match regardless of
    // case.
    assertEquals(Double.valueOf(25d), Double.valueOf(child.get("MARKUP%")));
    assertEquals(Double.valueOf(50d), Double.valueOf(child.get("AVERAGE")));

    assertEquals(Double.valueOf(2), Double.valueOf(sum.get("QTY")));
    assertEquals(Double.valueOf(100), Double.valueOf(sum.get("AMT")));
    assertEquals(Double.valueOf(80), Double.valueOf(sum.get("COSTS")));
    assertEquals(Double.valueOf(20), Double.valueOf(sum.get("MARGIN")));
    assertEquals(Double.valueOf(25), Double.valueOf(sum.get("MARKUP%")));
    assertEquals(Double.valueOf(50), Double.valueOf(sum.get("AVERAGE")));
  }

  public void testSumFieldProperties02WithTier() {
    // The second array gives two tiers, so getSum(0) and getSum(1) each hold their own QTY1, QTY2
    // and TOTAL.
    Sum sum = new Sum(new SumBasic(new String[] { "QTY1", "QTY2", "TOTAL" }), new String[] { "97", "98" });
    SumProperties properties = new SumProperties();
    properties.putTotalField("TOTAL", new String[] { "QTY1", "QTY2" });

    // Properties are attached before createChild so that the child's tiers compute TOTAL too.
    sum.setFieldProperties(properties);

    Sum child = sum.createChild();

    child.getSum(0).add("QTY1", 10d);
    child.getSum(0).add("QTY2", 20d);
    assertEquals(Double.valueOf(30d), Double.valueOf(child.getSum(0).get("TOTAL")));
    child.getSum(1).add("QTY1", 100d);
    child.getSum(1).add("QTY2", 200d);
    assertEquals(Double.valueOf(300d), Double.valueOf(child.getSum(1).get("TOTAL")));

    // Each tier rolls up to the same tier of the parent: 10 + 20 = 30 in tier 0 and 100 + 200 =
    // 300 in tier 1.
    assertEquals(Double.valueOf(30d), Double.valueOf(sum.getSum(0).get("TOTAL")));
    assertEquals(Double.valueOf(300d), Double.valueOf(sum.getSum(1).get("TOTAL")));

  }

  /**
   * Puts a field that was not declared. When SystemParameters.isChung() is true the put is
   * expected to throw; otherwise the value must be readable back. The RuntimeException is caught
   * and ignored only when isChung() is true.
   */
  public void test1() {
    Sum sum = new Sum(new SumBasic(new String[] { "QTY1", "QTY2", "TOTAL" }), new String[] { "97", "98" });
    try {
      sum.put("TEST", 100.0d);
      if (SystemParameters.isChung())
        failCatch("Field not found");
      assertEquals(Double.valueOf(100d), Double.valueOf(sum.get("TEST")));
    } catch (RuntimeException e) {
      // expected only when isChung() is true
      if (!SystemParameters.isChung())
        throw e;
    }

  }

  public void testNewInstance() {
    Summable sum = createSum(new String[] { "STOCK1", "STOCK2" });

    Summable sum1 = sum.createChild();

    // Lower-case names reach the upper-case fields and roll up to the parent.
    sum1.add("stock1", 10d);
    sum1.add("stock2", 20d);
    assertEquals(Double.valueOf(10d), Double.valueOf(sum.get("stock1")));
    assertEquals(Double.valueOf(20d), Double.valueOf(sum.get("stock2")));

    sum1.add("Stock1", 1d);
    sum1.add("Stock2", 2d);
    assertEquals(Double.valueOf(11d), Double.valueOf(sum.get("stock1")));
    assertEquals(Double.valueOf(22d), Double.valueOf(sum.get("stock2")));

    // The new instance starts at zero and is not attached to sum. It reads 3 and 4 while sum stays
    // at 11 and 22.
    Summable newInstance = sum.newInstance();

    newInstance.add("Stock1", 3d);
    newInstance.add("Stock2", 4d);
    assertEquals(Double.valueOf(3d), Double.valueOf(newInstance.get("stock1")));
    assertEquals(Double.valueOf(4d), Double.valueOf(newInstance.get("stock2")));

    assertEquals(Double.valueOf(11d), Double.valueOf(sum.get("stock1")));
    assertEquals(Double.valueOf(22d), Double.valueOf(sum.get("stock2")));

  }

  public void testNewInstanceTier() {
    Sum sum = new Sum(new SumBasic(new String[] { "QTY1", "QTY2", "TOTAL" }), new String[] { "97", "98" });
    SumProperties properties = new SumProperties();
    properties.putTotalField("TOTAL", new String[] { "QTY1", "QTY2" });
    sum.setFieldProperties(properties);

    Sum child = sum.createChild();

    child.getSum(0).add("QTY1", 10d);
    child.getSum(0).add("QTY2", 20d);
    assertEquals(Double.valueOf(30d), Double.valueOf(child.getSum(0).get("TOTAL")));
    assertEquals(Double.valueOf(10d), Double.valueOf(sum.getSum(0).get("QTY1")));
    assertEquals(Double.valueOf(20d), Double.valueOf(sum.getSum(0).get("QTY2")));
    assertEquals(Double.valueOf(30d), Double.valueOf(sum.getSum(0).get("TOTAL")));

    child.getSum(1).add("QTY1", 100d);
    child.getSum(1).add("QTY2", 200d);
    assertEquals(Double.valueOf(300d), Double.valueOf(child.getSum(1).get("TOTAL")));
    assertEquals(Double.valueOf(100d), Double.valueOf(sum.getSum(1).get("QTY1")));
    assertEquals(Double.valueOf(200d), Double.valueOf(sum.getSum(1).get("QTY2")));
    assertEquals(Double.valueOf(300d), Double.valueOf(sum.getSum(1).get("TOTAL")));

    // newInstance on a tiered child keeps both tiers and the TOTAL property: 1 + 2 = 3 and 1000 +
    // 2000 = 3000. The parent's tiers keep 30 and 300, which shows that nothing reached it.
    Sum newInstance = child.newInstance();

    newInstance.getSum(0).add("QTY1", 1d);
    newInstance.getSum(0).add("QTY2", 2d);
    assertEquals(Double.valueOf(3d), Double.valueOf(newInstance.getSum(0).get("TOTAL")));

    newInstance.getSum(1).add("QTY1", 1000d);
    newInstance.getSum(1).add("QTY2", 2000d);
    assertEquals(Double.valueOf(3000d), Double.valueOf(newInstance.getSum(1).get("TOTAL")));

    assertEquals(Double.valueOf(10d), Double.valueOf(sum.getSum(0).get("QTY1")));
    assertEquals(Double.valueOf(20d), Double.valueOf(sum.getSum(0).get("QTY2")));
    assertEquals(Double.valueOf(30d), Double.valueOf(sum.getSum(0).get("TOTAL")));

    assertEquals(Double.valueOf(100d), Double.valueOf(sum.getSum(1).get("QTY1")));
    assertEquals(Double.valueOf(200d), Double.valueOf(sum.getSum(1).get("QTY2")));
    assertEquals(Double.valueOf(300d), Double.valueOf(sum.getSum(1).get("TOTAL")));

    assertEquals(Double.valueOf(30d), Double.valueOf(sum.getSum(0).get("TOTAL")));
    assertEquals(Double.valueOf(300d), Double.valueOf(sum.getSum(1).get("TOTAL")));
  }
}
