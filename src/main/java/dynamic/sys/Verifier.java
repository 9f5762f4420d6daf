/*
 * Base for checks written as a verify() method. tryVerify turns a DasError into false after
 * writing its message to the debug log. main demonstrates this with a check that always throws.
 */
package dynamic.sys;

import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;

public abstract class Verifier {

	public abstract void verify() throws DasError;

	public boolean tryVerify() {
		try {
			verify();
			return true;
		} catch (DasError e) {
			LogObjs.debugLog().log("Verify not passed: " + e.getMessage());
			return false;
		}
	}

	public static void main(String[] args) {
		Verifier verifier = new Verifier() {

			@Override
			public void verify() throws DasError {
				DasError.sampleThrow();

			}

		};
		TraceLog.log(verifier.tryVerify());

	}
}
