/*
 * Creates the connection client for the remote API by wrapping the context, looper, settings,
 * callbacks and options in a GetServiceRequest.
 */
package app.remote.client;

import app.api.ApiDescriptor;

import app.rpc.ConsentInfo;
import app.rpc.ConsentInfoManager;

import app.playservices.internal.ConnectionCallbacks;
import app.playservices.internal.ConnectionFailedListener;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends ApiDescriptor.ClientBuilder {
  
  @Override
  public final ApiDescriptor.Client buildClient(Context context, Looper looper, ConsentInfo clientSettings, Object options, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener onConnectionFailedListener) {
    ConsentInfoManager listenerKey;
    // Options must be a ConsentInfoManager; another type throws ClassCastException, while null
    // passes through.
    listenerKey = (ConsentInfoManager)options;
    return new GetServiceRequest(context, looper, clientSettings, listenerKey, connectionCallbacks, onConnectionFailedListener);
  }
}
