package org.xvolks.jnative;

/**
 * Stand-in for JNative's native value types (see JNative): only the one its callers use.
 */
public enum Type {
    INT
}
