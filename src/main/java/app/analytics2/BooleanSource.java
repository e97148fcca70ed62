/*
 * Contract for anything that reports a single on/off state.
 */
package app.analytics2;

public interface BooleanSource {
    boolean isEnabled();
}
