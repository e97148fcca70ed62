/*
 * Key manager for AesKeyProto keys. It parses serialized keys with the default extension registry,
 * validates only the version field, and returns a KeyTemplateFactory for new keys. Primitives come
 * from the CipherPrimitiveFactory passed to the base constructor and are looked up through
 * KeyManagerBase.getPrimitive.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class AesKeyTypeManager extends KeyManagerBase {

    public AesKeyTypeManager() {
        // AesKeyProto.class goes into the base constructor's first parameter, and the single
        // factory becomes the only entry in the base factory map.
        super(AesKeyProto.class, new CipherPrimitiveFactory(CipherPrimitive.class, 0));
    }

    @Override
    public final ProtoMessageOrBuilder parseKey(zzgpe serialized) throws zzgqy {
        return AesKeyProto.parseFrom(serialized, ExtensionRegistry.defaultRegistry);
    }

    @Override
    public final void validateKey(ProtoMessageOrBuilder key) throws GeneralSecurityException {
        AesKeyProto aesEaxKey = (AesKeyProto) key;
        // Failures come from the exception thrown by CryptoChecks.requireZero. No other key field
        // is inspected.
        CryptoChecks.requireZero(aesEaxKey.getVersion());
    }

    @Override
    public final String getKeyTypeName() {
        return Strings.decodeString("");
    }

    @Override
    public final KeyFactory5 newKeyFactory() {
        return new KeyTemplateFactory();
    }

    @Override
    public final zzgkx getOutputPrefixType() {
        // Every key of this type reports the same output prefix type.
        return zzgkx.jb;
    }
}
