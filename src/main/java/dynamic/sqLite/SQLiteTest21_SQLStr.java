/*
 * DasTestCase subclass declaring one test method, test01_fieldExists, whose body runs no
 * statements.
 */
package dynamic.sqLite;

import dynamic.sys.DasError;
import dynamic.tools.DasTestCase;

public class SQLiteTest21_SQLStr extends DasTestCase
{
	public void test01_fieldExists() throws DasError
	{
	}
}
