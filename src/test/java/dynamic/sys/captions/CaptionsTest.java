package dynamic.sys.captions;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import dynamic.CaptionsBig5;
import dynamic.captions.CapSY2A;
import dynamic.sys.CurrentSession;
import dynamic.sys.SessionSettings;
import dynamic.sys.SystemParameters;
import dynamic.utilities.IniManager;
import testutil.TestIni;

/** Captions in two languages: CapItem constants, CaptionsBig5 installed, the language switch. */
public class CaptionsTest {

	@BeforeClass
	public static void ini() throws Exception {
		TestIni.use();
	}

	@After
	public void english() {
		Captions.setEnglish(true);
	}

	@Test
	public void big5CaptionsFollowTheLanguageSwitch() {
		Captions.setCaps(new CaptionsBig5());
		Captions.setEnglish(false);
		assertEquals("警示", Captions.getCaption(Cap00.WARNING));
		Captions.setEnglish(true);
		assertEquals("WARNING", Captions.getCaption(Cap00.WARNING));
	}

	/** A CapItem without Chinese registers its English for both languages. */
	@Test
	public void capItemsGiveBothLanguages() {
		assertEquals("No item selected", Captions.getCaption(CapSY2A.NoItemSelected, true));
		assertEquals("無項目在選中", Captions.getCaption(CapSY2A.NoItemSelected, false));
		assertEquals("Please wait", Captions.getCaption(CapSY2A.PleaseWait, false));
	}

	/** A GB session gets the Chinese turned into Simplified. */
	@Test
	public void gbSessionGetsSimplifiedChinese() {
		SessionSettings.setGBDefault(true);
		CurrentSession.forceResetDesktopCurrentSession();
		try {
			assertEquals("无项目在选中", Captions.getCaption(CapSY2A.NoItemSelected, false));
		} finally {
			SessionSettings.setGBDefault(false);
			CurrentSession.forceResetDesktopCurrentSession();
		}
	}

	/** Without a session (web mode) the station INI's DATA/ENGLISH picks the language. */
	@Test
	public void webRunWithoutSessionReadsEnglishFromIni() {
		SystemParameters.setAsWebApp(true);
		try {
			assertEquals(true, Captions.isEnglish());
			IniManager.putStringStation("DATA", "ENGLISH", "N");
			assertEquals(false, Captions.isEnglish());
		} finally {
			IniManager.putStringStation("DATA", "ENGLISH", "Y");
			SystemParameters.setAsWebApp(false);
		}
	}
}
