/*
 * Key manager for EcdhAeadKey that gives its superclass a KeyFormatSpec for MessageAuthenticator
 * and parses keys from a byte string with an empty extension registry. Validation needs a version
 * that passes requireZero, a params key size of exactly 32, and a key format whose key size lies
 * between 10 and 16 inclusive.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class EcdhAeadKeyManager extends KeyManagerBase {
    public static final KeyManagerRegistration KEY_MANAGER = new KeyManagerRegistration(EcdhAeadKeyProto.class, PrimitiveConverter.INSTANCE);

    public EcdhAeadKeyManager() {
        super(EcdhAeadKey.class, new KeyFormatSpec(MessageAuthenticator.class, 1));
    }

    /**
     * Accepts key sizes from 10 through 16. For example, 9 and 17 both throw, while 10 and 16
     * pass.
     */
    public static void validateVersion(AesKeyFormat aesKeyFormat) throws GeneralSecurityException {
        if (aesKeyFormat.getKeySize() < 10) {
            throw new GeneralSecurityException(Strings.Strings.decodeString(""));
        } else if (aesKeyFormat.getKeySize() > 16) {
            throw new GeneralSecurityException(Strings.Strings.decodeString(""));
        }
    }

    @Override
    public final String getKeyTypeName() {
        return Strings.Strings.decodeString("");
    }

    @Override
    public final zzgkx getOutputPrefixType() {
        return zzgkx.qZ;
    }

    @Override
    public final KeyFactory5 newKeyFactory() {
        return new KeyTypeManager();
    }

    @Override
    public final ProtoMessage parseKey(zzgpe data) throws zzgqy {
        return EcdhAeadKey.parseFrom(data, ExtensionRegistry.EMPTY_REGISTRY);
    }

    @Override
    public final void validateKey(ProtoMessage message) throws GeneralSecurityException {
        EcdhAeadKey key = (EcdhAeadKey) message;
        CryptoChecks.requireZero(key.getVersion());
        // Only a params size of exactly 32 gets past this check, and the format's size range is
        // checked after it.
        if (key.getParams().getKeySize() != 32) {
            throw new GeneralSecurityException(Strings.Strings.decodeString(""));
        }
        validateVersion(key.getKeyFormat());
    }
}
