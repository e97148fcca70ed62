/*
 * Key factory for ResponseMessage key formats. It publishes two named templates, parses a format
 * from a byte string using ProtoExtensions.DEFAULT, and creates each key as a KeyFormatMessage
 * holding 32 freshly generated bytes.
 */
package app.ads;

import app.measurement.StringTable;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class KeyTemplateManager2 extends KeyFactory5 {
    public KeyTemplateManager2() {
        super(ResponseMessage.class);
    }

    @Override
    public final Map keyFormats() throws GeneralSecurityException {
        HashMap<String, KeyFormatTemplate> map = new HashMap<>();
        // Both templates use the default message and differ only in the int they carry, 1 or 3.
        KeyFormatTemplate template = new KeyFormatTemplate(ResponseMessage.defaultInstance(), 1);
        map.put(StringTable.StringDecoder.decodeString(""), template);
        KeyFormatTemplate template2 = new KeyFormatTemplate(ResponseMessage.defaultInstance(), 3);
        map.put(StringTable.StringDecoder.decodeString(""), template2);
        // Callers cannot add or remove templates through the returned map.
        return Collections.unmodifiableMap(map);
    }

    @Override
    public final ProtoMessageOrBuilder createKey(ProtoMessageOrBuilder protoMessageOrBuilder) throws GeneralSecurityException {
        Builder newBuilder = KeyFormatMessage.newBuilder();
        // ensureMutable comes before each direct write to newBuilder.instance, as both writes
        // below show.
        newBuilder.ensureMutable();
        KeyFormatMessage.clearBitField((KeyFormatMessage) newBuilder.instance);
        // The whole 32-byte array, from offset 0 through its full length, is passed to zzgpe.T.
        byte[] keyBytes = KeyBytes.generate(32);
        zzgpe keyData = zzgpe.T(keyBytes, 0, keyBytes.length);
        newBuilder.ensureMutable();
        KeyFormatMessage.setKeyData((KeyFormatMessage) newBuilder.instance, keyData);
        return (KeyFormatMessage) newBuilder.build();
    }

    @Override
    public final void validateKeyFormat(ProtoMessageOrBuilder protoMessageOrBuilder) throws GeneralSecurityException {
        ResponseMessage responseMessage = (ResponseMessage) protoMessageOrBuilder;
    }

    @Override
    public final ProtoMessageOrBuilder parseKeyFormat(zzgpe zzgpe) throws zzgqy {
        return ResponseMessage.parseFrom(zzgpe, ProtoExtensions.DEFAULT);
    }
}
