/*
 * Immutable pair of float coordinates with value-based equality and hashing.
 */
package app.runningprocess;

import app.measurement.StringTable.StringDecoder;

public final class FloatPoint {

    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        sb.append(x).append("");
        return sb.append(y).append(')').toString();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FloatPoint)) {
            return false;
        }
        FloatPoint o = (FloatPoint) other;

        // Float.compare counts NaN equal to NaN and 0.0f unequal to -0.0f. floatToIntBits in
        // hashCode makes the same distinctions, so equal points always hash alike.
        return Float.compare(this.x, o.x) == 0 && Float.compare(this.y, o.y) == 0;
    }

    public int hashCode() {
        return Float.floatToIntBits(this.x) * 31 + Float.floatToIntBits(this.y);
    }
}
