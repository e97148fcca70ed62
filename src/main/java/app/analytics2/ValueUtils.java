/*
 * Static helpers for script values: argument-count checks, numeric truncation and 32-bit
 * conversions, equality between Value objects, and conversion of values into plain Java maps,
 * lists, numbers and strings. It also holds a capped counter kept in an Environment2.
 */
package app.analytics2;

import app.ads.AdStringUtils;

import com.google.android.gms.internal.measurement.zzbl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class ValueUtils {
    /**
     * Each checker compares list.size() with the given count and throws with the name, the
     * expected count and the actual size as format arguments.
     */
    public static void checkArgsEqual(String str, int i, List list) {
        if (list.size() != i) {
            throw new IllegalArgumentException(String.format(Constants.StringDecoder.decode(""), str, Integer.valueOf(i), Integer.valueOf(list.size())));
        }
    }

    public static void checkArgsAtLeast(String set, int len, List arr) {
        if (arr.size() < len) {
            int size = arr.size();
            throw new IllegalArgumentException(String.format(Constants.StringDecoder.decode(""), set, Integer.valueOf(len), Integer.valueOf(size)));
        }
    }

    public static void checkArgsAtMost(String set, int len, List arr) {
        if (arr.size() > len) {
            int size = arr.size();
            throw new IllegalArgumentException(String.format(Constants.StringDecoder.decode(""), set, Integer.valueOf(len), Integer.valueOf(size)));
        }
    }

    public static zzbl fromCode(String str) {
        zzbl dVar;
        // Null or empty input, and a code with no entry in zzbl.YwGF, both end in
        // IllegalArgumentException. A non-numeric string fails earlier, in Integer.parseInt, with
        // NumberFormatException.
        if (str == null || str.isEmpty()) {
            dVar = null;
        } else {
            dVar = (zzbl) zzbl.YwGF.get(Integer.parseInt(str));
        }
        if (dVar != null) {
            return dVar;
        }
        throw new IllegalArgumentException(String.format(Constants.StringDecoder.decode(""), new Object[]{str}));
    }

    public static boolean isNonNegativeInteger(Value value) {
        if (value == null) {
            return false;
        }
        Double toNumber = value.toNumber();
        // Accepts only whole, non-negative numbers: 3.0 passes, while 2.5, -1.0 and NaN fail.
        // Positive infinity passes because its floor equals itself.
        if (!toNumber.isNaN() && ((Double) toNumber).doubleValue() >= 0.0d && toNumber.equals(Double.valueOf(Math.floor(((Double) toNumber).doubleValue())))) {
            return true;
        }
        return false;
    }

    public static double truncate(double value) {
        if (Double.isNaN(value)) {
            return 0.0d;
        }
        if (Double.isInfinite(value) || value == 0.0d || value == 0.0d) {
            return value;
        }
        // Rounds toward zero: 2.7 gives 2.0 and -2.7 gives -2.0.
        return Math.floor(Math.abs(value)) * Math.signum(value);
    }

    public static int toInt32(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value) || value == 0.0d || value == 0.0d) {
            return 0;
        }
        // The truncated value is reduced modulo 2^32 with Java's sign-keeping %, then narrowed
        // through long to int, wrapping into the signed range. So 3e9 gives -1294967296,
        // 4294967297.0 gives 1 and -1.5 gives -1.
        return (int) (long) ((Math.floor(Math.abs(value)) * Math.signum(value)) % 4.294967296E9);
    }

    public static long toUint32(double value) {
        // Masks the signed result to its low 32 bits, so -1 becomes 4294967295 and -1294967296
        // becomes 3000000000.
        return ((long) toInt32(value)) & 4294967295L;
    }

    public static boolean valuesEqual(Value a, Value b) {
        // Values of different classes never match. Any ErrorValue2 or ErrorValue equals another of
        // its class, NaN equals nothing, and classes other than number, string and boolean compare
        // by identity.
        if (!a.getClass().equals(b.getClass())) {
            return false;
        }
        if ((a instanceof ErrorValue2) || (a instanceof ErrorValue)) {
            return true;
        }
        if (a instanceof NumberValue) {
            if (Double.isNaN(a.toNumber().doubleValue()) || Double.isNaN(b.toNumber().doubleValue())) {
                return false;
            }
            return a.toNumber().equals(b.toNumber());
        } else if (a instanceof StringValue) {
            return a.toStr().equals(b.toStr());
        } else {
            if (a instanceof BooleanValue) {
                return a.toBoolean().equals(b.toBoolean());
            }
            return a == b;
        }
    }

    public static Object toJavaObject(Value value) {
        if (Value.NULL_VALUE.equals(value)) {
            return null;
        }
        if (Value.EMPTY.equals(value)) {
            return "";
        }
        if (value instanceof MapValue) {
            return toJavaMap((MapValue) value);
        }
        if (value instanceof ArrayValue) {
            ArrayList arrayList = new ArrayList();
            ArrayValue arrayValue = (ArrayValue) value;
            Objects.requireNonNull(arrayValue);

            // Elements that convert to null, such as NULL_VALUE entries, are left out, so later
            // elements move to lower indexes.
            for (int i = 0; i < arrayValue.size(); i++) {
                if (i >= arrayValue.size()) {
                    throw new NoSuchElementException(AdStringUtils.appendInt("", new StringBuilder(), i));
                }
                Object javaObject = toJavaObject(arrayValue.getAt(i));
                if (javaObject != null) {
                    arrayList.add(javaObject);
                }
            }

            return arrayList;
        } else if (!value.toNumber().isNaN()) {
            return value.toNumber();
        } else {
            return value.toStr();
        }
    }

    public static Map toJavaMap(MapValue mapValue) {
        HashMap hashMap = new HashMap();
        Objects.requireNonNull(mapValue);
        // Keys are copied into a list before iterating, and entries whose value converts to null
        // are left out of the map.
        Iterator it = new ArrayList(mapValue.properties.keySet()).iterator();

        while (it.hasNext()) {
            String str = (String) it.next();
            Object javaObject = toJavaObject(mapValue.getProperty(str));
            if (javaObject != null) {
                hashMap.put(str, javaObject);
            }
        }

        return hashMap;
    }

    public static int increment(Environment2 environment) {
        // Reads the counter through getReference, which throws if the counter is unset, then adds
        // one and stores the result back with assign. For example, 999999 becomes 1000000 and is
        // stored, while 1000000 would become 1000001 and throw without storing.
        int truncate = toInt32(environment.getReference(Constants.StringDecoder.decode("")).toNumber().doubleValue() + 1.0d);
        if (truncate <= 1000000) {
            environment.assign(Constants.StringDecoder.decode(""), new NumberValue((double) truncate));
            return truncate;
        }
        throw new IllegalStateException(Constants.StringDecoder.decode(""));
    }
}
