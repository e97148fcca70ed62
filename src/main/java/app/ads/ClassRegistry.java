/*
 * Looks up the ClassProvider registered for a target class, or reports whether one exists.
 */
package app.ads;

public interface ClassRegistry {
    ClassProvider getProvider(Class targetType);

    boolean hasProvider(Class targetType);
}
