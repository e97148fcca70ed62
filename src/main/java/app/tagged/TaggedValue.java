package app.tagged;

import app.bundle.ParamUtils;
import app.measurement.StringDecoder;

import dots.CommonHelpers;

public final class TaggedValue {
    public final String tag;
    public final long stamp;
    public TaggedValue(String tag) {
        this(tag, 0L);
    }

    public TaggedValue(String tag, long stamp) {
        this.tag = tag;
        this.stamp = stamp;
    }

    public int hashCode() {
        return this.tag.hashCode();
    }

    public boolean equals(Object other) {
        Class<?> cls = other != null ? other.getClass() : null;
        if (!CommonHelpers.areEqual(TaggedValue.class, cls)) {
            return false;
        }
        CommonHelpers.checkNotNull(other, StringDecoder.decodeString(""));
        TaggedValue other2 = (TaggedValue) other;
        return CommonHelpers.areEqual(this.tag, other2.tag);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        ParamUtils.appendDecoded(sb, this.tag, "Yprime7GhQ==");
        sb.append(this.stamp);
        sb.append(')');
        return sb.toString();
    }
}
