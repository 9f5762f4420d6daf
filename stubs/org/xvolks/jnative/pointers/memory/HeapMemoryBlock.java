package org.xvolks.jnative.pointers.memory;

/**
 * Stand-in for JNative's native heap memory (see org.xvolks.jnative.JNative): a plain byte array.
 */
public class HeapMemoryBlock {
    private final byte[] _bytes;

    public HeapMemoryBlock(int size) {
        _bytes = new byte[size];
    }

    public byte[] getBytes() {
        return _bytes;
    }
}
