/*
 * Declares a single boolean check whose meaning each implementer defines.
 */
package app.analytics2;

public interface Checkable {
    boolean check();
}
