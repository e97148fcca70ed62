/*
 * Gathers stateless helpers used across the ad code. It provides argument, state, null and index
 * checks with their messages, 16-byte block doubling and padding, and `Cipher` creation. It also
 * picks executors and response builders from feature flags, formats messages sent through a
 * `JsBridge`, and compares `Bundle`s deeply. Most methods are static; the instance methods meet
 * the `CipherProvider`, `AdapterCallback` and `Creator` interfaces, and since the class has no
 * fields, either shared instance serves.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.internal.ads.zzds;

import java.lang.reflect.Array;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

import app.measurement.StringTable;

@ParametersAreNonnullByDefault
public final class Preconditions implements CipherProvider, AdapterCallback, Creator {
    public static final Preconditions INSTANCE = new Preconditions();
    public static final DefaultFactory DEFAULT_FACTORY = new DefaultFactory(1);
    public static final EmptyTable EMPTY_TABLE = new EmptyTable(1);
    public static final ProviderFactory2 PROVIDER_FACTORY = new ProviderFactory2(1);
    public static final SingleSetFactory SINGLE_SET_FACTORY = new SingleSetFactory(3);
    public static final ConstantFactory CONSTANT_FACTORY = new ConstantFactory(2);
    public static final Preconditions SHARED_INSTANCE = new Preconditions();

    @Override // app.ads.CipherProvider
    public Object createEngine(String str, Provider provider) throws GeneralSecurityException {
        if (provider == null) {
            return Cipher.getInstance(str);
        }
        return Cipher.getInstance(str, provider);
    }

    @Override // app.ads.Creator
    public Object create(KeyFormatBase format) {
        // The format must be a `KeyFormat` or the cast throws; a fresh `KeyInstance` is returned
        // without reading the format's values.
        KeyFormat keyFormat = (KeyFormat) format;
        return new KeyInstance();
    }

    @Override // app.ads.AdapterCallback
    public void onResult(Object obj) {
        ((VideoPlayListener) obj).release();
    }

    /**
     * The message is cast to `String` before the null check, so a non-`String` message throws
     * `ClassCastException` even when the reference is non-null.
     */
    public static Object requireNonNullWithMessage(@CheckForNull Object reference, @CheckForNull Object message) {
        Objects.requireNonNull(reference, (String) message);
        return reference;
    }

    public static void checkNotNullOfClass(Object obj, Class<?> cls) {
        if (obj == null) {
            // `String.valueOf` turns a null canonical name, as for anonymous classes, into the
            // text "null" rather than failing.
            throw new IllegalStateException(String.valueOf(cls.getCanonicalName()).concat(StringTable.StringDecoder.decodeString("")));
        }
    }

    // Shifts the 16-byte block left by one bit and folds the carry back in with 0x87.
    public static byte[] doubleBlock(byte[] block) {
        // Only blocks of exactly 16 bytes are accepted; any other length throws
        // `IllegalArgumentException`.
        if (block.length == 16) {
            byte[] doubled = new byte[16];
            for (int i = 0; i < 16; i++) {
                // Adding the byte to itself doubles it, and the mask clears bit 0 so that the
                // carry from the next byte can be ORed in.
                doubled[i] = (byte) ((block[i] + block[i]) & 254);
                if (i < 15) {
                    doubled[i] = (byte) (doubled[i] | ((block[i + 1] >> 7) & 1));
                }
            }
            // For a signed byte, `block[0] >> 7` is 0 or -1, so the mask gives 0 or 135. For
            // example, a block that is all zero except `block[0] = 0x80` doubles to zeros with the
            // last byte `0x87`.
            doubled[15] = (byte) (doubled[15] ^ (((block[0] >> 7) & 135) & 255));
            return doubled;
        }
        throw new IllegalArgumentException(StringTable.StringDecoder.decodeString(""));
    }

    public static void addSuppressed(Throwable th, Throwable th2) {
        try {
            // Looks up, by reflection, a one-`Throwable` method named by a string-table entry and
            // calls it on `th` with `th2`. Any failure is swallowed, so when the lookup fails the
            // call does nothing.
            Throwable.class.getDeclaredMethod(StringTable.StringDecoder.decodeString(""), Throwable.class).invoke(th, th2);
        } catch (Exception ignored) {
        }
    }

    public static void checkArgumentWithMessage(boolean z, @CheckForNull Object obj) {
        if (!z) {
            // A non-`String` message here throws `ClassCastException` instead of the intended
            // exception; `checkState` has the same cast.
            throw new IllegalArgumentException((String) obj);
        }
    }

    public static void checkState(boolean z, @CheckForNull Object obj) {
        if (!z) {
            throw new IllegalStateException((String) obj);
        }
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    // Pads a partial block to 16 bytes with a single 0x80 byte followed by zeros.
    public static byte[] padBlock(byte[] block) {
        // Input of 16 bytes or more throws. Shorter input is copied into 16 zero-filled bytes with
        // the marker after the data, so 5 bytes give a marker at index 5 and zeros from 6 to 15,
        // and empty input gives a marker at index 0.
        int length = block.length;
        if (length < 16) {
            byte[] padded = Arrays.copyOf(block, 16);
            padded[length] = Byte.MIN_VALUE;
            return padded;
        }
        throw new IllegalArgumentException(StringTable.StringDecoder.decodeString(""));
    }

    public static void checkRangeBounds(int i, int i2, int i3) {
        // The range is valid when 0 <= start <= end <= size; otherwise one message is chosen and
        // thrown as `IndexOutOfBoundsException`.
        if (i >= 0 && i2 >= i && i2 <= i3) {
            return;
        }
        String str;
        // A bad start is reported first, then a bad end, and only then end < start. For example,
        // (2, 5, 4) reports the end, and (3, 1, 4) reports the reversed range.
        if (i >= 0 && i <= i3) {
            if (i2 >= 0 && i2 <= i3) {
                str = com.google.android.gms.internal.ads.e0nA.R(StringTable.StringDecoder.decodeString(""), Integer.valueOf(i2), Integer.valueOf(i));
            } else {
                str = badIndexMessage(i2, i3, StringTable.StringDecoder.decodeString(""));
            }
        } else {
            str = badIndexMessage(i, i3, StringTable.StringDecoder.decodeString(""));
        }
        throw new IndexOutOfBoundsException(str);
    }

    public static int checkElementIndex(int i, int i2) {
        boolean z = true;
        // The index is valid when 0 <= i < size, so (5, 5) fails while (4, 5) returns 4.
        if (i < 0 || i >= i2) {
            z = false;
        }
        if (z) {
            return i;
        }
        String decodeString = StringTable.StringDecoder.decodeString("");
        if (i < 0) {
            throw new IndexOutOfBoundsException(com.google.android.gms.internal.ads.e0nA.R(StringTable.StringDecoder.decodeString(""), decodeString, Integer.valueOf(i)));
        }
        // A negative index is reported without the size; a negative size is treated as a caller
        // error and throws `IllegalArgumentException` instead.
        if (i2 >= 0) {
            throw new IndexOutOfBoundsException(com.google.android.gms.internal.ads.e0nA.R(StringTable.StringDecoder.decodeString(""), decodeString, Integer.valueOf(i), Integer.valueOf(i2)));
        }
        throw new IllegalArgumentException(AdStringUtils.appendLabeled("", new StringBuilder(), i2));
    }

    public static int checkPositionIndex(int i, int i2) {
        // Unlike `checkElementIndex`, this allows `i == size`, so (5, 5) returns 5.
        if (i >= 0 && i <= i2) {
            return i;
        }
        throw new IndexOutOfBoundsException(badIndexMessage(i, i2, StringTable.StringDecoder.decodeString("")));
    }

    public static String badIndexMessage(int i, int i2, String str) {
        // Negative indexes get a message without the size; otherwise the message holds both, and a
        // negative size throws `IllegalArgumentException`.
        if (i < 0) {
            return com.google.android.gms.internal.ads.e0nA.R(StringTable.StringDecoder.decodeString(""), str, Integer.valueOf(i));
        }
        if (i2 >= 0) {
            return com.google.android.gms.internal.ads.e0nA.R(StringTable.StringDecoder.decodeString(""), str, Integer.valueOf(i), Integer.valueOf(i2));
        }
        throw new IllegalArgumentException(AdStringUtils.appendLabeled("", new StringBuilder(), i2));
    }

    public static Object checkNotNull(Object obj) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(StringTable.StringDecoder.decodeString(""));
    }

    public static Object checkNotNullWithMessage(@CheckForNull Object obj, String str, @CheckForNull Object obj2) {
        if (obj != null) {
            return obj;
        }
        // The message is built from `str` and `obj2` only when the check fails, so the formatting
        // cost is paid only on failure.
        throw new NullPointerException(com.google.android.gms.internal.ads.e0nA.R(str, obj2));
    }

    public static ListeningExecutor selectExecutor() {
        // The primary flag is checked first, so it wins when both flags are set; with neither set,
        // the third executor is returned.
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.PRIMARY_FLAG)).booleanValue()) {
            return com.google.android.gms.internal.ads.rdQ_2.R;
        }
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.SECONDARY_FLAG)).booleanValue()) {
            return com.google.android.gms.internal.ads.rdQ_2.e0nA;
        }
        return com.google.android.gms.internal.ads.rdQ_2.oz;
    }

    public static ObjectFactory createResponseBuilder(Context context, int i) {
        boolean enabled;
        // Without the cache enabled, a no-op builder is always returned.
        if (AdCache2.isEnabled()) {
            // The switch uses `i - 2`, so `i = 4` reads the primary flag, `i = 7` the tertiary
            // flag, and `i = 22` the quaternary flag, while an unlisted value such as `i = 3`
            // returns a no-op builder. The active builder receives the original `i`.
            switch (i - 2) {
                case 2:
                case 3:
                case 6:
                case 7:
                case 8:
                    enabled = (Boolean) FeatureFlags.primaryFlag.get();
                    break;
                case 4:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    enabled = (Boolean) FeatureFlags.secondaryFlag.get();
                    break;
                case 5:
                    enabled = (Boolean) FeatureFlags.tertiaryFlag.get();
                    break;
                case 20:
                case 21:
                    enabled = (Boolean) FeatureFlags.quaternaryFlag.get();
                    break;
                default:
                    return new NoOpResponseBuilder();
            }
            if (enabled) {
                return new ActiveResponseBuilder(context, i);
            }
        }
        return new NoOpResponseBuilder();
    }

    public static ObjectFactory createConfiguredProvider(Context context, int i, int i2, zzl request) {
        ObjectFactory builder = createResponseBuilder(context, i);
        // Only an active builder is configured; a no-op builder is returned untouched.
        if (!(builder instanceof ActiveResponseBuilder)) {
            return builder;
        }
        // Reset runs before the limit and value are applied, and the value is set only when
        // `request.zzp` matches the pattern check.
        builder.reset();
        builder.setLimit(i2);
        String str = request.zzp;
        if (SignalUtils.matchesPattern(str)) {
            builder.setValue(str);
        }
        return builder;
    }

    public static void postStringMessage(JsBridge JsBridge, String str, String str2) {
        // The script is the prefix, then `str`, a separator, `str2` and a closing piece, in that
        // order, run through `JsBridge.execute`.
        JsBridge.execute(Utils2.TextBuilder.create(str).append(StringTable.StringDecoder.decodeString("")).append(str2).append(StringTable.StringDecoder.decodeString("")).toString());
    }

    public static void postJsonMessage(JsBridge JsBridge, String str, JSONObject jSONObject) {
        String json = jSONObject.toString();
        StringBuilder sb = new StringBuilder();
        sb.append(StringTable.StringDecoder.decodeString(""));
        sb.append(str);
        sb.append(StringTable.StringDecoder.decodeString(""));
        sb.append(json);
        sb.append(StringTable.StringDecoder.decodeString(""));
        // The same text is logged at debug level and then sent, so every JSON message also appears
        // in the debug log.
        String message = sb.toString();
        AdLog.debug(StringTable.StringDecoder.decodeString("").concat(message));
        JsBridge.execute(sb.toString());
    }

    public static void postMapMessage(JsBridge JsBridge, String str, Map<String, ?> map) {
        JSONObject jSONObject;
        try {
            // If conversion throws `JSONException`, a warning is logged and nothing is sent; on
            // success the object goes through `sendEvent`.
            jSONObject = zzay.zzb().EG0Bxd(map);
        } catch (JSONException e) {
            AdLog.warn(StringTable.StringDecoder.decodeString(""));
            return;
        }
        JsBridge.sendEvent(str, jSONObject);
    }

    public static boolean bundlesEqual(@Nullable Bundle bundle, @Nullable Bundle bundle2) {
        // Two nulls are equal, and one null against a bundle is not.
        if (bundle == null || bundle2 == null) {
            return bundle == null && bundle2 == null;
        }
        // With equal sizes, checking that every key of the first bundle exists in the second means
        // both have the same key set.
        if (bundle.size() != bundle2.size()) {
            return false;
        }
        for (String str : bundle.keySet()) {
            if (!bundle2.containsKey(str)) {
                return false;
            }
            Object obj = bundle.get(str);
            Object obj2 = bundle2.get(str);
            if (obj == null || obj2 == null) {
                if (!(obj == null && obj2 == null)) {
                    return false;
                }
            } else if (obj instanceof Bundle) {
                if (!(obj2 instanceof Bundle) || !bundlesEqual((Bundle) obj, (Bundle) obj2)) {
                    return false;
                }
            } else if (!obj.getClass().isArray()) {
                if (!obj.equals(obj2)) {
                    return false;
                }
            } else {
                // Arrays, primitive ones included through reflection, must have the same length on
                // both sides and are compared element by element; an array against a non-array is
                // unequal.
                int length = Array.getLength(obj);
                if (!obj2.getClass().isArray() || length != Array.getLength(obj2)) {
                    return false;
                }
                int i = 0;
                while (i < length) {
                    if (!DebugLog.ObjectEquality.equal(Array.get(obj, i), Array.get(obj2, i))) {
                        return false;
                    }
                    i++;
                }
                continue;
            }
        }
        return true;
    }

    /**
     * This overload is chosen by its `String` message and throws the checked `zzds` instead of
     * `IllegalArgumentException`.
     */
    public static void checkArgument(boolean state, String message) throws zzds {
        if (!state) {
            throw new zzds(message);
        }
    }
}
