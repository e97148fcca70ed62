/*
 * Finds an Unsafe instance by scanning Unsafe's declared fields, making each accessible and
 * reading it statically; returns null if none holds one. run() lets this be passed to
 * AccessController.doPrivileged.
 */
package app.analytics2;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAccess implements PrivilegedExceptionAction {
    public static final Unsafe getUnsafe() throws Exception {
        final Field[] declaredFields = Unsafe.class.getDeclaredFields();
        for (Field current : declaredFields) {
            current.setAccessible(true);
            // A null receiver works only for static fields.
            final Object value = current.get((Object) null);
            if (Unsafe.class.isInstance(value)) {
                return Unsafe.class.cast(value);
            }
        }
        return null;
    }

    @Override
    public final Object run() throws Exception {
        return getUnsafe();
    }
}
