/*
 * Key factory for SettingsProto key formats. It parses a format from bytes, validates the format's
 * version and config, and turns a valid format into a new RequestMessage2 key. createKey copies
 * the format's config into the message, stores the encoded version bytes as the extra field, and
 * resets the count before it builds the message.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class KeyTemplateManager extends KeyFactory5 {

    public KeyTemplateManager(ConfigValidator configValidator) {
        super(SettingsProto.class);
    }

    @Override
    public final void validateKeyFormat(ProtoMessageOrBuilder protoMessageOrBuilder) throws GeneralSecurityException {
        SettingsProto settingsProto = (SettingsProto) protoMessageOrBuilder;
        // The version is checked before the config, so a format with a bad version fails before
        // its config is examined.
        CryptoChecks.checkKeySize(settingsProto.getVersion());
        ConfigValidator.validateConfig(settingsProto.getConfig());
    }

    @Override
    public final ProtoMessageOrBuilder parseKeyFormat(zzgpe data) throws zzgqy {
        return SettingsProto.parseFrom(data, ExtensionRegistry.EMPTY_REGISTRY);
    }

    @Override
    public final ProtoMessageOrBuilder newKey(ProtoMessageOrBuilder protoMessageOrBuilder) throws GeneralSecurityException {
        // The format must be a SettingsProto; any other message fails the cast.
        return createKey((SettingsProto) protoMessageOrBuilder);
    }

    public static final RequestMessage2 createKey(SettingsProto settingsProto) throws GeneralSecurityException {
        // Each static setter below is preceded by copyOnWrite, so the builder's message is
        // prepared before the setter changes it directly.
        MessageBuilder2 newBuilder = RequestMessage2.newBuilder();
        ConfigMessage4 params = settingsProto.getConfig();
        newBuilder.copyOnWrite();
        RequestMessage2.setPayload((RequestMessage2) newBuilder.message, params);
        byte[] bArr = KeyBytes.encodeVersion(settingsProto.getVersion());
        // The whole encoded array, from offset 0 to its full length, becomes the key value.
        zzgpe keyValue = zzgpe.T(bArr, 0, bArr.length);
        newBuilder.copyOnWrite();
        RequestMessage2.setExtra((RequestMessage2) newBuilder.message, keyValue);
        newBuilder.copyOnWrite();
        RequestMessage2.resetCount((RequestMessage2) newBuilder.message);
        return (RequestMessage2) newBuilder.build();
    }
}
