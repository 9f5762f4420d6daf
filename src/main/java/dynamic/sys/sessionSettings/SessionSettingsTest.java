/*
 * Times 100,000 reads of the current language and login ID on the main thread. It then starts four
 * threads, and each one starts its own session and repeatedly asserts that it reads back its own
 * language and user ID while the others run. Finally it times the same reads on the main thread
 * again while those threads are still running. Each worker removes its session once its loop ends.
 */
package dynamic.sys.sessionSettings;

import dynamic.sys.CurrentSession;
import dynamic.sys.SessionSettings;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;

public class SessionSettingsTest {

	// @formatter:off
	/**	 
	 * <p><b>
	 * 以下習作說明了 Current Session 在多個線程同步運作的情況
	 * Two test cases
	 * <ul>
	 *    <li>getCurrentSession() from main()
	 *    <li>Multiple threads, each with its own session
	 * </ul>
	 *===================================================================================
	*/
	
	// @formatter:on
	public static void main(String args[]) {
		TestLog.log("default session: " + CurrentSession.getCurrentSession());
		TestLog.startTimer();
		for (int count_i = 1; count_i <= 100000; count_i++) {
			// ========= Non-concurrent calls
			CurrentSession.getLanguage();
			CurrentSession.getLoginID();
		}
		TestLog.logTimeElapsedSeconds();

		// The worker loop runs from 1 while below RUNS, so 24 passes of about 100 ms each, keeping
		// every thread alive for roughly 2.4 seconds.
		int RUNS = 25;
		final int SLEEP_MILLIS = 100;
		String users[][] = { { "CHAN", "1" }, { "LEE", "2" }, { "CHEUNG", "3" }, { "WONG", "4" } };
		for (final String[] user : users) {
			Thread thread = new Thread() {
				@Override
				public void run() {
					// The language is derived from the user's number, e.g. LEE with "2" gets 102,
					// so each thread expects a different value and a mix-up between sessions fails
					// the assertions.
					int lang = 100 + Integer.parseInt(user[1]);
					String userID = user[0];
					// The session is started before setLanguage and before the reads in the loop,
					// so those reads see this thread's values.
					SessionSettings session = CurrentSession.startSession(userID, SystemParameters.getMainDataID());
					session.setLanguage(lang);
					TestLog.log("session: " + session);
					for (int time_i = 1; time_i < RUNS; time_i++) {
						TestLog.log("thread: " + Thread.currentThread().getId());
						TestLog.assertEquals("Language", lang, CurrentSession.getLanguage());
						TestLog.assertEquals("user", userID, CurrentSession.getLoginID());
						try {
							Thread.sleep(SLEEP_MILLIS);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Runs only after the loop finishes, so the session stays in place for every
					// assertion.
					CurrentSession.removeCurrentSession();
				}
			};
			thread.start();
		}
		
		// The main thread does not wait for the workers, so this second timing overlaps with their
		// runs.
		TestLog.startTimer();
		for (int count_i = 1; count_i <= 100000; count_i++) {
			// ========= Non-concurrent calls
			CurrentSession.getLanguage();
			CurrentSession.getLoginID();
		}
		TestLog.log("***** Current Thread: " + Thread.currentThread().getId());
		TestLog.logTimeElapsedSeconds();
	}
}
