/*
 * Concrete AttributePair that rejects a null key or value at construction and defines equality by
 * key and value.
 */
package app.attributes;

import app.bundle.ParamUtils;
import app.measurement.StringDecoder;
import util.text.TextAppendUtil;

import javax.annotation.Nonnull;

public final class SimpleAttributePair extends AttributePair {

    public final String key;

    public final String value;

    /**
     * The nested checks throw NullPointerException for a null key before the value is examined, so
     * no half-built pair can exist.
     */
    public SimpleAttributePair(String k, String v) {
        if (k != null) {
            this.key = k;
            if (v != null) {
                this.value = v;
                return;
            }
            throw new NullPointerException(StringDecoder.decodeString(""));
        }
        throw new NullPointerException(StringDecoder.decodeString(""));
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        // Any AttributePair counts, not only this class, so a pair from another implementation
        // with the same key and value compares equal.
        if (!(obj instanceof AttributePair)) {
            return false;
        }
        AttributePair attributePair = (AttributePair) obj;
        if (getKey().equals(attributePair.getKey()) && getValue().equals(attributePair.getValue())) {
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both string hashes with the multiplier 1000003 in wrapping int arithmetic. Equal
        // key and value always give the same hash, which matches equals.
        return ((this.key.hashCode() ^ 1000003) * 1000003) ^ this.value.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        ParamUtils.appendDecoded(sb, this.key, "");
        return TextAppendUtil.appendStringAndGet(sb, this.value, "");
    }

    @Override
    @Nonnull
    public final String getKey() {
        return this.key;
    }

    @Override
    @Nonnull
    public final String getValue() {
        return this.value;
    }
}
