/*
 * Supplies a reflective Constructor that may be null; callers must handle a null result and any of
 * the four declared reflection and lookup exceptions.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public interface ConstructorProvider {
    @Nullable
    Constructor getConstructor2() throws InvocationTargetException, IllegalAccessException, NoSuchMethodException, ClassNotFoundException;
}
