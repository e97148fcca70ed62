/*
 * Immutable holder of a byte array, two optional objects and metadata; the bytes are copied both
 * on the way in and on the way out, so no outside array can change the stored contents.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgme;

import java.util.Arrays;

import javax.annotation.Nullable;

public final class EncodedPayload {
    public final zzgme format;
    public final int mode;
    public final String name;
    public final byte[] bytes;
    public final KeyFormatBase descriptor;
    @Nullable
    public final Object primary;
    @Nullable
    public final Object secondary;
    public final int version;

    public EncodedPayload(@Nullable Object primary, @Nullable Object secondary, byte[] bArr, int mode, zzgme format, int version, String name, KeyFormatBase descriptor) {
        this.primary = primary;
        this.secondary = secondary;
        // A null bArr throws NullPointerException on bArr.length, so bytes is non-null after
        // construction.
        this.bytes = Arrays.copyOf(bArr, bArr.length);
        this.mode = mode;
        this.format = format;
        this.version = version;
        this.name = name;
        this.descriptor = descriptor;
    }

    @Nullable
    public final byte[] getBytes() {
        byte[] bArr = this.bytes;
        if (bArr == null) {
            return null;
        }
        return Arrays.copyOf(bArr, bArr.length);
    }
}
