/*
 * An error item whose caption is looked up in Captions by a stored caption ID; setCapID can
 * replace that ID after construction.
 */
package dynamic.sys;

import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.Captions;
import dynamic.tools.TestLog;

public class ErrorItemID extends ErrorItemAbstract {

    CharSequence _capID;

    /**
     * Set caption ID for the error item
     */
    public void setCapID(CharSequence capID) {
        _capID = capID;
    }

    public static void main(String[] args) {
        ErrorItemInterface item = ErrorsStd.Record_Not_Found;
        TestLog.log(item.getCaption());
        TestLog.log(item.getMessage());
        DasError error = new DasError(ErrorsStd.Record_Not_Found, "8101");
        TestLog.log(error.getCaption());
        TestLog.log(error.getMessage());
    }

    /**
     * Get caption
     */
    public String getCaption() {
        return Captions.getCaption(this.getCapID());
    }

    public CharSequence getCapID() {
        return _capID;
    }

    public ErrorItemID(int errorCode, CharSequence capID) {
        super(errorCode);
        _capID = capID;
    }

    /**
     * Compares error codes only, ignoring the caption IDs. Because the parameter type is
     * ErrorItemInterface, this overloads equals(Object) instead of overriding it.
     */
    public boolean equals(ErrorItemInterface anotherError) {
        return this.getErrorCode() == anotherError.getErrorCode();
    }

    public ErrorItemID(int errorCode, String capID, int errorLevel) {
        // The cast selects the (int, CharSequence) constructor.
        this(errorCode, (CharSequence) capID);
        this.setErrorLevel(errorLevel);
    }

    /**
     * Keeps only the CapItem's ID, so every later caption lookup goes through Captions.
     */
    public ErrorItemID(int errorCode, CapItem capItem) {
        this(errorCode, capItem.getCapID());
    }
}
