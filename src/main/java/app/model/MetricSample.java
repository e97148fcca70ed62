/*
 * Holds one immutable measurement: an optional Double value, a sample count, an enabled flag, a
 * priority, and a start and end time in milliseconds. Builder keeps each field boxed so that it
 * can tell which ones were never set, and build() rejects any unset field except value. equals
 * accepts any MetricSampleBase through its accessors and matches hashCode field for field, in the
 * same order.
 */
package app.model;

import android.support.v4.media.session.xQ_2;
import androidx.annotation.Nullable;
import app.ads.LogStringHelper;
import app.measurement.StringTable;
import strings.TextBuilder;
import util.format.IntFields;
import util.format.LongFields;
import util.text.Formatter;

public final class MetricSample extends MetricSampleBase {
    /**
     * The only optional field: it may be null, and both equals and hashCode treat a null here as
     * its own value.
     */
    public final Double value;
    public final int sampleCount;
    public final boolean enabled;
    public final int priority;
    public final long startTimeMillis;
    public final long endTimeMillis;

    public MetricSample(
            Double value,
            int sampleCount,
            boolean enabled,
            int priority,
            long startTimeMillis,
            long endTimeMillis) {
        this.value = value;
        this.sampleCount = sampleCount;
        this.enabled = enabled;
        this.priority = priority;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
    }

    @Override
    @Nullable
    public final Double value() {
        return value;
    }

    @Override
    public final int sampleCount() {
        return sampleCount;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final int priority() {
        return priority;
    }

    @Override
    public final long startTimeMillis() {
        return startTimeMillis;
    }

    @Override
    public final long endTimeMillis() {
        return endTimeMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MetricSampleBase) {
            MetricSampleBase that = (MetricSampleBase) obj;
            // Double.equals compares bit patterns, so two NaN values count as equal, while 0.0 and
            // -0.0 do not; this matches Double.hashCode used below.
            return ((this.value == null) ? (that.value() == null) : this.value.equals(that.value()))
                    && this.sampleCount == that.sampleCount()
                    && this.enabled == that.isEnabled()
                    && this.priority == that.priority()
                    && this.startTimeMillis == that.startTimeMillis()
                    && this.endTimeMillis == that.endTimeMillis();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (value == null) ? 0 : value.hashCode();
        h$ *= 1000003;
        h$ ^= sampleCount;
        h$ *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the flag
        // hashes as a Boolean would.
        h$ ^= enabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= priority;
        h$ *= 1000003;
        // Folds the long into an int by XORing its high and low halves, the same way Long.hashCode
        // does; for 4294967301 (2^32 + 5) the halves are 1 and 5, giving 4.
        h$ ^= (int) ((startTimeMillis >>> 32) ^ startTimeMillis);
        h$ *= 1000003;
        h$ ^= (int) ((endTimeMillis >>> 32) ^ endTimeMillis);
        return h$;
    }

    @Override
    public final String toString() {
        // Appends each field in declaration order using type-specific helpers (int, boolean,
        // long), and the end-time helper returns the finished string.
        StringBuilder builder = new StringBuilder();
        builder.append(StringTable.get(""));
        builder.append(value);
        builder.append(StringTable.get(""));
        IntFields.appendField(builder, sampleCount, "");
        xQ_2.R(builder, enabled, "");
        IntFields.appendField(builder, priority, "");
        xQ_2.xQ(builder, startTimeMillis, "");
        return LongFields.appendLast(builder, endTimeMillis, "");
    }

    public static final class Builder extends MetricSampleBase.Builder {
        /**
         * Unlike the sample's own fields, these are boxed, so null means the field was never set;
         * only value may stay null.
         */
        public Double value;
        public Integer sampleCount;
        public Boolean enabled;
        public Integer priority;
        public Long startTimeMillis;
        public Long endTimeMillis;

        /**
         * Checks the five required fields in order, adding to missing for each null. The sample is
         * created only if missing is still empty, otherwise an IllegalStateException is thrown.
         */
        public final MetricSampleBase build() {
            String missing = "";
            if (this.sampleCount == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (this.enabled == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (this.priority == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (this.startTimeMillis == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (this.endTimeMillis == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException(Formatter.join("", new StringBuilder(), missing));
            }
            // The boxed fields unbox into the constructor's primitive parameters. This cannot
            // throw, because the checks above have already rejected any null among them.
            return new MetricSample(
                    this.value,
                    this.sampleCount,
                    this.enabled,
                    this.priority,
                    this.startTimeMillis,
                    this.endTimeMillis);
        }
    }
}
