/*
 * Encrypts through the Aead interface with a keyset's primary entry and puts that entry's bytes in
 * front of the ciphertext. The constructor reads shared configuration only when the keyset has key
 * managers. The encrypt method reads the primary entry that the index holds.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.Objects;

public final class AeadWrapper implements Aead {

    public final KeysetHandleIndex keysetHandle;

    public AeadWrapper(KeysetHandleIndex keysetHandle) {
        this.keysetHandle = keysetHandle;
        // When hasKeys is false, the constructor stores the index and reads no configuration.
        if (keysetHandle.hasKeys()) {
            PrimitiveSupplier supplier = ConfigHolder.INSTANCE.getSupplier();
            ErrorCodes.forKeyset(keysetHandle);
            Strings.decodeString("");
            Strings.decodeString("");
            supplier.get();
        }
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        EncodedPayload keyHolder = this.keysetHandle.primaryKeyInfo;
        // Without a primary entry, encrypt throws GeneralSecurityException before anything is
        // encrypted.
        if (keyHolder == null) {
            throw new GeneralSecurityException(Strings.decodeString(""));
        }
        try {
            // Assertions.concat takes the primary entry's getBytes() first and the ciphertext from
            // the Aead stored as its secondary object second.
            byte[] ciphertext = Assertions.concat(keyHolder.getBytes(), ((Aead) this.keysetHandle.primaryKeyInfo.secondary).encrypt(plaintext, associatedData));
            Objects.requireNonNull(this.keysetHandle.primaryKeyInfo);
            return ciphertext;
        } catch (GeneralSecurityException e) {
            throw e;
        }
    }
}
