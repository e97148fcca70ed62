/*
 * Checks and assembles a PrefixedKey from three nullable fields, which callers set before calling
 * buildKeyset. Params and key handle must both be present and agree in size. The variant decides
 * whether an id requirement is needed and which output prefix goes on the key.
 */
package app.ads;

import app.text.Strings;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

public final class KeysetBuilder {
    @Nullable
    public KeyParams params = null;
    @Nullable
    public MetadataBundle keyHandle = null;
    @Nullable
    public Integer idRequirement = null;

    public final PrefixedKey buildKeyset() throws GeneralSecurityException {
        KeyParams params = this.params;
        // A missing params or keyHandle skips every check and throws from the final statement.
        if (params != null && this.keyHandle != null) {
            if (params.keySize != this.keyHandle.size()) {
                throw new GeneralSecurityException(Strings.decode(""));
            }
            // FOURTH_VARIANT is the only variant without an id: every other variant needs
            // idRequirement set, and FOURTH_VARIANT needs it null.
            if ((this.params.variant != VariantType.FOURTH_VARIANT) && this.idRequirement == null) {
                throw new GeneralSecurityException(Strings.decode(""));
            }
            if ((this.params.variant == VariantType.FOURTH_VARIANT) && this.idRequirement != null) {
                throw new GeneralSecurityException(Strings.decode(""));
            }
            PrefixBytes prefix;
            if (this.params.variant == VariantType.FOURTH_VARIANT) {
                prefix = PrefixBytes.copyFrom(new byte[0]);
            } else if (this.params.variant == VariantType.THIRD_VARIANT || this.params.variant == VariantType.SECOND_VARIANT) {
                // The prefix is 5 bytes: a marker (0 for SECOND/THIRD, 1 for FIRST), then the id
                // in ByteBuffer's default big-endian order. E.g. id 258 under THIRD_VARIANT gives
                // 00 00 00 01 02.
                prefix = PrefixBytes.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(this.idRequirement.intValue()).array());
            } else if (this.params.variant == VariantType.FIRST_VARIANT) {
                prefix = PrefixBytes.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(this.idRequirement.intValue()).array());
            } else {
                VariantType var = this.params.variant;
                throw new IllegalStateException(Strings.decode("").concat(String.valueOf(var)));
            }
            return new PrefixedKey(this.params, this.keyHandle, prefix, this.idRequirement);
        }
        throw new GeneralSecurityException(Strings.decode(""));
    }
}
