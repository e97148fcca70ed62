/*
 * Holds the outcome of an operation: either a failure, or a value with its cache entry, never
 * both.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzakx;

public final class ResultHolder2 {
    @Nullable
    public final zzakx failure;
    /**
     * Starts false for either outcome; nothing in this class sets it.
     */
    public boolean consumed = false;

    @Nullable
    public final CacheEntry valueType;

    @Nullable
    public final Object value;

    public ResultHolder2(zzakx exception) {
        this.value = null;
        this.valueType = null;
        this.failure = exception;
    }

    public ResultHolder2(@Nullable Object value, @Nullable CacheEntry type) {
        this.value = value;
        this.valueType = type;
        this.failure = null;
    }
}
