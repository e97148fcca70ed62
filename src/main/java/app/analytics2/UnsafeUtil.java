/*
 * Gives static raw memory access through sun.misc.Unsafe. The static initializer fetches Unsafe in
 * a privileged action. It picks UnsafeMemoryAccessor if bufferClass has the probed methods for
 * long, or else UnsafeMemoryAccessor2 if it has them for int. It then sets hasLongAccess and
 * hasIntAccess by reflective lookups on Unsafe, and reads array offsets, the buffer address field
 * and the native byte order. The get and put methods forward to the chosen accessor, and the byte
 * and boolean helpers work on one byte inside the aligned 4-byte int that holds it.
 */
package app.analytics2;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteOrder;
import java.security.AccessController;
import java.util.logging.Level;
import java.util.logging.Logger;

import strings.StringDecoder;
import sun.misc.Unsafe;

public final class UnsafeUtil {
    /**
     * Base offset of byte[] taken from the accessor, or -1 when hasIntAccess is false.
     */
    public static final long BYTE_ARRAY_BASE_OFFSET;
    public static final Class<?> bufferClass;
    public static final boolean hasLongAccess;
    public static final boolean hasIntAccess;
    public static final boolean isBigEndian;
    /**
     * Null when Unsafe was unavailable or bufferClass has neither probed method set; each get and
     * put method below then throws NullPointerException.
     */
    public static final MemoryAccessor memoryAccessor;
    public static final Unsafe unsafe;

    /**
     * Logs the throwable's text at WARNING, so that a failed probe lookup sets a flag false
     * instead of failing class initialization.
     */
    public static void logWarning(Throwable th) {
        Logger logger = Logger.getLogger(UnsafeUtil.class.getName());
        logger.logp(Level.WARNING, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("") + th.toString());
    }

    static {
        unsafe = getUnsafe();
        bufferClass = MemoryClassHolder.memoryClass();
        // Both probes read bufferClass, so they must run after it is assigned above.
        boolean hasAccessorsFor = hasAccessorsFor(Long.TYPE);
        boolean hasAccessorsFor2 = hasAccessorsFor(Integer.TYPE);
        MemoryAccessor memoryAccessor2 = null;
        if (unsafe != null) {
            // The long variant wins when both probes pass.
            if (hasAccessorsFor) {
                memoryAccessor2 = new UnsafeMemoryAccessor(unsafe);
            } else if (hasAccessorsFor2) {
                memoryAccessor2 = new UnsafeMemoryAccessor2(unsafe);
            }
        }
        memoryAccessor = memoryAccessor2;
        // Probe the Unsafe methods needed for buffer access
        boolean z;
        if (memoryAccessor2 != null) {
            try {
                Class<?> cls = memoryAccessor2.unsafe.getClass();
                cls.getMethod(StringDecoder.decodeString(""), Field.class);
                cls.getMethod(StringDecoder.decodeString(""), Object.class, Long.TYPE);
                // Besides the two methods, this flag also needs the Buffer address field to be
                // found.
                z = getBufferAddressField() != null;
            } catch (Throwable th) {
                logWarning(th);
                z = false;
            }
        } else {
            z = false;
        }
        hasLongAccess = z;
        // Probe the Unsafe methods needed for array access
        boolean z2;
        MemoryAccessor memoryAccessor3 = memoryAccessor;
        // If any one of the nine lookups fails, hasIntAccess stays false, which makes
        // arrayBaseOffset and arrayIndexScale return -1.
        if (memoryAccessor3 != null) {
            try {
                Class<?> cls = memoryAccessor3.unsafe.getClass();
                cls.getMethod(StringDecoder.decodeString(""), Field.class);
                cls.getMethod(StringDecoder.decodeString(""), Class.class);
                cls.getMethod(StringDecoder.decodeString(""), Class.class);
                cls.getMethod(StringDecoder.decodeString(""), Object.class, Long.TYPE);
                cls.getMethod(StringDecoder.decodeString(""), Object.class, Long.TYPE, Integer.TYPE);
                cls.getMethod(StringDecoder.decodeString(""), Object.class, Long.TYPE);
                cls.getMethod(StringDecoder.decodeString(""), Object.class, Long.TYPE, Long.TYPE);
                cls.getMethod(StringDecoder.decodeString(""), Object.class, Long.TYPE);
                cls.getMethod(StringDecoder.decodeString(""), Object.class, Long.TYPE, Object.class);
                z2 = true;
            } catch (Throwable th) {
                logWarning(th);
                z2 = false;
            }
        } else {
            z2 = false;
        }
        hasIntAccess = z2;
        // Must follow the assignment of hasIntAccess, which arrayBaseOffset reads.
        BYTE_ARRAY_BASE_OFFSET = arrayBaseOffset(byte[].class);
        arrayBaseOffset(boolean[].class);
        arrayIndexScale(boolean[].class);
        arrayBaseOffset(int[].class);
        arrayIndexScale(int[].class);
        arrayBaseOffset(long[].class);
        arrayIndexScale(long[].class);
        arrayBaseOffset(float[].class);
        arrayIndexScale(float[].class);
        arrayBaseOffset(double[].class);
        arrayIndexScale(double[].class);
        arrayBaseOffset(Object[].class);
        arrayIndexScale(Object[].class);
        // Handed to the accessor's makeAccessible only when both the field and an accessor exist.
        Field bufferAddressField = getBufferAddressField();
        if (bufferAddressField != null) {
            MemoryAccessor memoryAccessor4 = memoryAccessor;
            if (memoryAccessor4 != null) {
                memoryAccessor4.makeAccessible(bufferAddressField);
            }
        }
        // True only on big-endian hardware, which matches the choice between the LittleEndian and
        // BigEndian byte helpers below.
        isBigEndian = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }

