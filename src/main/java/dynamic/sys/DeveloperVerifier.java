/*
 * Provides assertion helpers for developer self-tests. Each helper logs a pass through TraceLog
 * and throws DasError on failure.
 */
package dynamic.sys;

import dynamic.tools.TraceLog;

public final class DeveloperVerifier{


	public static void verifyEquals(String testName, Object expectedValue, Object actualValue) throws DasError{

		ErrorItemInterface errorItem = ErrorsStd.ValueNotTheSameAsExpected;
		// Two nulls pass, while a single null fails with no detail text. Unequal values produce a
		// message with the expected and actual values separated by "<br>" in a web app and by a
		// line feed otherwise.
		if(expectedValue == null && actualValue == null)
			return;
		else if(actualValue == null)
			throw new DasError(errorItem);
		else if(expectedValue == null)
			throw new DasError(errorItem);
		else if(!actualValue.equals(expectedValue)){
			String delimiter;
			if (SystemParameters.isWebApp())
				delimiter = "<br>";
			else
				delimiter = Constants.LINEFEED;
			testName = testName + " failed:" + delimiter + expectedValue + delimiter + actualValue;
			throw new DasError(errorItem, testName);

		}
		else{
			TraceLog.log("OK equals "+testName+": "+actualValue);
		}

	}


	/**
	 *
	 * Expected to throw error.
	 *
	 * @param caseTestName
	 * @param process
	 * @throws DasError
	 */
	public static void tryCatchError(String caseTestName, DasProcess process) throws DasError{

		// Passing here means the process threw DasError. Normal completion throws instead, and
		// other unchecked exceptions propagate.
		try {
			process.execute();
		} catch (DasError e) {
			TraceLog.log("Expected error: "+caseTestName);
			TraceLog.logFurther(e.getMessage());
			return;
		}

		throw new DasError("_Failed to catch error: "+caseTestName);

	}


	public static void main(String[] args) throws DasError {
		// Shows that the equality check is case-sensitive, because "ab" and "AB" must fail.
		tryCatchError("case error", new DasProcess(){

			@Override
			public void execute() throws DasError {
				verifyEquals("ab<>AB", "ab", "AB");
			}});
	}


	public static void verify(String testMessage, boolean actualTruth) throws DasError{
		if(actualTruth){
			TraceLog.log("OK "+testMessage);
		}
		else{
			throw new DasError("_Failed to pass test: "+testMessage);
		}
	}


}
