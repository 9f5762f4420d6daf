/*
 * Static checks that throw DasError when a value breaks a rule. The rules cover equality of
 * objects or of doubles under a DoubleComparator, non-blank, non-zero and non-negative values, and
 * well-formed caption IDs. Several checks first validate the caption ID through verifyCapID and
 * then build the error text from Captions. Failures raised through handleError are written to the
 * debug log first when _sendToTestLog is set. The variants that take a master table catch the
 * DasError and pass it to SystemErrorHandler.throwComponentError with that table name.
 */
package dynamic.sys;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapID;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.DoubleComparator;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

public final class SystemVerifier {
	/**
	 * When true, handleError writes each failure to the debug log, and passing checks are written
	 * to TestLog as long as _logBadOnly is false.
	 */
	private static boolean _sendToTestLog = true;
	/**
	 * While this is true, the success entries guarded by !_logBadOnly are skipped, so only
	 * failures are logged.
	 */
	private static boolean _logBadOnly = true;
	/**
	 * Chooses the separator placed between caption, expected and actual values in equality failure
	 * messages: an HTML <br> when true, otherwise Constants.LINEFEED.
	 */
	private static boolean _webBased = false;

	/**
	 * Shared failure path: logs the error first when enabled, then rethrows it, so this method
	 * never returns normally.
	 */
	private static void handleError(DasError e) throws DasError {
		if (_sendToTestLog) {
			LogObjs.debugLog().logException(e);
		}
		throw e;
	}

	public static void verifyEqualsAmt(double _value, double exp,
			CharSequence caption_Ref) throws DasError {
		verifyEqualsDouble(_value, exp, DoubleComparator.amt(), caption_Ref);
	}

	public static void verifyEqualsQty(double _value, double exp,
			CharSequence caption_Ref) throws DasError {
		verifyEqualsDouble(_value, exp, DoubleComparator.qty(), caption_Ref);
	}

	/**
	 * Equality is judged by the supplied comparator rather than ==, so any tolerance comes from
	 * that comparator. A mismatch throws directly rather than through handleError, so nothing is
	 * logged. The message is caption, expected, actual, each preceded by the feed; e.g. with exp
	 * 10.0, value 9.5 and no caption it reads feed, 10.0, feed, 9.5.
	 */
	public static void verifyEqualsDouble(double _value, double exp,
			DoubleComparator doubleComparator, CharSequence caption_Ref)
			throws DasError {
		if (doubleComparator.equals(_value, exp)) {
			return;
		} else {
			ErrorItemInterface errorItemInterface = ErrorsStd.ValueNotTheSameAsExpected;
			String feed;
			if (_webBased) {
				feed = "<br>";
			} else {
				feed = Constants.LINEFEED;
			}
			String s = "";
			if (caption_Ref != null)
				s = Captions.getCaption(caption_Ref.toString());
			s = s + feed + exp;
			s = s + feed + _value;
			throw new DasError(errorItemInterface, s);

		}
	}

	/**
	 * Null-safe equality: both null passes, exactly one null throws without detail text, and
	 * otherwise exp.equals(_value) decides. A match is traced. A mismatch message lists the
	 * caption, then the actual value, then the expected value, which is the opposite order to
	 * verifyEqualsDouble.
	 */
	public static void verifyEquals(Object _value, Object exp,
			CharSequence caption_Ref) throws DasError {
		ErrorItemInterface errorItemInterface = ErrorsStd.ValueNotTheSameAsExpected;

		if (_value == null && exp == null) {
			return;
		}
		if (exp == null) {
			throw new DasError(errorItemInterface);
		}
		if (_value == null)
			throw new DasError(errorItemInterface);
		if (exp.equals(_value)) {
			TraceLog.log("OK equals " + Captions.getCaption(caption_Ref) + ": "
					+ exp);
		} else {
			String feed;
			if (_webBased) {
				feed = "<br>";
			} else {
				feed = Constants.LINEFEED;
			}
			String s = "";
			if (caption_Ref != null)
				s = Captions.getCaption(caption_Ref.toString());
			s = s + feed + _value + feed + exp;
			throw new DasError(errorItemInterface, s);
		}
	}

