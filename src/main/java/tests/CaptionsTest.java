/*
 * Exercises caption lookup for ids that carry a prefix before their display text, checking English
 * and Chinese results, user-supplied caption maps and caption length rules. Captions.setEnglish
 * and Captions.setAr change a language setting that later getCaption calls read. That is why
 * several tests set the language before they assert. Spec and fill-item objects are checked
 * alongside plain ids, so they resolve through the same setting.
 */
package tests;

import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecTranno;
import dynamic.sys.fill.FillItem;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;

import java.util.HashMap;

public class CaptionsTest extends DasTestCase{

	/**
	 * An id with a leading underscore returns the text after the underscore. normalise keeps that
	 * underscore and turns each space into one, so "_Invoice Date Stamped" becomes
	 * "_Invoice_Date_Stamped". The repeated lookup confirms the id still resolves to the same
	 * caption after normalising.
	 */
	public void test11_normalise() {
		String invoiceCap = "_Invoice Date Stamped";
		assertEquals("Caption  ", "Invoice Date Stamped", Captions.getCaption(invoiceCap));
		assertEquals("Normalise", "_Invoice_Date_Stamped", Captions.normalise(invoiceCap));
		TestLog.log(invoiceCap);
		assertEquals("Caption  ", "Invoice Date Stamped", Captions.getCaption(invoiceCap));
	}
	
	/**
	 * The same "AA000Customer" id yields "Customer" in the default mode and "Vendor" once
	 * setAr(false) is called, so the AA prefix picks its text from that mode.
	 */
	public void test03_AACompany() {
		Captions.setEnglish( true );
		TestLog.assertEquals("AR000Customer", Captions.getCaption("AA000Customer"), "Customer");
		Captions.setAr( false );
		TestLog.assertEquals("AP000Customer", Captions.getCaption("AA000Customer"), "Vendor"  );
	}
	
	public void test01_Simple() {
		TestLog.assertEquals("_VOID"            , Captions.getCaption("_VOID"            ) , "VOID" );
		// The spec and the fill item take ids of the same prefixed form as plain getCaption calls.
		DasSpec  spec       = new SpecTranno ( "INVOICE", "000Invoice", 5        );
		FillItem item       = new FillItem   ( "000Yes" , "Y" );
		Captions.setEnglish( true );
		TestLog.assertEquals("DY000Add Module"  , Captions.getCaption("DY000Add Module") , "Add Module" );
		TestLog.assertEquals("Invoice Spec"     , spec.getCaption()                      , "Invoice"    );
		TestLog.assertEquals("Fill item Y "     , item.getCaption()                      , "Yes"        );
		// The spec and item were built while English was on, yet they return Chinese here, so
		// their captions are looked up on each call rather than fixed at construction.
		Captions.setEnglish( false );
		assertEquals("DY000Add Module"  , "加模組"  , Captions.getCaption("DY000Add Module") );
		assertEquals("Invoice Spec"     , spec.getCaption()               , "發票"           );
		assertEquals("Fill item Y "     , item.getCaption()               , "是"             );
		// The expected column length 14 matches the 14 characters of "1234567890 QTY" after the
		// underscore, which is wider than the data length of 10.
		spec = new SpecNumeric ( "QUANTITY", "_1234567890 QTY", 7, 2   );
		assertEquals("Qty dataLength" , 10, spec.getDataLength  ());
		assertEquals("Qty colLength "  , 14, spec.getColLength   ());
	}
	
	public void test11_language() {
		assertTrue("_Big5"   , SystemParameters.chineseBig5()      );
	}
	/**
	 * The user map holds English at index 0 and Chinese at index 1. The boolean overloads pick by
	 * the flag whatever the global setting is, and the value overloads append ": " plus the value,
	 * as in "Invoice: 12345".
	 */
	public void test02_UserCaps() {
		HashMap<String, String[]> map = new HashMap<String, String[]>();
		String capChi = "發票";
		String capEng = "Invoice";
		String capID  = "001Invoice";
		map.put(capID, new String[]{ capEng, capChi });
		Captions.setUserCaps(map);
		assertEquals("Captions", "Invoice", Captions.getCaption(capID, true ));
		assertEquals("Captions", capChi   , Captions.getCaption(capID, false));
		Captions.setEnglish(false);
		assertEquals("Captions", capChi, Captions.getCaption(capID));
		Captions.setEnglish(true );
		assertEquals("Captions", capEng, Captions.getCaption(capID));
		assertEquals("Captions", "Invoice: 12345", Captions.getCaption(capID, "12345"));
		assertEquals("Captions", "Invoice: 12345", Captions.getCaption(capID, "12345", true ));
		assertEquals("Captions", "發票: 12345"   , Captions.getCaption(capID, "12345", false));
	}
	
	public void test_CaptionsLen() {
		String capID = Cap00.Invoice;
		Captions.setEnglish(true);
		// The expected length is 7 under either language, so getMaxLength for this id does not
		// follow the language switch.
		assertEquals(7, Captions.getMaxLength(capID));
		Captions.setEnglish(false);
		assertEquals(7, Captions.getMaxLength(capID));
		
		// For captions split by PRN_LINEFEED the expected length is that of the widest segment:
		// "Stock No." is 9 characters.
		capID = "_編號"+CapItem.PRN_LINEFEED+"Stock No." ;
		assertEquals(9, Captions.getCaptionLen(capID, false)); //中文 由於有換行符 所以得9
		assertEquals(9, Captions.getCaptionLen(capID, true )); //英文
		capID = "_編號"+CapItem.PRN_LINEFEED+"Stock No.1234"+CapItem.PRN_LINEFEED+"Stock No." ;
		// Here "Stock No.1234" is 13 characters, longer than both "Stock No." at 9 and the Chinese
		// segment, so 13 is expected.
		assertEquals(13, Captions.getCaptionLen(capID, false)); //中文 由於有換行符 所以得13

	}
}
