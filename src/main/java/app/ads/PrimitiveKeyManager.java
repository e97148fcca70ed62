/*
 * Binds a key manager to one primitive class and uses it to turn keys into primitives, to build
 * key data envelopes from a serialized key, and to create new keys from a serialized key format.
 * Construction fails unless the manager supports the class or the class is Void. With Void, key
 * handling still works but primitive creation is rejected.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public class PrimitiveKeyManager implements Primitive {
    public final KeyManagerBase keyInfo;
    public final Class primitiveClass;

    public PrimitiveKeyManager(KeyManagerBase keyTemplate, Class cls) {
        // Void is accepted even when the manager does not list it, making a manager usable for key
        // operations only.
        if (keyTemplate.getSupportedKeyTypes().contains(cls) || Void.class.equals(cls)) {
            this.keyInfo = keyTemplate;
            this.primitiveClass = cls;
            return;
        }
        throw new IllegalArgumentException(String.format(Strings.decodeString(""), keyTemplate.toString(), cls.getName()));
    }

    public final Object toPrimitive(ProtoMessageOrBuilder keyFormat) throws GeneralSecurityException {
        // Guards the Void case before the key is touched, since no primitive class exists to
        // produce.
        if (Void.class.equals(this.primitiveClass)) {
            throw new GeneralSecurityException(Strings.decodeString(""));
        }
        // The key is validated before getPrimitive, so invalid keys never reach primitive
        // creation.
        this.keyInfo.validateKey(keyFormat);
        return this.keyInfo.getPrimitive(keyFormat, this.primitiveClass);
    }

    public final SignalEnvelope serializeKey(zzgpe key) throws GeneralSecurityException {
        try {
            // The serialized key is parsed through an adapter over a fresh key factory; a parse
            // failure raises zzgqy, which is wrapped below.
            ProtoMessageOrBuilder formattedKey = new KeyFactoryAdapter(this.keyInfo.newKeyFactory()).parse(key);
            MessageBuilder keyData = SignalEnvelope.newBuilder();
            String typeName = this.keyInfo.getKeyTypeName();
            // Each copyOnWrite comes before a direct write to the builder's instance, as the
            // builder requires before mutating it.
            keyData.copyOnWrite();
            SignalEnvelope.setValue((SignalEnvelope) keyData.instance, typeName);
            zzgpe payload = formattedKey.getPayloadHash();
            keyData.copyOnWrite();
            SignalEnvelope.setPayload((SignalEnvelope) keyData.instance, payload);
            // The output prefix type comes from the manager, not from the parsed key.
            zzgkx outputPrefixType = this.keyInfo.getOutputPrefixType();
            keyData.copyOnWrite();
            SignalEnvelope.setMode((SignalEnvelope) keyData.instance, outputPrefixType);
            return (SignalEnvelope) keyData.build();
        } catch (zzgqy e) {
            throw new GeneralSecurityException(Strings.decodeString(""), e);
        }
    }

    /**
     * Parses the format, validates it, and only then creates a key, so an invalid format never
     * yields a key.
     */
    public final ProtoMessageOrBuilder parseKey(zzgpe key) throws GeneralSecurityException {
        try {
            KeyFactory factory = this.keyInfo.newKeyFactory();
            ProtoMessageOrBuilder formattedKey = factory.parseKeyFormat(key);
            factory.validateKeyFormat(formattedKey);
            return factory.createKey(formattedKey);
        } catch (zzgqy e) {
            // The error names the factory's key format class, read from a new factory.
            String typeName = this.keyInfo.newKeyFactory().keyFormatClass.getName();
            throw new GeneralSecurityException(Strings.decodeString("").concat(typeName), e);
        }
    }
}
