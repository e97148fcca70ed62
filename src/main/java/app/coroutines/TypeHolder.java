/*
 * Exposes the Class held by a type reference, as read by toWrapperClass.
 */
package app.coroutines;

import reflect.ClassContainer;

public interface TypeHolder extends ClassContainer {
    Class<?> getType();
}
