/*
 * Decrypts a byte payload with an AEAD primitive from a keyset given as Base64 text, returning the
 * plaintext String or null. First the keyset is decoded, parsed from a stream and turned into a
 * KeysetContainer. A security or IO failure at that stage is logged through zze.zza, reported
 * through zzt.zzo(), and ends in null. A decryption or charset failure is logged and reported the
 * same way, and is also written into signalParams.params. Success adds a StringDecoder entry there
 * instead. The constructor calls EncodingType.initialize and only logs and reports if it throws.
 */
package app.ads;

import android.util.Base64;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

public final class KeysetDecryptor {
    public KeysetDecryptor() {
        try {
            EncodingType.initialize();
        } catch (GeneralSecurityException e) {
            String base = Strings.StringDecoder.decodeString("");
            String msg = e.toString();
            String concat = base.concat(msg);
            zze.zza(concat);
            String errorLog = Strings.StringDecoder.decodeString("");
            zzt.zzo().reportException(e, errorLog);
        }
    }

    @Nullable
    public static final String decryptWithKeyset(byte[] encrypted, byte[] aad, String privateKeysetBase64, SignalParams signalParams) {
        KeysetContainer keysetHandle;

        try {
            // Flags 11 are Base64.URL_SAFE | NO_WRAP | NO_PADDING (8|2|1). Malformed input throws
            // IllegalArgumentException, which is not among the caught types and propagates to the
            // caller.
            byte[] keyBytes = Base64.decode(privateKeysetBase64, 11);
            InputStream stream = new ByteArrayInputStream(keyBytes);
            RepeatedItems keyset;

            try {
                ParseRegistry empty = ParseRegistry.DEFAULT;
                keyset = RepeatedItems.parseFromStream(stream, empty);
            } finally {
                stream.close();
            }

            keysetHandle = KeysetContainer.fromKeyset(keyset);
        } catch (GeneralSecurityException | IOException e) {
            String base = Strings.StringDecoder.decodeString("");
            String msg = e.toString();
            String concat = base.concat(msg);
            zze.zza(concat);
            String errorLog = Strings.StringDecoder.decodeString("");
            zzt.zzo().reportException(e, errorLog);
            keysetHandle = null;
        }

        // Set to null only by the catch above, so this return covers every keyset-loading failure.
        if (keysetHandle == null) {
            return null;
        }

        try {
            AeadPrimitive aead = (AeadPrimitive) keysetHandle.getPrimitive(AeadPrimitive.class);
            byte[] decrypted = aead.decrypt(encrypted, aad);
            String successKey = Strings.StringDecoder.decodeString("");
            String successValue = Strings.StringDecoder.decodeString("");
            // The success entry is written before the charset conversion. If that conversion then
            // throws UnsupportedEncodingException, params keeps the success entry and also gets
            // the error entry below.
            signalParams.params.put(successKey, successValue);
            String charset = Strings.StringDecoder.decodeString("");
            String result = new String(decrypted, charset);
            return result;
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            String base = Strings.StringDecoder.decodeString("");
            String msg = e.toString();
            String concat = base.concat(msg);
            zze.zza(concat);
            String errorLog = Strings.StringDecoder.decodeString("");
            zzt.zzo().reportException(e, errorLog);
            String errorKey = Strings.StringDecoder.decodeString("");
            String errorValue = e.toString();
            // The stored value is the exception's toString, which is its class name followed by
            // its message.
            signalParams.params.put(errorKey, errorValue);
            return null;
        }
    }
}
