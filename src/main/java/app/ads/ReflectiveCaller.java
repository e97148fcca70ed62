/*
 * Calls methods of an arbitrary target object by reflection, finding each by a decoded name with
 * getDeclaredMethod. Every instance method is synchronized, so calls through one caller never
 * overlap. Throwing methods wrap any failure in zzfjm with their own code (2001, 2003, 2005,
 * 2006). The void calls log success with their duration under codes 3001 and 3003. invokeWithMap
 * logs error 2007 and returns null instead of throwing. encodeBytes is a static helper that wraps
 * bytes in a ProtoMessage2 with mode 5 and Base64-encodes the result.
 */
package app.ads;

import android.util.Base64;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfjm;
import com.google.android.gms.internal.ads.zzgpe;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectiveCaller {
    public final Object target;
    public final SignalCollector5 collector;
    public final TaskLogger logger;
    public final LazyFileBytes encoder;

    /**
     * Null input returns null. Flag 11 is URL_SAFE, NO_WRAP and NO_PADDING (8 + 2 + 1), so the
     * text is URL-safe, on one line and unpadded.
     */
    @Nullable
    public static String encodeBytes(byte[] flags) {
        if (flags == null) {
            return null;
        }
        ProtoMessage2Builder builder = ProtoMessage2.newBuilder();
        builder.copyOnWrite();
        ProtoMessage2.setMode((ProtoMessage2) builder.instance, 5);
        builder.setPayload(zzgpe.T(flags, 0, flags.length));
        ProtoMessage2 pm = (ProtoMessage2) builder.build();
        byte[] encoded = pm.toByteArray();
        return Base64.encodeToString(encoded, 11);
    }

    public final synchronized boolean callBoolean() throws zzfjm {
        try {
            // getDeclaredMethod finds only methods declared on the target's own class, not
            // inherited ones. The result is unboxed, so a null or non-Boolean return is also
            // caught and becomes zzfjm 2001.
            return (boolean) target.getClass()
                    .getDeclaredMethod(Strings.decodeString(""))
                    .invoke(target);
        } catch (Exception e) {
            throw new zzfjm(2001, e);
        }
    }

    public final synchronized void callVoid() throws zzfjm {
        try {
            // Timing starts before the lookup, so the logged duration includes finding the method;
            // nothing is logged when the call fails.
            long time = System.currentTimeMillis();
            target.getClass()
                    .getDeclaredMethod(Strings.decodeString(""))
                    .invoke(target);
            logger.logSuccess(3001, System.currentTimeMillis() - time);
        } catch (Exception e) {
            throw new zzfjm(2003, e);
        }
    }

    @Nullable
    public final synchronized byte[] invokeWithMap(Map data) {
        long time = System.currentTimeMillis();
        try {
            Method method = target.getClass()
                    .getDeclaredMethod(Strings.decodeString(""), Map.class, Map.class);
            // The first Map parameter is passed as null and data as the second.
            return (byte[]) method.invoke(target, null, data);
        } catch (Exception e) {
            logger.logError(2007, System.currentTimeMillis() - time, e);
            return null;
        }
    }

    public final synchronized void reportTouch(MotionEvent event) throws zzfjm {
        try {
            long time = System.currentTimeMillis();
            HashMap<String, Object> params = new HashMap<>();
            // params carries a fresh Throwable holding the current stack, a key mapped to null,
            // and the touch event.
            params.put(Strings.decodeString(""), new Throwable());
            params.put(Strings.decodeString(""), null);
            params.put(Strings.decodeString(""), event);
            target.getClass()
                    .getDeclaredMethod(Strings.decodeString(""), Map.class)
                    .invoke(target, params);
            logger.logSuccess(3003, System.currentTimeMillis() - time);
        } catch (Exception e) {
            throw new zzfjm(2005, e);
        }
    }

    public final synchronized int callInt() throws zzfjm {
        try {
            return (int) target.getClass()
                    .getDeclaredMethod(Strings.decodeString(""))
                    .invoke(target);
        } catch (Exception e) {
            throw new zzfjm(2006, e);
        }
    }

    public ReflectiveCaller(@NonNull Object target, @NonNull LazyFileBytes encoder, @NonNull SignalCollector5 collector, @NonNull TaskLogger logger) {
        this.target = target;
        this.encoder = encoder;
        this.collector = collector;
        this.logger = logger;
    }
}
