package dynamic.cardReader;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import testutil.TestIni;

public class CardReaderTest {

	/** The DCRF reader on its dcrf32 stand-in: no card on the reader, then the card in dcrf32.card. */
	@Test
	public void dcrfReader() throws Exception {
		TestIni.use();
		CardReaderOpt.cardReader().write("2");
		CardReaderOpt.initCardReaderTimer();
		CardReaderTimer timer = CardReaderOpt.getCardReaderTimer();
		List<String> cards = new ArrayList<String>();
		timer.addCardReaderListener(cards::add);
		timer.run();
		File card = new File("dcrf32.card");
		Files.writeString(card.toPath(), "1A2B3C4D\n");
		try {
			timer.run();
		} finally {
			card.delete();
		}
		CardReaderOpt.closeCardReaderTimer();
		assertEquals("[1A2B3C4D]", cards.toString());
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

	/** A listener may drop itself, and one may stop the timer, when a card comes. */
	@Test(timeout = 5000)
	public void listenersChangeTheTimer() throws Exception {
		CardReaderTimer timer = new CardReaderTimer(new ICardReader() {
			public void open() {
			}

			public void close() {
			}

			public String poll() {
				return "1234";
			}
		});
		List<String> cards = new ArrayList<String>();
		timer.addCardReaderListener(new ICardReaderListener() {
			public void cardSelected(String cardNo) {
				timer.removeCardReaderListener(this);
			}
		});
		timer.addCardReaderListener(card -> {
			cards.add(card);
			timer.stop();
		});
		timer.run();
		assertEquals("[1234]", cards.toString());
	}
}
