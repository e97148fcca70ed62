/*
 * Carries one event record across process boundaries as an Android Parcelable. Eight final fields
 * are set once in the constructor, and writeToParcel writes them as numbered fields inside one
 * sized block. CREATOR is the factory the platform uses to rebuild instances from a parcel.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.parcel.AbstractParcelable;
import app.parcel.ParcelWriter;

public final class EventParcel extends AbstractParcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR = new ConfigParcelCreator();
    @Nullable
    public final String appVersion;
    @Nullable
    public final Bundle extras;
    public final boolean isRecording;
    @Nullable
    public final String eventName;
    @Nullable
    public final String deviceId;
    @Nullable
    public final String sessionId;
    public final long timestampMillis;
    public final long durationMillis;

    /**
     * Parameters come in the same order as the field numbers 1 to 8 used in writeToParcel; the
     * nullable strings and the Bundle may be null.
     */
    public EventParcel(long timestampMillis, long durationMillis, boolean isRecording, @Nullable String sessionId, @Nullable String deviceId, @Nullable String appVersion, @Nullable Bundle extras, @Nullable String eventName) {
        this.timestampMillis = timestampMillis;
        this.durationMillis = durationMillis;
        this.isRecording = isRecording;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.extras = extras;
        this.eventName = eventName;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // writeHeader opens the block and returns the value that finishSizedField needs to close
        // it, so every field write has to happen between the two calls.
        int header = ParcelWriter.writeHeader(parcel, 20293);
        ParcelWriter.writeLongField(parcel, 1, this.timestampMillis);
        ParcelWriter.writeLongField(parcel, 2, this.durationMillis);
        ParcelWriter.writeBooleanField(parcel, 3, this.isRecording);
        ParcelWriter.writeStringField(parcel, 4, this.sessionId);
        ParcelWriter.writeStringField(parcel, 5, this.deviceId);
        ParcelWriter.writeStringField(parcel, 6, this.appVersion);
        ParcelWriter.writeBundleField(parcel, 7, this.extras);
        ParcelWriter.writeStringField(parcel, 8, this.eventName);
        ParcelWriter.finishSizedField(parcel, header);
    }
}
