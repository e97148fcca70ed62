/*
 * Holds a single mutable long value with no logic of its own.
 */
package app.ads;

public final class ConsentController {
    public long value;
}
