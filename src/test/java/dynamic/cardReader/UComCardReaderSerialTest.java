package dynamic.cardReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

import dynamic.sys.DasError;
import testutil.PtyPair;
import testutil.TestIni;

/** The UCOM smart-card reader ([Card Reader] TYPE=1) on a socat pty pair: the test is the reader, answering a read with a card. */
public class UComCardReaderSerialTest {

	@Test
	public void cardNumberRead() throws Exception {
		TestIni.use();
		CardReaderOpt.cardReader().write("1");
		CardReaderOpt.comport().write("9");
		try {
			CardReaderOpt.initCardReaderTimer();
			fail();
		} catch (DasError e) {
			assertEquals("Open Card Fail", e.getMessage());
		}
		assertNull(CardReaderOpt.getCardReaderTimer());
		try (PtyPair reader = new PtyPair(14)) {
			reader.answer("\u0000R00\u0003", command -> "\u00001234567890\r\n\u0003");
			CardReaderOpt.comport().write("14");
			List<String> cards = new Vector<String>();
			CardReaderOpt.initCardReaderTimer();
			CardReaderOpt.getCardReaderTimer().addCardReaderListener(cards::add);
			CardReaderOpt.getCardReaderTimer().start();
			String received = reader.await("\u0000LgA01\u0003");
			CardReaderOpt.closeCardReaderTimer();
			assertEquals("[1234567890]", cards.toString());
			assertEquals("\u0000BA01\u0003\u0000R00\u0003", received.substring(0, 11));
		}
	}
}
