package org.xvolks.jnative.pointers;

import org.xvolks.jnative.pointers.memory.HeapMemoryBlock;

/**
 * Stand-in for JNative's pointer to a memory block (see org.xvolks.jnative.JNative): writes
 * little-endian values into the block's bytes.
 */
public class Pointer {
    private final HeapMemoryBlock _memory;

    public Pointer(HeapMemoryBlock memory) {
        _memory = memory;
    }

    /** @return the number of bytes written */
    public int setShortAt(int offset, short value) {
        _memory.getBytes()[offset] = (byte) value;
        _memory.getBytes()[offset + 1] = (byte) (value >> 8);
        return 2;
    }
}
