/*
 * Mutable builder that checks every parameter is set and then creates a CacheKey3.
 */
package app.ads;

import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

public final class ParametersBuilder2 {
    @Nullable
    public Integer keySize = null;
    @Nullable
    public Integer tagSize = null;
    @Nullable
    public Integer ivSize = null;
    /**
     * variant starts as TYPE_THIRD, so build fails on it only if a caller sets it to null.
     */
    public SignalType variant = SignalType.TYPE_THIRD;

    /**
     * Checks run in the order key size, tag size, variant, IV size, and the first null throws
     * GeneralSecurityException. For example, with keySize 16, tagSize 16 and ivSize 12 set, the
     * result is CacheKey3(16, 16, TYPE_THIRD).
     */
    public final CacheKey3 build() throws GeneralSecurityException {
        Integer keySize = this.keySize;
        if (keySize == null) {
            throw new GeneralSecurityException(Strings.decoder.decodeString(""));
        }
        if (this.tagSize == null) {
            throw new GeneralSecurityException(Strings.decoder.decodeString(""));
        }
        if (this.variant == null) {
            throw new GeneralSecurityException(Strings.decoder.decodeString(""));
        }
        if (this.ivSize == null) {
            throw new GeneralSecurityException(Strings.decoder.decodeString(""));
        }
        int keySizeValue = keySize.intValue();
        int tagSizeValue = this.tagSize.intValue();
        this.ivSize.intValue();
        SignalType variant = this.variant;
        return new CacheKey3(keySizeValue, tagSizeValue, variant);
    }
}
