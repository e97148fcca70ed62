/*
 * Key manager for AdSignalMessage keys. It parses serialized keys with the empty extension
 * registry and rejects any key whose count is nonzero or whose payload's xtKLh() value is not 64.
 * The ByteComputation primitive is built through the factory passed to the base class.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import app.measurement.StringDecoder;

public final class KeyLengthValidatedManager extends KeyManagerBase {
    @Override
    public final ProtoMessageOrBuilder parseKey(final zzgpe serializedKey) throws zzgqy {
        return AdSignalMessage.parseFrom(serializedKey, ExtensionRegistry.EMPTY_REGISTRY);
    }

    @Override
    public final void validateKey(final ProtoMessageOrBuilder protoMessageOrBuilder) throws GeneralSecurityException {
        final AdSignalMessage adSignalMessage = (AdSignalMessage)protoMessageOrBuilder;
        CryptoChecks.requireZero(adSignalMessage.getCount());
        // Only exactly 64 is accepted. For example, 32 falls through to the InvalidKeyException,
        // whose message includes the rejected value.
        if (adSignalMessage.getPayload().xtKLh() == 64) {
            return;
        }
        throw new InvalidKeyException(FormatHelper.IntAppender.appendInt("", new StringBuilder(), adSignalMessage.getPayload().xtKLh(), ""));
    }

    @Override
    public final String getKeyTypeName() {
        return StringDecoder.decode("");
    }

    @Override
    public final KeyFactory5 newKeyFactory() {
        return new KeyFactoryImpl();
    }

    @Override
    public final zzgkx getOutputPrefixType() {
        // This manager returns the constant qZ as its output prefix type, whatever the key.
        return zzgkx.qZ;
    }

    public KeyLengthValidatedManager() {
        super(AdSignalMessage.class, new PrimitiveFactoryImpl(ByteComputation.class, 1));
    }
}
