/*
 * Declares three state queries and a reset that implementers must supply.
 */
package app.analytics2;

public interface FlagsView {
    boolean isFrozen();

    boolean isInitialized();

    boolean isMutable();

    void reset();
}
