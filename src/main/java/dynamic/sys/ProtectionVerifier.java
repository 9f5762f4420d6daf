/*
 * Provides static assertion helpers that throw DasError when a value check fails, taking their
 * error text from captions looked up by caption ID. Several checks validate the caption ID through
 * verifyCapID first, so a bad ID fails even when the value is fine. Most failures pass through
 * handleError, which writes the exception to the debug log before rethrowing. The compID overloads
 * catch the error and rethrow it through SystemErrorHandler.throwComponentError to tie it to a
 * component. Passing checks are traced only when _sendToTestLog is set and _logBadOnly is cleared.
 */
package dynamic.sys;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapID;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.DoubleComparator;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

// ===========================================================================
public final class ProtectionVerifier {

	// impl ===================================================================
	private static void handleError(DasError ex) throws DasError {

		// Logs before rethrowing so that each failure routed here leaves a debug trace; this
		// method always throws.
		LogObjs.debugLog().logException(ex);

		throw ex;
	}

	// ===========================================================================
	public static void verifyEquals(
			Object excepted,
			Object receive,
			CharSequence errorCapID) throws DasError {

		ErrorItemInterface ei = ErrorsStd.ValueNotTheSameAsExpected;

		// Two nulls count as equal, and exactly one null throws with no message text. Otherwise
		// receive.equals(excepted) decides, so the received object's equals is used. This method
		// throws directly and skips the debug log.
		if (excepted == null && receive == null) {
			return; // verified
		}

		if (receive == null) {
			throw new DasError(ei);
		}

		if (excepted == null) {
			throw new DasError(ei);
		}

		if (!receive.equals(excepted)) {

			String lf;

			if (_webBased) {
				lf = "<br>";

			} else {
				lf = Constants.LINEFEED;
			}

			String msg = "";
			if (errorCapID != null) {
				msg = Captions.getCaption(errorCapID.toString());
			}

			// The message is the caption, then the expected value, then the received value, each
			// on its own line: expected 5 and received 6 give caption, LINEFEED, 5, LINEFEED, 6.
			msg = msg + lf + excepted;
			msg = msg + lf + receive;

			throw new DasError(ei, msg);
		}
	}

	// ===========================================================================
	public static void main(String[] args) {

		try {
			verifyNotEmptyMaster("", Cap00.Product, "Product");

		} catch (DasError ex) {
			ex.printStackTrace();
		}
	}

	// =========================================================================
	public static void verifyEquals_Back(
			Object excepted,
			Object receive,
			CharSequence errorCapID) throws DasError {

		ErrorItemInterface ei = ErrorsStd.ValueNotTheSameAsExpected;

		if (errorCapID != null) {

			// Unlike verifyEquals, the caption ID becomes the error item itself and keeps the
			// standard error code, so the null cases also report this caption.
			ei = new ErrorItemID(ei.getErrorCode(), errorCapID.toString());
		}

		if (excepted == null && receive == null) {
			return; // verified
		}

		if (receive == null || excepted == null) {
			throw new DasError(ei);
		}

		if (!receive.equals(excepted)) {

			String lf;

			if (_webBased) {
				lf = "<br>";

			} else {
				lf = Constants.LINEFEED;
			}

			String msg = "";
			if (errorCapID != null) {
				msg = Captions.getCaption(errorCapID.toString());
			}

			// Here the received value comes before the expected one. The text is wrapped in a new
			// ErrorItemID prefixed with '_' instead of being passed as a separate message.
			msg = msg + lf + receive;
			msg = msg + lf + excepted;

			ei = new ErrorItemID(ei.getErrorCode(), "_" + msg);

			throw new DasError(ei);
		}
	}

	// =========================================================================
	private static boolean _sendToTestLog = false;
	private static boolean _logBadOnly = true; // true = successful checks are not logged
	/**
	 * When set, '<br>' replaces Constants.LINEFEED as the separator in mismatch messages.
	 */
	private static boolean _webBased;

