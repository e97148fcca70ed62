/*
 * Value made of a string tag plus a numeric stamp; equality and hashing use only the tag.
 */
package app.tagged;

import app.measurement.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class TaggedValue {
    public final String tag;
    public final long stamp;
    public TaggedValue(String tag) {
        // The stamp defaults to 0.
        this(tag, 0L);
    }

    public TaggedValue(String tag, long stamp) {
        this.tag = tag;
        this.stamp = stamp;
    }

    public int hashCode() {
        return this.tag.hashCode();
    }

    /**
     * Requires the exact TaggedValue class, then compares tags only: values with tag a and stamps
     * 1 and 2 are equal.
     */
    public boolean equals(Object other) {
        Class<?> cls = other != null ? other.getClass() : null;
        if (!Intrinsics.areEqual(TaggedValue.class, cls)) {
            return false;
        }
        Intrinsics.checkNotNull(other, StringDecoder.decodeString(""));
        TaggedValue other2 = (TaggedValue) other;
        return Intrinsics.areEqual(this.tag, other2.tag);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Renders a decoded prefix, the tag, a decoded separator, the stamp and a closing
        // parenthesis.
        sb.append(StringDecoder.decodeString(""));
        sb.append(this.tag).append(StringDecoder.decodeString("Yprime7GhQ=="));
        sb.append(this.stamp);
        sb.append(')');
        return sb.toString();
    }
}
