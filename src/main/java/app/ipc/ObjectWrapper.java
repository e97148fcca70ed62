/*
 * Wraps any object as a RemoteService binder and gets it back later. A local wrapper hands back
 * its stored value directly. Any other binder is read by reflection from its one non-synthetic
 * declared field.
 */
package app.ipc;

import app.ads.AdStringUtils;
import app.measurement.StringDecoder;
import app.rpc.Preconditions;

import android.os.IBinder;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public final class ObjectWrapper<T> extends RemoteService.Stub {
    public final Object value;

    public ObjectWrapper(Object value) {
        this.value = value;
    }

    @NonNull
    public static RemoteService empty() {
        // A wrapper around null, so unwrapping it yields null.
        return new ObjectWrapper<>(null);
    }

    /**
     * The result is cast without a check, so a wrong T surfaces as ClassCastException only where
     * the caller uses it.
     */
    @NonNull
    public static <T> T unwrap(@NonNull RemoteService remoteService) {
        if (remoteService instanceof ObjectWrapper) {
            return (T) ((ObjectWrapper) remoteService).value;
        }
        // Not a local wrapper, so the binder object itself is inspected by reflection.
        IBinder asBinder = remoteService.asBinder();
        Field[] fields = asBinder.getClass().getDeclaredFields();
        Field field = null;
        int count = 0;

        // 只允许恰好一个非合成字段
        for (Field candidate : fields) {
            if (!candidate.isSynthetic()) {
                count++;
                field = candidate;
            }
        }

        // Zero or several non-synthetic fields are rejected, and the message carries the count of
        // all declared fields, synthetic ones included.
        if (count != 1) {
            int length = fields.length;
            throw new IllegalArgumentException(AdStringUtils.appendLabeled("", new StringBuilder(), length));
        }

        Preconditions.checkNotNull(field);
        if (!field.isAccessible()) {
            // Access is opened first so a private field can be read, and read failures are
            // rethrown as IllegalArgumentException with the cause kept.
            field.setAccessible(true);
            try {
                return (T) field.get(asBinder);
            } catch (NullPointerException e) {
                throw new IllegalArgumentException(StringDecoder.decodeString(""), e);
            } catch (IllegalAccessException e2) {
                throw new IllegalArgumentException(StringDecoder.decodeString(""), e2);
            }
        } else {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
    }
}
