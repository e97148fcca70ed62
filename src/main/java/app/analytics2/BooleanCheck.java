/*
 * Contract for a yes-or-no test that takes no arguments.
 */
package app.analytics2;

public interface BooleanCheck {
    boolean check();
}
