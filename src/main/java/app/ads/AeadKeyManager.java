/*
 * Key manager for EciesAeadParams keys that names the key type, reports version 2 and parses keys
 * from bytes with the empty extension registry. Validation casts the key and passes its key size
 * to CryptoChecks.requireZero. It then checks the HKDF parameters and the DEM parameters through
 * their validators. newKeyTemplate builds a nested key-format message with the caller's version,
 * key size and prefix type. New keys come from KeyManagerImpl, and the output prefix type is the
 * fixed constant zzgkx.qZ.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class AeadKeyManager extends KeyManagerBase {
    public AeadKeyManager() {
        super(EciesAeadParams.class, new AeadKeyFactory());
    }

    @Override
    public final String getKeyTypeName() {
        return Strings.decodeString("");
    }

    @Override
    public final int getVersion() {
        return 2;
    }

    @Override
    public final KeyProto parseKey(zzgpe byteString) throws zzgqy {
        // Malformed bytes surface as zzgqy.
        return EciesAeadParams.parseFrom(byteString, ExtensionRegistry.EMPTY);
    }

    @Override
    public final void validateKey(KeyProto key) throws GeneralSecurityException {
        // The cast requires an EciesAeadParams; any other KeyProto type throws ClassCastException
        // before validation starts.
        final EciesAeadParams sr = (EciesAeadParams) key;
        CryptoChecks.requireZero(sr.getKeySize());
        new HkdfParamsValidator();
        HkdfParamsValidator.checkParams(sr.getHkdfParams());
        new DemParamsValidator();
        DemParamsValidator.checkParams(sr.getDemParams());
    }

    @Override
    public final KeyFormatFactory newKeyFactory() {
        return new KeyManagerImpl();
    }

    /**
     * Builds from the inside out. A config with flags set goes into settings with the given
     * version. Tag params with key type 5 and the given key size go into a tag format with tag
     * size 32. Both are combined into a key format tagged with prefixType. E.g. keySize 16 yields
     * tag params of size 16 while the tag size stays 32.
     */
    public static TypedValue2 newKeyTemplate(int version, int keySize, int prefixType) {
        MessageBuilder settingsBuilder = SettingsProto.newBuilder();
        MessageBuilder configBuilder = ConfigMessage4.newBuilder();
        // copyOnWrite precedes every write to builder.instance through the static setters, so each
        // mutation lands on the builder's own instance.
        configBuilder.copyOnWrite();
        ConfigMessage4.markFlagsSet((ConfigMessage4) configBuilder.instance);
        ConfigMessage4 config = (ConfigMessage4) configBuilder.build();
        settingsBuilder.copyOnWrite();
        SettingsProto.setConfig((SettingsProto) settingsBuilder.instance, config);
        settingsBuilder.copyOnWrite();
        SettingsProto.setVersion((SettingsProto) settingsBuilder.instance, version);
        SettingsProto settings = (SettingsProto) settingsBuilder.build();
        MessageBuilder tagFormatBuilder = TagFormatProto.newBuilder();
        MessageBuilder tagParamsBuilder = TagParamsProto.newBuilder();
        tagParamsBuilder.copyOnWrite();
        TagParamsProto.setKeyType((TagParamsProto) tagParamsBuilder.instance, 5);
        tagParamsBuilder.copyOnWrite();
        TagParamsProto.setKeySize((TagParamsProto) tagParamsBuilder.instance, keySize);
        TagParamsProto tagParams = (TagParamsProto) tagParamsBuilder.build();
        tagFormatBuilder.copyOnWrite();
        TagFormatProto.setParams((TagFormatProto) tagFormatBuilder.instance, tagParams);
        tagFormatBuilder.copyOnWrite();
        TagFormatProto.setTagSize((TagFormatProto) tagFormatBuilder.instance, 32);
        TagFormatProto tagFormat = (TagFormatProto) tagFormatBuilder.build();
        MessageBuilder formatBuilder = KeyFormatProto.newBuilder();
        formatBuilder.copyOnWrite();
        KeyFormatProto.setKeyFormat((KeyFormatProto) formatBuilder.instance, settings);
        formatBuilder.copyOnWrite();
        KeyFormatProto.setParams((KeyFormatProto) formatBuilder.instance, tagFormat);
        KeyFormatProto format = (KeyFormatProto) formatBuilder.build();
        return new TypedValue2(format, prefixType);
    }

    @Override
    public final zzgkx getOutputPrefixType() {
        return zzgkx.qZ;
    }
}
