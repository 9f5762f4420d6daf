/*
 * Base for test tables whose rows are static TestDataItem fields of the concrete subclass.
 * createRecords finds them by reflection and appends one record per item. It then calls the
 * furtherPutValues hook to fill more of that same record.
 */
package dynamic.tools;

import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.ServerInterface;

import java.util.List;

/**
 * Common methods for TestDataTable and Sample/reference tables
 */
public abstract class TestDataTableBasic
{

	// =========================================================================
	public void createRecords(ArrayServerInterface records) throws DasError
	{
		for (TestDataItem item : getDeclareTestDataItems())
		{
			createRecord1(records, item);
			// Runs after createRecord1 so the hook writes into the record just appended.
			furtherPutValues(records);
		}
	} // createRecords

	// ======================================================
	protected List<TestDataItem> getDeclareTestDataItems()
	{
		// getClass() is the runtime subclass, and only fields declared directly on it are found.
		return TestDataItem.getTestDataItems(getClass());
	}

	// ==========================================================
	// override this method to implement further values, such as prices etc
	protected void furtherPutValues(ServerInterface records) throws DasError
	{
	}

	// =========================================================================================
	protected void createRecord1(ServerInterface server, TestDataItem item)
			throws DasError
	{
		server.append();
		if (server.getStruct().fieldExists("DESC_ENG"))
		{
			server.fieldput("DESC_ENG", item.keyValue() + "-eee");
			server.fieldput("DESC_CHI", item.keyValue() + "-\u4E2D\u6587");
		}

		String[] fields = item.getFields();
		TestLog.nlog("item: " + item.keyValue());
		for (int field_i = 0; field_i < fields.length; field_i++)
		{
			Object value;
			// Position 0 takes the key; later positions take the further value one slot earlier,
			// so for DBM-FOX-PR2, PRICEA (position 5) receives "210".
			if (field_i == 0)
				value = item.keyValue();
			else
				value = item.getValueRaw(field_i);
			TestLog.nlogFurther(fields[field_i] + ": " + value);
			server.fieldput(fields[field_i], value);
		}
	} // createRecord1

} // TestDataTableBasic
