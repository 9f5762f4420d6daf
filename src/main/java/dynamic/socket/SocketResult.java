/*
 * Carries the reply to a socket call: a map of string results plus an invoke-error flag and a last
 * error message. The main answer sits under the key "result", put by the single-argument and
 * boolean putResult overloads. toResultString writes the flag, the message and the results as
 * tab-separated name=value pairs, and createResultByString turns that form back into a result,
 * moving the two error keys out of the map into the error fields. The createErrorResult factories
 * build results holding only an invoke error message.
 */
package dynamic.socket;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.tools.TestLog;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.Logable;
import dynamic.utilities.Str;

import java.util.ArrayList;

public class SocketResult implements Logable {
    protected static final String D_LAST_ERROR_MSG = "LAST_ERROR_MSG";
    protected static final String D_RESULT = "result";
    protected static final String D_INVOKE_ERROR = "invokeError";
    /**
     * Set only through setInvokeError, which also stores the message; setLastErrorMsg records a
     * message without the flag.
     */
    protected boolean _invokeError = false;
    protected String _lastErrorMsg;
    protected HashMapUpper<String> _results = new HashMapUpper();
    private static final String D_GETFILE = "getfile";

    public HashMapUpper<String> getResultsMap() {
        return _results;
    }

    /**
     * A successful result ("T" under result) that names a file under the getfile key.
     */
    public static SocketResult createFileResult(String filename) {
        SocketResult result = new SocketResult();
        result.putResult(true);
        result.putResultFile(filename);
        return result;
    }

    public String getResultFile() {
        return _results.get(D_GETFILE);
    }

    public void putResultFile(String filename) {
        putResult(D_GETFILE, filename);
    }

    public String getResult(String key) {
        return _results.get(key);
    }

    public static void main(String[] args) {
        // Shows that a trailing "E=" reads back as an empty string.
        SocketResult result = SocketResult.createResultByString("A=123\tB=Hello\tC=OK\tD=1\tE=");
        System.out.println("A=" + result.getResult("A"));
        System.out.println("B=" + result.getResult("B"));
        System.out.println("C=" + result.getResult("C"));
        System.out.println("D=" + result.getResult("D"));
        System.out.println("E=" + result.getResult("E"));
        result = SocketResult.createErrorResult(new DasError ("_Testing", "Error"));
        TestLog.log(result.getLastErrorMSg());
    }

    public SocketResult() {
    }

    public SocketResult(String resultStr) {
        this();
        putResult(resultStr);
    }

    public SocketResult(boolean boolValue) {
        this();
        putResult(boolValue);
    }

    public static SocketResult createResultByString(String resultdata) {
        SocketResult result = new SocketResult();
        String lastErrorMsg = null;
        boolean isInvokeError = false;
        String[] maps = resultdata.split("\t");
        for (String map : maps) {
            int at = map.indexOf("=");
            String[] keyVal;
            if (at > 0) {
                if (at < map.length()) {
                    keyVal = new String[]{map.substring(0, at), map.substring(at + 1)};
                } else {
                    keyVal = new String[]{map.substring(0, at), ""};
                }
            } else {
                // A segment without '=' or starting with '=' becomes a single-element array and is
                // skipped below.
                keyVal = new String[]{map};
            }
            if (keyVal.length > 1) {
                // Error keys match case-insensitively. The invokeError value is ignored, only its
                // presence counts, and it takes effect only when LAST_ERROR_MSG is present too.
                if (keyVal[0].equalsIgnoreCase(D_LAST_ERROR_MSG)) {
                    lastErrorMsg = keyVal[1];
                } else if (keyVal[0].equalsIgnoreCase(D_INVOKE_ERROR)) {
                    isInvokeError = true;
                } else {
                    result.putResult(keyVal[0], keyVal[1]);
                }
            }
        }
        if (lastErrorMsg != null) {
            if (isInvokeError) {
                result.setInvokeError(lastErrorMsg);
            } else {
                result.setLastErrorMsg(lastErrorMsg);
            }
        }
        return result;
    }

    public String toResultString() {
        StringBuilder result = new StringBuilder();
        // Example: an invoke error "boom" with result T writes
        // "invokeError=T\tLAST_ERROR_MSG=boom\t\tresult=T"; the empty segment between the two tabs
        // has no '=' and is skipped when read back.
        if (isInvokeError()) {
            result.append(D_INVOKE_ERROR + "=T\t");
        }
        if (!Str.empty(_lastErrorMsg))
            result.append(D_LAST_ERROR_MSG + "=" + _lastErrorMsg + "\t");
        for (String key : _results.keySet()) {
            if (result.length() > 0) {
                result.append("\t");
            }
            result.append(key + "=" + _results.get(key));
        }
        return result.toString();
    }

