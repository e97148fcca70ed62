/*
 * Adds float, double, boolean and byte access to a MemoryAccessor. Floats and doubles travel as
 * their raw int and long bit patterns. Booleans and bytes go through UnsafeUtil helpers chosen by
 * its bigEndian flag.
 */
package app.analytics2;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends MemoryAccessor {

  public UnsafeMemoryAccessor2(Unsafe unsafe) {
    super(unsafe);
  }

  @Override
  public final float getFloat(Object target, long offset) {
    // Bits are reinterpreted, not converted; because the put side uses floatToIntBits, -0.0f
    // round-trips but every NaN is stored as the canonical NaN.
    return Float.intBitsToFloat(this.getInt(target, offset));
  }

  @Override
  public final double getDouble(Object target, long offset) {
    return Double.longBitsToDouble(this.getLong(target, offset));
  }

  @Override
  public final boolean getBoolean(Object target, long offset) {
    boolean result;
    if (UnsafeUtil.bigEndian) {
      result = UnsafeUtil.getBooleanBigEndian(target, offset);
    } else {
      result = UnsafeUtil.getBooleanLittleEndian(target, offset);
    }

    return result;
  }

  @Override
  public final void putFloat(Object target, long offset, float value) {
    this.putInt(target, offset, Float.floatToIntBits(value));
  }

  @Override
  public final void putDouble(Object target, long offset, double value) {
    this.putLong(target, offset, Double.doubleToLongBits(value));
  }

  @Override
  public final void putByte(Object target, long offset, byte value) {
    if (UnsafeUtil.bigEndian) {
      UnsafeUtil.putByteBigEndian(target, offset, value);
    } else {
      UnsafeUtil.putByteLittleEndian(target, offset, value);
    }

  }

  @Override
  public final void putBoolean(Object target, long offset, boolean value) {
    if (UnsafeUtil.bigEndian) {
      // A boolean is stored as one byte, 1 for true and 0 for false, through the same
      // endian-specific writer as putByte.
      UnsafeUtil.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
    } else {
      UnsafeUtil.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
    }

  }
}
