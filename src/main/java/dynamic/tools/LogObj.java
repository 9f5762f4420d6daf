/*
 * Collects diagnostic text and sends each line to up to three sinks: an appended text file,
 * standard output and an in-memory buffer, chosen by the constructor's path, setToConsole and
 * setEnableBuffer. The public logging methods turn their input (arrays, maps, field sets, server
 * rows, exceptions, assertion results) into strings and pass them through log or logFurther into
 * logInternal, which writes to each enabled sink. The file is opened, appended and closed for each
 * line, so nothing stays open between calls. A failed file write or delete sets an error flag that
 * stops later file writes for this instance. The assert methods compare values, log an OK or BAD
 * line and, on failure, the calling stack.
 */
package dynamic.tools;

import dynamic.sys.Constants;
import dynamic.sys.CurrentSession;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.DasTime;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.utilities.SysUtilities;
import dynamic.utilities.TextReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Log details to standard output and / or the text file. 
 */
public class LogObj implements LogInterface
{


    /**
     * Set whenever a line goes to any sink, and cleared when clearLog deletes the file.
     */
    protected boolean _logWritten = false;

    /**
     * Once true, file writes are skipped for this instance; it is set when an append or a delete
     * of the log file fails, and nothing in this class resets it.
     */
    boolean _openError = false;

    // main log path
    public static String _logPath_;

    /**
     * Full path of the log file, or null when the instance was built with a null name, in which
     * case logInternal writes nothing to disk.
     */
    protected String _pathFileName;

    /**
     * Millisecond clock value that getSecondsElapsed measures from; set by the constructor and
     * reset by startTimer.
     */
    protected long _startTime;

    private boolean _toConsole = false;

    /**
     * When true, log adds date, time, login ID and calling location after each message.
     */
    private boolean _logProcdure = false;

    /***********************************************
     * constructor and parameter configuration
     ********************************************/

    public LogObj()
    {
        // Names the file from the current time given by DasTime and clears any existing file of
        // that name, so each default instance starts empty.
        this(new DasTime().toHHMMSS(), false);
    }

    public LogObj(String fileName)
    {
        // Appends to an existing file of the same name rather than clearing it.
        this(fileName, true);
    }

    public LogObj(String fileName, boolean keepExisting)
    {
        // A null name leaves _pathFileName null, so lines reach only the console or the buffer.
        if (fileName != null)
        {
            // no drive colon: file name is placed under the log path
            if (fileName.charAt(1) != ':')
                _pathFileName = SystemParameters.logPath_() + fileName;
            else
                _pathFileName = fileName;
            // A path without any dot gets the .J01 extension, e.g. "moreLog1" becomes the log path
            // plus "moreLog1.J01"; a dot anywhere in the path, even in a directory name, prevents
            // this.
            if (_pathFileName.indexOf(".") < 0)
                _pathFileName += ".J01";

            // Creates missing parent directories before the first write, so FileWriter can create
            // the file.
            new File(_pathFileName).getParentFile().mkdirs();
            // With keepExisting false the old file is deleted; if that delete fails, the error
            // flag is set and file output stops.
            if (!keepExisting)
                clearLog();
        }

        startTimer();
    }

    /** capture start time of system */
    public void startTimer()
    {
        _startTime = System.currentTimeMillis();
    }

    /**************************************************
     * Logging core function
     **************************************************/

    @Override
    public void testSay(Object obj)
    {
    }

    @Override
    public void testSayProc()
    {
    }

    @Override
    public void testSayProc(Object obj)
    {
    }

    /**
     *
     * @param
     *        obj
     */
    @Override
    public void log(Object obj)
    {
        // With per-line procedure tagging on, the message is followed by date, time, login ID and
        // the first caller outside the logging classes; otherwise it passes through unchanged.
        if (_logProcdure)
        {
            String timeStamp = new DasDate().toYY_MM_DD() + " " + new DasTime().toString();
            timeStamp += " " + CurrentSession.getLoginID();
            timeStamp += " " + getCallingProc();
            logInternal(obj + " " + timeStamp);
        }
        else
            logInternal(obj);
    }

    public void logArray(String message, int[] array)
    {
        // Boxes each int so the Object[] overload can log one element per line.
        Integer[] ints = new Integer[array.length];
        for (int item_i = 0; item_i < array.length; item_i++)
            ints[item_i] = new Integer(array[item_i]);
        logArray(message, ints);
    }

