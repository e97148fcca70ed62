/*
 * Represents an event as a fixed set of values. The name, label, timestamp, active flag, status
 * and count are required, while the end time, detail, meta, extra and items may be null. Instances
 * come only from the nested Builder, whose build checks the required values. toBuilder copies an
 * event back into a Builder so it can be changed and rebuilt. Equality and hashing read the other
 * side only through the EventBase getters, so they agree with any other EventBase exposing the
 * same values.
 */
package app.model;

import appender.StringAppender;
import concat.Joins;
import format.Formatter;
import res.Strings;
import text.TextBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Immutable event value with a matching builder.
 */
public final class Event extends ModelTypes.EventBase {

    /**
     * name, label and status are dereferenced without null checks in equals and hashCode; build
     * sees to it that they are set.
     */
    public final String name;
    public final String label;
    public final long timestamp;
    /**
     * Boxed so an absent end time can be null, unlike the primitive timestamp.
     */
    public final Long endTime;
    public final boolean active;
    public final ModelTypes.EventBase.Status status;
    public final Detail detail;
    public final ModelTypes.EventBase.Meta meta;
    public final Extra extra;
    public final AppInfo2<ModelTypes.EventBase.Item> items;
    public final int count;

    /**
     * Private, so every instance passes through Builder.build, which unboxes timestamp, active and
     * count only after checking them.
     */
    private Event(String name, String label, long timestamp, Long endTime, boolean active, ModelTypes.EventBase.Status status, Detail detail, ModelTypes.EventBase.Meta meta, Extra extra, AppInfo2<Item> items, int count) {
        this.name = name;
        this.label = label;
        this.timestamp = timestamp;
        this.endTime = endTime;
        this.active = active;
        this.status = status;
        this.detail = detail;
        this.meta = meta;
        this.extra = extra;
        this.items = items;
        this.count = count;
    }

    @Override
    @NonNull
    public String getName() {
        return this.name;
    }

