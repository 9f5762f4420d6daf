/*
 * Tests caption switching between languages. With CaptionsBig5 installed, a caption code gives its
 * Big5 text or its English text as the switch is set. In web mode with no session, the station
 * INI's DATA/ENGLISH entry decides the language.
 */
package dynamic.sys.captions;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import dynamic.CaptionsBig5;
import dynamic.sys.SystemParameters;
import dynamic.utilities.IniManager;
import testutil.TestIni;

/** Captions in two languages: CaptionsBig5 installed, the language switch. */
public class CaptionsTest {

	@BeforeClass
	public static void ini() throws Exception {
		TestIni.use();
	}

	@After
	public void english() {
		// Switches English back on after each test, so a test that leaves the other language on
		// cannot change the captions seen by the next test.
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

	/** Without a session (web mode) the station INI's DATA/ENGLISH picks the language. */
	@Test
	public void webRunWithoutSessionReadsEnglishFromIni() {
		SystemParameters.setAsWebApp(true);
		try {
			assertEquals(true, Captions.isEnglish());
			IniManager.putStringStation("DATA", "ENGLISH", "N");
			assertEquals(false, Captions.isEnglish());
		} finally {
			// Restores Y and leaves web mode even when an assertion fails, so later tests find the
			// INI entry and the web flag as they were.
			IniManager.putStringStation("DATA", "ENGLISH", "Y");
			SystemParameters.setAsWebApp(false);
		}
	}
}