    @Override
    public void logArray(String message, List array)
    {
        // Null and empty lists get a single summary line instead of the size header and element
        // lines.
        if (array == null)
        {
            log(message + " >> null object");
            return;
        }
        if (array.size() == 0)
        {
            log(message + " >> size=0");
            return;
        }
        logArray(message, array.toArray());
    }

    /**
     * Called by Alternative versions
     * 
     * 
     * @param map
     *        - array of entries
     */
    protected void logArray(String message, Map map)
    {
        // Writes a count line, then one "key: value" line per entry in the map's own iteration
        // order.
        log(message + " Count: " + map.size());
        for (Object entry : map.entrySet())
            logFurther(((Map.Entry) entry).getKey() + ": " + ((Map.Entry) entry).getValue());
    }

    /**
     *
     * @param objs
     */
    @Override
    public void logArray(String message, Object[] objs)
    {
        if (objs == null)
        {
            log(message + " >> null object");
            return;
        }
        // Nested Object[] elements are logged recursively under a "*** subarray" header; other
        // elements end with "||", which marks where the value ends.
        log(message + " Size: " + objs.length);
        for (Object obj : objs)
            if (obj instanceof Object[])
                logArray("*** subarray", (Object[]) obj);
            else
                logFurther(obj + "||");
    }

    
    public void logArray(String message, Set set)
    {
        // Converts the set to an array so the Object[] overload handles nulls, the size header and
        // element lines.
        logArray(message, ArrayUtilities.setToArray(set)); 
    }
    
    /**
     * Joins the elements with ", " into one line, e.g. [1, 2, 3] gives "msg: 1, 2, 3"; a null list
     * gives "msg: null" and an empty one "msg: ".
     */
    public void logArray1Line(String message, List list)
    {
        String descrip = "";
        if (list == null)
            descrip += "null";
        else
            for (int item_i = 0; item_i < list.size(); item_i++)
            {
                if (item_i > 0)
                    descrip += ", ";
                descrip += list.get(item_i);
            }
        log(message + ": " + descrip);
    }

    public void logArray1Line(String message, Set set)
    {
        // Copies the set into a list in its iteration order so the list formatter can be reused.
        List list = new ArrayList();
        for (Object item : set)
            list.add(item);
        logArray1Line(message, list); 
    }

    /**
     *
     * @param objs
     */
    public void logArray2D(String descrip, Object[][] objs)
    {
        // Logs the description, then one line per row with each cell followed by a space.
        log(descrip);
        for (int obj_i = 0; obj_i < objs.length; obj_i++)
        {
            String str = "";
            for (int obj_j = 0; obj_j < objs[obj_i].length; obj_j++)
                str = str + objs[obj_i][obj_j] + " ";
            logFurther(str);
        }
    }

    /**
     *
     * @param ex
     */
    public void logError(Throwable ex)
    {
        // A header with separator, time and user comes before the error text, so each error starts
        // a visible block.
        logHeader();
        log(errorLog(ex));
    }

    /**
     *
     * @param ex
     */
    public void logException(Exception ex)
    {
        logHeader();
        log(errorLog(ex));
    }

    /**
     * logFields
     * 
     * @param message
     * @param fields
     */
    public void logFields(String message, FieldsInterface fields)
    {
        // A non-empty message gets a ": " separator; an empty one is left as it is.
        if (!Str.empty(message))
            message += ": ";

        if (fields == null)
        {
            log(message + "null object");
            return;
        }

        if (fields.fieldNames() == null)
        {
            log(message + " null fields object");
            return;
        }

        // Width of the longest field name, used to pad the names into one column; e.g. the names
        // "id" and "amount" are padded to 6 + 1 = 7 characters.
        int maxFieldNames = 0;
        for (String field : fields.fieldNames())
            maxFieldNames = Math.max(maxFieldNames, field.length());
        log(message + " " + fields.getClass().getName() + " Size: " + fields.fieldNames().length);

        for (String field : fields.fieldNames())
            logFurther(Str.padRight(field, maxFieldNames + 1) + fields.fieldget(field));
    }

    @Override
    public void logFurther(Object obj)
    {
        // Continuation lines are prefixed with "  >> " so they sit under the preceding log line.
        logInternal("  >> " + obj);
    }

    /*****************
     * log special procedures
     *****************/

    // FUNCTION logHeader
    // ---> logs a separator line, the time and the current user
    //
    public void logHeader()
    {
        log("------------------------");
        log("Time: " + new DasDateTime().toDateTime5());
        log("User: " + CurrentSession.getCurrentSession().getLoginID());
    }