	// ===========================================================================
	public static void setSendToTestLog(boolean b) {

		_sendToTestLog = b;
	}

	// ===========================================================================
	public static void verify(boolean shouldBeTrue, ErrorItemInterface ei) throws DasError {

		if (shouldBeTrue) {

			if (_sendToTestLog && !_logBadOnly) {

				TraceLog.log("OK (Verifier. if wrong: " + ei.getCaption());
			}

		} else {

			handleError(new DasError(ei));
		}
	}

	// ===========================================================================
	public static void verify(boolean shouldBeTrue, String captionID) throws DasError {

		// The caption ID is checked before the condition, so an invalid ID throws even when
		// shouldBeTrue holds.
		verifyCapID(captionID, true);

		if (shouldBeTrue) {

			if (_sendToTestLog && !_logBadOnly) {

				TraceLog.log("OK (Verifier. if wrong: \"" + Captions.getCaption(captionID) + "\")");
			}

		} else {

			handleError(new DasError(
					ErrorsStd.UnableToPassTest,
					Captions.getCaption(captionID)));
		}
	}

	// =========================================================================
	public static void verifyCapID(String captionID, boolean mandatory) throws DasError {

		// An empty ID and an ID rejected by CapID.isValidID, with mandatory passed through, raise
		// different standard errors.
		if (Str.empty(captionID)) {

			handleError(new DasError(ErrorsStd.ErrorWithNoMessage));
			return;
		}

		if (!CapID.isValidID(captionID, mandatory)) { // verify is valid ID

			handleError(new DasError(
					ErrorsStd.InvalidCaptionID,
					captionID));

			return;
		}
	}

	// =========================================================================
	public static void verifyNotEmptyMaster(
			String value,
			CharSequence captionMaster,
			String compId) throws DasError {

		// captionMaster is not validated; a blank value goes straight to throwComponentError with
		// compId.
		if (Str.empty(value)) {

			SystemErrorHandler.throwComponentError(DasError.blankValue(captionMaster), compId);

		} else if (_sendToTestLog && !_logBadOnly) {

			TraceLog.log("OK (Verifier master not blank \"" + Captions.getCaption(captionMaster)
					+ "\")");
		}
	}

	// ===========================================================================
	public static void verifyNotEmpty(
			Object value,
			CharSequence caption,
			String compID) throws DasError {

		// Numeric values count as empty when they are zero, so 0 or 0.0 fails through
		// verifyNotZero and 5 passes. Other values use the blank check, and its error is rethrown
		// with compID.
		if (FieldUtilities.isNumeric(value)) {

			verifyNotZero(FieldUtilities.getDouble(value), caption, compID);

		} else {

			try {
				verifyNotEmpty(value, caption);

			} catch (DasError ex) {

				SystemErrorHandler.throwComponentError(ex, compID);
			}
		}
	}

	// ===========================================================================
	public static void verifyNotZero(
			double value,
			CharSequence caption,
			String compID) throws DasError {

		try {

			verifyCapID(caption.toString(), true); // verify caption

			// Exact comparison: only 0.0 or -0.0 fails, and a tiny value such as 1e-12 passes.
			if (value == 0.0) {

				handleError(new DasError(
						ErrorsStd.ZeroValueNotAccepted,
						Captions.getCaption(caption.toString())));

			} else if (_sendToTestLog && !_logBadOnly) {

				TraceLog.log("OK (Verifier. not zero \""
						+ Captions.getCaption(caption.toString()) + "\")");
			}

		} catch (DasError ex) {

			// An invalid caption and a zero value both arrive here and are reattached to compID.
			SystemErrorHandler.throwComponentError(ex, compID);
		}
	}

