/*
 * Holds one immutable timed event: a timestamp, a required event name, an optional detail, a
 * duration and a retry count. Builder keeps the numeric fields boxed so that it can tell which
 * ones are unset, and build() rejects any missing field except detail. equals accepts any
 * QueryItem.Timed through its accessors, and hashCode mixes the same five fields in the same
 * order, folding the longs the way Long.hashCode does.
 */
package app.model;

import android.support.v4.media.session.xQ_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.ads.LogStringHelper;
import app.bundle.ParamUtils;
import app.measurement.StringTable;
import strings.TextBuilder;
import util.text.Formatter;

/**
 * This is the concrete QueryItem.Timed produced by the nested Builder, and it fits into any code
 * that works with QueryItem.Timed values.
 */
public final class TimedEvent extends QueryItem.Timed {
    public final long timestampMillis;
    public final String eventName;
    public final String detail;
    public final long durationMillis;
    public final int retryCount;

    public TimedEvent(
            long timestampMillis,
            String eventName,
            String detail,
            long durationMillis,
            int retryCount) {
        this.timestampMillis = timestampMillis;
        this.eventName = eventName;
        this.detail = detail;
        this.durationMillis = durationMillis;
        this.retryCount = retryCount;
    }

    @Override
    public final long timestampMillis() {
        return timestampMillis;
    }

    @Override
    @NonNull
    public final String eventName() {
        return eventName;
    }

    @Override
    @Nullable
    public final String detail() {
        return detail;
    }

    @Override
    public final long durationMillis() {
        return durationMillis;
    }

    @Override
    public final int retryCount() {
        return retryCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof QueryItem.Timed) {
            QueryItem.Timed that = (QueryItem.Timed) obj;
            // eventName is dereferenced directly, so it must be non-null; detail is the only field
            // where two nulls count as equal.
            return this.timestampMillis == that.timestampMillis()
                    && this.eventName.equals(that.eventName())
                    && ((this.detail == null) ? (that.detail() == null) : this.detail.equals(that.detail()))
                    && this.durationMillis == that.durationMillis()
                    && this.retryCount == that.retryCount();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // Folds the 64-bit timestamp by XORing its high and low 32 bits; for 4294967296 (2^32) the
        // halves are 1 and 0, giving 1.
        h$ ^= (int) ((timestampMillis >>> 32) ^ timestampMillis);
        h$ *= 1000003;
        h$ ^= eventName.hashCode();
        h$ *= 1000003;
        h$ ^= (detail == null) ? 0 : detail.hashCode();
        h$ *= 1000003;
        h$ ^= (int) ((durationMillis >>> 32) ^ durationMillis);
        h$ *= 1000003;
        h$ ^= retryCount;
        return h$;
    }

    @Override
    public final String toString() {
        // Appends the fields in declaration order, using long helpers for the timestamp and
        // duration, and the retry-count helper returns the finished string.
        StringBuilder builder = new StringBuilder();
        builder.append(StringTable.get(""));
        xQ_2.xQ(builder, timestampMillis, "");
        ParamUtils.appendField(builder, eventName, "");
        ParamUtils.appendField(builder, detail, "");
        xQ_2.xQ(builder, durationMillis, "");
        return LogStringHelper.appendLast(builder, retryCount, "");
    }

    public static final class Builder extends QueryItem.Timed.Builder {
        /**
         * Boxed so that null means the field was never set; only detail may stay null.
         */
        public Long timestampMillis;
        public String eventName;
        public String detail;
        public Long durationMillis;
        public Integer retryCount;

        /**
         * Checks timestampMillis, eventName, durationMillis and retryCount in that order. If any
         * is null, an IllegalStateException is thrown instead of making an event.
         */
        public final QueryItem.Timed build() {
            String missing = "";
            if (this.timestampMillis == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (this.eventName == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (this.durationMillis == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (this.retryCount == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException(Formatter.join("", new StringBuilder(), missing));
            }
            // The Long and Integer fields unbox into the constructor's primitive parameters, which
            // is safe only because the checks above rule out null.
            return new TimedEvent(
                    this.timestampMillis,
                    this.eventName,
                    this.detail,
                    this.durationMillis,
                    this.retryCount);
        }
    }
}
