/*
 * Single-method source of an AdError2 payload.
 */
package app.ads;

public interface PayloadSupplier {
    AdError2 getPayload();
}
