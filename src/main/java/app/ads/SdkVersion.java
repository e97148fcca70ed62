/*
 * Immutable major/minor/micro version triple, built directly or from a VersionInfo, compared by
 * value, and written to a Parcel as a safe-parcelable object with field ids 1 to 3; CREATOR is its
 * Parcelable factory.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.VersionInfo;

import java.util.Arrays;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class SdkVersion extends ResponseContainer.AbstractSafeParcelable {
    public static final Parcelable.Creator<SdkVersion> CREATOR = new SdkVersionCreator();
    public final int major;
    public final int micro;
    public final int minor;

    public SdkVersion(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // All three parts must match and the other object must be an SdkVersion; the class is
        // final, so no subclass can take part in the comparison.
        if ((o instanceof SdkVersion) && ((SdkVersion) o).micro == this.micro && ((SdkVersion) o).minor == this.minor && ((SdkVersion) o).major == this.major) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashing the same three ints in a fixed order keeps hashCode consistent with equals.
        return Arrays.hashCode(new int[]{this.major, this.minor, this.micro});
    }

    @Override
    public final String toString() {
        return FormatHelper.MessageFormatter.format("ZA==", AdStringUtils.stringBuilderOf(this.major), Integer.valueOf(this.minor), "ZA==", Integer.valueOf(this.micro));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned by writeHeader must be handed to finishSizedField after the
        // fields, so all three int fields are written between those two calls.
        int beginObjectHeader = ResponseContainer.SafeParcelWriter.writeHeader(parcel, 20293);
        ResponseContainer.SafeParcelWriter.writeIntField(parcel, 1, this.major);
        ResponseContainer.SafeParcelWriter.writeIntField(parcel, 2, this.minor);
        ResponseContainer.SafeParcelWriter.writeIntField(parcel, 3, this.micro);
        ResponseContainer.SafeParcelWriter.finishSizedField(parcel, beginObjectHeader);
    }

    public static SdkVersion fromVersionInfo(VersionInfo versionInfo) {
        return new SdkVersion(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
    }
}