    /**
     * Collects every logged line while buffering is on; getLogString then returns it instead of
     * reading the file.
     */
    private StringBufferEx _sb;

    private boolean _useBuffer = false;

    /**
     * Replaces any earlier buffer, so lines buffered before a second call are dropped.
     */
    public void setEnableBuffer()
    {
        _sb = new StringBufferEx();
        _useBuffer = true;
    }

    /**
     *
     * @param obj
     */
    protected void logInternal(Object obj)
    {
        String objStr;
        try
        {
            // Turning the object into a string can run any toString code; a throw there is caught
            // and logged as a message, so one bad object does not stop logging.
            objStr = obj + "";
        }
        catch (Throwable error)
        {
            objStr = "log object error: " + error.getMessage();
        }
        // Each enabled sink gets the same text; console, file and buffer are not exclusive.
        _logWritten = true;
        if (_toConsole)
            System.out.println(objStr);
        if (!Str.empty(_pathFileName))
            logInternal(_pathFileName, objStr + "");
        if (_useBuffer)
            _sb.appendLF(objStr);

    }

    protected void logInternal(String fileName, String text)
    {
        TestLog.nlog(_logUserID);
        boolean outputLogError = false;
        outputLogError = true;
        // After any earlier file failure, file output stays off for the life of this instance.
        if (onError())
            return;

        String logStr = String.valueOf(text);
        FileWriter output;
        try
        {
            // Opens in append mode for every line and closes in the finally block, so the file is
            // never held open between calls.
            output = new FileWriter(fileName, true); // true flag signifies append
            try
            {
                output.write(logStr + Constants.LINEFEED);
            }
            finally
            {
                output.close();
            }
        }
        catch (IOException e)
        {
            // Sets the flag that makes later calls return early at onError.
            _openError = true;
            if (outputLogError)
            {
                // the errors log itself failed: report to console instead of logging again
                if (new File(fileName).getName().startsWith("errors"))
                {
                    System.out.println("cannot create log file: " + fileName);
                    e.printStackTrace();
                }

                else
                {
                    // Reports the failure into a separate errors.j01 log; because that file name
                    // starts with "errors", a failure there goes to the console instead of
                    // starting another nested logger.
                    LogObj obj = new LogObj("C:/dynamic/errors.j01", true);
                    obj.log("cannot create log file: " + fileName);
                }
            }
            return;
        }
    }

    /**
     * @return first stack entry outside the logging classes, as class.method.line
     */
    protected String getCallingProc()
    {
        // A new Throwable captures the current stack; frames are scanned innermost first, and the
        // first one not in LogObj, LogObjs or TestLog classes is returned, or an empty string if
        // every frame belongs to them.
        Throwable stacks = new Throwable();
        for (StackTraceElement trace : stacks.getStackTrace())
        {
            if (!trace.getClassName().equals(LogObj.class.getName()) && !trace.getClassName().contains("LogObjs") && !trace.getClassName().contains("TestLog"))
                return trace.getClassName() + "." + trace.getMethodName() + "." + trace.getLineNumber();  
        }
        return "";
    }

    @Override
    public void logProc()
    {
        // Passes depth 2 and an empty object, so only the procedure name is logged.
        logProc(2, "");
    }

    public void logProc(int stacks, Object obj)
    {
        // An empty string form logs the procedure name alone; otherwise it logs "name: obj".
        if (obj.toString().isEmpty())
            log(SysUtilities.getProcName(stacks));
        else
            log(SysUtilities.getProcName(stacks) + ": " + obj);
    }

    @Override
    public void logProc(Object obj)
    {
        logProc(2, obj.toString());
    }

    // FUNCTION logSecondsElapsed
    // ---> logs time elapsed since log initialization
    // PARAMETERS
    // <--- logs time elapsed since log initialization
    //
    public void logSecondsElapsed()
    {
        log("Seconds elapsed: " + getSecondsElapsed());
    }

    /**
     * logServer
     *
     * @param server
     */
    public void logServer(ServerInterface server)
    {
        if (server == null)
        {
            log("Null server");
            return;
        }
        logServer(server, server.getStruct());
    }

