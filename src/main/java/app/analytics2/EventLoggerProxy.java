/*
 * Sends event-dispatcher calls over a binder. Each call packs its arguments into a request parcel
 * and transacts with a fixed code: 1 for logEvent and 2 for getVersion.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import app.common.StringDecoder;

public final class EventLoggerProxy extends BinderProxy implements EventDispatcher {

  @Override
  public final void logEvent(String origin, String name, Bundle params, long timestamp) throws RemoteException {
    Parcel request = obtainRequest();
    // Fields go in the order origin, name, bundle, timestamp; the receiving side must read them in
    // that same order.
    request.writeString(origin);
    request.writeString(name);
    ParcelUtils.writeBundle(request, params);
    request.writeLong(timestamp);
    transact(1, request);
  }

  @Override
  public final int getVersion() throws RemoteException {
    Parcel request = obtainRequest();
    Parcel response = transactForResult(2, request);
    int result = response.readInt();
    response.recycle();
    return result;
  }

  public EventLoggerProxy(IBinder binder) {
    super(binder, StringDecoder.decodeString(""));
  }
}
