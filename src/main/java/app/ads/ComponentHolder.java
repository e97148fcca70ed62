/*
 * Holds one DelegatingListener, created with each holder and never replaced.
 */
package app.ads;

public final class ComponentHolder {
    public final DelegatingListener holder = new DelegatingListener();
}
