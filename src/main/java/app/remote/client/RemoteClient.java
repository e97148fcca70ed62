/*
 * Client for the API descriptor built in the static block. The request method sends a ListResult
 * to the service through ParcelRequest and returns a task that completes once the transaction has
 * been sent.
 */
package app.remote.client;

import app.api.ApiClient;
import app.api.ApiDescriptor;

import app.binder.ServiceFeatures;

import app.measurement.StringDecoder;

import app.apiutil.Feature;

import app.rpc.ConsentInfoManager;
import app.rpc.ListResult;

import app.playservices.internal.ConsentStorage;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class RemoteClient extends ApiClient<ConsentInfoManager> {
  public static final ClientFactory CLIENT_FACTORY;
  
  public static final ApiDescriptor<ConsentInfoManager> API;
  
  static {
    ApiDescriptor.ClientKey clientKey = new ApiDescriptor.ClientKey();
    CLIENT_FACTORY = new ClientFactory();
    API = new ApiDescriptor<>(StringDecoder.decodeString(""), CLIENT_FACTORY, (ApiDescriptor.ClientKey<?>)clientKey);
  }
  
  public RemoteClient(Context context) {
    // Binds with ConsentInfoManager.DEFAULT as options, the type that ClientFactory casts its
    // options to.
    super(context, (ApiDescriptor<ConsentInfoManager>)API, ConsentInfoManager.DEFAULT, ApiClient.Settings.DEFAULT_SETTINGS);
  }
  
  public final Task<Void> request(ListResult listResult) {
    ConsentStorage.Builder builder = new ConsentStorage.Builder();
    // Only this one feature is declared for the call. The ParcelRequest carries listResult, which
    // may be null.
    builder.features = new Feature[] { ServiceFeatures.REQUIRED_FEATURE };
    builder.autoResolve = false;
    builder.request = new ParcelRequest(listResult);
    return execute(2, builder.build());
  }
}
