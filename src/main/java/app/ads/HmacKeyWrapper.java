/*
 * Produces and checks fixed-length tags by running data through a BytesTransform that returns
 * tagSize bytes. verify recomputes the tag and compares it using MessageDigest.isEqual, whose
 * running time does not depend on where the arrays differ; a tag of the wrong length simply fails.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import app.measurement.StringTable;

public final class HmacKeyWrapper implements MessageAuthenticator {

    public final BytesTransform hmacKey;
    public final int tagSize;

    public HmacKeyWrapper(BytesTransform hmacKey, int tagSize) throws GeneralSecurityException {
        this.hmacKey = hmacKey;
        this.tagSize = tagSize;
        // Tags shorter than 10 bytes are refused.
        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException(StringTable.StringDecoder.decodeString(""));
        } else {
            byte[] empty = new byte[0];
            // Transforming an empty input once makes an unsupported tag size fail here at
            // construction, not at the first compute.
            hmacKey.transform(empty, tagSize);
        }
    }

    @Override
    public final void verify(byte[] tag, byte[] data) throws GeneralSecurityException {
        if (!MessageDigest.isEqual(this.compute(data), tag)) {
            throw new GeneralSecurityException(StringTable.StringDecoder.decodeString(""));
        }
    }

    @Override
    public final byte[] compute(byte[] data) throws GeneralSecurityException {
        return this.hmacKey.transform(data, this.tagSize);
    }
}
