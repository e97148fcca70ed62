/*
 * Single-method interface reporting whether something is enabled.
 */
package app.analytics2;

public interface Gate {
    boolean isEnabled();
}