    @Override
    @NonNull
    public String getLabel() {
        return this.label;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    @Nullable
    public Long getEndTime() {
        return this.endTime;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    @NonNull
    public ModelTypes.EventBase.Status getStatus() {
        return this.status;
    }

    @Override
    @Nullable
    public Detail getDetail() {
        return this.detail;
    }

    @Override
    @Nullable
    public ModelTypes.EventBase.Meta getMeta() {
        return this.meta;
    }

    @Override
    @Nullable
    public Extra getExtra() {
        return this.extra;
    }

    @Override
    @Nullable
    public AppInfo2<Item> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public boolean equals(Object obj) {
        // Each nullable field (endTime, detail, meta, extra, items) follows one pattern: when set
        // it is compared with equals, otherwise it matches only when the other side's getter also
        // returns null.
        return obj == this || ((obj instanceof ModelTypes.EventBase) && this.name.equals(((ModelTypes.EventBase) obj).getName()) && this.label.equals(((ModelTypes.EventBase) obj).getLabel()) && this.timestamp == ((ModelTypes.EventBase) obj).getTimestamp() && (this.endTime != null ? this.endTime.equals(((ModelTypes.EventBase) obj).getEndTime()) : ((ModelTypes.EventBase) obj).getEndTime() == null) && this.active == ((ModelTypes.EventBase) obj).isActive() && this.status.equals(((ModelTypes.EventBase) obj).getStatus()) && (this.detail != null ? this.detail.equals(((ModelTypes.EventBase) obj).getDetail()) : ((ModelTypes.EventBase) obj).getDetail() == null) && (this.meta != null ? this.meta.equals(((ModelTypes.EventBase) obj).getMeta()) : ((ModelTypes.EventBase) obj).getMeta() == null) && (this.extra != null ? this.extra.equals(((ModelTypes.EventBase) obj).getExtra()) : ((ModelTypes.EventBase) obj).getExtra() == null) && (this.items != null ? this.items.equals(((ModelTypes.EventBase) obj).getItems()) : ((ModelTypes.EventBase) obj).getItems() == null) && this.count == ((ModelTypes.EventBase) obj).getCount());
    }

    @Override
    public int hashCode() {
        // Each field's hash is XORed in and the running value multiplied by 1000003, in the same
        // field order as equals.
        int hashCode = ((this.name.hashCode() ^ 1000003) * 1000003 ^ this.label.hashCode()) * 1000003;
        // The long timestamp is folded by XORing its high and low halves, as Long.hashCode does: a
        // timestamp of 2^32 + 5 gives (2^32 + 5) ^ 1 = 2^32 + 4, which casts to 4. The flag adds
        // 1231 or 1237, the values Boolean.hashCode uses.
        hashCode = ((((hashCode ^ (int) (this.timestamp ^ (this.timestamp >>> 32))) * 1000003 ^ (this.endTime == null ? 0 : this.endTime.hashCode())) * 1000003 ^ (this.active ? 1231 : 1237)) * 1000003 ^ this.status.hashCode()) * 1000003;
        hashCode = (hashCode ^ (this.detail == null ? 0 : this.detail.hashCode())) * 1000003;
        hashCode = (hashCode ^ (this.meta == null ? 0 : this.meta.hashCode())) * 1000003;
        hashCode = (hashCode ^ (this.extra == null ? 0 : this.extra.hashCode())) * 1000003;
        hashCode = (hashCode ^ (this.items == null ? 0 : this.items.hashCode())) * 1000003;
        return hashCode ^ this.count;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(Strings.get(""));
        StringAppender.append(builder, this.name, "");
        StringAppender.append(builder, this.label, "");
        android.support.v4.media.session.xQ_2.xQ(builder, this.timestamp, "");
        builder.append(this.endTime);
        builder.append(Strings.get(""));
        android.support.v4.media.session.xQ_2.R(builder, this.active, "");
        // Appends status through items, and Joins.finishWithInt appends count last, following the
        // constructor's field order.
        return Joins.finishWithInt(builder.append(this.status).append(Strings.get("")).append(this.detail)
                .append(Strings.get("")).append(this.meta).append(Strings.get("")).append(this.extra)
                .append(Strings.get("")).append(this.items).append(Strings.get("")), this.count, "");
    }

    @Override
    public ModelTypes.EventBase.Builder toBuilder() {
        // Returns a Builder preloaded with every value of this event, so a caller can change some
        // fields and build a new event while this one stays unchanged.
        return new Builder(this);
    }


    public static final class Builder extends ModelTypes.EventBase.Builder {

        /**
         * Boxed and reference fields let null mean not yet set, which build uses to find missing
         * required values.
         */
        public String name;
        public String label;
        public Long timestamp;
        public Long endTime;
        public Boolean active;
        public ModelTypes.EventBase.Status status;
        public Detail detail;
        public ModelTypes.EventBase.Meta meta;
        public Extra extra;
        public AppInfo2<Item> items;
        public Integer count;

        public Builder() {
        }

        @Override
        public ModelTypes.EventBase.Builder setActive(boolean active) {
            // Autoboxes into the Boolean field, which build then treats as set.
            this.active = active;
            return this;
        }

        /**
         * Copies all eleven getters, so a Builder made from a built event passes build; count is
         * boxed explicitly.
         */
        public Builder(ModelTypes.EventBase eventBase) {
            this.name = eventBase.getName();
            this.label = eventBase.getLabel();
            this.timestamp = eventBase.getTimestamp();
            this.endTime = eventBase.getEndTime();
            this.active = eventBase.isActive();
            this.status = eventBase.getStatus();
            this.detail = eventBase.getDetail();
            this.meta = eventBase.getMeta();
            this.extra = eventBase.getExtra();
            this.items = eventBase.getItems();
            this.count = Integer.valueOf(eventBase.getCount());
        }

        // Collects every unset required property before failing.
        @Override
        public ModelTypes.EventBase build() {
            // Six values are required: name, label, timestamp, active, status and count. Each one
            // that is missing passes the message through TextBuilder and Joins, while endTime,
            // detail, meta, extra and items are never checked.
            String source = this.name == null ? Joins.finish("", TextBuilder.start("")) : "";
            if (this.label == null) {
                source = Joins.finish("", TextBuilder.start(source));
            }
            if (this.timestamp == null) {
                source = Joins.finish("", TextBuilder.start(source));
            }
            if (this.active == null) {
                source = Joins.finish("", TextBuilder.start(source));
            }
            if (this.status == null) {
                source = Joins.finish("", TextBuilder.start(source));
            }
            if (this.count == null) {
                source = Joins.finish("", TextBuilder.start(source));
            }
            // An empty message means all six required values are set, so timestamp, active and
            // count can be unboxed without meeting null.
            if (source.isEmpty()) {
                return new Event(this.name, this.label, this.timestamp.longValue(), this.endTime, this.active.booleanValue(), this.status, this.detail, this.meta, this.extra, this.items, this.count.intValue());
            }
            // Formatter.prefixed builds the exception text around the accumulated message.
            throw new IllegalStateException(Formatter.prefixed("", new StringBuilder(), source));
        }
    }
}
