/*
 * Stores the card reader type and COM port as profile options, offers them as an options tab, and
 * turns them into a running poller. A single static CardReaderTimer is created lazily from those
 * options and opened reader. Each window that enables it suspends the listeners already registered
 * and adds its own. Polling starts when the window opens, and the earlier listeners are restored
 * when it closes. closeCardReaderTimer stops polling before closing the reader and clears the
 * shared timer so the next enable rebuilds it.
 */
package dynamic.cardReader;

import dynamic.comUtilities.COMUtilities;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.smartCard.CardReaderSmartCard;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class CardReaderOpt {
	private final static String SECTION = "Card Reader";

	/**
	 * Builds the tab with the reader type combo first, then the COM port combo, which gets no
	 * emulator entry.
	 */
	public static OptVarsEditTab optVarsTab() {
		OptVarsEditTab tab = new OptVarsEditTab("_Card Reader");
		tab.appendCombo(cardReader(), getCardReaderFill());
		COMUtilities.appendComboCOMPort(tab, comport());
		return tab;
	}

	/**
	 * Public and mutable, so callers can hide the UCOM choice before getCardReaderFill builds the
	 * list.
	 */
	public static boolean RELEASE_UCOM = true;

	/**
	 * Shared by every window that enables card reading; null until initCardReaderTimer succeeds
	 * and again after closeCardReaderTimer.
	 */
	static CardReaderTimer _cardReaderTimer;

	public static void testDeviceReady() throws DasError {

	}

	/**
	 * Forces the DCRF type, which isValid accepts without a port, then shows a modal test dialog
	 * that reports every card read.
	 */
	public static void main(String[] args) throws DasError {
		cardReader().write(CardReaderSmartCard.DEVICE_DCRF);
		TraceLog.log(infoString());
		final JDialog dialogOwner = GUITestingTools.createDialogOwner();
		final JDialog dialog = new JDialog(dialogOwner, "_Test smart card reader", true);

		enableCardReaderTimer(dialog, new ICardReaderListener() {
			public void cardSelected(String cardNo) {
				GUITestingTools.testSay(dialog, cardNo);
			}
		});
		dialog.getContentPane().add(new JLabel("Ping a card"));

		JButton button = new JButton("Test");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					testDeviceReady();
					GUITestingTools.testSay(dialog, "OK");
				} catch (DasError e1) {
					e1.printStackTrace();
					GUITestingTools.testSay(dialog, e1.getMessage());
				}
			}
		});
		dialog.getContentPane().add(button, BorderLayout.EAST);
		dialog.pack();
		// The dialog is modal, so this blocks until it is closed and only then is the owner
		// disposed.
		dialog.setVisible(true);
		dialogOwner.dispose();
	}

	public static String infoString() {
		return "Reader type: " + cardReader().getTrim() + " COM Port: " + comport().getTrim() + " isValid: "
				+ CardReaderOpt.isValid();
	}

	/**
	 * Item values are " " for none, "1" for UCOM and "2" for DCRF; the UCOM item is omitted when
	 * RELEASE_UCOM is false.
	 */
	public static Fill getCardReaderFill() {
		Fill fill = new Fill();
		fill.add(new FillItem(Cap00.None, " "));

		if (RELEASE_UCOM) {
			fill.add(new FillItem("_UCOM", "1"));
		}
		fill.add(new FillItem("_DCRF", "2"));
		return fill;
	}

	/**
	 * A new option object is built on every call with SECTION, key TYPE and a single space, so
	 * each read goes back through OptVarProfile.
	 */
	public static OptVarInternal cardReader() {
		return new OptVarProfile(SECTION, "TYPE", " ", new SpecChar("TYPE", "_Type"));
	}

	/**
	 * Starts at 0, which isValid treats as no port selected.
	 */
	public static OptVarInternal comport() {
		return new OptVarProfile(SECTION, "PORT", 0, new SpecInteger("Comport", "_Comport", 2));
	}

	/**
	 * Returns null whenever isValid fails; otherwise the port number becomes a name, e.g. 3 gives
	 * "COM3".
	 */
	public static ICardReader createCardReader() {
		if (!isValid()) {
			return null;
		} else {
			return new CardReaderSmartCard(cardReader().getChar(), "COM" + comport().getInt());
		}
	}

	public static CardReaderTimer getCardReaderTimer() {
		return _cardReaderTimer;
	}

	/**
	 * The reader is opened before the timer wraps it, so a DasError from open leaves
	 * _cardReaderTimer unchanged.
	 */
	public static void initCardReaderTimer() throws DasError {
		ICardReader cardReader = createCardReader();
		if (cardReader == null) {
			TraceLog.logProc("Setup Card Reader First");
			return;
		}

		cardReader.open();
		_cardReaderTimer = new CardReaderTimer(cardReader);
	}

	/**
	 * Stops polling before closing the reader so no poll runs against a closed device; clearing
	 * the field lets the next enable start over.
	 */
	public static void closeCardReaderTimer() {
		if (_cardReaderTimer != null) {
			_cardReaderTimer.stop();
			if (_cardReaderTimer.getCardReader() != null) {
				_cardReaderTimer.getCardReader().close();
			}
			_cardReaderTimer = null;
		}
	}

	/**
	 * Creates the shared timer on first use; if the options are invalid it logs and returns
	 * without attaching the listener.
	 */
	public static void enableCardReaderTimer(Window window, ICardReaderListener cardReaderListener)
			throws DasError {
		if (_cardReaderTimer == null) {
			initCardReaderTimer();
			if (_cardReaderTimer == null) {
				LogObjs.errorsLog().log("CardReader init failed");
				return;
			} else {
				LogObjs.debugLog().log("CardReader initialised: " + _cardReaderTimer);
			}
		}

		enableCardReader(_cardReaderTimer, window, cardReaderListener);
	}

	/**
	 * Suspending pushes the current listeners onto the timer's stack, so only this window's
	 * listener hears cards until it closes.
	 */
	private static void enableCardReader(final CardReaderTimer cardReaderTimer, Window window,
			final ICardReaderListener cardReaderListener) {
		if (cardReaderTimer == null) {
			TraceLog.logProc("External CardreaderTime == null");
			return;
		}
		cardReaderTimer.suspendListeners();
		cardReaderTimer.addCardReaderListener(cardReaderListener);
		window.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// start() does nothing without listeners, and one was just added above (unless it
				// was null), so polling begins with the first window.
				if (!cardReaderTimer.isStarted()) {
					cardReaderTimer.start();
				}
			}

			// Both windowClosing and windowClosed can fire for one window; this flag stops the
			// second from popping another suspended level off the stack.
			boolean _cardClosed = false;

			public void windowClosed(WindowEvent e) {
				if (!_cardClosed) {
					TraceLog.log("Closed Resume suspended Listener");
					closeCard();
				}
			}

			private void closeCard() {
				_cardClosed = true;
				cardReaderTimer.removeCardReaderListener(cardReaderListener);
				cardReaderTimer.resumeSuspendedListeners();
			};

			public void windowClosing(WindowEvent event) {
				if (!_cardClosed) {
					TraceLog.log("Closing resume suspended Listener");
					closeCard();
				}
			}
		});
	}

	/**
	 * DCRF needs no port, but any other type needs a nonzero port: type "1" with port 0 is
	 * invalid, with port 3 it is valid.
	 */
	public static boolean isValid() {
		if (cardReader().getChar() == CardReaderSmartCard.DEVICE_NONE) {
			return false;
		}
		if (cardReader().getChar() == CardReaderSmartCard.DEVICE_DCRF) {
			return true;
		}
		return comport().getInt() != 0;
	}
}
