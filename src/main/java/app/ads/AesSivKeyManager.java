/*
 * Key manager that takes AesSivKeyFormat formats and produces ConfigMessage9 keys. keyTemplates
 * returns a read-only map of four templates, parseKey reads a format from serialized bytes,
 * validateKey checks the requested size, and createKey draws that many random bytes for the key
 * payload.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates keys of the size given by the key format and lists the predefined key templates.
 */
public final class AesSivKeyManager extends KeyFactory5 {
    public AesSivKeyManager() {
        super(AesSivKeyFormat.class);
    }

    @Override
    public Map keyTemplates() throws GeneralSecurityException {
        Map result = new HashMap<>();
        // The templates pair each key size, 16 and 32, with each of the values 1 and 3, which
        // gives four entries.
        result.put(Strings.Decoder.decodeString(""), AesKeyTemplates.template(16, 1));
        result.put(Strings.Decoder.decodeString(""), AesKeyTemplates.template(16, 3));
        result.put(Strings.Decoder.decodeString(""), AesKeyTemplates.template(32, 1));
        result.put(Strings.Decoder.decodeString(""), AesKeyTemplates.template(32, 3));

        return Collections.unmodifiableMap(result);
    }

    @Override
    public void validateKey(ProtoMessageOrBuilder format) throws GeneralSecurityException {
        AesSivKeyFormat ls = (AesSivKeyFormat) format;
        // Sizes that CryptoChecks rejects fail here, before createKey uses the same size to
        // allocate random bytes.
        CryptoChecks.checkKeySize(ls.getKeySize());
    }

    @Override
    public ProtoMessageOrBuilder parseKey(zzgpe ls) throws zzgqy {
        return AesSivKeyFormat.parseFrom(ls, ExtensionRegistry.DEFAULT);
    }

    @Override
    public ProtoMessageOrBuilder createKey(ProtoMessageOrBuilder format) throws GeneralSecurityException {
        AesSivKeyFormat ls = (AesSivKeyFormat) format;
        MessageBuilder2 x = ConfigMessage9.newBuilder();
        // The key length follows the format, so a format with key size 32 yields a 32-byte
        // payload.
        byte[] private_key = KeyBytes.randomBytes(ls.getKeySize());
        x.clear();
        ConfigMessage9.setPayload((ConfigMessage9) x.instance, zzgpe.T(private_key, 0, private_key.length));
        x.clear();
        ConfigMessage9.clearVersion((ConfigMessage9) x.instance);
        return (ConfigMessage9) x.build();
    }
}
