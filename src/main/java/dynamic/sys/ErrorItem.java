/*
 * An error item that stores English and Chinese captions and shows one or the other depending on
 * Captions.isEnglish(). The Chinese side prefers the shared caption-table entry for this item's ID
 * and falls back to the stored texts. The ID is derived from both captions and the error code on
 * every call; it is never stored.
 */
package dynamic.sys;

import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.CapItemError;
import dynamic.sys.captions.Captions;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

public class ErrorItem extends ErrorItemAbstract {

    public static void main(String[] args) {
        TraceLog.log("CapID: " + ErrorsStd.Master_Not_Found.getCapID());
        TraceLog.log("Caption: " + ErrorsStd.Master_Not_Found.getCaption());
        ErrorItemInterface item = ErrorsStd.Unhandled_Error;
        TestLog.log(item.getCaption());
        TestLog.log(item.getMessage());

    }

    String _capEng;

    String _capChi;

    public String getCapEng() {
        return _capEng;
    }

    @Override
    public String getCaption() {
        if (Captions.isEnglish()) return getCapEng();
        else return getCapChi();
    }

    /**
     * Lookup order is the table entry under getCapID(), then _capChi, then the English caption, so
     * an item built with a null Chinese text still shows English.
     */
    public String getCapChi() {
        final String caption = Captions.caps().get(getCapID());
        if (caption == null) {
            if (_capChi == null) return this.getCapEng();
            else return _capChi;
        } else {
            return caption;
        }
    }

    /**
     * For a code of zero or below, the ID is whatever CapItemError gives for the two captions. For
     * a positive code such as 12, it is toErrorID(12), then a space, then that item's caption.
     */
    @Override
    public String getCapID() {
        CapItem capItem = new CapItemError(_capEng, _capChi);
        if (getErrorCode() <= 0) {
            return capItem.getCapID();
        } else {
            return toErrorID(getErrorCode()) + " " + capItem.getCaption();
        }
    }

    private String toErrorID(int errorCode) {
        return "\u005f#" + errorCode;
    }

    public ErrorItem(int errorCode, String capID[][][]) {
        super(errorCode);
    }

    public ErrorItem(int errorCode, String capEng, String capChi) {
        super(errorCode);
        _capEng = capEng;
        _capChi = capChi;
        getCapID();
    }

    /**
     * Runs the three-argument constructor first, then replaces the default level.
     */
    public ErrorItem(int errorCode, String capEng, String capChi,
                     int errorLevel) {
        this(errorCode, capEng, capChi);
        this.setErrorLevel(errorLevel);
    }

    @Override
    public String toString() {
        return "Error item: " + getErrorCode() + " " + this.getCapID();
    }

}
