package dynamic.tools;

import dynamic.sys.DasError;

/**
 * This is a sample of test data table.
 * To replicate it for a new test data table:
 *  1> copy and paste below code to a new class
 *  2> add some static string arrays, and 
 *  3> define one or more public static final TestDataItem x = new ...
 *  4> change in main if needed.
 */
public class  TestDataTableSample extends TestDataTableBasic
{
	/**
	 * Column order for the items below: the first value after FIELDS goes to PRODUCT, the next to
	 * BARCODE, and so on. Being a String[], it is ignored by the item scan.
	 */
	static String[] FIELDS =
	{ "PRODUCT", "BARCODE", "F_GROUP", "TYPE", "ST_COST", "PRICEA" };

	/**
	 * Found by getDeclareTestDataItems through reflection because it is a static TestDataItem
	 * field.
	 */
	public static final TestDataItem SOFTWARE_FOXPRO2 = new TestDataItem(FIELDS,
			"DBM-FOX-PR2", "900001", "A", "I", "110", "210");

	public static final TestDataItem SOFTWARE_FOXPRO3 = new TestDataItem(FIELDS,
			"DBM-FOX-PR3", "900002", "A", "I", "120", "320");

	// ====================================================
	public static void main(String[] args) throws DasError
	{
		TestDataTableBasic table = new TestDataTableSample();
		for (TestDataItem item : table.getDeclareTestDataItems())
			TestLog.log(item);
	} // main

} // TestDataTableSample
