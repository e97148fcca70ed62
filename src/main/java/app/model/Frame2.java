/*
 * Represents an item with a stamp, a tag, a kind, a spec and an extra that may be null. Instances
 * come either from the public constructor or from the nested Builder, whose build rejects a
 * missing stamp, tag, kind or spec. Equality and hashing read the other side only through the Item
 * getters.
 */
package app.model;

import app.model.ModelTypes.EventBase.Item;
import appender.StringAppender;
import concat.Joins;
import format.Formatter;
import res.Strings;
import text.TextBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Immutable item value with a matching builder.
 */
public final class Frame2 extends Item {

    public final long stamp;
    public final String tag;
    public final ItemKind kind;
    public final ItemSpec spec;
    public final ItemExtra extra;

    /**
     * Performs no checks, unlike Builder.build. Direct callers must pass non-null tag, kind and
     * spec, because equals and hashCode dereference them.
     */
    public Frame2(long stamp, String tag, ItemKind kind, ItemSpec spec, ItemExtra extra) {
        this.stamp = stamp;
        this.tag = tag;
        this.kind = kind;
        this.spec = spec;
        this.extra = extra;
    }

    @Override
    public long getStamp() {
        return this.stamp;
    }

    @Override
    @NonNull
    public String getTag() {
        return this.tag;
    }

    @Override
    @NonNull
    public ItemKind getKind() {
        return this.kind;
    }

    @Override
    @NonNull
    public ItemSpec getSpec() {
        return this.spec;
    }

    @Override
    @Nullable
    public ItemExtra getExtra() {
        return this.extra;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Item) {
            Item item = (Item) o;
            // stamp is compared as a primitive, while tag, kind and spec use equals; extra matches
            // null only with null.
            return this.stamp == item.getStamp() && this.tag.equals(item.getTag()) && this.kind.equals(item.getKind()) && this.spec.equals(item.getSpec()) && (this.extra != null ? this.extra.equals(item.getExtra()) : item.getExtra() == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same 1000003 scheme as the other values here. stamp is folded to an int by
        // XORing its high and low 32 bits, and extra is XORed in last, with 0 for null.
        int hashCode = (((((int) (this.stamp ^ (this.stamp >>> 32)) ^ 1000003) * 1000003 ^ this.tag.hashCode()) * 1000003 ^ this.kind.hashCode()) * 1000003 ^ this.spec.hashCode()) * 1000003;
        return (this.extra == null ? 0 : this.extra.hashCode()) ^ hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(Strings.get(""));
        // Appends the fields in constructor order: stamp, tag, kind, spec, then extra.
        android.support.v4.media.session.xQ_2.xQ(builder, this.stamp, "");
        StringAppender.append(builder, this.tag, "");
        return builder.append(this.kind).append(Strings.get("")).append(this.spec).append(Strings.get(""))
                .append(this.extra).append(Strings.get("")).toString();
    }


    public static final class Builder extends ItemBuilder {
        /**
         * Boxed so that null marks an unset stamp for build.
         */
        public Long stamp;
        public String tag;
        public ItemKind kind;
        public ItemSpec spec;
        public ItemExtra extra;

        public Builder() {
        }

        /**
         * Copies every getter of an existing item so it can be altered and rebuilt.
         */
        public Builder(Item item) {
            this.stamp = item.getStamp();
            this.tag = item.getTag();
            this.kind = item.getKind();
            this.spec = item.getSpec();
            this.extra = item.getExtra();
        }

        public ItemBuilder setStamp(long stamp) {
            // Autoboxes into the Long field, which build then treats as set.
            this.stamp = stamp;
            return this;
        }

        public ItemBuilder setTag(String tag) {
            // Rejects null at once, while the other required fields are only checked in build.
            if (tag == null) {
                throw new NullPointerException(Strings.get(""));
            }
            this.tag = tag;
            return this;
        }

        // Collects every unset required property before failing.
        public Item build() {
            // extra is optional; each of the other four adds to the message when null.
            String str = "";
            if (this.stamp == null) {
                str = Joins.finish("", TextBuilder.start(""));
            }
            if (this.tag == null) {
                str = Joins.finish("", TextBuilder.start(str));
            }
            if (this.kind == null) {
                str = Joins.finish("", TextBuilder.start(str));
            }
            if (this.spec == null) {
                str = Joins.finish("", TextBuilder.start(str));
            }
            if (!str.isEmpty()) {
                throw new IllegalStateException(Formatter.prefixed("", new StringBuilder(), str));
            }
            // Reached only when all four required values are set, so unboxing stamp cannot meet
            // null.
            return new Frame2(this.stamp.longValue(), this.tag, this.kind, this.spec, this.extra);
        }
    }
}
