/*
 * Manages AES key formats: it publishes four named templates, creates a key from a format by
 * generating random key material and copying the format's parameters, parses serialized formats,
 * and checks a format's key size and IV size. createKey fills a copy-on-write builder, so
 * copyOnWrite is called before each setter touches the builder's instance.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AesKeyManager2 extends KeyManagerBase {
    public AesKeyManager2() {
        super(AesKeyFormat.class);
    }

    @Override
    public final Map keyFormats() throws GeneralSecurityException {
        // Key sizes 16 and 32, each paired with the values 1 and 3 passed to createFormat, give
        // the four templates.
        HashMap hashMap = new HashMap();
        hashMap.put(Strings.Decoder.decodeString(""), AesTemplates.createFormat(16, 1));
        hashMap.put(Strings.Decoder.decodeString(""), AesTemplates.createFormat(16, 3));
        hashMap.put(Strings.Decoder.decodeString(""), AesTemplates.createFormat(32, 1));
        hashMap.put(Strings.Decoder.decodeString(""), AesTemplates.createFormat(32, 3));
        // Callers get a read-only view; any attempt to change it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(hashMap);
    }

    @Override
    public final KeyMessage createKey(KeyMessage keyMessage) throws GeneralSecurityException {
        AesKeyFormat keyFormat = (AesKeyFormat) keyMessage;
        MessageBuilder2 newBuilder = SecretKeyProto.newBuilder();
        // Key material is generated from the format's key size and then wrapped whole, from offset
        // 0 to its full length, into a zzgpe.
        byte[] bArr = RandomBytes.generate(keyFormat.getKeySize());
        zzgpe zzgpe1 = zzgpe.T(bArr, 0, bArr.length);
        newBuilder.copyOnWrite();
        SecretKeyProto.setOutputPrefixType((SecretKeyProto) newBuilder.instance, zzgpe1);
        ConfigMessage7 params = keyFormat.getParams();
        newBuilder.copyOnWrite();
        SecretKeyProto.setKeyData((SecretKeyProto) newBuilder.instance, params);
        newBuilder.copyOnWrite();
        SecretKeyProto.clearBitField((SecretKeyProto) newBuilder.instance);
        return (SecretKeyProto) newBuilder.build();
    }

    @Override
    public final KeyMessage parseKey(zzgpe zzgpe1) throws zzgqy {
        return AesKeyFormat.parseFrom(zzgpe1, ExtensionsHolder.EMPTY);
    }

    @Override
    public final void validateKey(KeyMessage keyMessage) throws GeneralSecurityException {
        AesKeyFormat keyFormat = (AesKeyFormat) keyMessage;
        KeySizeValidator.validate(keyFormat.getKeySize());
        // Only IV sizes 12 and 16 pass; any other size, such as 8, throws GeneralSecurityException
        // once the key size check has passed.
        if (keyFormat.getParams().getIvSize() != 12 && keyFormat.getParams().getIvSize() != 16) {
            throw new GeneralSecurityException(Strings.Decoder.decodeString(""));
        }
    }
}
