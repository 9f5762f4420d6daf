package dynamic.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SplitObjTest {

	@Test
	public void fewItemsInManyPartsGiveNoNegativePart() {
		// 5 in 4: rounded up 2 a part while the total lasts, so 2, 2, 1 and 0 (the sum stays 5)
		assertArrayEquals(new int[] { 2, 2, 1, 0 }, new SplitObj(5, 4).getPartsCount());
	}
}
