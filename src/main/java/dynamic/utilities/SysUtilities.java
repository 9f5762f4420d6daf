/*
 * Static helpers about the running platform: OS, architecture and locale checks from system
 * properties and environment variables. Stack-trace lookups name a calling class or method.
 * Reflection helpers find and invoke methods, and there are small conversions, comparisons and OS
 * commands that set the date. Most stack helpers build a fresh trace whose index 0 is the helper
 * itself, so they add offsets that make 0 or 1 land on the caller.
 */
package dynamic.utilities;

import dynamic.sys.Constants;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.DasTime;
import dynamic.sys.DasTime24;
import dynamic.sys.SystemErrorHandler;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.Timer;

import org.apache.commons.lang3.ClassUtils;

public final class SysUtilities {

    /**
     * Prints platform and locale detection results, then calls setSystemDate, which runs an OS
     * command that changes the system date.
     */
    public static void main(String[] arg) throws Exception {

        TraceLog.log("i64Bit Window:" + SysUtilities.is64BitWindow());
        TraceLog.log(System.getProperty("os.name"));
        TraceLog.log(System.getenv("ProgramFiles"));
        TraceLog.log(System.getenv("ProgramFiles(x86)"));
        TraceLog.log(System.getProperty("os.arch"));
        TraceLog.log("IsHK:", isLanguageHK());
        try {
            TraceLog.log(setSystemDate(new DasDate(2013, 8, 8)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the jar and takes the first main-manifest attribute named Implementation-Version or
     * Bundle-Version, then prints it; if neither is present the printed version is empty. The jar
     * is closed in finally even if reading fails.
     */
    public static void logJarVersion(File jarFile) throws IOException {
        JarFile jar = new JarFile(jarFile);
        String versionNumber = "";
        try {
        Manifest manifest = jar.getManifest();

//            Display version number from jar 
        Attributes attributes = manifest.getMainAttributes();
        if (attributes != null) {
            Iterator it = attributes.keySet().iterator();
            while (it.hasNext()) {
                Attributes.Name key = (Attributes.Name) it.next();
                String keyword = key.toString();
                if (keyword.equals("Implementation-Version") || keyword.equals("Bundle-Version")) {
                    versionNumber = (String) attributes.get(key);
                    break;
                }
            }
        }
        } finally {
            jar.close();
        }
        System.out.println("Version: " + versionNumber);
    }

    /**
     * On Windows, the ProgramFiles(x86) variable decides, since it exists only on 64-bit Windows;
     * elsewhere, an os.arch containing 64 (e.g. amd64) decides. This reports on the OS, not the
     * JVM; is32BitJVN checks the JVM.
     */
    public static boolean is64BitWindow() {
        boolean is64bit = false;
        if (System.getProperty("os.name").contains("Windows")) {
            is64bit = (System.getenv("ProgramFiles(x86)") != null);
        } else {
            is64bit = (System.getProperty("os.arch").indexOf("64") != -1);
        }
        return is64bit;
    }

    public static boolean isLanguageHK() {
        String languageInSys = System.getProperty("user.language");
        String countryInSys = System.getProperty("user.country");
        // Uses & so both comparisons run; true only for language zh with country HK.
        if (languageInSys.equalsIgnoreCase("zh") & countryInSys.equalsIgnoreCase("HK")) {
            return true;
        }
        return false;
    }

    public static boolean isLanugageBig5() {
        String languageInSys = System.getProperty("user.language");
        String countryInSys = System.getProperty("user.country");
        // True for language zh with country TW or HK.
        if (languageInSys.equalsIgnoreCase("zh") & (countryInSys.equalsIgnoreCase("TW") || countryInSys.equalsIgnoreCase("HK"))) {
            return true;
        }
        return false;
    }

    /**
     * Reads the JVM default Locale rather than the user.language and user.country properties used
     * above; true for zh with country CN.
     */
    public static boolean isDefaultGB() {
        String defalutLanguage = Locale.getDefault().getLanguage();
        if (defalutLanguage.equalsIgnoreCase(Locale.CHINA.getLanguage())
                && Locale.getDefault().getCountry().equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            return true;
        }
        return false;
    }

    public static boolean isLanugageEnglish() {
        String languageInSys = System.getProperty("user.language");
        if (languageInSys.equalsIgnoreCase("en")) {
            return true;
        } else {
            return false;
        }
    }

    public static String getOSName() {
        return System.getProperty("os.name");
    }

    /**
     * Returns null where the COMPUTERNAME environment variable is not set.
     */
    public static String getComputerName() {
        return System.getenv("COMPUTERNAME");
    }

    /**
     * Prefix match on the upper-cased os.name.
     */
    public static boolean isLinux() {
        return getOSName().toUpperCase().startsWith("LINUX");
    }

    public static boolean isWindows() {
        return getOSName().toUpperCase().startsWith("WINDOWS");
    }

    /**
     * A non-empty extension gets a leading dot if it lacks one, and null becomes empty, so txt and
     * .txt both give .txt. The 1 ms sleep spaces back-to-back calls apart in time, since the
     * name's uniqueness rests on currentTimeMillis.
     */
    public static String getTempFileName(String prefix, String extension) {
        if (extension == null) {
            extension = "";
        } else if (!extension.isEmpty() && extension.charAt(0) != '.') {
            extension = "." + extension;
        }

        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return prefix + new DasDate().toYY_MM_DD().replace(".", "") + System.currentTimeMillis() + extension;
    }

    public static boolean isPublicMethod(Method method) {
        return Modifier.isPublic(method.getModifiers());
    }

    /**
     * Null-aware comparison: two nulls are equal and a single null is not. Otherwise values are
     * equal by equals or by matching toString, so Integer 5 and the String 5 compare equal.
     */
    public static boolean equals(Object expected, Object actual) {
        boolean equals;
        if ((actual == null) && (expected == null)) {
            equals = true;
        } else if (expected == null) {
            equals = false;
        } else if (actual == null) {
            equals = false;
        } else if (actual.equals(expected)) {
            equals = true;
        } else if (actual.toString().equals(expected.toString())) {
            equals = true;
        } else {
            equals = false;
        }
        return equals;
    }

    /**
     * null gives 0, and Float, Double, Integer and BigDecimal convert directly. Anything else is
     * parsed from its trimmed text, so a Long or " 2.5 " works, while non-numeric text throws
     * NumberFormatException.
     */
    public static float floatValue(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Float) {
            return (Float) value;
        } else if (value instanceof Double) {
            return ((Double) value).floatValue();
        } else if (value instanceof Integer) {
            return ((Integer) value).floatValue();
        } else if (value instanceof BigDecimal) {
            return ((BigDecimal) value).floatValue();
        } else {
            return Float.parseFloat(value.toString().trim());
        }
    }

    /**
     * Returns the second-to-last dot segment of a qualified method name, e.g. a.b.Cls.run gives
     * Cls; fewer than two segments throws ArrayIndexOutOfBoundsException.
     */
    public static String getClassName(String methodName) {
        String[] splits = methodName.split("[.]");
        return splits[splits.length - 2];
    }

    public static String getClassNameOnly(Class classObj) {
        return SysUtilities.getClassNameOnly(classObj.getName());
    }

    /**
     * Returns the text after the last dot, e.g. a.b.Cls gives Cls; a name without dots is returned
     * whole.
     */
    public static String getClassNameOnly(String className) {
        String[] splits = className.split("[.]");
        return splits[splits.length - 1];
    }

    public static String getPackageName(Object obj) {
        Class objClass = obj.getClass();
        Package objPackage = objClass.getPackage();
        return objPackage.getName();
    }

    /**
     * Frame 0 of the new exception is this method, so proc + 1 skips it and proc 0 names the
     * direct caller's class; proc must stay below the stack depth.
     */
    static public String getProcClass(int proc) {
        Exception ex = new Exception();
        StackTraceElement[] stack = ex.getStackTrace();
        return stack[proc + 1].getClassName();
    }

    /**
     * Passes 1 because this overload adds its own frame, so the result still names its caller.
     */
    public static String getProcClass_Name() {
        return getProcClass_Name(1);
    }
    // 0 for the direct caller
    public static String getProcClass_Name(int proc) {
        // Returns the short class name and method of the frame proc levels above the caller, e.g.
        // Summary.reset.
        Exception ex = new Exception();
        StackTraceElement[] stack = ex.getStackTrace();
        return getClassNameOnly(stack[proc + 1].getClassName()) + "." + stack[proc + 1].getMethodName();
    }

    public static String getProcName() {
        return getProcName(1, true);
    }

    /**
     * Adds 1 for this overload's own frame, so stackLevel 0 still means the caller.
     */
    public static String getProcName(int stackLevel) {
        return getProcName(stackLevel + 1, true);
    }

    /**
     * With includeLineNumber, the frame's full toString (class, method, source file and line) is
     * returned; otherwise only the method name. A proc past the top of the stack gives an empty
     * string.
     */
    static public String getProcName(int proc, boolean includeLineNumber) {
        Exception ex = new Exception();
        StackTraceElement[] stack = ex.getStackTrace();
        if (stack.length >= proc + 1 + 1) {
            if (includeLineNumber) {
                return stack[proc + 1].toString();
            } else {
                return stack[proc + 1].getMethodName();
            }
        } else {
            return "";
        }
    }

    /**
     * Looks up a public no-argument method by name and invokes it with a null receiver, so it must
     * be static, then returns its result. Any failure goes to SystemErrorHandler and gives null,
     * as does a void or null-returning method.
     */
    public static Object sendStatic(Class testClass, String metName) {
        try {
            Method met = testClass.getMethod(metName);
            TestLog.log("Method found: " + met.getName());
            return met.invoke(null);
        } catch (Exception ex) {
            SystemErrorHandler.handleException(ex);
        }
        return null;
    }

    static public void sleep(int milliSeconds) {
        SysUtilities.sleepNoThrow(milliSeconds);
    }

    /**
     * Interruption and any other exception from the sleep go to SystemErrorHandler instead of the
     * caller.
     */
    static public void sleepNoThrow(int milliSeconds) {
        try {
            Thread.sleep(milliSeconds);
        } catch (Exception ex) {
            SystemErrorHandler.handleException(ex);
        }
    }

    /**
     * Self-check: getProcName(0, false) called here resolves to this method, so it must equal
     * test.
     */
    static public boolean test() {
        TestLog.assertEquals("Package Name", SysUtilities.getPackageName(new SysUtilities()), "dynamic.utilities");
        TestLog.assertEquals("Proc class", SysUtilities.getProcName(0, false), "test");
        return true;
    }

    /**
     * Formats frames from start inclusive to end exclusive, one Class.method(line) per line.
     * Indices past the array end are skipped, so end may exceed the trace length.
     */
    public static String traceToString(StackTraceElement[] trace, int start, int end) {
        String message = "";
        for (int trace_i = start; trace_i < end; trace_i++) {
            if (trace.length >= trace_i + 1) {
                StackTraceElement element = trace[trace_i];
                message = message + SysUtilities.getClassNameOnly(element.getClassName()) + "." + element.getMethodName() + "(" + element.getLineNumber() + ")" + Constants.LINEFEED;
            }
        }
        return message;
    }

    /**
     * Inclusive lexicographic range check that accepts the bounds in either order: with start b
     * and end a, the strings b, a and ab all pass.
     */
    public static boolean zwithinRange(String str, String start, String end) {
        if (start.compareTo(end) > 0) {
            return (str.compareTo(start) <= 0) && (str.compareTo(end) >= 0);
        } else {
            return (str.compareTo(start) >= 0) && (str.compareTo(end) <= 0);
        }
    }

    public static void logStackTrace() {
        StackTraceElement[] st = new Throwable().getStackTrace();
        TestLog.log("start stack trace log*****");
        for (StackTraceElement item : st) {
            TestLog.log(item.getClassName() + " " + item.getMethodName() + " " + item.getLineNumber());
        }
        TestLog.log("end stack trace log*****");
    }


    public static boolean withinRange(int value, int start, int end) {
        return (value >= start) && (value <= end);
    }

    /**
     * stackLevel + 1 skips this method's frame, so 0 means the caller; only the text after the
     * last dot of the method name is kept.
     */
    public static String getProcMethodName(int stackLevel) {
        // handles prop.get, prop.set as well
        String proc = getProcName(stackLevel + 1, false);
        String[] splits = proc.split("\\.");
        proc = splits[splits.length - 1];
        return proc;
    }

    /**
     * Walks getSuperclass until null, so the list starts with thisClass and ends with Object for
     * ordinary classes; an interface or Object itself yields a one-element list.
     */
    public static ArrayList<Class> getSuperClasses(Class thisClass) {
        ArrayList<Class> list = new ArrayList<Class>();
        list.add(thisClass);
        Class classObj=thisClass;
        while (true) {
            classObj=classObj.getSuperclass();
            if(classObj==null){
                return list;
            }else{
                list.add(classObj);
            }
        }
    }

    public static void addToURLClassLoader(String jarFilePath) throws DasError {
        addToURLClassLoader(SysUtilities.class.getClassLoader(),jarFilePath);
    }
    
    /**
     * Calls the protected addURL of URLClassLoader through reflection, so the jar at jarFilePath
     * joins classLoader's search path. classLoader must be a URLClassLoader, and any failure is
     * printed and rethrown as DasError.
     */
    public static void addToURLClassLoader(ClassLoader classLoader, String jarFilePath) throws DasError {
      try 
      {
        Method addURL = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
        addURL.setAccessible(true);
        addURL.invoke(classLoader, new File(jarFilePath).toURI().toURL());
      } catch (Exception e) 
      {
         e.printStackTrace();
        throw new DasError(e);
      }        
   }

    /**
     * Prefers sun.arch.data.model. When it is neither 32 nor 64 (absent gives ?), it falls back to
     * java.vm.name and treats any VM name without 64-bit as 32-bit.
     */
    public static boolean is32BitJVN() {
        String bits = System.getProperty("sun.arch.data.model", "?");
        if ("32".equals(bits)) {
            return true;
        }
        if ("64".equals(bits)) {
            return false;
        }
        String arch = System.getProperty("java.vm.name", "?");
        return (arch.toLowerCase().indexOf("64-bit") < 0);
    }

    public static boolean isAndroid() {
        return false;
    }

    /**
     * Produces comma-separated class names, with null entries written as null, e.g.
     * java.lang.String,null.
     */
    public static String strParamsType(Class<?>[] paraType) {
        StringBuffer result = new StringBuffer();
        for (Class<?> cClass : paraType) {
            if (result.length() > 0) {
                result.append(",");
            }
            if (cClass == null) {
                result.append("null");
            } else {
                result.append(cClass.getName());
            }
        }
        return result.toString();
    }

    /**
     * Returns the first public method, inherited ones included, whose name and parameter count
     * match and whose types accept parms. getMethods has no fixed order, so with several
     * compatible overloads the pick is not fixed. parms is cloned because areTypesCompatible
     * overwrites its null entries.
     */
    public static Method getPublicMethod(Class cClass, String name, Class<?>[] parms) {
        Method[] methods = cClass.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name)) {
                Class[] types = methods[i].getParameterTypes();
                if ((types.length == parms.length) && areTypesCompatible(types, parms.clone())) {
                    return methods[i];
                }
            }
        }
        return null;
    }

