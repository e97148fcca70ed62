/*
 * Maps zigzag-packed numbers back to signed ones, so 0, 1, 2, 3 and 4 become 0, -1, 1, -2 and 2.
 */
package app.analytics2;

public class ZigZag {
    public static int encode32(int i) {
        return -(i & 1) ^ (i >>> 1);
    }

    public static long encode64(long j) {
        return (j >>> 1) ^ (-(j & 1));
    }
}
