/*
 * Base class for error items. It keeps the error code given at construction and a level that
 * starts at LEVEL_NORMAL, and builds the message around the subclass's caption.
 */
package dynamic.sys;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;

public abstract class ErrorItemAbstract implements ErrorItemInterface {

	private int _errorCode;

	private int _level = ErrorItemInterface.LEVEL_NORMAL;

	public ErrorItemAbstract(int errorCode) {
		_errorCode = errorCode;
	}

	public void setErrorLevel(int level) {
		_level = level;
	}

	public int getErrorLevel() {
		return _level;
	}

	public int getErrorCode() {
		return _errorCode;
	}

	/**
	 * Get the message of current Error item
	 */
	public String getMessage() {
		// A positive code such as 7 gives the localized Error caption, then " #7 ", then the
		// caption.
		if (this.getErrorCode() > 0) {
			return Captions.getCaption(Cap00.Error) + " #"
					+ this.getErrorCode() + " " + this.getCaption();
		} else {
			return this.getCaption();
		}
	}
}
