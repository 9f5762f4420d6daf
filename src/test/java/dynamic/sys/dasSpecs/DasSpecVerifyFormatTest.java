/*
 * Tests field specs of several types through DasSpec. verify throws DasError on a rejected value,
 * formatValue turns a value into its padded or mapped display text, and updateFromText and
 * valueFromText convert typed text. Flags such as _allowNegative, allow-blank, the edit type and
 * an attached Fill change what verify accepts. The station INI copy is put in place once before
 * the tests.
 */
package dynamic.sys.dasSpecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.fill.Fill;
import testutil.TestIni;

/** Field specs verify a value and format it. */
public class DasSpecVerifyFormatTest {

	@BeforeClass
	public static void ini() throws IOException {
		TestIni.use();
	}

	@Test
	public void verifiesAndFormatsAValue() throws DasError {
		DasSpec amount = new SpecNumeric("AMOUNT", "_Amount", 7, 2);
		amount.verify(12.5);
		// Width 7 with 2 decimals turns 12.5 into 12.50, padded with leading spaces to ten
		// characters; the integer spec of width 4 pads 12 to four characters.
		assertEquals("     12.50", amount.formatValue(12.5));
		assertEquals("  12", new SpecInteger("QTY", "_Qty", 4).formatValue(12));
		assertEquals("2007.08.08", new SpecDate("D", "_D").formatValue(new DasDate(2007, 8, 8)));
		// A null date formats as an empty string rather than a dotted date.
		assertEquals("", new SpecDate("D", "_D").formatValue(DasDate.nullDate()));
	}

	@Test
	public void negativeAndBlankValuesFollowTheirFlags() throws DasError {
		DasSpec amount = new SpecNumeric("AMOUNT", "_Amount", 7, 2);
		assertThrows(DasError.class, () -> amount.verify(-1.0));
		amount._allowNegative = true;
		amount.verify(-1.0);

		DasSpec name = new SpecString("NAME", "_Name", 10);
		name.verify("");
		name.setAllowBlank(false);
		assertThrows(DasError.class, () -> name.verify(""));
		// With the edit type set to EDIT_EDITPAIR, a blank value passes again even though
		// allow-blank is still false.
		name.setEditType(DasSpec.EDIT_EDITPAIR);
		name.verify("");
	}

	@Test
	public void fillTranslatesAndChecksCodes() throws DasError {
		DasSpec done = new SpecChar("DONE", "_Done");
		done.setFill(Fill.listYesNo());
		// Attaching a Fill switches the edit type to EDIT_COMBO; a code missing from the list is
		// shown as it is, but verify rejects it.
		assertEquals(DasSpec.EDIT_COMBO, done._editType);
		assertEquals("Yes", done.formatValue("Y"));
		assertEquals("Q", done.formatValue("Q"));
		done.verify("N");
		assertThrows(DasError.class, () -> done.verify("X"));
	}

	@Test
	public void textIsConvertedByType() throws DasError {
		DasSpec code = new SpecCapital("CODE", "_Code", 5);
		code.updateFromText("ab1");
		assertEquals("AB1", code.getTrim());
		DasSpec name = new SpecString("NAME", "_Name", 3);
		name.updateFromText("abcdef");
		assertEquals("abc", name.getTrim());
		// The integer conversion keeps only the whole part: 12.7 gives 12, not 13.
		assertEquals(12, new SpecInteger("QTY", "_Qty", 4).valueFromText("12.7"));

		SpecChar check = new SpecChar("OK", "_OK");
		check.setEditType(DasSpec.EDIT_CHECKBOX);
		// A checkbox spec maps true to Y and 0 to N, and throws DasError on Z.
		assertEquals('Y', check.convertToChar(true));
		assertEquals('N', check.convertToChar(0));
		assertThrows(DasError.class, () -> check.convertToChar("Z"));
	}

	@Test
	public void cloneHasItsOwnClientProperties() {
		DasSpec code = new SpecCapital("CODE", "_Code", 5);
		code.setLookupObj("CUSTOMERS");
		// The clone starts with the original's lookup object, but changing the clone's afterwards
		// leaves the original untouched.
		DasSpec from = code.cloneExt("CODE1", "_Code");
		assertEquals("CUSTOMERS", from.getLookupObj());
		from.setLookupObj("VENDORS");
		assertEquals("CUSTOMERS", code.getLookupObj());
	}

	@Test
	public void websiteTakesPortAnchorAndNonLatinNames() throws DasError {
		DasSpec site = new SpecWebsite("WEB", "_Web", 50);
		site.verify("http://www.abc.com:8080/shop#top");
		site.verify("www.合縱.com");
	}

	@Test
	public void time5ChecksHoursAndMinutes() throws DasError {
		SpecTime5 time = new SpecTime5();
		time.verify("09:30");
		assertThrows(DasError.class, () -> time.verify("24:00"));
		assertThrows(DasError.class, () -> time.verify("09:60"));
		assertEquals("01:30", time.formatValue(90));
	}

	/** In the month-and-day input mode a month and day keep the day when shown. */
	@Test
	public void birthDateMonthDayModeShowsTheDay() throws DasError {
		SpecBirthDate birth = new SpecBirthDate();
		birth.setInputMode(SpecBirthDate.MODE_MMDD_ONLY);
		// fromMMDDStr builds the value from a month.day string, and MODE_MMDD_ONLY makes
		// formatValue give it back as 02.12.
		assertEquals("02.12", birth.formatValue(SpecBirthDate.fromMMDDStr("02.12")));
	}
}
