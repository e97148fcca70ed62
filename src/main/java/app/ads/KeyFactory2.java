/*
 * Contract for turning an AdEvent request into an ExecutableFuture that carries the eventual
 * result.
 */
package app.ads;

public interface KeyFactory2 {
    ExecutableFuture create(AdEvent request);
}
