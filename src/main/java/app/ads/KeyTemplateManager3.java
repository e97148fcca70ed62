/*
 * Key manager for TemplateKey keys that yield AeadPrimitive objects, with new keys made by
 * TemplateKeyFactory and output prefix type zzgkx.jb. Serialized keys are parsed with the global
 * extension registry and fail with zzgqy on bad input. Validation passes the key version to
 * CryptoChecks.requireZero, and any GeneralSecurityException from it reaches the caller.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class KeyTemplateManager3 extends KeyManagerBase {
    @Override 
    public final String getKeyTypeName() {
        return Strings.decoder.decodeString("");
    }

    public KeyTemplateManager3() {
        super(TemplateKey.class, new KeyFactory4(AeadPrimitive.class, 0));
    }

    @Override 
    public final KeyFactory5 newKeyFactory() {
        return new TemplateKeyFactory();
    }

    @Override 
    public final zzgkx getOutputPrefixType() {
        return zzgkx.jb;
    }

    @Override 
    public final ProtoMessageOrBuilder parseKey(zzgpe serialized) throws zzgqy {
        return TemplateKey.parseFrom(serialized, ExtensionRegistry.globalInstance);
    }

    @Override 
    public final void validateKey(ProtoMessageOrBuilder key) throws GeneralSecurityException {
        CryptoChecks.requireZero(((TemplateKey) key).getKeyVersion());
    }
}
