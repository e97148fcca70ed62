/*
 * Key manager that takes KeyFormat inputs and produces EciesAeadParams keys. validateKey checks
 * the format's params version and config and has the inner key format checked by the factory from
 * KeyFactoryHelper. createKey joins KEM params built from the format's params with a DEM key that
 * the same factory creates. parseKey reads a KeyFormat from a zzgpe with the empty extension
 * registry, and keyTemplates offers four named presets.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.measurement.StringTable;

public final class KeyManagerImpl extends KeyFactoryBase {

    @Override
    public final void validateKey(Key key) throws GeneralSecurityException {
        // The cast requires a KeyFormat; any other Key type throws ClassCastException.
        KeyFormat keyFormat = (KeyFormat) key;
        new ParamsValidator();
        EciesParams params = keyFormat.getParams();
        CryptoChecks.checkKeySize(params.getVersion());

        ParamsValidator.validateConfig(params.getConfig());
        new KeyFactoryHelper().getFactory().validateKey(keyFormat.getKeyFormat());
        CryptoChecks.checkKeySize(keyFormat.getParams().getVersion());
    }

    @Override
    public final Map keyTemplates() throws GeneralSecurityException {
        // Four templates: the size pairs 16/16 and 32/32, each combined with third argument 1 and
        // 3; the names come from the string table.
        Map<String, KeyFactory1> result = new HashMap<String, KeyFactory1>();
        KeyFactory1 encryptionKeyTemplate = AeadKeyManager.newKeyTemplate(16, 16, 1);
        KeyFactory1 keyTemplate = AeadKeyManager.newKeyTemplate(16, 16, 3);
        KeyFactory1 decryptionKeyTemplate = AeadKeyManager.newKeyTemplate(32, 32, 1);
        KeyFactory1 anotherKeyTemplate = AeadKeyManager.newKeyTemplate(32, 32, 3);

        result.put(StringTable.StringDecoder.decodeString(""), encryptionKeyTemplate);
        result.put(StringTable.StringDecoder.decodeString(""), keyTemplate);
        result.put(StringTable.StringDecoder.decodeString(""), decryptionKeyTemplate);
        result.put(StringTable.StringDecoder.decodeString(""), anotherKeyTemplate);

        // Read-only view: callers cannot add or remove templates.
        return Collections.unmodifiableMap(result);
    }

    public KeyManagerImpl() {
        super(KeyFormat.class);
    }

    @Override
    public final Key createKey(Key key) throws GeneralSecurityException {
        KeyFormat keyFormat = (KeyFormat) key;
        new ParamsValidator();
        // KEM params come from the format's params, and the DEM key from the inner key format.
        WrapperParams kemParamsInstance = KeyTemplateManager.createKey(keyFormat.getParams());
        Key demKey = new KeyFactoryHelper().getFactory().createKey(keyFormat.getKeyFormat());
        ParamsBuilder eciesBuilder = EciesAeadParams.newBuilder();
        eciesBuilder.clear();
        EciesAeadParams.setKemParams((EciesAeadParams) eciesBuilder.message, kemParamsInstance);
        // The cast requires the factory's key to be an AeadConfig.
        AeadConfig demParamsInstance = (AeadConfig) demKey;
        eciesBuilder.clear();
        EciesAeadParams.setDemParams((EciesAeadParams) eciesBuilder.message, demParamsInstance);

        eciesBuilder.clear();
        EciesAeadParams eciesAeadParams = (EciesAeadParams) eciesBuilder.message;
        // The variant is set to 0 whatever the format holds; build() then yields the finished
        // EciesAeadParams returned as the key.
        EciesAeadParams.setVariant(eciesAeadParams, 0);
        EciesAeadParams eciesParams = (EciesAeadParams) eciesBuilder.build();
        return eciesParams;
    }

    @Override
    public final Key parseKey(zzgpe zzgpe) throws zzgqy {
        // Parse failures surface as zzgqy, and no extensions are recognised.
        return KeyFormat.parseFrom(zzgpe, ExtensionRegistry.emptyRegistry);
    }


}
