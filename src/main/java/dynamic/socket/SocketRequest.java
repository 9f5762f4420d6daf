/*
 * Carries a socket call as a flat map of string parameters, with the target class and method
 * stored as ordinary entries under CLASS and METHOD. toRequestString writes the map as
 * tab-separated name=value pairs and createByRequestString reads that form back. Typed put methods
 * turn values into strings, and the fieldget methods parse them back, each with its own default
 * when a name is absent.
 */
package dynamic.socket;

import dynamic.sys.DasDate;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.Str;

public class SocketRequest implements Cloneable {
    public static final String D_SERVER_KEY = "#S_KEY#";
    public static final String D_METHOD = "METHOD";
    public static final String D_CLASS = "CLASS";
    public static final String D_SAVEFILE = "SAVEFILE";
    public static final String D_UNIQUEID = "UNIQUEID";
    /**
     * Holds every value, class name and method included; getParametersMap hands out this same map,
     * so callers' changes show up in the request.
     */
    protected HashMapUpper<String> _params = new HashMapUpper();

    public String getSaveFile() {
        return _params.get(D_SAVEFILE);
    }

    @Override
    public Object clone() {
        // Copies entries into a fresh map, so puts on the copy do not reach this request.
        SocketRequest result = new SocketRequest();
        for (String key : _params.keySet()) {
            result.putParameter(key, _params.get(key));
        }
        return result;
    }

    public void setResultFile(String resultFilePath) {
        putSaveFile(resultFilePath);
    }

    public void putSaveFile(String resultFilePath) {
        putParameter(D_SAVEFILE, resultFilePath);
    }

    public String getUniqueID() {
        return _params.get(D_UNIQUEID);
    }

    public void putUniqueID(String id) {
        putParameter(D_UNIQUEID, id);
    }

    /**
     * Round-trips a request through its string form and prints what comes back; "test3" shows an
     * empty value reading back as an empty string.
     */
    public static void main(String[] args) {
        SocketRequest request = new SocketRequest("VOSocket.VOSocketRequest");
        request.setDoMethod("addparam");
        request.putParameter("test1", "T_Test1");
        request.putParameter("test2", "T_Test2");
        request.putParameter("test3", "");
        request.putParameter("test4", "A");
        System.out.println("requestString:" + request.toRequestString());
        request = SocketRequest.createByRequestString(request.toRequestString());
        System.out.println("class:" + request.getClassName());
        System.out.println("method:" + request.getDoMethod());
        System.out.println("test1:" + request.getParametersMap().get("test1"));
        System.out.println("test2:" + request.getParametersMap().get("test2"));
        System.out.println("test3:" + request.getParametersMap().get("test3"));
        System.out.println("test4:" + request.getParametersMap().get("test4"));
    }

    public SocketRequest(String remoteClassqName, String doMethodName) {
        this(remoteClassqName);
        setDoMethod(doMethodName);
    }

    public SocketRequest(Class classObj) {
        this(classObj.getName());
    }

    public SocketRequest(Class classObj, String doMethod) {
        this(classObj.getName(), doMethod);
    }

    /**
     * The other constructors funnel here; the no-argument constructor leaves the class name unset.
     */
    public SocketRequest(String remoteClass) {
        this();
        setClassName(remoteClass);
    }

    public SocketRequest() {
    }

    public static SocketRequest createByRequestString(String requestString) {
        SocketRequest result = new SocketRequest();
        String[] maps = requestString.split("\t");
        for (String map : maps) {
            // Splits at the first '=', so a value may itself contain '='; segments with no '=' or
            // an empty name are skipped. Example: "CLASS=A\tX=1=2\tjunk" gives CLASS=A and
            // X="1=2".
            int at = map.indexOf("=");
            if (at > 0) {
                if (at < map.length()) {
                    result.putParameter(map.substring(0, at), map.substring(at + 1));
                } else {
                    result.putParameter(map.substring(0, at), "");
                }
            }
        }
        return result;
    }

    public void putParameter(String paramName, String paramValue) {
        _params.put(paramName, paramValue);
    }

    /**
     * Entries follow the map's key iteration order; names must not contain '=' and values must not
     * contain tabs for createByRequestString to read the string back unchanged.
     */
    public String toRequestString() {
        StringBuilder result = new StringBuilder();
        for (String field : _params.keySet()) {
            if (result.length() > 0) {
                result.append("\t");
            }
            result.append(field + "=" + _params.get(field));
        }
        return result.toString();
    }

    public String getClassName() {
        return _params.get(D_CLASS);
    }

    public HashMapUpper<String> getParametersMap() {
        return _params;
    }

    public String getDoMethod() {
        return getParameter(D_METHOD);
    }

    public void setDoMethod(String string) {
        putParameter(D_METHOD, string);
    }

    public void setClassName(String remoteClassName) {
        _params.put(D_CLASS, remoteClassName);
    }

    public void setClassName(Class classObj) {
        setClassName(classObj.getName());
    }

    public String getParameter(String key) {
        return _params.get(key);
    }

    public String getParameterIf(String paramName, String ifNull) {
        if (_params.containsKey(paramName)) {
            return _params.get(paramName);
        } else {
            return ifNull;
        }
    }

    public void putParameter(String paramName, boolean booleanValue) {
        // Booleans go out as "Y" or "N"; fieldgetBoolean accepts only "Y".
        putParameter(paramName, booleanValue ? "Y" : "N");
    }

    public void putParameter(String paramName, DasDate dateVal) {
        // Dates are written through toYYYYMMDD; fieldgetDate hands the trimmed string back to the
        // DasDate constructor.
        putParameter(paramName, dateVal.toYYYYMMDD());
    }

    public DasDate fieldgetDate(String paramName) {
        try {
            // Any failure, a missing parameter included, yields null instead of an exception.
            return new DasDate(getParameter(paramName).trim());
        } catch (Exception exception) {
            return null;
        }
    }

    public double fieldgetDouble(String paramName) {
        // A missing name gives 0, but a present value that is not a number throws
        // NumberFormatException from parseDouble.
        if (!_params.containsKey(paramName)) {
            return 0;
        }
        return Double.parseDouble(getParameter(paramName).trim());
    }

    public int fieldgetInt(String paramName) {
        if (!_params.containsKey(paramName)) {
            return 0;
        }
        return Integer.parseInt(getParameter(paramName).trim());
    }

    public boolean fieldgetBoolean(String paramName) {
        if (!_params.containsKey(paramName)) {
            return false;
        }
        return getParameter(paramName).trim().equals("Y");
    }

    public String fieldgetString(String paramName) {
        return getParameterIf(paramName, "");
    }

    public String fieldgetTrim(String paramName) {
        return Str.rightTrim(fieldgetString(paramName));
    }

    public void copyParameter(SocketRequest request, String paramName) {
        // Passes the other request's value along unchanged, null included when it lacks the name.
        putParameter(paramName, request.getParameter(paramName));
    }

    /**
     * Absent gives null, as distinct from a present but empty value; the right-trimmed value is
     * split on commas by Str.StringToArray.
     */
    public String[] fieldgetStrArray(String paramName) {
        if (!_params.containsKey(paramName)) {
            return null;
        }
        return Str.StringToArray(fieldgetTrim(paramName), ",");
    }

    public char fieldgetChar(String paramName) {
        if (!_params.containsKey(paramName)) {
            return 0;
        }
        return FieldUtilities.getChar(_params.get(paramName));
    }
}
