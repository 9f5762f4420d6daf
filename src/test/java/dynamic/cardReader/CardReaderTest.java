package dynamic.cardReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import dynamic.sys.DasError;
import testutil.TestIni;

public class CardReaderTest {

	/** The DCRF reader's Windows DLL is not here: opening it fails through the code's own check. */
	@Test
	public void dcrfReaderWithoutItsDll() throws Exception {
		TestIni.use();
		CardReaderOpt.cardReader().write("2");
		try {
			CardReaderOpt.initCardReaderTimer();
			fail();
		} catch (DasError e) {
			assertEquals("Open Card Fail", e.getMessage());
		}
		assertNull(CardReaderOpt.getCardReaderTimer());
	}

	/** Polled cards go to the current listeners only; suspended ones come back on resume. */
	@Test
	public void timerListeners() throws Exception {
		String[] cards = { null, "1234" };
		CardReaderTimer timer = new CardReaderTimer(new ICardReader() {
			public void open() {
			}

			public void close() {
			}

			public String poll() {
				String card = cards[0];
				cards[0] = cards[1];
				return card;
			}
		});
		List<String> outer = new ArrayList<String>(), inner = new ArrayList<String>();
		timer.addCardReaderListener(outer::add);
		timer.suspendListeners();
		ICardReaderListener innerListener = inner::add;
		timer.addCardReaderListener(innerListener);
		timer.run();
		timer.run();
		timer.removeCardReaderListener(innerListener);
		timer.resumeSuspendedListeners();
		cards[0] = "5678";
		timer.run();
		assertEquals("[1234]", inner.toString());
		assertEquals("[5678]", outer.toString());
	}
}
