/*
 * Concrete BaseSink that adds no members of its own, so it behaves exactly like BaseSink.
 */
package app.ads;

public final class NoOpSink extends BaseSink {
}
