/*
 * Memory accessor over sun.misc.Unsafe that adds byte, boolean, float and double access. Byte and
 * boolean writes and boolean reads choose a big- or little-endian helper from
 * UnsafeUtil.bigEndian. Floats and doubles are stored as their raw bits through the base int and
 * long accessors.
 */
package app.analytics2;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends app.analytics2.MemoryAccessor {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final void putByte(Object obj, long j, byte value) {
        if (UnsafeUtil.bigEndian) {
            UnsafeUtil.putByteBigEndian(obj, j, value);
            return;
        }
        UnsafeUtil.putByteLittleEndian(obj, j, value);
    }

    @Override
    public final double getDouble(Object obj, long j) {
        // For example, 1.0 round-trips through the long bits 0x3FF0000000000000.
        return Double.longBitsToDouble(getLong(obj, j));
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        if (UnsafeUtil.bigEndian) {
            // true is stored as 1 and false as 0.
            UnsafeUtil.putByteBigEndian(obj, j, z ? (byte) 1 : (byte) 0);
            return;
        }
        UnsafeUtil.putByteLittleEndian(obj, j, z ? (byte) 1 : (byte) 0);
    }

    @Override
    public final boolean getBoolean(Object obj, long j) {
        if (UnsafeUtil.bigEndian) {
            return UnsafeUtil.getBooleanBigEndian(obj, j);
        }
        return UnsafeUtil.getBooleanLittleEndian(obj, j);
    }

    @Override
    public final void putDouble(Object obj, long j, double d) {
        putLong(obj, j, Double.doubleToLongBits(d));
    }

    @Override
    public final float getFloat(Object obj, long j) {
        return Float.intBitsToFloat(getInt(obj, j));
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        putInt(obj, j, Float.floatToIntBits(f));
    }


}