    private void logServer(ServerInterface server, DBStruct struct)
    {
        if (server == null)
        {
            log("Null Server");
            return;
        }
        // Saves the current row so the cursor can be put back after the full scan.
        int row = server.getRow();
        // DBLogger builds the header, hyphen line and row text from the columns of the given
        // struct.
        DBLogger logger = new DBLogger(struct);

        // Rewinds with absolute(0) before the next() loop so rows are read from the start.
        server.absolute(0);
        int recCount = 0;
        log(logger.toStringHeader());
        log(logger.toStringHyphens());

        while (server.next())
        {
            recCount++;
            log(logger.toStringRow(server));
        }

        log("*** Total Records:" + recCount);

        // Puts back the saved row only when the cursor position after the loop is below the record
        // count.
        if (server.getRow() < recCount)
            server.absolute(row);
    }

    public void logServer(ServerInterface server, String[] fields)
    {
        if (server == null)
        {
            log("Null Server");
            return;
        }
        if (fields == null)
        {
            logServer(server);
            return;
        }

        // Builds a struct holding only the requested fields that exist on the server; unknown
        // names are skipped.
        DBStruct subStruct = new DBStruct();
        DBStruct serverStruct = server.getStruct();
        for (String field : fields)
        {
            FieldType fieldObj = serverStruct.getField(field);
            if (fieldObj != null)
                subStruct.add(fieldObj);
        }

        logServer(server, subStruct);
    }

    /********************************************************************
     * log utility
     ********************************************************************/

    /**
     * logs the title centred between stars
     * 
     * @param title
     */
    public void logTitle(String title)
    {
        // Centres the title in about 60 characters, e.g. a 10-character title gets (60 - 10 - 2) /
        // 2 = 24 stars on each side; the line goes out through TestLog, not through this instance.
        int titleWidth = 60;
        String stars = Str.replicate("*", (titleWidth - title.length() - 2) / 2);
        TestLog.log(stars + " " + title + " " + stars);
    }

    // FUNCTION onError
    // ---> reports if logging mechanism cannot write to the file system
    // PARAMETERS
    // <--- boolean local error flag
    //
    public boolean onError()
    {
        return (_openError);
    }

    public void setToConsole(boolean toConsole)
    {
        _toConsole = toConsole;
    }

    @Override
    public void showLog()
    {
        System.out.println(getLogString());
    }

    public float getSecondsElapsed()
    {
        // Dividing by 1000f keeps fractions, e.g. 3250 ms gives 3.25.
        return (System.currentTimeMillis() - _startTime) / 1000f;
    }

    public boolean assertEquals(String message,
            double expected, double actual)
    {
        // Boxes both doubles so the comparison uses Double.equals; e.g. 10d against 11d logs BAD.
        return assertEqualsInternal(message, new Double(expected), new Double(actual));
    }

    public boolean assertEquals(String message, Object expected, Object actual)
    {
        return assertEqualsInternal(message, expected, actual);
    }
    public boolean assertEquals(String message, Object expected, Object actual, boolean showBadOnly)
    {
        // With showBadOnly, a passing comparison returns true without logging; expected must be
        // non-null here because equals is called on it.
        if ( showBadOnly )
            if ( expected.equals(actual) )
               return true;     
        return assertEqualsInternal(message, expected, actual);
    }

    public boolean assertEqualsIgnoreCase(String message, String expected,
            String actual)
    {
        // Both sides are lowercased before the comparison, so "abc" and "ABC" pass; nulls go
        // through to the null handling unchanged.
        if (expected != null)
            expected = expected.toLowerCase();
        if (actual != null)
            actual = actual.toLowerCase();
        return assertEqualsInternal(message, expected, actual);
    }

    /**
     * @param actual
     *        - string
     * @param expected
     *        -> null object does not comply, but accept null to be equal null
     * 
     * @logic equality is based on the equals method, then on the string form
     */
    protected boolean assertEqualsInternal(int stack,
            String message, Object expected, Object actual)
    {

        // Nulls are settled first: both null passes and one null fails, so equals below is only
        // called on non-null values.
        if (actual == null && expected == null)
        {
            log("OK  " + message + ": actual = expected = null");
            return true;
        }

        if (expected == null)
        {
            log("BAD " + message + ". actual = " + actual);
            log("    >> expected is null");
            return false;
        }

        if (actual == null)
        {
            log("BAD " + message + ". actual = null");
            log("    >> expected = " + expected);
            return false;
        }

        // For a multi-line expected string, a line feed is put before the value so it starts on
        // its own line in the log.
        if (actual.equals(expected))
        {
            // multi-line
            if (expected instanceof String)
                if (((String) expected).contains(Constants.LINEFEED))
                    actual = Constants.LINEFEED + actual;

            log("OK  " + message + ". actual = expected = " + actual);

            return true;
        }

        // string match
        if (actual.toString().equals(expected.toString()))
        {
            log("OK  " + message + ". actual = expected = " + actual);

            return true;
        }

        log("BAD " + message);
        logFurther("expected: " + expected + "||");
        logFurther("actual  : " + actual + "||");
        // Logs the caller chain, starting one frame shallower than the depth passed in.
        assertLogStack(stack - 1);

        // debug purposes
        if (SystemParameters.isDeveloperMode())
        {
            logFurther("Object equal? " + actual.getClass() + " " + actual.equals(expected));
            logFurther("String equal? " + actual.toString().equals(actual.toString()));
            logFurther("String equal? " + actual.toString().equals(expected.toString()));
            logFurther("String equal? " + actual.toString().equals(expected.toString()));
        }

        return false;
    }

