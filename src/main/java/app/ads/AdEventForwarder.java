/*
 * Listener that, on each event, adds the captured sink web view to the component's binding
 * listener and attaches the binder's click and report adapters to that sink.
 */
package app.ads;

import java.util.Map;
import java.util.Objects;

import app.measurement.StringTable;

public final class AdEventForwarder implements EventListener3 {
  public final AdComponent component;
  public final AdWebView sink;

  public AdEventForwarder(AdComponent component, AdWebView sink) {
    this.component = component;
    this.sink = sink;
  }

  public final void onEvent(Object webView, Map parameters) {
    AdComponent component = this.component;
    AdWebView sink = this.sink;
    // This cast throws ClassCastException if the event source is not an AdWebView.
    AdWebView webView2 = (AdWebView) webView;
    BindingListener bindingListener = component.bindingListener;
    // Holding the binding listener's monitor keeps the list addition and both registrations
    // together for any other code that synchronizes on the same object.
    synchronized (bindingListener) {
      bindingListener.webViews.add(sink);
      ServiceListenerBinder binder = bindingListener.binder;
      // This throws NullPointerException when no binder is set. By then the sink has already been
      // added to webViews.
      Objects.requireNonNull(binder);
      sink.addListener(StringTable.StringDecoder.decodeString(""), binder.clickAdapter);
      sink.addListener(StringTable.StringDecoder.decodeString(""), binder.reportAdapter);
    }
  }
}
