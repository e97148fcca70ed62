/*
 * Key manager for AdConfig3 keys, built on KeyManagerBase with an AeadKeyFactory2 for Aead. It
 * parses keys from bytes with the empty extension registry and validates them. Validation first
 * checks the bit field and then requires a signal config, which SignalConfigValidator checks in
 * turn. It reports a fixed output prefix type.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class KeyManagerImpl2 extends KeyManagerBase {

    public KeyManagerImpl2() {
        super(AdConfig3.class, new AeadKeyFactory2(Aead.class, 1));
    }

    @Override
    public final String getKeyTypeName() {
        return Constants.Strings.get("");
    }

    @Override
    public final void validateKey(ProtoMessageOrBuilder protoMessageOrBuilder) throws GeneralSecurityException {
        AdConfig3 adConfig3 = (AdConfig3) protoMessageOrBuilder;
        CryptoChecks.requireZero(adConfig3.getBitField());
        // A key with no signal config is rejected here. The signal config is checked only after
        // the bit field check has passed.
        if (!adConfig3.hasSignalConfig()) {
            throw new GeneralSecurityException(Constants.Strings.get(""));
        }
        SignalConfigValidator.validate(adConfig3.getSignalConfig());
    }

    @Override
    public final zzgkx getOutputPrefixType() {
        return zzgkx.Faw5v;
    }

    @Override
    public final ProtoMessageOrBuilder parseKey(zzgpe data) throws zzgqy {
        // Parsing uses EMPTY_REGISTRY, so no extensions are resolved.
        return AdConfig3.parseFrom(data, ExtensionRegistry.EMPTY_REGISTRY);
    }
}