    protected boolean assertEqualsInternal(String message, Object expected, Object actual)
    {
        // Starts at stack depth 5, which reaches assertLogStack as 4.
        return assertEqualsInternal(5, message, expected, actual);
    }

    public void assertLogStack(int start)
    {
        int STACKS = 2;

        // Walks outward one frame at a time until getProcName returns an empty name; frames from
        // TestLog are skipped and each other frame is logged as "called from: ...".
        for (int item_i = start; ; item_i++)
        {
            String procname = SysUtilities.getProcName(item_i, true);
            if (Str.empty(procname))
                break;
            if ( !procname.startsWith("dynamic.tools.TestLog"))
                logFurther("called" +
                        " from: " + SysUtilities.getProcName(item_i, true));

        }

    }

    /**
     * @param string
     * @logic trap empty string
     *        if object has getObject or to string it will trigger isEmpty
     */
    public boolean assertNotEmpty(String message, Object obj)
    {
        // Str.empty decides emptiness; on failure the caller chain from depth 2 is logged.
        if (Str.empty(obj))
        {
            log("Bad empty: " + message);
            assertLogStack(2);
            return false;
        }
        log("OK not empty: " + message + " " + obj);
        return true;

    }

    /**
     * @param string
     * @logic display fail need to be nice like junit
     */
    public boolean assertTrue(String message, boolean actualTruth)
    {
        // A true value logs just OK; a false one goes through the equality check against true, so
        // it is reported as a BAD line with expected, actual and the stack.
        if (actualTruth)
        {
            log("OK  " + message);
            return true;
        }

        return assertEqualsInternal(message, new Boolean(true), new Boolean(actualTruth));
    }

    /**
     * @param ex
     * @logic message, stack trace and cause of the error
     */
    private static String errorLog(Throwable ex)
    {
        // Builds the message, the stack text from index 0 with TRACES (10) passed to
        // traceToString, then the direct cause's string and stack or "Unknown cause"; deeper
        // causes are not followed.
        String message = "";

        if (ex == null)
        {
            message = "Null error object";
        }
        else
        {
            int TRACES = 10;
            message = message + "Error Message: " + ex.getMessage() + Constants.LINEFEED;

            message = message
                    + SysUtilities.traceToString(ex.getStackTrace(), 0, TRACES)
                    + Constants.LINEFEED;
                    
            Throwable cause = ex.getCause();
            message = message + "Causes: " + cause + Constants.LINEFEED;
            if (cause == null)
                message = message + "  Unknown cause";
            else
                message = message + SysUtilities.traceToString(ex.getCause().getStackTrace(), 0, TRACES);
        }
        return message;
    }

    /**
     * @param ex
     * @logic message, stack trace and cause of the exception
     */
    private static String errorLog(Exception ex)
    {

        // Produces the same text as the Throwable version; logException's Exception argument
        // selects this overload at compile time.
        String message = "";

        if (ex == null)
        {
            message = "Null error object";
        }
        else
        {
            int TRACES = 10;
            message = message + "Error Message: " + ex.getMessage() + Constants.LINEFEED;

            message = message + SysUtilities.traceToString(ex.getStackTrace(), 0, TRACES) + Constants.LINEFEED;
            Throwable cause = ex.getCause();
            message = message + "Causes: " + cause + Constants.LINEFEED;
            if (cause == null)
                message = message + "  Unknown cause";
            else
                message = message + SysUtilities.traceToString(ex.getCause().getStackTrace(), 0, TRACES);
        }

        return message;
    }

