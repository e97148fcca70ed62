/*
 * Key creator registered under a KeyTypeId; it hands each serialized key to its KeyDeriver and
 * returns the derived key unchanged.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class KeyDerivationFactory extends KeyCreatorBase {
    public final KeyDeriver deriver;

    public KeyDerivationFactory(KeyTypeId keyTypeId, KeyDeriver keyDeriver) {
        super(keyTypeId);
        this.deriver = keyDeriver;
    }

    @Override
    public final KeyFormatBase createKey(SerializedKey serializedKey) throws GeneralSecurityException {
        return this.deriver.derive(serializedKey);
    }
}
