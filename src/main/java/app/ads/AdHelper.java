/*
 * Groups static helpers with one class that serves several callback interfaces at once. The static
 * helpers include a rolling hash of string tokens modulo 1073807359 with a matching power
 * function. They also convert between SizeSpec lists and AdSize groups in both directions, join a
 * window of tokens, read a timestamp field from a byte stream and keep a bounded queue of
 * top-ranked CacheKey entries. The instance methods build a key from a serialized key format, log
 * a JSON object and pass it on, look up an Extractor constructor by reflection, and release pooled
 * objects. AdHelper has no instance fields, so every public instance behaves the same.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzgme;
import com.google.android.gms.internal.ads.zzgqy;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

@ParametersAreNonnullByDefault
public final class AdHelper implements AdapterCallback, ThrowingFunction, KeyCreator, EventListener2, ConstructorProvider {
    /**
     * These instances differ only in where callers pass them as one of the implemented interfaces.
     */
    public static final AdHelper INSTANCE = new AdHelper();
    public static final SeedHolder HASH_SEED = new SeedHolder(2);
    public static final AdHelper SIGNER_FACTORY = new AdHelper();
    public static final EmptyTable VARINT_CODEC = new EmptyTable(2);
    public static final AdHelper MAC_FACTORY = new AdHelper();
    public static final AdHelper AEAD_FACTORY = new AdHelper();
    public static final AdHelper SIGNATURE_FACTORY = new AdHelper();

    /**
     * Hashes the first i tokens as a polynomial. Each token's murmur hash is offset by 2147483647
     * and reduced, then the running value is multiplied by 16785407 and the next term added, all
     * modulo 1073807359. For two tokens with reduced terms a and b, the result is (a*16785407 + b)
     * mod 1073807359. An i of zero or one gives the first token's term alone, so the array must
     * not be empty.
     */
    public static long polyHash(String[] strArr, int i) {
        long murmurHash3 = ((TextUtil.murmurHash3(strArr[0]) + 2147483647L) % 1073807359) % 1073807359;
        for (int i2 = 1; i2 < i; i2++) {
            murmurHash3 = (((murmurHash3 * 16785407) % 1073807359) + ((TextUtil.murmurHash3(strArr[i2]) + 2147483647L) % 1073807359)) % 1073807359;
        }
        return murmurHash3;
    }

    /**
     * Maps 0 through 8 to the next integer, so 4 gives 5 and 8 gives 9; any other input, including
     * negatives and 9, gives 0.
     */
    public static int nextValue(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Keeps the order of the list. Fluid entries become AdSize.FLUID and ignore their width and
     * height, other entries become fixed sizes, and the whole array is wrapped with the context in
     * one zzq.
     */
    public static zzq buildAdSizes(Context context, List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SizeSpec sizeSpec = (SizeSpec) it.next();
            if (sizeSpec.fluid) {
                arrayList.add(AdSize.FLUID);
            } else {
                arrayList.add(new AdSize(sizeSpec.width, sizeSpec.height));
            }
        }
        return new zzq(context, (AdSize[]) arrayList.toArray(new AdSize[arrayList.size()]));
    }

    /**
     * Joins i2 consecutive tokens starting at index i with single spaces. With tokens a b c d, i 1
     * and i2 2, end is 3, so b is appended with a space, then c is appended and "b c" is returned.
     * If the window runs past the end of the array, it logs and returns an empty string instead of
     * throwing.
     */
    public static String joinTokens(String[] strArr, int i, int i2) {
        int length = strArr.length;
        int end = i2 + i;
        if (length < end) {
            AdLog.zzg(Strings.Decoder.decodeString(""));
            return "";
        }
        StringBuilder sb = new StringBuilder();
        while (true) {
            int last = end - 1;
            // The last token is appended without a separator, which is why the result has no
            // trailing space.
            if (i >= last) {
                return sb.append(strArr[last]).toString();
            }
            sb.append(strArr[i]);
            sb.append(' ');
            i++;
        }
    }

    /**
     * Raises j to the power i modulo 1073807359 by repeated squaring. Each call halves the
     * exponent and multiplies in one extra j when the exponent is odd. For i 5, it squares twice
     * to reach j^4 at exponent 1, then multiplies by j once, giving j^5. The exponent must be at
     * least 1. j should already be below the modulus so that j*j fits in a long.
     */
    public static long modPow(long j, int i) {
        if (i == 1) {
            return j;
        }
        if ((i & 1) == 0) {
            return (modPow((j * j) % 1073807359, i >> 1) % 1073807359) % 1073807359;
        }
        return (((modPow((j * j) % 1073807359, i >> 1) % 1073807359) * j) % 1073807359) % 1073807359;
    }

    /**
     * Moves to offset i and reads a 4-byte big-endian header. It returns -9223372036854775807 when
     * fewer than 5 bytes remain, when bit 23 of the header is set, when the 13-bit field in bits 8
     * to 20 differs from i2, or when the optional fields that follow are absent.
     */
    public static long parseFrameTimestamp(ByteArrayReader byteArrayReader, int i, int i2) {
        byteArrayReader.setPosition(i);
        if (byteArrayReader.limit - byteArrayReader.position < 5) {
            return -9223372036854775807L;
        }
        int readIntBE = byteArrayReader.readIntBE();
        if ((8388608 & readIntBE) != 0) {
            return -9223372036854775807L;
        }
        int i3 = (readIntBE >> 8) & 8191;
        if (i3 != i2) {
            return -9223372036854775807L;
        }
        // Before reading the 6-byte field, this requires bit 5 of the header, a length byte of at
        // least 7 with at least 7 bytes still available after it, and bit 4 set in the following
        // flags byte.
        if ((readIntBE & 32) != 0 && byteArrayReader.readUnsignedByte() >= 7 && byteArrayReader.limit - byteArrayReader.position >= 7 && (byteArrayReader.readUnsignedByte() & 16) == 16) {
            byte[] bArr = new byte[6];
            byteArrayReader.readBytes(bArr, 0, 6);
            // Builds a 33-bit value from the first four bytes and the top bit of the fifth: byte 0
            // lands in bits 25 to 32, and byte 4 contributes only bit 0.
            return (bArr[4] & 255L) >> 7 | ((bArr[0] & 255L) << 25) | ((bArr[1] & 255L) << 17) | ((bArr[2] & 255L) << 9) | ((bArr[3] & 255L) << 1);
        }
        return -9223372036854775807L;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a flag that resolves to null or "" adds nothing.
     */
    public static void addIfNotEmpty(List list, FlagValue flagValue) {
        String str = (String) flagValue.resolve();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        list.add(str);
    }

    /**
     * Writes str to the log only while ConstantsHolder.DEFAULT_SETTING resolves to true; the flag
     * is read again on each call.
     */
    public static void logDebug(String str) {
        if (((Boolean) ConstantsHolder.DEFAULT_SETTING.resolve()).booleanValue()) {
            AdLog.zze(str);
        }
    }

    /**
     * Keeps at most i CacheKey entries. When the queue is full, a new entry is dropped if the head
     * has a larger rank than i2 or a larger timestamp than j. Otherwise the entry is added, and if
     * that overfills the queue, the head is polled so the size returns to i. An entry equal to one
     * already queued is skipped.
     */
    public static void addTopCandidate(int i, long j, String str, int i2, PriorityQueue priorityQueue) {
        CacheKey cacheKey = new CacheKey(j, str, i2);
        if (priorityQueue.size() == i && (((CacheKey) priorityQueue.peek()).rank > i2 || ((CacheKey) priorityQueue.peek()).timestamp > j)) {
            return;
        }
        if (priorityQueue.contains(cacheKey)) {
            return;
        }
        priorityQueue.add(cacheKey);
        if (priorityQueue.size() > i) {
            priorityQueue.poll();
        }
    }

    /**
     * Accepts only the one expected type URL, then parses the proto and requires version 0 and a
     * key size of 16 or 32. The output prefix ordinal picks the mode: 1 gives MODE_C, 2 and 4 give
     * MODE_B, 3 keeps MODE_A, and any other ordinal throws with the prefix value in the message. A
     * proto parse failure surfaces as GeneralSecurityException.
     */
    @Override // app.ads.KeyCreator
    public final MetadataBundle createKey(AdMarker3 adMarker3) throws GeneralSecurityException {
        ProtocolHolder protocolHolder = ProtocolDefaults.defaultHolder;
        if (!((KeyFormat) adMarker3).typeUrl.equals(Strings.Decoder.decodeString(""))) {
            throw new IllegalArgumentException(Strings.Decoder.decodeString(""));
        }
        try {
            KeyProto keyProto = KeyProto.parseFrom(((KeyFormat) adMarker3).value, ProtoRegistry.EMPTY);
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException(Strings.Decoder.decodeString(""));
            }
            CipherMode cipherMode = CipherMode.MODE_A;
            int keySize = keyProto.getKeyValue().getKeySize();
            if (keySize != 16 && keySize != 32) {
                throw new InvalidAlgorithmParameterException(String.format(Strings.Decoder.decodeString(""), keySize));
            }
            Integer keySizeValue = keySize;
            zzgme outputPrefix = ((KeyFormat) adMarker3).outputPrefix;
            zzgme defaultPrefix = zzgme.F;
            switch (outputPrefix.ordinal()) {
                case 1:
                    cipherMode = CipherMode.MODE_C;
                    break;
                case 2:
                    cipherMode = CipherMode.MODE_B;
                    break;
                case 3:
                    break;
                case 4:
                    cipherMode = CipherMode.MODE_B;
                    break;
                default:
                    throw new GeneralSecurityException(Strings.Decoder.decodeString("") + outputPrefix.zza());
            }
            if (keySizeValue == null) {
                throw new GeneralSecurityException(Strings.Decoder.decodeString(""));
            }
            if (cipherMode == null) {
                throw new GeneralSecurityException(Strings.Decoder.decodeString(""));
            }
            KeyIndex keyIndex = new KeyIndex(keySizeValue, cipherMode);
            KeyBuilder keyBuilder = new KeyBuilder();
            keyBuilder.parameters = keyIndex;
            keyBuilder.keyBytes = KeyBytes.copyFrom(keyProto.getKeyValue().toByteArray());
            // The id requirement comes from the format's params, not from the parsed proto.
            keyBuilder.idRequirement = ((KeyFormat) adMarker3).params;
            return keyBuilder.build();
        } catch (zzgqy unused) {
            throw new GeneralSecurityException(Strings.Decoder.decodeString(""));
        }
    }

    /**
     * Logs the object pretty-printed with two-space indentation and returns it unchanged, so it
     * can sit in a chain of functions without altering the value.
     */
    @Override // app.ads.ThrowingFunction
    public final Object apply(Object obj) throws JSONException {
        JSONObject jSONObject = (JSONObject) obj;
        zze.zza(Strings.Decoder.decodeString(""));
        zze.zza(jSONObject.toString(2));
        return jSONObject;
    }

    /**
     * Calls a static no-argument method on one class by reflection. Only a Boolean.TRUE result
     * leads to loading a second class, checking that it is an Extractor subclass and returning its
     * constructor that takes an int. Any other result, including null, gives null.
     */
    @Override // app.ads.ConstructorProvider
    public final Constructor getConstructor2() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        String className = Strings.Decoder.decodeString("");
        if (Boolean.TRUE.equals(Class.forName(className).getMethod(Strings.Decoder.decodeString("")).invoke(null))) {
            return Class.forName(Strings.Decoder.decodeString("")).asSubclass(Extractor.class).getConstructor(Integer.TYPE);
        }
        return null;
    }

    /**
     * Objects handed back here must be Releasable; any other type fails the cast.
     */
    @Override // app.ads.AdapterCallback
    public final void recycle(Object obj) {
        ((Releasable) obj).zzg();
    }

    /**
     * Reverses the conversion in buildAdSizes: a fluid size maps to width -3 and height 0 with the
     * fluid flag set, and other sizes keep their width and height.
     */
    public static SizeSpec toAdSizeSpec(zzq zzqVar) {
        return zzqVar.zzi ? new SizeSpec(-3, 0, true) : new SizeSpec(zzqVar.zze, zzqVar.zzb_2, false);
    }

    @Override // app.ads.EventListener2
    public final void onEvent(Object obj, DebugLog debugLog) {
        EventPayload eventPayload = (EventPayload) obj;
    }
}
