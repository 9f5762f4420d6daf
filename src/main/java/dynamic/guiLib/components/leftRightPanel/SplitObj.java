package dynamic.guiLib.components.leftRightPanel;

import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;

/** splits values into pages given the number of splits
 * like: rows, leftPane
 * SplitObj does the splitting of the rows/data to pages for pagination:
 * given a given index of the row or pane display, what page it is in
 */
public class SplitObj {
	private int		_pageSize;
	
	/** creates an split object of total into pages
	 * @param total total number of rows / labels to display
	 * @param splits the number of pages, the pageSize is rounded up so all values fit, the last page may be smaller
	 */
	public SplitObj(int total, int splits) {
		// Page size is total divided by splits, rounded up. For example, 16 and 3 gives 5, and 5*3
		// < 16 raises it to 6. 15 and 3 gives exactly 5. Zero splits throws ArithmeticException.
		_pageSize = total/ splits;
		if (_pageSize*splits < total )
			_pageSize++;	//add remainder page
	}
	
	public String toString() { return "PageSize: " + getPageSize(); }
	
	/** get page size of pages of this split
	 * only the last page may be less than this
	 */
	public int getPageSize() { return _pageSize;		}
	
	/**
	 * Index is 0-based. With page size 6, index 11 gives 11/6 = 1. With total 0 the page size is 0
	 * and this throws.
	 */
	public int getPageIndex(int normalIndex) { return normalIndex/getPageSize(); }
	

	public static void main(String[] args) {
		SplitObj splitObj = new SplitObj(16,3);
		TraceLog.log(splitObj);
		LogObjs.consoleLogOnly().assertEquals("pageSize", 6.0, splitObj.getPageSize());
		int[][] tests = {
			{0,0},
			{0,5},
			{1,6},
			{1,11},
			{2,16},
		};
		for (int[] test: tests) {
			LogObjs.consoleLogOnly().assertEquals("pageIndex " + test[0] + " " + test[1], test[0], splitObj.getPageIndex(test[1]) );
		}
		splitObj = new SplitObj(15,3);
		TraceLog.log(splitObj);
		LogObjs.consoleLogOnly().assertEquals("pageSize", 5.0, splitObj.getPageSize());
		tests = new int[][]{
			{0,0},
			{0,4},
			{1,5},
			{1,9},
			{2,10},
			{2,14},
		};
		for (int[] test: tests) {
			LogObjs.consoleLogOnly().assertEquals("pageIndex " + test[0] + " " + test[1], test[0], splitObj.getPageIndex(test[1]) );
		}

	}

	/** creates split specs
	 * @param specs full specs
	 * @param splits number of sections
	 * @return split specs, of pageSize size, the last split may be smaller
	 */
	public static SpecsArray[] splitSpecs(SpecsArray specs, int splits) {
		SplitObj splitObj = new SplitObj(specs.size(), splits);
		SpecsArray[] specsSections = new SpecsArray[splits];
		for (int split_i=0; split_i<splits; split_i++) specsSections[split_i] = new SpecsArray();
		// Trailing sections can stay empty. For example, 4 specs in 3 splits gives page size 2 and
		// sections of 2, 2 and 0.
		for (int spec_i=0; spec_i<specs.size(); spec_i++) specsSections[splitObj.getPageIndex(spec_i)].add(specs.get(spec_i));
		return specsSections;
	}

}
