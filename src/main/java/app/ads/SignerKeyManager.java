/*
 * Creates a NonceAeadCipher from the rdQ() value of a Signature4 key's data and registers it under
 * the AeadPrimitive type. Any other message type throws ClassCastException.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class SignerKeyManager extends KeyFactory3 {
    @Override
    public final Object createPrimitive(final ProtoMessageOrBuilder message) throws GeneralSecurityException {
        final Signature4 key = (Signature4)message;
        return new NonceAeadCipher(key.getKeyData().rdQ());
    }

    public SignerKeyManager() {
        super(AeadPrimitive.class);
    }
}
