/*
 * Holds a name, a value and a timestamp, with an optional extra timestamp. Only active can change
 * after construction, and it always starts false.
 */
package app.measurement;

import androidx.annotation.Nullable;

public final class TokenState {
    public boolean active;
    @Nullable
    public final String name;
    public final long timestamp;
    @Nullable
    public final String value;
    public final boolean hasExtra;
    public final long extraTimestamp;

    public TokenState(@Nullable String name, @Nullable String value, long timestamp) {
        // Without extra data, hasExtra is false and extraTimestamp is 0.
        this(name, value, timestamp, false, 0L);
    }

    public TokenState(@Nullable String name, @Nullable String value, long timestamp, boolean hasExtra, long extraTimestamp) {
        super();
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
        this.active = false;
        this.hasExtra = hasExtra;
        this.extraTimestamp = extraTimestamp;
    }
}