	/**
	 * Runs the blank-value path of verifyNotEmptyMaster with the Product caption and prints any
	 * DasError that comes back.
	 */
	public static void main(String[] args) {
		try {
			verifyNotEmptyMaster("", Cap00.Product, "Product");
		} catch (DasError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same null and equality rules as verifyEquals. Here, though, the caption and
	 * mismatch text travel inside a new ErrorItemID built on the standard error code rather than
	 * as DasError detail. The mismatch text is prefixed with "_" and lists expected before actual.
	 */
	public static void verifyEquals_Back(Object _value, Object exp,
			CharSequence caption_Ref) throws DasError {
		ErrorItemInterface errorItemInterface = ErrorsStd.ValueNotTheSameAsExpected;
		if (caption_Ref != null) {
			errorItemInterface = new ErrorItemID(
					errorItemInterface.getErrorCode(), caption_Ref.toString());
		}

		if (_value == null && exp == null) {
			return;
		}
		if (exp == null || _value == null) {
			throw new DasError(errorItemInterface);
		}
		if (exp.equals(_value)) {
			// OK
		} else {
			String feed;
			if (_webBased) {
				feed = "<br>";
			} else {
				feed = Constants.LINEFEED;
			}
			String s = "";
			if (caption_Ref != null)
				s = Captions.getCaption(caption_Ref.toString());
			s = s + feed + exp;
			s = s + feed + _value;
			errorItemInterface = new ErrorItemID(
					errorItemInterface.getErrorCode(), "_" + s);
			throw new DasError(errorItemInterface);

		}
	}

	public static void setSendToTestLog(boolean value) {
		_sendToTestLog = value;
	}

	/**
	 * A failure goes through handleError with the given error item; a pass is logged only when
	 * both flags allow it.
	 */
	public static void verify(boolean value, ErrorItemInterface message)
			throws DasError {
		if (!value) {
			handleError(new DasError(message));
		} else {
			if (_sendToTestLog && !_logBadOnly) {
				TestLog.log("OK (Verifier. if wrong: " + message.getCaption());
			}
		}
	}

	public static void verify(boolean value, CharSequence capID)
			throws DasError {
		// The caption ID is validated before the condition is looked at, so an invalid ID throws
		// even when value is true.
		verifyCapID(capID, true);
		if (!value) {
			handleError(new DasError(ErrorsStd.UnableToPassTest,
					Captions.getCaption(capID)));
		} else {
			if (_sendToTestLog && !_logBadOnly) {
				TestLog.log("OK (Verifier. if wrong: \""
						+ Captions.getCaption(capID) + "\")");
			}

		}
	}

	public static void verifyCapID(CharSequence capID, boolean isMandatory)
			throws DasError {
		// An empty ID fails with ErrorWithNoMessage; otherwise CapID.isValidID decides, with
		// isMandatory passed through.
		if (Str.empty(capID)) {
			handleError(new DasError(ErrorsStd.ErrorWithNoMessage));
		} else if (!CapID.isValidID(capID.toString(), isMandatory)) {
			handleError(new DasError(ErrorsStd.InvalidCaptionID, capID));
		}
	}

	public static void verifyNotEmptyMaster(String value, CharSequence capIDMaster,
			String masterTable) throws DasError {
		// Blankness is judged by Str.empty. The error comes from DasError.blankValue and goes to
		// throwComponentError with the master table, not through handleError.
		if (Str.empty(value)) {
			SystemErrorHandler
					.throwComponentError(DasError.blankValue(capIDMaster),
							masterTable);
		} else {
			if (_sendToTestLog && !_logBadOnly) {
				TestLog.log("OK (Verifier master not blank \""
						+ Captions.getCaption(capIDMaster) + "\")");
			}
		}
	}

	public static void verifyNotEmpty(Object objectMandatory,
			CharSequence capID_Field, String masterTable) throws DasError {
		// Numeric values count as empty when they are zero and are routed to verifyNotZero.
		// Anything else uses the two-argument verifyNotEmpty, whose DasError is re-raised through
		// throwComponentError with the table name.
		if (FieldUtilities.isNumeric(objectMandatory)) {
			double value = FieldUtilities.getDouble(objectMandatory);
			verifyNotZero(value, capID_Field, masterTable);
		} else {
			try {
				verifyNotEmpty(objectMandatory, capID_Field);
			} catch (DasError e) {
				SystemErrorHandler.throwComponentError(e, masterTable);
			}
		}

	}

	public static void verifyNotZero(double value, CharSequence capIDMaster,
			String masterTable) throws DasError {
		// The caption ID check and the zero test share one try block, so either failure reaches
		// throwComponentError with masterTable. The test is exact, so 0.0001 passes.
		try {
			verifyCapID(capIDMaster.toString(), true);
			if (value == 0) {
				handleError(new DasError(ErrorsStd.ZeroValueNotAccepted,
						Captions.getCaption(capIDMaster.toString())));
			} else {
				if (_sendToTestLog && !_logBadOnly) {
					TestLog.log("OK (Verifier. not zero \""
							+ Captions.getCaption(capIDMaster.toString())
							+ "\")");
				}
			}
		} catch (DasError e) {
			SystemErrorHandler.throwComponentError(e, masterTable);
		}

	}

	public static void verifyNotNegative(double value, CharSequence capID,
			String masterTable) throws DasError {
		try {
			verifyCapID(capID.toString(), true);
			// Only strictly negative values fail; zero passes, and errors reach
			// throwComponentError in the same way as in verifyNotZero.
			if (value < 0) {
				handleError(new DasError(ErrorsStd.ZeroValueNotAccepted,
						Captions.getCaption(capID.toString())));
			} else {
				if (_sendToTestLog && !_logBadOnly) {
					TestLog.log("OK (Verifier. not -ve\""
							+ Captions.getCaption(capID.toString()) + "\")");
				}
			}
		} catch (DasError e) {
			SystemErrorHandler.throwComponentError(e, masterTable);
		}

	}

	/**
	 * Unlike the overloads that take a table, errors here propagate straight from handleError
	 * without being passed to the component handler.
	 */
	public static void verifyNotEmpty(Object value, CharSequence capID)
			throws DasError {
		verifyCapID(capID.toString(), true);
		if (Str.empty(value)) {
			handleError(new DasError(ErrorsStd.BlankValueNotAccepted,
					Captions.getCaption(capID.toString())));
		} else {
			if (_sendToTestLog && !_logBadOnly) {
				TestLog.log("OK (Verifier. not blank \""
						+ Captions.getCaption(capID.toString()) + "\")");
			}
		}
	}

	public static void verifyNotEmpty(Object value, DasSpec dasSpec)
			throws DasError {
		// The caption ID is taken from the spec's _capID field.
		verifyNotEmpty(value, dasSpec._capID);
	}

	/**
	 * Applies the same checks as verifyNotEmpty(Object, CharSequence) but writes nothing on
	 * success.
	 */
	public static void znverifyNotEmpty(Object value, String caption_Ref)
			throws DasError {
		verifyCapID(caption_Ref, true);
		if (Str.empty(value)) {
			handleError(new DasError(ErrorsStd.BlankValueNotAccepted,
					Captions.getCaption(caption_Ref)));
		}
	}

	protected void log(Object message) {
		System.out.println("" + message);
	}

	protected void logFurther(Object message) {
		System.out.println("" + message);
	}

	public static void verifyNotZero(OptVarInternal optVar) throws DasError {
		// The caption ID is the option's caption with a leading "_", and masterTable is passed as
		// null.
		verifyNotZero(optVar.getInt(), "_" + optVar.getCaption(), null);
	}

	public static void verifyNotEmpty(OptVarInternal optVar) throws DasError {
		// Checks the value returned by getTrim() under the same "_"-prefixed caption ID, with a
		// null master table.
		verifyNotEmpty(optVar.getTrim(), "_" + optVar.getCaption(), null);
	}

}
