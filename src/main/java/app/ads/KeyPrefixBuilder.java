/*
 * Mutable builder whose build() checks that the key format and key material are both set and carry
 * the same key id. It also checks that an id requirement is present exactly when the format type
 * is not TYPE_THIRD. It then creates a prefix matcher: an empty one for TYPE_THIRD, or one built
 * from five bytes, a marker byte followed by the id, for the other two types.
 */
package app.ads;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

import app.measurement.StringDecoder;

public final class KeyPrefixBuilder {
    @Nullable
    public CacheKey3 keyFormat;
    @Nullable
    public MetadataBundle keyMaterial;
    @Nullable
    public Integer idRequirement;

    public KeyPrefixBuilder() {
        this.keyFormat = null;
        this.keyMaterial = null;
        this.idRequirement = null;
    }

    public final KeyPrefixResult build() throws GeneralSecurityException {
        if (this.keyFormat == null || this.keyMaterial == null) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        if (this.keyFormat.primaryId != this.keyMaterial.getKeyId()) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        if (this.keyFormat.type != SignalType.TYPE_THIRD && this.idRequirement == null) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        if (this.keyFormat.type == SignalType.TYPE_THIRD && this.idRequirement != null) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        if (this.keyFormat.type == SignalType.TYPE_THIRD) {
            OutputPrefixMatcher.createSignalTypeMatcher(new byte[0]);
        }
        else if (this.keyFormat.type == SignalType.TYPE_SECOND) {
            // ByteBuffer writes the int big-endian. For example, id 0x01020304 with TYPE_SECOND
            // gives 00 01 02 03 04, and TYPE_FIRST gives the same bytes led by 01.
            OutputPrefixMatcher.createSignalTypeMatcher(ByteBuffer.allocate(5).put((byte)0).putInt((int)this.idRequirement).array());
        }
        else {
            // A type outside the three known ones is reported as IllegalStateException, unlike the
            // GeneralSecurityException validation failures above.
            if (this.keyFormat.type != SignalType.TYPE_FIRST) {
                throw new IllegalStateException(StringDecoder.decode("") + this.keyFormat.type);
            }
            OutputPrefixMatcher.createSignalTypeMatcher(ByteBuffer.allocate(5).put((byte)1).putInt((int)this.idRequirement).array());
        }
        return new KeyPrefixResult();
    }
}
