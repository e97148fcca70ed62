/*
 * Mutable accumulator that holds a running sum and a flag and is tied to a sink given at
 * construction; addValue updates the sum and the flag.
 */
package app.ads;

public final class BitAccumulator {

    public boolean isComplete;
    public int sum;
    public int size;
    public boolean hasData;
    public boolean parity;
    public int count;
    public com.google.android.gms.internal.ads.Qp_2 sink;

    public BitAccumulator(com.google.android.gms.internal.ads.Qp_2 sink) {
        this.sink = sink;
    }

    public final void addValue(int precision) {
        boolean formCompliant = parity;
        // True only when the OR of the old flag bit and precision is exactly 1. For example, old
        // true with precision 0 stays true, while old true with precision 2 gives 3 and clears the
        // flag.
        boolean value1 = 1 == ((formCompliant ? 1 : 0) | precision);
        parity = value1;
        int totalDigits = sum;
        sum = totalDigits + precision;
    }
}