	// =========================================================================
	public static void verifyNotNegative(
			double value,
			CharSequence caption,
			String compID) throws DasError {

		try {

			verifyCapID(caption.toString(), true); // verify caption

			// Only values strictly below zero fail; 0.0 passes.
			if (value < 0.0) {

				handleError(new DasError(
						ErrorsStd.ZeroValueNotAccepted,
						Captions.getCaption(caption.toString())));

			} else if (_sendToTestLog && !_logBadOnly) {

				TraceLog.log("OK (Verifier. not -ve\""
						+ Captions.getCaption(caption.toString()) + "\")");
			}

		} catch (DasError ex) {

			SystemErrorHandler.throwComponentError(ex, compID);
		}
	}

	// ===========================================================================
	public static void verifyNotEmpty(
			Object value,
			CharSequence caption) throws DasError {

		verifyCapID(caption.toString(), true);

		if (Str.empty(value)) {

			handleError(new DasError(
					ErrorsStd.BlankValueNotAccepted,
					Captions.getCaption(caption.toString())));

		} else if (_sendToTestLog && !_logBadOnly) {

			TraceLog.log("OK (Verifier. not blank \"" + Captions.getCaption(caption.toString())
					+ "\")");
		}
	}

	// ===========================================================================
	public static void verifyNotEmpty(
			Object op,
			DasSpec spec) throws DasError {

		// Delegates using the spec's _capID field as the caption.
		verifyNotEmpty(op, spec._capID);
	}

	// =========================================================================
	public static void znverifyNotEmpty(Object op, String blankNotAcceptedCapID) throws DasError {

		// Same check as verifyNotEmpty(Object, CharSequence), but it never traces a passing value.
		verifyCapID(blankNotAcceptedCapID, true); // verify caption

		if (Str.empty(op)) {

			handleError(new DasError(
					ErrorsStd.BlankValueNotAccepted,
					Captions.getCaption(blankNotAcceptedCapID)));
		}
	}

	// =========================================================================
	protected void log(Object object) {
		// Instance helpers that write to standard output, unlike the static checks in the rest of
		// the class.
		System.out.println("Programmer: " + object);
	}

	// =========================================================================
	protected void logFurther(Object object) {
		System.out.println("" + object);
	}

	// ============================================================
	public static void verifyEqualsAmt(
			double excepted,
			double receive,
			CharSequence errorCapID) throws DasError {

		// The tolerance comes from DoubleComparator.amt(); verifyEqualsQty uses
		// DoubleComparator.qty() instead.
		verifyEqualsDouble(excepted, receive, DoubleComparator.amt(), errorCapID);
	}

	// ============================================================
	public static void verifyEqualsQty(
			double excepted,
			double receive,
			CharSequence errorCapID) throws DasError {

		verifyEqualsDouble(excepted, receive, DoubleComparator.qty(), errorCapID);
	}

	// ============================================================
	public static void verifyEqualsDouble(
			double excepted,
			double receive,
			DoubleComparator comparator,
			CharSequence errorCapID) throws DasError {

		// The comparator decides equality, so values within its tolerance pass. On a mismatch the
		// message lists the received value, then the expected one, and is thrown directly without
		// the debug log.
		if (comparator.equals(excepted, receive)) {
			return; // verified
		}

		// ---------------------------------
		// not equals
		// ---------------------------------

		ErrorItemInterface ei = ErrorsStd.ValueNotTheSameAsExpected;

		String lf;

		if (_webBased) {
			lf = "<br>";

		} else {
			lf = Constants.LINEFEED;
		}

		String msg = "";
		if (errorCapID != null) {
			msg = Captions.getCaption(errorCapID.toString());
		}

		msg = msg + lf + receive;
		msg = msg + lf + excepted;

		throw new DasError(ei, msg);
	}

	// =========================================================================
	public static void verifyRuntime(boolean b, CharSequence capID, Object param) {

		// Unchecked variant: a failure goes through DasError.throwRuntimeException, so callers
		// need no throws clause.
		if (!b) {
			DasError.throwRuntimeException(capID, param);
		}
	}
}
