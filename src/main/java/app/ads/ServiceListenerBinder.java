/*
 * Holds a token and registers two named callbacks, wrapping clickAdapter and reportAdapter, on the
 * LazyInitializer's future, then keeps the supplied listener. matchesToken accepts a parameter map
 * only when its token entry equals this binder's token.
 */
package app.ads;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Registers click and report callbacks with a {@link LazyInitializer} and holds the token that
 * incoming parameters are matched against.
 */
public final class ServiceListenerBinder {
  public final String token;
  public final LazyInitializer messageService;
  public final Executor executor;

  public final EventDispatchListener clickAdapter = new EventDispatchListener(this);
  public final ReportBindingAdapter reportAdapter = new ReportBindingAdapter(this);

  public BindingListener listener;

  /**
   * A null map, or a missing or empty token entry, gives false.
   */
  public static boolean matchesToken(ServiceListenerBinder binder, Map parameters) {
    if (parameters != null) {
      String token = (String) parameters.get(Strings.Decoder.decodeString(""));
      return !TextUtils.isEmpty(token) && token.equals(binder.token);
    }
    return false;
  }

  public final void attachListener(final BindingListener listener) {
    String clickEvent = Strings.Decoder.decodeString("");
    // Each registration replaces messageService.future with the value QZu builds from the previous
    // future, so the report callback is applied to the future returned for the click callback.
    messageService.ensureInitialized();
    messageService.future =
        com.google.android.gms.internal.ads.zuehF_2.QZu(
            messageService.future,
            new NamedCallback(clickEvent, clickAdapter),
            com.google.android.gms.internal.ads.rdQ_2.b);
    String reportEvent = Strings.Decoder.decodeString("");
    messageService.ensureInitialized();
    messageService.future =
        com.google.android.gms.internal.ads.zuehF_2.QZu(
            messageService.future,
            new NamedCallback(reportEvent, reportAdapter),
            com.google.android.gms.internal.ads.rdQ_2.b);
    // The listener is stored only after both callbacks have been registered.
    this.listener = listener;
  }

  public ServiceListenerBinder(String token, LazyInitializer messageService, Executor executor) {
    this.token = token;
    this.messageService = messageService;
    this.executor = executor;
  }
}
