/*
 * Connects to a bound service through the zzc base client. It supplies two decoded names the base
 * class asks for, turns the returned binder into a SignalServiceProxy, and reports the minimum
 * version passed in. getSignalService casts the base class's connected service to that proxy type.
 */
package app.ads;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.ads.internal.zzc;

/**
 * Client class for connection to server side component.
 */
public final class ServiceClient extends zzc {
  public final int apkVersion;

  public ServiceClient(
      Context context,
      Looper looper,
      Checks.BaseConnectionClient.ConnectionCallbacks callbacks,
      Checks.BaseConnectionClient.ConnectionFailedListener failedListener,
      int apkVersion) {
    super(context, looper, 116, callbacks, failedListener);
    this.apkVersion = apkVersion;
  }


  @Override
  public final String XRJkd() {
    return Strings.decodeString("");
  }

  @Override
  public final String b() {
    return Strings.decodeString("");
  }

  @Override
  public final IInterface xQ(IBinder binder) {
    // A null binder yields null instead of a proxy.
    if (binder == null) {
      return null;
    }
    // An interface of the proxy type found locally, which happens when the service runs in the
    // same process, is reused. Otherwise a new proxy wraps the binder for remote calls.
    IInterface iInterface = binder.queryLocalInterface(Strings.decodeString(""));
    if (iInterface instanceof SignalServiceProxy) {
      return (SignalServiceProxy) iInterface;
    }
    return new SignalServiceProxy(binder);
  }


  @Override
  public final int getMinApkVersion() {
    // Returns the value given at construction, so each client can require a different minimum.
    return apkVersion;
  }

  /**
   * DeadObjectException signals that the remote process holding the service has died.
   */
  public final SignalServiceProxy getSignalService() throws DeadObjectException {
    return (SignalServiceProxy) super.getService();
  }
}
