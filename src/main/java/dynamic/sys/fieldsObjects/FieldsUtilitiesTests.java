/*
 * Tests the field comparison helpers on two MapFields records that differ in every field, where
 * BONUS differs only by a tiny fraction.
 */
package dynamic.sys.fieldsObjects;

import dynamic.sys.DasError;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.tools.DasTestCase;
import dynamic.utilities.SetUpper;

public class FieldsUtilitiesTests extends DasTestCase{

	public void test_notEqualValuesFields() throws DasError {
		FieldsInterface values1=new MapFields();
		values1.fieldput("NAME", "JOHN");
		values1.fieldput("ID",   "001");
		values1.fieldput("QTY",  100d);		
		values1.fieldput("BONUS",  8.000000001d);
		
		FieldsInterface values2=new MapFields();
		values2.fieldput("NAME", "PETER");
		values2.fieldput("ID",  "002");
		values2.fieldput("QTY", 80d);
		values2.fieldput("BONUS",  8d);
		
		
		assertTrue("NAME",!FieldsUtilities.equalValues1Field("NAME", values1, values2));
		assertTrue("ID"  ,!FieldsUtilities.equalValues1Field("ID"  , values1, values2));
		assertTrue("QTY" ,!FieldsUtilities.equalValues1Field("QTY" , values1, values2));
		assertTrue("BONUS NOT typed" ,!FieldsUtilities.equalValues1Field("BONUS" , values1, values2));
		// Only the :N suffix sends BONUS through DoubleComparator, which the assertion expects to
		// treat 8.000000001 and 8 as equal; the plain form compares trimmed text and sees a
		// difference.
		assertTrue("BONUS typed" ,FieldsUtilities.equalValues1Field("BONUS:N" , values1, values2));
		
		SetUpper differentFields = FieldsUtilities.getNotEqualValuesFields(values1, values2, new String[]{"NAME","QTY:N","BONUS:N","ID"});
		
		// Three of the four names differ because BONUS:N compares equal. The set holds names
		// stripped of their suffix, so it contains QTY rather than QTY:N.
		assertEquals("NotEqualFields Count", 3, differentFields.size());
		for (String field:new String[]{"NAME","QTY","ID"} )
			assertTrue("Contains "+field, differentFields.contains(field));

	}
}
