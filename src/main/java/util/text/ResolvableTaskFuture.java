/*
 * Concrete subclass of the abstract AbstractResolvableFuture that adds nothing, so a resolvable
 * future can be instantiated.
 */
package util.text;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class ResolvableTaskFuture<V> extends AbstractResolvableFuture<V> {
}
