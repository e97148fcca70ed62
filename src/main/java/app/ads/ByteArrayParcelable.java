/*
 * Parcelable holding a version number and a byte array; writeToParcel writes them as fields 1 and
 * 2 between P2rD.xQ_2 header calls, and the one-argument constructor uses version 1.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteArrayParcelable extends P2rD.e0nA {
    public static final Parcelable.Creator<ByteArrayParcelable> CREATOR = new PayloadCreator();
    public final int version;
    public final byte[] data;

    public ByteArrayParcelable(byte[] data) {
        this(1, data);
    }

    public ByteArrayParcelable(int version, byte[] data) {
        this.version = version;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int fieldStart = P2rD.xQ_2.YQutwv(parcel, 20293);
        P2rD.xQ_2.b(parcel, 1, this.version);
        P2rD.xQ_2.R(parcel, 2, this.data);
        P2rD.xQ_2.siE(parcel, fieldStart);
    }
}
