/*
 * Builds a configuration snapshot from an application context, an optional event parcel and an
 * optional timestamp. When the parcel is present, its fields are copied into the matching public
 * fields; otherwise those fields stay null, zero or, for enabled, true.
 */
package app.measurement;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.analytics2.Callbacks;

public final class AppConfig {
    public final Context appContext;
    @Nullable
    public String appInstanceId;
    @Nullable
    public String appId;
    public long sessionId;
    @Nullable
    public String deviceId;
    @Nullable
    public Boolean measurementEnabled;
    @Nullable
    public String origin;
    @Nullable
    public Callbacks.EventParcel source;
    public boolean enabled = true;
    @Nullable
    public final Long timestamp;

    public AppConfig(Context context, @Nullable Callbacks.EventParcel source, @Nullable Long timestamp) {
        ArgumentChecks.Preconditions.checkNotNull(context);
        // The application context is stored instead of the caller's context, and it must be
        // non-null as well.
        Context appContext2 = context.getApplicationContext();
        ArgumentChecks.Preconditions.checkNotNull(appContext2);
        this.appContext = appContext2;
        this.timestamp = timestamp;
        if (source != null) {
            this.source = source;
            this.appId = source.appVersion;
            this.deviceId = source.deviceId;
            this.appInstanceId = source.sessionId;
            this.enabled = source.isRecording;
            this.sessionId = source.durationMillis;
            this.origin = source.eventName;
            Bundle bundle = source.extras;
            if (bundle != null) {
                // The value is read from the parcel's extras, with true as the fallback when the
                // key is absent; it stays null when the parcel has no extras.
                this.measurementEnabled = bundle.getBoolean(StringDecoder.decodeString(""), true);
            }
        }
    }
}
