/*
 * Polls a card reader on a background java.util.Timer and passes each non-null card number to its
 * listeners. Listeners sit in a copy-on-write list, so the timer thread can iterate while other
 * threads add or remove them. suspendListeners and resumeSuspendedListeners push and pop whole
 * listener sets on a stack and must be called in pairs. start needs at least one listener, and
 * stop cancels the timer and then waits for a poll already in progress to finish.
 */
package dynamic.cardReader;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.smartCard.CardReaderSmartCard;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class CardReaderTimer {
	/**
	 * Each entry is the listener set that was active before a suspendListeners call, with the most
	 * recent on top.
	 */
	Stack<List<ICardReaderListener>> _suspendedListeners = new Stack<List<ICardReaderListener>>();
	List<ICardReaderListener> _cardReaderListener = new CopyOnWriteArrayList<ICardReaderListener>();
	protected ICardReader _cardReader;
	protected Timer _timer;

	public static void main(String[] args) throws Exception {
		char device = CardReaderSmartCard.DEVICE_VIC_UCOM;
		String comport = "COM4";
		device = CardReaderSmartCard.DEVICE_DCRF;

		testSmartCard(device, comport);
	}

	/**
	 * The reader is opened before polling and closed only after stop() returns, so no poll touches
	 * a closed reader.
	 */
	public static void testSmartCard(char device, String comport) throws Exception {
		int seconds = 30;
		ConsoleOnlyLog.log("Smartcard test  device\uff1a " + device + ", comport: " + comport);
		ConsoleOnlyLog.log("Timer lasts for " + seconds + " seconds");
		ICardReader cardReader = new CardReaderSmartCard(device, comport);

		cardReader.open();
		ConsoleOnlyLog.log("Listen to reader sound for startup");

		CardReaderTimer task = new CardReaderTimer(cardReader);
		task.addCardReaderListener(new ICardReaderListener() {

			public void cardSelected(String cardNo) {
				GUITestingTools.testSay("Card read: " + cardNo);
				GUITestingTools.testSay("Pay attention to sound");
			}
		});
		task.start();
		Thread.sleep(seconds * 1000);

		task.stop();
		cardReader.close();

	}

	public void addCardReaderListener(ICardReaderListener cardReaderListener) {
		if (cardReaderListener == null) {
			return;
		}
		_cardReaderListener.add(cardReaderListener);
	}

	public boolean removeCardReaderListener(ICardReaderListener cardReaderListener) {
		return _cardReaderListener.remove(cardReaderListener);
	}

	/**
	 * Copies the listeners before clearing them, because the pushed list must outlive the clear.
	 */
	public void suspendListeners() {
		List<ICardReaderListener> listeners = new ArrayList<ICardReaderListener>();
		listeners.addAll(_cardReaderListener);
		_suspendedListeners.add(listeners);
		_cardReaderListener.clear();
	}

	/**
	 * Stack.pop throws EmptyStackException if nothing was suspended, so each call must follow a
	 * suspendListeners.
	 */
	public void resumeSuspendedListeners() {
		_cardReaderListener.addAll(_suspendedListeners.pop());
	}

	protected void cardSelected(String cardNo) {
		Iterator<ICardReaderListener> iterator = _cardReaderListener.iterator();
		while (iterator.hasNext()) {
			ICardReaderListener cardReaderListener = iterator.next();
			cardReaderListener.cardSelected(cardNo);
		}
	}

	/**
	 * Cancels any earlier timer so two never poll at once; the first poll comes after 1000 ms,
	 * then each run waits 500 ms after the previous one.
	 */
	protected void initTimer() {
		if (_timer != null) {
			_timer.cancel();
		}
		_timer = new Timer();
		_timer.schedule(new TimerTask() {
			public void run() {
				CardReaderTimer.this.run();
			}
		}, 1000L, 500L);
	}

	/**
	 * Set by run while a poll is in progress so stop() can wait for it.
	 */
	protected volatile boolean _isRunning = false;
	private volatile Thread _pollThread;
	protected char _driver;
	protected String _port;

	public CardReaderTimer(ICardReader cardReader) {
		_cardReader = cardReader;
	}

	/**
	 * Exceptions are caught here because an exception escaping a TimerTask would end the Timer
	 * thread and all later polls.
	 */
	public void run() {
		try {
			// Skips the device entirely while no listener is attached, e.g. while all are
			// suspended.
			if (_cardReaderListener.size() == 0) {
				return;
			}
			// Remembered so stop() called from inside a listener does not wait on its own poll
			// forever.
			_pollThread = Thread.currentThread();
			_isRunning = true;
			String pollResult = _cardReader.poll();

			if (pollResult != null) {
				cardSelected(pollResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
			TraceLog.logException(e);

		} finally {
			_isRunning = false;
		}
	}

	/**
	 * Without listeners no timer is created, so isStarted stays false and a later start() is
	 * needed.
	 */
	public void start() {
		if (_cardReaderListener.size() == 0) {
			LogObjs.debugLog().log("Card Reader has not listener");
			return;
		}
		initTimer();
	}

	public void stop() {

		if (_timer != null) {
			_timer.cancel();
		}

		// Sleeps in 10 ms steps until the current poll ends; the thread check avoids waiting on
		// itself when stop runs on the poll thread.
		while (_isRunning && Thread.currentThread() != _pollThread) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (_cardReader != null) {
		}
		// Clearing the timer makes isStarted() return false.
		_timer = null;
		TraceLog.log("CardReaderTimeTask Stopped");
	}

	public ICardReader getCardReader() {
		return _cardReader;
	}

	public boolean isStarted() {
		return _timer != null;
	}
}
