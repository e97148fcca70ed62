/*
 * Event record holding a name, parameters, origin and timestamp in final fields, parcelled through
 * MetadataParcelCreator. The copy constructor keeps everything from another record except the
 * timestamp.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

public final class EventRecord2 extends BundleItem.AbstractParcelable {
    public static final Parcelable.Creator<EventRecord2> CREATOR = new MetadataParcelCreator();
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    /**
     * The source record must be non-null, and its params object is reused rather than copied, so
     * both records refer to the same parameters.
     */
    public EventRecord2(EventRecord2 other, long timestamp) {
        ArgumentChecks.Preconditions.checkNotNull(other);
        this.name = other.name;
        this.params = other.params;
        this.origin = other.origin;
        this.timestamp = timestamp;
    }

    public EventRecord2(String name, EventParams eventParams, String origin, long timestamp) {
        this.name = name;
        this.params = eventParams;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        String origin = this.origin;
        String name = this.name;
        String valueOf = String.valueOf(this.params);
        // The string form lists origin, then name, then params, each after a decoded label.
        return StringDecoder.decodeString("") + origin + StringDecoder.decodeString("") + name + StringDecoder.decodeString("") + valueOf;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        MetadataParcelCreator.writeDataToParcel(this, parcel, flags);
    }
}
