/*
 * Collects key size, tag size, mode and hash type, then validates them in build before creating
 * KeyParams. Each field starts unset except hashType, which defaults to FOURTH_VARIANT, and build
 * throws GeneralSecurityException for the first field still null, checked in that order.
 */
package app.ads;

import common.EncodedStrings;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import javax.annotation.Nullable;

public final class KeyParamsBuilder2 {

    @Nullable
    public Integer keySize = null;
    @Nullable
    public Integer tagSize = null;
    public KeyMode mode = null;
    public VariantType hashType = VariantType.FOURTH_VARIANT;

    /** Validates the fields and builds {@link KeyParams} from them. */
    public final KeyParams build() throws GeneralSecurityException {
        if (keySize == null) {
            throw new GeneralSecurityException(EncodedStrings.decodeString(""));
        }
        if (tagSize == null) {
            throw new GeneralSecurityException(EncodedStrings.decodeString(""));
        }
        if (mode == null) {
            throw new GeneralSecurityException(EncodedStrings.decodeString(""));
        }
        if (hashType == null) {
            throw new GeneralSecurityException(EncodedStrings.decodeString(""));
        }

        // Key size must be at least 16; a size of 15 fails here with
        // InvalidAlgorithmParameterException, a subtype of GeneralSecurityException.
        if (keySize < 16) {
            throw new InvalidAlgorithmParameterException(String.format(EncodedStrings.decodeString(""), keySize));
        }
        int t = tagSize;
        KeyMode uq = mode;

        // Tag size has a floor of 10 for every mode and a ceiling per mode: SHORT 20, MEDIUM 28,
        // LONG 32, EXTENDED 48, MAXIMUM 64. For example, a tag of 30 passes under LONG but fails
        // under MEDIUM.
        if (t < 10) {
            throw new GeneralSecurityException(String.format(EncodedStrings.decodeString(""), t));
        }
        if (uq == KeyMode.SHORT && t > 20) {
            throw new GeneralSecurityException(String.format(EncodedStrings.decodeString(""), t));
        }
        if (uq == KeyMode.MEDIUM && t > 28) {
            throw new GeneralSecurityException(String.format(EncodedStrings.decodeString(""), t));
        }
        if (uq == KeyMode.LONG && t > 32) {
            throw new GeneralSecurityException(String.format(EncodedStrings.decodeString(""), t));
        }
        if (uq == KeyMode.EXTENDED && t > 48) {
            throw new GeneralSecurityException(String.format(EncodedStrings.decodeString(""), t));
        }
        if (uq == KeyMode.MAXIMUM && t > 64) {
            throw new GeneralSecurityException(String.format(EncodedStrings.decodeString(""), t));
        }
        // A mode outside those five is rejected only after the floor check, so such a mode with a
        // tag of 8 reports the tag error first.
        if (uq != KeyMode.SHORT && uq != KeyMode.MEDIUM && uq != KeyMode.LONG && uq != KeyMode.EXTENDED && uq != KeyMode.MAXIMUM) {
            throw new GeneralSecurityException(EncodedStrings.decodeString(""));
        }
        // The boxed sizes unbox here; the constructor takes key size, tag size, hash type, then
        // mode.
        return new KeyParams(keySize, tagSize, hashType, mode);
    }

}