    /**
     * deletes the log file
     */
    @Override
    public void clearLog()
    {
        clearLog(_pathFileName);
    }

    public boolean clearLog(String pathFileName)
    {
        File file = new File(pathFileName);
        // A missing file counts as success; a failed delete sets the error flag, which then blocks
        // all file output for this instance.
        if (file.exists())
        {
            try
            {
                if (!file.delete())
                {
                    _openError = true;
                    return false;
                }
                _logWritten = false;
                return true;
            }
            catch (Exception ex)
            {
                _openError = true;
                return false;
            }
        }
        return true;

    }

    public String getLogString()
    {
        // With buffering on, only lines logged since setEnableBuffer are returned; otherwise the
        // file is read.
        if (_useBuffer)
            return _sb.toString();
        else
            return getLogString(_pathFileName);
    }

    /**
     * reads the whole file into a string
     * 
     * @param filename
     * @return
     */
    public static String getLogString(String filename)
    {
        try
        {
            FileReader file;

            try
            {
                // A file that cannot be opened yields a message string instead of an exception, so
                // callers always get text back.
                file = new FileReader(filename);
            }
            catch (Exception ex)
            {
                return "Cannot open file: " + filename;
            }

            BufferedReader buff = new BufferedReader(file);
            String content = "";
            while (true)
            {
                String line = buff.readLine();
                if (line == null)
                    break;
                // readLine drops line endings, so every line is ended again with
                // Constants.LINEFEED.
                content = content + line + Constants.LINEFEED;
            }
            file.close();
            buff.close();
            return content;
        }
        catch (IOException exception)
        {
            return "Read file error: " + exception.toString();
        }
    }

    public String getPathFileName()
    {
        return _pathFileName;
    }

    /**
     * Passed to TestLog.nlog on every file write; enableLogUserIDPerLine turns it on.
     */
    private boolean _logUserID = false;

    public void enableLogUserIDPerLine()
    {
        _logUserID = true;
    }

    /**
     * Nesting gives the failing assertions below a deeper call chain to report.
     */
    static void mainStackTest1(LogObj logObj)
    {
        mainStackTest11(logObj);
    }

    static void mainStackTest11(LogObj logObj)
    {
        // All of these except the ignore-case check are written to fail, so the BAD output and
        // stack lines get exercised.
        logObj.assertEquals("assertEquals", "abc", "ABC");
        logObj.assertEqualsIgnoreCase("assertEqualsIgnoreCase", "abc", "ABC");
        logObj.assertEquals("assertEquals", new DasDate(), new DasDate().addDays(1));
        logObj.assertEquals("assertEquals", 10d, 11d);
        logObj.assertTrue("assertTrue", false);
        logObj.assertNotEmpty("assertNotEmpty", "");
    }

    public static void logStackTrace()
    {
        Exception ex = new Exception();
        // Skips the first frame, which is logStackTrace itself, and logs the rest through TestLog.
        boolean isThis = true;
        for (StackTraceElement item : ex.getStackTrace())
        {
            if (isThis)
                isThis = false;
            else
                TestLog.log("" + item);
        }

    }

    public static void main(String[] args)
    {
        test();
        // Appends to moreLog1.J01 under the log path with console echo on, then logs a sample
        // error and runs the assertion demo.
        LogObj logObj = new LogObj("moreLog" + 1);
        logObj.setToConsole(true);
        logObj.log("hello more 1");
        logObj.logException(DasError.sampleError());
        mainStackTest1(logObj);
    }

    static boolean test()
    {
        // Writes two lines, resets the timer and sleeps three seconds so the elapsed line reads
        // about 3, then prints the file content through TestLog.
        LogObj log = new LogObj("moreLog" + 1);
        log.log("good");
        log.logFurther("because mark is over 80");
        log.startTimer();
        try
        {
            Thread.sleep(3000);
        }
        catch (Exception ex)
        {
            SystemErrorHandler.handleException(ex);
        }
        log.logSecondsElapsed();
        TestLog.log("Redirect log to console.....");
        TestLog.log(log.getLogString());
        return true;
    }

    public void toConsole() throws DasError
    {
        // Prints the log file line by line to standard output; a read failure prints its stack
        // trace instead of throwing.
        System.out.println("**** Output logfile: " + getPathFileName());
        try
        {
            TextReader reader = new TextReader(getPathFileName());
            while (true)
            {
                String block = reader.readLine();
                if (block == null)
                    break;
                System.out.println(block);
            }
        }

        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


}
