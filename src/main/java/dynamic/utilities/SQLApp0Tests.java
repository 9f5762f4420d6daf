/*
 * Checks convertString's ORDER BY rewriting of a PRODUCT key in four forms: plain, with an alias
 * written with or without AS, and with a table alias. Each case expects convert(binary, ...)
 * around the key, AS dropped before the alias, and the other keys left as written.
 */
package dynamic.utilities;

import dynamic.sys.DasError;
import dynamic.tools.DasTestCase;

public class SQLApp0Tests extends DasTestCase{
	public void test_convertSQLStr() throws DasError{
		assertEquals("convert",
				"SELECT * FROM products ORDER BY f_group,convert(binary,PRODUCT)",
				SQLApp0.convertString("SELECT * FROM products ORDER BY f_group,PRODUCT"));
		assertEquals("convert with field alias without 'AS'",
				"SELECT * FROM products ORDER BY f_group,convert(binary,PRODUCT) item",
				SQLApp0.convertString("SELECT * FROM products ORDER BY f_group,PRODUCT item"));
		assertEquals("convert with field alias with 'AS'",
				"SELECT * FROM products ORDER BY f_group,convert(binary,PRODUCT) item",
				SQLApp0.convertString("SELECT * FROM products ORDER BY f_group,PRODUCT AS item"));
		assertEquals("convert with table alias",
				"SELECT * FROM products ORDER BY f_group,convert(binary,pr.PRODUCT)",
				SQLApp0.convertString("SELECT * FROM products ORDER BY f_group,pr.PRODUCT"));
		
	}
}
