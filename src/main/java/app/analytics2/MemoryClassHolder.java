/*
 * Exposes the libcore Memory class object through memoryClass and holds a constant FLAG of 0.
 */
package app.analytics2;

import libcore.io.Memory;

public final class MemoryClassHolder {
    public static final int FLAG;

    static {
        FLAG = 0;
        Class<Memory> c = Memory.class;
    }

    public static Class memoryClass() {
        return Memory.class;
    }
}