    /**
     * Unsafe.allocateInstance creates an object without running any constructor, and
     * InstantiationException is rethrown unchecked as IllegalStateException.
     */
    public static Object allocateInstance(Class<?> cls) {
        try {
            return unsafe.allocateInstance(cls);
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getInt(Object obj, long j) {
        return memoryAccessor.getInt(obj, j);
    }

    public static void putInt(Object obj, long j, int i) {
        memoryAccessor.putInt(obj, j, i);
    }

    public static long getLong(Object obj, long j) {
        return memoryAccessor.getLong(obj, j);
    }

    public static void putLong(Object obj, long j, long j2) {
        memoryAccessor.putLong(obj, j, j2);
    }

    public static boolean getBoolean(Object obj, long j) {
        return memoryAccessor.getBoolean(obj, j);
    }

    public static void putBoolean(Object obj, long j, boolean z) {
        memoryAccessor.putBoolean(obj, j, z);
    }

    public static float getFloat(Object obj, long j) {
        return memoryAccessor.getFloat(obj, j);
    }

    public static void putFloat(Object o, long offset, float newValue) {
        memoryAccessor.putFloat(o, offset, newValue);
    }

    public static double getDouble(Object obj, long j) {
        return memoryAccessor.getDouble(obj, j);
    }

    public static void putDouble(Object obj, long j, double d) {
        memoryAccessor.putDouble(obj, j, d);
    }

    public static Object getObject(Object obj, long j) {
        return memoryAccessor.getObject(obj, j);
    }

    public static void putObject(Object o, long offset, Object newValue) {
        memoryAccessor.putObject(o, offset, newValue);
    }

    /**
     * -1 stands for "no array access" whenever the probes left hasIntAccess false.
     */
    public static int arrayBaseOffset(Class<?> cls) {
        if (hasIntAccess) {
            return memoryAccessor.arrayBaseOffset(cls);
        }
        return -1;
    }

    public static int arrayIndexScale(Class<?> cls) {
        if (hasIntAccess) {
            return memoryAccessor.arrayIndexScale(cls);
        }
        return -1;
    }

    /**
     * Tries one field name on Buffer and returns it without a type check; only if it is absent
     * does it try a second name, which is accepted only when declared long. Lookup errors are
     * swallowed, giving null.
     */
    public static Field getBufferAddressField() {
        int i = MemoryClassHolder.FLAG;
        String str = StringDecoder.decodeString("");
        Field field = null;
        try {
            field = Buffer.class.getDeclaredField(str);
        } catch (Throwable unused) {
        }
        if (field == null) {
            String str2 = StringDecoder.decodeString("");
            Field field2 = null;
            try {
                field2 = Buffer.class.getDeclaredField(str2);
            } catch (Throwable unused) {
            }
            if (field2 != null && field2.getType() == Long.TYPE) {
                return field2;
            }
            return null;
        }
        return field;
    }

    /**
     * Any failure, including a denied privileged action, yields null instead of an exception.
     */
    public static Unsafe getUnsafe() {
        Unsafe unsafe2 = null;
        try {
            unsafe2 = (Unsafe) AccessController.doPrivileged(new UnsafeAccess());
        } catch (Throwable unused) {
        }
        return unsafe2;
    }

    /**
     * True only when bufferClass has all eight public signatures below, each taking cls first; any
     * missing one gives false.
     */
    public static boolean hasAccessorsFor(Class<?> cls) {
        Class<byte[]> cls2 = byte[].class;
        int i = MemoryClassHolder.FLAG;
        try {
            Class<?> cls3 = bufferClass;
            Class cls4 = Boolean.TYPE;
            cls3.getMethod(StringDecoder.decodeString(""), cls, cls4);
            bufferClass.getMethod(StringDecoder.decodeString(""), cls, Long.TYPE, cls4);
            bufferClass.getMethod(StringDecoder.decodeString(""), cls, Integer.TYPE, cls4);
            bufferClass.getMethod(StringDecoder.decodeString(""), cls, cls4);
            bufferClass.getMethod(StringDecoder.decodeString(""), cls, Byte.TYPE);
            bufferClass.getMethod(StringDecoder.decodeString(""), cls);
            bufferClass.getMethod(StringDecoder.decodeString(""), cls, cls2, Integer.TYPE, Integer.TYPE);
            bufferClass.getMethod(StringDecoder.decodeString(""), cls, cls2, Integer.TYPE, Integer.TYPE);
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Rewrites one byte inside the aligned int that contains it. For offset 13 the int sits at 13
     * & -4 = 12 and the shift is (13 & 3) << 3 = 8, so bits 8-15 are cleared and replaced by value
     * & 255. Masking with 255 stops a negative byte from sign-extending over the other bytes.
     */
    public static void putByteLittleEndian(Object o, long offset, byte value) {
        long j = (-4) & offset;
        MemoryAccessor memoryAccessor2 = memoryAccessor;
        int i2 = memoryAccessor2.getInt(o, j);
        int i = (((int) offset) & 3) << 3;
        memoryAccessor2.putInt(o, j, ((value & 255) << i) | (i2 & ~(255 << i)));
    }

    /**
     * Same read-modify-write, but the shift counts from the other end: for offset 13, (~13 & 3) <<
     * 3 = 16, so bits 16-23 change.
     */
    public static void putByteBigEndian(Object o, long offset, byte value) {
        long j = (-4) & offset;
        MemoryAccessor memoryAccessor2 = memoryAccessor;
        int i2 = memoryAccessor2.getInt(o, j);
        int i = ((~((int) offset)) & 3) << 3;
        memoryAccessor2.putInt(o, j, ((value & 255) << i) | (i2 & ~(255 << i)));
    }

    /**
     * Reads the byte chosen by the same shift as putByteLittleEndian, and any nonzero byte gives
     * true.
     */
    public static boolean getBooleanLittleEndian(Object o, long offset) {
        return ((byte) ((memoryAccessor.getInt(o, (-4) & offset) >>> ((((int) offset) & 3) << 3)) & 255)) != 0;
    }

    /**
     * Big-endian counterpart, using the shift of putByteBigEndian.
     */
    public static boolean getBooleanBigEndian(Object o, long offset) {
        return ((byte) ((memoryAccessor.getInt(o, (-4) & offset) >>> (((~((int) offset)) & 3) << 3)) & 255)) != 0;
    }
}
