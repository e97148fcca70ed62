/*
 * Maps an AdEvent to the PooledObject that carries its signal, leaving how it is produced to
 * implementations.
 */
package app.ads;

public interface SignalSource2 {
    PooledObject getSignal(AdEvent event);
}