    public void setInvokeError(String errorMsg) {
        _lastErrorMsg = errorMsg;
        _invokeError = true;
    }

    public boolean isInvokeError() {
        return _invokeError;
    }

    public void putResult(String key, String paramValue) {
        _results.put(key, paramValue);
    }

    public void putResult(String key, DasDate dateVal) {
        // Dates use toYYYY_MM_DD here, a different method from SocketRequest's toYYYYMMDD.
        _results.put(key, dateVal.toYYYY_MM_DD());
    }

    public void putResult(String key, double dvalue) {
        // Built by string concatenation of the double, so 2 is stored as "2.0".
        _results.put(key, "" + dvalue);
    }

    public void putResult(String key, ArrayList<?> array) {
        _results.put(key, arrayToString(array));
    }

    /**
     * Joins elements with commas and no spaces; each element goes through string concatenation, so
     * [1, "a", null] becomes "1,a,null".
     */
    String arrayToString(ArrayList<?> array) {
        String result = "";
        for (Object obj : array) {
            if (result.length() > 0) {
                result += ",";
            }
            result += "" + obj;
        }
        return result;
    }

    public String getResult() {
        return _results.get(D_RESULT);
    }

    public void putResult(String string) {
        _results.put(D_RESULT, string);
    }

    public void setLastErrorMsg(String message) {
        _lastErrorMsg = message;
    }

    public String getLastErrorMSg() {
        return _lastErrorMsg;
    }

    public boolean getResultBoolean() {
        if (getResult() == null) {
            return false;
        } else {
            // Accepts "Y" as well as the "T" that putResult(boolean) writes; anything else, "F"
            // included, is false.
            return getResult().equals("Y") || getResult().equals("T");
        }
    }

    public static SocketResult createErrorResult(String errorMessage) {
        SocketResult result = new SocketResult();
        result.setInvokeError(errorMessage);
        return result;
    }

    public static SocketResult createErrorResult(Exception exception) {
        SocketResult result = new SocketResult();
        if (exception instanceof DasError) {
            DasError dasError = (DasError)exception;
            // A DasError is unwrapped only when its native exception is itself an Exception;
            // otherwise its own message is used.
            if (dasError.getNativeException() == null || !(dasError.getNativeException() instanceof Exception)) {
                result.setInvokeError(dasError.getMessage());
                return result;
            } else {
                exception = (Exception) dasError.getNativeException();
            }
        }
        
        if (!Str.empty(exception.getLocalizedMessage())) {
            result.setInvokeError(exception.getLocalizedMessage());
        } else {
            result.setInvokeError(exception.getClass().getName() + " " + exception.getMessage());
        }
        return result;
    }

    /**
     * Overloads are picked by the argument's static type: an Exception-typed reference goes to the
     * Exception overload, and this one never unwraps a DasError's native exception.
     */
    public static SocketResult createErrorResult(Throwable exception) {
        SocketResult result = new SocketResult();
        if (exception instanceof DasError) {
            result.setInvokeError(exception.getMessage());
        } else {
            // Example: new AssertionError("x") gives the message "java.lang.AssertionError x".
            result.setInvokeError(exception.getClass().getName() + " " + exception.getMessage());
        }
        return result;
    }

    public static SocketResult createErrorResult(ExceptionInInitializerError exception) {
        SocketResult result = new SocketResult();
        result.setInvokeError(exception.getClass().getName() + " " + exception.getMessage());
        return result;
    }

    public void putResult(boolean boolValue) {
        putResult(boolValue ? "T" : "F");
    }

    public DasDate fieldgetDate(String field) {
        return FieldUtilities.getDate(getResult(field));
    }

    public boolean fieldgetBoolean(String field) {
        return FieldUtilities.getBoolean(getResult(field));
    }

    public String fieldgetString(String field) {
        return FieldUtilities.getString(getResult(field));
    }

    public double fieldgetDouble(String field) {
        return FieldUtilities.getDouble(getResult(field));
    }

    @Override
    public void log() {
        // Logs the error message only for invoke errors; a message set through setLastErrorMsg
        // alone still logs the result.
        if (isInvokeError()) {
            TestLog.log("ERROR: " + getLastErrorMSg());
        } else {
            TestLog.log(getResult());
        }
    }

    @Override
    public void nlog() {
    }
}
