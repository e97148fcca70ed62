/*
 * Holds an ad unit, a request object and a deprecated name and size, and writes them into a Parcel
 * as a single sized block with field ids 1 to 4. Reading back goes through the CREATOR assigned in
 * the static initializer.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;

import javax.annotation.ParametersAreNonnullByDefault;

import app.ads.AbstractSafeParcelable;
import app.ads.SafeParcelWriter;

@ParametersAreNonnullByDefault
public final class AdRequestParcel2 extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AdRequestParcel2> CREATOR;

    @Deprecated
    public final String name;
    public final String adUnit;

    @Deprecated
    public final zzq size;
    public final zzl request;

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The position returned here is later handed to finishSizedField, so these two calls must
        // bracket every field write.
        int pos = SafeParcelWriter.writeHeader(out, 20293);
        SafeParcelWriter.writeStringField(out, 1, this.name);
        SafeParcelWriter.writeStringField(out, 2, this.adUnit);
        // Size and request are written with the caller's flags so nested parcelables see the same
        // write options.
        SafeParcelWriter.writeParcelableField(out, 3, this.size, flags);
        SafeParcelWriter.writeParcelableField(out, 4, this.request, flags);
        SafeParcelWriter.finishSizedField(out, pos);
    }

    static {
        // Set in a static block so CREATOR exists before any Parcel is read back into this class.
        CREATOR = new AdRequestParcelCreator();
    }

    public AdRequestParcel2(String name, String adUnit, zzq size, zzl request) {
        this.name = name;
        this.adUnit = adUnit;
        this.size = size;
        this.request = request;
    }
}
