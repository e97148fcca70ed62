/*
 * Declares a callback with one action that may throw any checked exception.
 */
package app.ads;

public interface AdCallback {
    void execute() throws Exception;
}
