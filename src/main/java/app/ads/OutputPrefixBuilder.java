/*
 * Builds a primitive factory only after checking that parameters and a primitive handle are both
 * set, agree on ordinal, and fit the id requirement. It also derives the output prefix from the
 * prefix type: RAW gives no bytes, while TINK and LEGACY give five bytes, a marker byte (0 or 1)
 * followed by the id as a big-endian int.
 */
package app.ads;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

public final class OutputPrefixBuilder {
    @Nullable
    public KeyIndex parameters = null;
    @Nullable
    public MetadataBundle primitiveHandle = null;
    @Nullable
    public Integer idRequirement = null;

    public final EmptyPrimitiveFactory build() throws GeneralSecurityException {
        byte[] bArr;
        if (this.parameters == null) {
            throw new GeneralSecurityException(Strings.decodeString(""));
        } else if (this.primitiveHandle == null) {
            throw new GeneralSecurityException(Strings.decodeString(""));
        } else if (this.parameters.ordinal != this.primitiveHandle.getOrdinal()) {
            throw new GeneralSecurityException(Strings.decodeString(""));
        } else if (this.parameters.key != PrefixType.RAW && this.idRequirement == null) {
            throw new GeneralSecurityException(Strings.decodeString(""));
        } else if (this.parameters.key != PrefixType.RAW || this.idRequirement == null) {
            PrefixType prefixType = this.parameters.key;
            if (prefixType == PrefixType.RAW) {
                bArr = new byte[0];
            } else if (prefixType == PrefixType.TINK) {
                // ByteBuffer writes big-endian, so id 258 gives the bytes 00 00 00 01 02.
                bArr = ByteBuffer.allocate(5).put((byte) 0).putInt(this.idRequirement.intValue()).array();
            } else if (prefixType == PrefixType.LEGACY) {
                bArr = ByteBuffer.allocate(5).put((byte) 1).putInt(this.idRequirement.intValue()).array();
            } else {
                // An unknown prefix type throws IllegalStateException, unlike the other checks,
                // which throw GeneralSecurityException.
                throw new IllegalStateException(Strings.decodeString("").concat(String.valueOf(this.parameters.key)));
            }
            ByteSequence.copyFrom(bArr);
            return new EmptyPrimitiveFactory();
        } else {
            throw new GeneralSecurityException(Strings.decodeString(""));
        }
    }
}
