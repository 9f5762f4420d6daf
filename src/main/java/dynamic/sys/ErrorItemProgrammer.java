/*
 * An error that has only a caption ID. Its code and level are always 0, so getMessage returns the
 * bare caption, while getErrorMessage puts "Unknown error. " in front of it.
 */
package dynamic.sys;

import dynamic.sys.captions.Captions;

public class ErrorItemProgrammer implements ErrorItemInterface {

    String _capID;

    public String getCapID() {
        return this._capID;
    }

    public ErrorItemProgrammer(final String capID) {
        _capID = capID;
    }

    public String getCaption() {
        return Captions.getCaption(this.getCapID());
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorMessage() {
        return ("Unknown error. " + getCaption());
    }

    public int getErrorLevel() {
        return 0;
    }

    public String getMessage() {
        return getCaption();
    }

}
