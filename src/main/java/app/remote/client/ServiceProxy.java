/*
 * Binder proxy for the remote service, built from an IBinder and a fixed descriptor; ParcelRequest
 * casts the connected service to it.
 */
package app.remote.client;

import app.binder.BaseProxy;

import app.measurement.StringDecoder;

import android.os.IBinder;

public final class ServiceProxy extends BaseProxy {
  
  public ServiceProxy(IBinder iBinder) {
    super(iBinder, StringDecoder.decodeString(""));
  }
}
