/*
 * Key manager that takes ConfigProto key formats and produces ProtoKeyMessage keys. keyTemplates
 * returns a read-only map of templates built on the default ConfigProto, parseKey reads a format
 * from serialized bytes, validateKey only casts the format, and createKey fills a fresh key with
 * random bytes.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates 32-byte keys and lists the predefined key templates.
 */
public final class AesCtrKeyManager extends KeyFactory5 {
    public AesCtrKeyManager() {
        super(ConfigProto.class);
    }

    @Override
    public Map keyTemplates() throws GeneralSecurityException {
        Map result = new HashMap<>();

        // The two templates share the default format and differ only in the second argument, 1
        // here and 3 below.
        TypedValue2 xo = new TypedValue2(ConfigProto.getDefaultInstance(), 1);
        result.put(Strings.Decoder.decodeString(""), xo);

        xo = new TypedValue2(ConfigProto.getDefaultInstance(), 3);
        result.put(Strings.Decoder.decodeString(""), xo);

        return Collections.unmodifiableMap(result);
    }

    @Override
    public void validateKey(ProtoMessageOrBuilder format) throws GeneralSecurityException {
        // Only the type of the format is checked.
        ConfigProto ls = (ConfigProto) format;
    }

    @Override
    public ProtoMessageOrBuilder parseKey(zzgpe ls) throws zzgqy {
        return ConfigProto.parseFrom(ls, ExtensionRegistry.DEFAULT);
    }

    @Override
    public ProtoMessageOrBuilder createKey(ProtoMessageOrBuilder format) throws GeneralSecurityException {
        ConfigProto ls = (ConfigProto) format;
        MessageBuilder2 x = ProtoKeyMessage.newBuilder();

        x.clear();
        ProtoKeyMessage.clearSize((ProtoKeyMessage) x.instance);

        // The length is fixed at 32 bytes, because createKey never reads any field of the format.
        byte[] private_key = KeyBytes.randomBytes(32);
        x.clear();
        ProtoKeyMessage.setParams((ProtoKeyMessage) x.instance, zzgpe.T(private_key, 0, private_key.length));

        return (ProtoKeyMessage) x.build();
    }
}
