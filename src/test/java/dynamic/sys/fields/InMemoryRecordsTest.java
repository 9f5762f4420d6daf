/*
 * Tests DBStruct, a list of typed field definitions, and MapFields, a set of values held by field
 * name. Names match regardless of case, and an alias prefix such as ar. is stripped before the
 * lookup. A struct can be subset, merged with another and fixed against further additions. An
 * untyped MapFields grows as fields are put into it.
 */
package dynamic.sys.fields;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import testutil.TestIni;

/** In-memory records: a structure of fields and a field set backed by a map. */
public class InMemoryRecordsTest {

	@BeforeClass
	public static void ini() throws IOException {
		TestIni.use();
	}

	@Test
	public void structAndMapFieldsHoldARecord() {
		DBStruct struct = new DBStruct();
		struct.addFieldString("NAME", 20);
		struct.addFieldNumeric("AMOUNT", 10, 2);
		// A numeric field of 10 digits and 2 decimals reports a length of 13, and the lowercase
		// lookup name still finds it.
		assertEquals(13, struct.getFieldLength("amount"));
		MapFields<Object> record = new MapFields<Object>(struct);
		record.fieldput("amount", 5.5);
		record.fieldput("name", "Wong");
		assertEquals(5.5, record.fieldgetDouble("AMOUNT"), 0);
		assertEquals(5.5, record.fieldgetDouble("ar.AMOUNT"), 0);
		assertEquals("Wong", record.fieldgetTrim("NAME"));
	}

	@Test
	public void structLookupsSubsetsAndFixing() {
		DBStruct struct = new DBStruct();
		struct.addFieldString("A", 1);
		struct.addFieldDate("B");
		assertEquals(1, struct.getFieldIndex("b"));
		assertNull(struct.getField("C"));
		// The subset follows the order of the names asked for and skips C, which the struct lacks.
		// The union keeps the first struct's order, matches a against A and appends D.
		assertArrayEquals(new String[] {"B", "A"}, struct.getSubset("B", "C", "A").getFieldNames());
		DBStruct other = new DBStruct();
		other.addFieldString("a", 1);
		other.addFieldBoolean("D");
		assertArrayEquals(new String[] {"A", "B", "D"}, DBStruct.getUnionFields(struct, other).getFieldNames());
		struct.setIsFixed();
		assertThrows(RuntimeException.class, () -> struct.addFieldString("E", 1));
	}

	@Test
	public void mapFieldsGrowAndReadAsTyped() {
		MapFields<Object> fields = new MapFields<Object>();
		assertEquals(0, fields.fieldsCount());
		fields.fieldput("ADDR1", "Line 1");
		fields.fieldput("ADDR2", " ");
		fields.fieldput("ADDR3", "Line 3");
		fields.fieldput("TIME", "13:45:10");
		assertEquals(4, fields.fieldsCount());
		assertEquals("Line 1", fields.fieldget(0));
		// Of ADDR1 to ADDR3 only two count, so the series leaves out the entry holding a single
		// space.
		assertEquals(2, fields.fieldgetSeries("ADDR", 1, 3).size());
		assertEquals("13:45", fields.fieldgetTime5("TIME"));
		// A field never put reads as an empty string, not null.
		assertEquals("", fields.fieldgetTrim("MISSING"));
		assertEquals("STOCK", FieldsAbstract.fixAlias("ar.STOCK"));
	}
}
