/*
 * Builds DBStruct field lists through addField* calls and checks field count, positional index
 * lookup and the difference between two structures. Each test starts from a fresh DBStruct, so no
 * state is shared.
 */
package tests;

import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;

import java.util.ArrayList;

public class DBStructTest extends DasTestCase {

	/**
	 * The leading underscore keeps JUnit 3 from running this method, because only methods starting
	 * with "test" run. It expects the F_Recno field to be dropped, leaving 2 of 3.
	 */
	public void _test11_ExcludeRecno() {
		DBStruct struct = new DBStruct();
		struct.addFieldString  ("COMPANY"     ,  5);
		struct.addFieldChar    ("VIP_TYPE"       );
		struct.addFieldNumeric ("F_Recno" ,  7, 0);
		assertEquals("Count"         , 3                                    , struct.size()    );
		assertEquals("INDEX"         , struct.getFieldIndex("VIP_TYPE"), 1   );
		TestLog.logArray("less F_RECNO", struct.getFieldListExcludeF_Recno() );
		assertEquals("Count less F_RECNO", 2            , struct.getFieldListExcludeF_Recno().size() );
	}

	public void test01_standard() {
		DBStruct struct = new DBStruct();
		struct.addFieldString  ("COMPANY" ,  5   );
		struct.addFieldChar    ("VIP_TYPE"       );
		assertEquals("Count"         , 2                                    , struct.size()    );
		// Indexes follow insertion order from zero: COMPANY is 0 and VIP_TYPE is 1.
		assertEquals("INDEX"         , struct.getFieldIndex("VIP_TYPE"), 1   );
		assertEquals("case insensitive", struct.getFieldIndex("vip_type"), 1);
	}

	public void test02_Compare() {
		DBStruct struct1 = new DBStruct();
		struct1.addFieldString  ("COMPANY" ,   5   );
		struct1.addFieldChar    ("COUNT1A"          );
		struct1.addFieldChar    ("COUNT1B"          );

		DBStruct struct2 = new DBStruct();
		struct2.addFieldString  ("COMPANY" ,   5   );
		struct2.addFieldChar    ("COUNT2A"          );
		struct2.addFieldChar    ("COUNT2B"          );
		struct2.addFieldChar    ("COUNT1AA"         );
		
		// The result lists the argument's fields that the receiver lacks, in the argument's order.
		// COUNT1AA is not matched by COUNT1A, so names must match in full and not as prefixes.
		ArrayList<FieldType> notFound = struct1.fieldsNotFoundInThis( struct2 );
		assertEquals("Not found in struct1", 3       , notFound.size() );
		assertEquals("... Rec 1", "COUNT2A"   , notFound.get(0).getName());
		assertEquals("... Rec 2", "COUNT2B"   , notFound.get(1).getName());
		assertEquals("... Rec 3", "COUNT1AA"  , notFound.get(2).getName());

		// Reversing the roles yields struct1's two extra fields. COMPANY, found in both, is absent
		// from both results.
		notFound = struct2.fieldsNotFoundInThis( struct1 );
		assertEquals("Not found in struct2", 2       , notFound.size() );
		assertEquals("... Rec 1", "COUNT1A"   , notFound.get(0).getName());
		assertEquals("... Rec 2", "COUNT1B"   , notFound.get(1).getName());
	}
}