    /**
     * A null in paramTypes stands for a null argument. It is replaced in place by the target type
     * so it matches any parameter, which changes the caller's array. The rest of the check is left
     * to commons-lang ClassUtils.isAssignable.
     */
    public static boolean areTypesCompatible(Class[] targets, Class[] paramTypes) {
        if (targets.length != paramTypes.length) {
            return false;
        }
        for (int index_i = 0; index_i < paramTypes.length; index_i++) {
            if (paramTypes[index_i] == null) {
                paramTypes[index_i] = targets[index_i];
            }
        }
        return ClassUtils.isAssignable(paramTypes, targets);
    }

    public static String getProcMethodName() {
        return getProcMethodName(1);
    }

    /**
     * Uses a non-repeating Swing Timer, so runnable runs once on the Swing event dispatch thread
     * after about delayMS milliseconds.
     */
    public static void invokeOnceLater(int delayMS, final Runnable runnable) {
        Timer timer = new Timer(delayMS, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                runnable.run();
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    /**
     * On Windows it runs cmd.exe date with the DD_MM_YY text; the YYYY_MM_DD value is overwritten.
     * Elsewhere it runs /bin/date -s with the current time plus :00 and the date. exec does not
     * wait for the command, so it sleeps one second before reporting whether today's DasDate
     * equals date.
     */
    public static boolean setSystemDate(DasDate date) throws Exception {
        if (SysUtilities.isWindows()) {
            String strDate = date.toYYYY_MM_DD();
            strDate = date.toDD_MM_YY(false);
            String cmdStr = "cmd.exe /c date " + strDate;

            Runtime.getRuntime().exec(cmdStr);
            ConsoleOnlyLog.log("... set systemDate " + cmdStr);
        } else {
            String strDate = date.toYYYY_MM_DD();
            strDate = new DasTime24().toString5() + ":00" + " " + strDate;
            String cmd = "/bin/date -s '" + strDate + "'";
            String[] comands = {"/bin/sh", "-c", cmd};
            Runtime.getRuntime().exec(comands);
        }

        sleepNoThrow(1000);
        return date.equals(new DasDate());
    }

    public static String getProcClass_Name_Line(int proc) {
        Exception ex = new Exception();
        StackTraceElement[] stack = ex.getStackTrace();
        return stack[proc + 1].toString();
    }

    public static void setSystemDateTime(DasDate date, DasTime time) throws DasError {
        dynamic.utilities.SysUtilities_SetDateTime.setSystemDateUsingJNative(date, time);
    }

    /**
     * Returns the code source location of cClass, i.e. the jar file or classes directory it was
     * loaded from, as a path decoded from its URI.
     */
    public static File getDomainPath(Class<?> cClass) throws DasError {
        try {
            return new File(cClass.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
        } catch (URISyntaxException e) {
            throw new DasError(e);
        }
    }

    // 0 for this proc, 1 for caller
    public static List<String> getProcNames(int procStart, int procEnd) {
        // Collects frames procStart to procEnd inclusive as full toString text; indices beyond the
        // stack are skipped, so a large procEnd is allowed.
        Exception ex = new Exception();
        StackTraceElement[] stack = ex.getStackTrace();
        List<String> list = new ArrayList<String>();
        for (int stack_i = 0; stack_i < stack.length; stack_i++) {
            if (stack_i >= procStart && stack_i <= procEnd) {
                list.add(stack[stack_i].toString());
            }
        }
        return list;
    }

    /**
     * Unlike the other stack helpers, this indexes the current thread's trace with no offset, so
     * depth counts from the top of Thread.getStackTrace, whose own frames may fill the first
     * entries.
     */
    public static String getMethodName(int depth) {
        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        return ste[depth].getMethodName();
    }
    
    /**
     * Returns the JVM's working directory, read from user.dir.
     */
    public static String getWorkDir(){
         return(System.getProperty("user.dir"));
    }
 }
