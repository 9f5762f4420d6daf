/*
 * Exercises a grid of in-memory rows built from a field structure, the bank and ECR device code
 * lists, a loyalty gift item parsed from comma-separated values, and a fields object that resolves
 * names to positions. Each test builds its objects fresh, so no state passes between them. The
 * assertions show that field names match without regard to case and that deleting a row makes the
 * row after it current.
 */
package dynamic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dynamic.appLib.ECR.ECRBank;
import dynamic.appLib.ECR.ECRDevice;
import dynamic.apps.pos.lms.LMSGiftItem;
import dynamic.sys.DasDateTime;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fill.Fill;

/** The in-memory record set, the bank and ECR device code lists and the loyalty gift items. */
public class WArrayServerTest {

	@Test
	public void recordSet() {
		DBStruct struct = new DBStruct();
		struct.add(new FieldType("Product", 67, 14, 0));
		struct.add(new FieldType("Quantity", 78, 14, 0));
		wArrayServer rows = new wArrayServer(struct);
		// Each pass appends a row and fills it through the two puts, so three passes give three
		// rows and a quantity sum of 3 × 2.0 = 6.0.
		for (String product : new String[] { "A", "B", "C" }) {
			rows.append();
			rows.fieldput("PRODUCT", product);
			rows.fieldput("quantity", 2.0);
		}
		assertEquals(3, rows.getReccount());
		assertEquals(6.0, rows.getSum1Field("QUANTITY"), 0);
		// The search value carries a trailing blank and still finds B at row 2, with rows counted
		// from 1, so trailing blanks do not break the match against the stored field.
		assertTrue(rows.locate("product", "B "));
		assertEquals(2, rows.getRow());
		// Deleting B leaves A and C: first then next lands on C, a further next returns false, and
		// B can no longer be located.
		rows.deleteRow();
		rows.first();
		assertTrue(rows.next());
		assertEquals("C", rows.fieldgetTrim("product"));
		assertFalse(rows.next());
		assertFalse(rows.locate("product", "B"));
	}

	/** A row edited and then deleted: the edit is dropped, the row that followed stays and is current. */
	@Test
	public void deletingAnEditedRow() {
		DBStruct struct = new DBStruct();
		struct.add(new FieldType("Product", 67, 14, 0));
		wArrayServer rows = new wArrayServer(struct);
		for (String product : new String[] { "A", "B", "C" }) {
			rows.append();
			rows.fieldput("PRODUCT", product);
		}
		// absolute(2) selects B, and the edit to X is still pending when the row is deleted, so
		// the reads afterwards see C, never X.
		rows.absolute(2);
		rows.fieldput("PRODUCT", "X");
		rows.deleteRow();
		assertEquals("C", rows.fieldgetTrim("product"));
		rows.first();
		assertTrue(rows.next());
		assertEquals("C", rows.fieldgetTrim("product"));
	}

	@Test
	public void codeListsAndGiftItems() {
		Fill banks = ECRBank.getFill();
		// The bank list holds 17 entries with B_OTHER last, at index 16.
		assertEquals(17, banks.size());
		assertEquals(ECRBank.B_OTHER, banks.get(16).getTrim());
		// With true the device list is empty, and with false its third entry is the SPECTRA_PR608
		// code as text.
		assertEquals(0, ECRDevice.getFill(true).size());
		assertEquals(String.valueOf(ECRDevice.SPECTRA_PR608), ECRDevice.getFill(false).get(2).getTrim());
		LMSGiftItem gift = new LMSGiftItem();
		// The split keeps the empty fields, so each value stays at its position: request points
		// 500 come from the fourth field and price 12.5 from the tenth.
		gift.fromStringArray("G1,P01,Mug,500,7,,,,,12.5,1.5".split(","));
		gift.setRedeemCount(2);
		assertEquals(500, gift.getRequestPoints());
		assertEquals(12.5, gift.getPrice(), 0);
		// The redemption string joins the gift code and the redeem count set just before with a
		// tab.
		assertEquals("G1\t2", gift.toRedemptionString());
	}

	/** Fields read by name through the values by position that a subclass supplies. */
	@Test
	public void fieldsObjectReadsByName() {
		final Object[] values = { "A1", 3 };
		// The anonymous subclass supplies the names and the positional reads and writes, and the
		// other members do nothing. fieldgetTrim and fieldgetInt come from wFieldsObject itself
		// and map the name to a position.
		wFieldsObject fields = new wFieldsObject() {
			protected String[] prepareFieldNames() { return new String[] { "PRODUCT", "QUANTITY" }; }
			public Object fieldget(int index) { return values[index]; }
			public void fieldput(String key, Object value) { values[fieldIndex(key)] = value; }
			public void fieldput(DasSpec spec, Object value) {}
			public void fieldAdd(String field, double value) {}
			public String fieldgetSeriesHtml(String prefix, int start, int end) { return null; }
			public String fieldgetHtml(String field) { return null; }
			public DasDateTime fieldgetDateTime(String field) { return null; }
			public String fieldgetTime5(String fieldName) { return null; }
			public FieldsInterface createIOCopy() { return null; }
			public void copyFieldsFromExcluding(FieldsInterface source, String[] excludes) {}
			public boolean copyFieldsFromIfExistExcluding(FieldsInterface source, String[] excludes) { return false; }
		};
		// fieldIndex maps the lower-case name to position 1, so this put replaces 3 with 5 in the
		// shared array.
		fields.fieldput("quantity", 5);
		assertEquals("A1", fields.fieldgetTrim("product"));
		assertEquals(5, fields.fieldgetInt("QUANTITY"));
	}
}
