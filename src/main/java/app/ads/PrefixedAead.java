/*
 * Encrypts with the primary entry of a keyset index, prepending that entry's prefix bytes to the
 * entry's ciphertext. Decrypts by first trying every entry registered under the input's first five
 * bytes on the remaining bytes, then every entry under the raw prefix on the whole input. The
 * first entry that succeeds gives the result.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public final class PrefixedAead implements AeadPrimitive {
    public final KeysetHandleIndex primitiveSet;

    public PrefixedAead(KeysetHandleIndex keysetHandleIndex) {
        this.primitiveSet = keysetHandleIndex;
        // The supplier lookup and validation run only when the index has a primary; without one,
        // construction still succeeds and encrypt is left to deal with the missing primary.
        if (keysetHandleIndex.hasPrimary()) {
            PrimitiveSupplier instance = ConfigHolder.INSTANCE.getSupplier();
            ErrorCodes.validate(this.primitiveSet);
            Strings.decodeString("");
            Strings.decodeString("");
            instance.get();
            Strings.decodeString("");
            Strings.decodeString("");
            instance.get();
        }
    }

    @Override
    public final byte[] encrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        try {
            // Output is the primary's prefix followed by its ciphertext, with the second array
            // passed through to the inner primitive unchanged.
            byte[] concat = Assertions.concat(this.primitiveSet.primaryKeyInfo.getBytes(), ((AeadPrimitive) this.primitiveSet.primaryKeyInfo.primitive).encrypt(bArr, bArr2));
            Objects.requireNonNull(this.primitiveSet.primaryKeyInfo);
            int length = bArr.length;
            return concat;
        } catch (GeneralSecurityException e) {
            throw e;
        }
    }

    @Override
    public final byte[] decrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        int length = bArr.length;
        // The first five bytes carry the key prefix.
        if (length > 5) {
            byte[] copyOf = Arrays.copyOf(bArr, 5);
            byte[] copyOfRange = Arrays.copyOfRange(bArr, 5, length);
            // Entries are tried in list order; a failure is logged and the next entry is tried, so
            // one bad key does not stop the search.
            for (EncodedPayload entry : (List<EncodedPayload>) this.primitiveSet.lookupEntries(copyOf)) {
                try {
                    byte[] decrypt = ((AeadPrimitive) entry.primitive).decrypt(copyOfRange, bArr2);
                    int length2 = copyOfRange.length;
                    return decrypt;
                } catch (GeneralSecurityException e) {
                    PrimitiveFactoryImpl.LOGGER.logp(Level.INFO, Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString("").concat(e.toString()));
                }
            }
        }
        // Raw entries receive the full input, including any bytes that looked like a prefix, and
        // their failures are silently skipped.
        for (EncodedPayload entry2 : (List<EncodedPayload>) this.primitiveSet.lookupEntries(ListFilterUtil.RAW_PREFIX)) {
            try {
                return ((AeadPrimitive) entry2.primitive).decrypt(bArr, bArr2);
            } catch (GeneralSecurityException e3) {
            }
        }
        // Reached only when no prefixed or raw entry decrypted the input.
        throw new GeneralSecurityException(Strings.decodeString(""));
    }
}
