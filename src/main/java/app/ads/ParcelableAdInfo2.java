/*
 * A Parcelable value object holding two strings, four flags and two lists. It is written in
 * safe-parcel form, with field ids 2 to 9 assigned in the same order as the constructor arguments.
 * CREATOR, an AdInfoCreator, is the factory Parcel uses to rebuild instances, so it has to read
 * the same ids.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableAdInfo2 extends ResponseContainer.AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableAdInfo2> CREATOR = new AdInfoCreator();
    public final String headline;
    public final String body;
    public final boolean hasPrimary;
    public final boolean hasSecondary;
    public final List assets;
    public final boolean hasTertiary;
    public final boolean hasQuaternary;
    public final List extras;

    public ParcelableAdInfo2(String string, String string2, boolean primary, boolean z, List list, boolean tertiary, boolean quaternary,
            List list2) {
        headline = string;
        body = string2;
        hasPrimary = primary;
        hasSecondary = z;
        assets = list;
        hasTertiary = tertiary;
        hasQuaternary = quaternary;
        // A null extras list becomes a new empty ArrayList, so extras is never null. assets is
        // stored as given and may be null.
        extras = list2 == null ? new ArrayList<>() : list2;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the start position that finishObjectHeader needs to close the
        // object, so every field write must come between these two calls.
        int writeStart = ResponseContainer.SafeParcelWriter.beginObjectHeader(dest, 20293);
        ResponseContainer.SafeParcelWriter.writeString(dest, 2, headline);
        ResponseContainer.SafeParcelWriter.writeString(dest, 3, body);
        ResponseContainer.SafeParcelWriter.writeBoolean(dest, 4, hasPrimary);
        ResponseContainer.SafeParcelWriter.writeBoolean(dest, 5, hasSecondary);
        // Both lists go through writeList, with assets at id 6 and extras at id 9.
        ResponseContainer.SafeParcelWriter.writeList(dest, 6, assets);
        ResponseContainer.SafeParcelWriter.writeBoolean(dest, 7, hasTertiary);
        ResponseContainer.SafeParcelWriter.writeBoolean(dest, 8, hasQuaternary);
        ResponseContainer.SafeParcelWriter.writeList(dest, 9, extras);
        ResponseContainer.SafeParcelWriter.finishObjectHeader(dest, writeStart);
    }
}
