/*
 * Holds one ServiceDelegate in a final field set at construction.
 */
package app.ads;

public final class ServiceWrapper {
    public final ServiceDelegate delegate;

    public ServiceWrapper(ServiceDelegate delegate) {
        this.delegate = delegate;
    }
}
