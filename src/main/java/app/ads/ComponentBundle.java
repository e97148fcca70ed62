/*
 * Bundles an ad component with an event relay wrapping the given result listener and a bridge
 * joining that relay to the component's event callback.
 */
package app.ads;

public final class ComponentBundle {
    public final AdComponent appComponent;
    public final AdEventRelay uxHelper;
    public final AdEventBridge bridge;

    public ComponentBundle(AdComponent adComponent, ResultListener2 resultListener2) {
        this.appComponent = adComponent;
        this.uxHelper = new AdEventRelay(resultListener2);
        AdEventCallback2 gmaSdk = this.appComponent.eventCallback;
        this.bridge = new AdEventBridge(this.uxHelper, gmaSdk);
    }
}
