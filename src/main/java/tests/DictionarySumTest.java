/*
 * Checks two summing dictionaries: values added under the same key accumulate, absent keys read as
 * 0.0, and whole dictionaries can be merged in or deducted key by key. DictionarySum is exercised
 * with Integer keys, and DictionarySumUpper with String keys matched regardless of letter case.
 */
package tests;

import dynamic.utilities.DictionarySum;
import dynamic.utilities.DictionarySumUpper;

import junit.framework.TestCase;

public class DictionarySumTest extends TestCase
{
	public void test()
	{
		DictionarySum<Integer> sum=new DictionarySum<Integer>();
		
		sum.add(1, 100.0);
		sum.add(2, 200.0);
		sum.add(3, 250.0);
		// A second add for key 3 accumulates, 250 + 50 = 300, and does not replace the first
		// value.
		sum.add(3, 50.0);
		
		assertEquals(100.0,sum.get(1));
		assertEquals(200.0,sum.get(2));
		assertEquals(300.0,sum.get(3));
		assertEquals(0.0,sum.get(4));
		// The total is every stored value summed: 100 + 200 + 300 = 600.
		assertEquals(600.0,sum.getTotal());
		sum.add(1, 1.0);
		sum.add(2, 2.0);
		sum.add(3, 3.0);
		assertEquals(101.0,sum.get(1));
		assertEquals(202.0,sum.get(2));
		assertEquals(303.0,sum.get(3));		
		assertEquals(0.0,sum.get(4));
		
		DictionarySum<Integer> sum2=new DictionarySum<Integer>();

		sum2.add(1, 10.0);
		sum2.add(2, 20.0);
		sum2.add(4, 400.0);

		// Merging adds each key of sum2 in, so key 1 becomes 101 + 10 = 111 and key 4, absent
		// before, becomes 400.
		sum.add(sum2);
		assertEquals(111.0,sum.get(1));
		assertEquals(222.0,sum.get(2));
		assertEquals(303.0,sum.get(3));
		assertEquals(400.0,sum.get(4));
		// Deducting the same dictionary undoes the merge, and key 4 goes back to 0.0.
		sum.deduct(sum2);
		assertEquals(101.0,sum.get(1));
		assertEquals(202.0,sum.get(2));
		assertEquals(303.0,sum.get(3));
		assertEquals(0.0,sum.get(4));
	}
	public void testUpper()
	{
		// Keys are expected to match without regard to letter case, so "a" and "A" name one entry.
		DictionarySumUpper sum=new DictionarySumUpper();
		
		sum.add("A", 100.0);
		sum.add("B", 200.0);
		sum.add("C", 300.0);
		
		assertEquals("A",100.0d,sum.get("A"));
		assertEquals("B",200.0d,sum.get("B"));
		assertEquals("C",300.0d,sum.get("C"));
		assertEquals("D",0.0d,sum.get("D"));

		assertEquals("a",100.0d,sum.get("a"));
		assertEquals("b",200.0d,sum.get("b"));
		assertEquals("c",300.0d,sum.get("c"));
		assertEquals("d",0.0d,sum.get("d"));
		
		
		// Lowercase adds fold into the uppercase entries, giving 101, 202 and 303.
		sum.add("a", 1.0);
		sum.add("b", 2.0);
		sum.add("c", 3.0);
		assertEquals("A",101.0d,sum.get("A"));
		assertEquals("B",202.0d,sum.get("B"));
		assertEquals("C",303.0d,sum.get("C"));		
		assertEquals("D",0.0d,sum.get("D"));
		
		assertEquals("a",101.0d,sum.get("A"));
		assertEquals("b",202.0d,sum.get("B"));
		assertEquals("c",303.0d,sum.get("C"));		
		assertEquals("d",0.0d,sum.get("D"));
		
		DictionarySumUpper sum2=new DictionarySumUpper();

		sum2.add("A", 10.0);
		sum2.add("B", 20.0);
		// "d" added here must show up under "D" after the merge.
		sum2.add("d", 400.0);

		sum.add(sum2);
		assertEquals("sum1",111.0,sum.get("A"));
		assertEquals("sum2",222.0,sum.get("b"));
		assertEquals("sum3",303.0,sum.get("C"));
		assertEquals("sum4",400.0,sum.get("D"));
		sum.deduct(sum2);
		assertEquals("1", 101.0,sum.get("a"));
		assertEquals("2", 202.0,sum.get("b"));
		assertEquals("3", 303.0,sum.get("C"));
		assertEquals("4", 0.0,sum.get("D"));
	}
}
