/*
 * Supplies a single boolean value through one no-argument method.
 */
package app.analytics2;

public interface BooleanSource2 {
  boolean getBoolean();
}
