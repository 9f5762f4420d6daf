/*
 * Splits a zero-based flat index into a zero-based page number and a position within that page for
 * a fixed page size. The constructor computes both values once and the getters only read them.
 * getTotalPages reports the pages needed to reach this index, not a count for any list. main
 * checks indices 0 to 5 with three per page.
 */
package dynamic.utilities;

import dynamic.tools.TestLog;

public class NumToggler {
	int _indexOfPage; // 从0开始
	int _indexInPage; // 从0开始

	/**
	 * Page is ceil((index+1)/countPerPage) - 1, with roundUp rounding up as main's cases expect;
	 * e.g. index 4 and size 3 give ceil(5/3)=2, so page 1, and in-page position 4-3*1=1.
	 */
	public NumToggler(int indexFrom0, int countPerPage) {
		_indexOfPage = MathUtilities.roundUp((double) (1 + indexFrom0)
				/ countPerPage) - 1;
		_indexInPage = indexFrom0 - _indexOfPage * countPerPage;
	}

	public int getIndexOfPage() {
		return _indexOfPage;
	}

	public int getIndexInPage() {
		return _indexInPage;
	}

	/**
	 * Counts the pages up to and including the one holding the index, e.g. index 3 with size 3
	 * gives 2.
	 */
	public int getTotalPages() {
		return _indexOfPage + 1;
	}

	public static void main(String[] args) {
		NumToggler num = new NumToggler(0, 3);
		TestLog.assertEquals("index", 0, num.getIndexInPage());
		TestLog.assertEquals("pageI", 0, num.getIndexOfPage());
		TestLog.assertEquals("pages", 1, num.getTotalPages());

		num = new NumToggler(1, 3);
		TestLog.assertEquals("index", 1, num.getIndexInPage());
		TestLog.assertEquals("pages", 0, num.getIndexOfPage());
		TestLog.assertEquals("pages", 1, num.getTotalPages());

		num = new NumToggler(2, 3);
		TestLog.assertEquals("index", 2, num.getIndexInPage());
		TestLog.assertEquals("pages", 0, num.getIndexOfPage());
		TestLog.assertEquals("pages", 1, num.getTotalPages());

		num = new NumToggler(3, 3);
		TestLog.assertEquals("index", 0, num.getIndexInPage());
		TestLog.assertEquals("pages", 1, num.getIndexOfPage());
		TestLog.assertEquals("pages", 2, num.getTotalPages());

		num = new NumToggler(4, 3);
		TestLog.assertEquals("index", 1, num.getIndexInPage());
		TestLog.assertEquals("pages", 1, num.getIndexOfPage());
		TestLog.assertEquals("pages", 2, num.getTotalPages());

		num = new NumToggler(5, 3);
		TestLog.assertEquals("index", 2, num.getIndexInPage());
		TestLog.assertEquals("pages", 1, num.getIndexOfPage());
		TestLog.assertEquals("pages", 2, num.getTotalPages());
	}
}
