package org.xvolks.jnative;

import org.xvolks.jnative.pointers.Pointer;

/**
 * Stand-in for JNative, which calls functions of Windows DLLs. A Windows DLL call is not rebuilt
 * here: invoke calls nothing and the return value stays 0, which the callers read as a failed call.
 */
public class JNative {
    public JNative(String dllName, String functionName) {
    }

    public static boolean isWindows() {
        return System.getProperty("os.name").startsWith("Windows");
    }

    public void setRetVal(Type type) {
    }

    public void setParameter(int index, Pointer value) {
    }

    public void setParameter(int index, String value) {
    }

    public void setParameter(int index, int value) {
    }

    /** Calls nothing: there is no DLL to call. */
    public void invoke() {
    }

    public int getRetValAsInt() {
        return 0;
    }
}
