// Stand-in for the copy of Guava's Objects inside AppLovin's SDK (not served by the registry): equality and
// hash codes of the analytics event times, handed on to the JDK.
package com.applovin.exoplayer2.common.base;

import java.util.Arrays;

public final class Objects {
    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
