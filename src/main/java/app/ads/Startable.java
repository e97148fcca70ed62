/*
 * Single-method interface for objects started by calling execute, which takes no arguments and
 * returns nothing.
 */
package app.ads;

public interface Startable {
    void execute();
}
