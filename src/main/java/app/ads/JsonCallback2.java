/*
 * Bridges JSON responses to a settable future. A received object is parsed by the request's
 * listener and becomes the future's value, while an error status becomes an exception. Both paths
 * release the completion listener in a finally block, so it is released even when setting the
 * future throws.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzblu;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completes a future with the parsed JSON response or with an error, and always releases
 * the completion listener afterwards.
 */
public final class JsonCallback2 implements JsonResponseListener {

  public final ChainedRequest request;
  public final DeferredInitializer completionListener;
  public final SettableFuture errorHandler;

  public JsonCallback2(ChainedRequest request, DeferredInitializer completionListener,
                SettableFuture errorHandler) {
    this.request = request;
    this.completionListener = completionListener;
    this.errorHandler = errorHandler;
  }

  @Override
  public final void onJsonReceived(JSONObject result) {
    try {
      try {
        // An IllegalStateException raised here is ignored, while a JSONException from parsing
        // fails the future instead.
        errorHandler.setValue(request.listener.parse(result));
      } catch (IllegalStateException e) {
      } catch (JSONException e) {
        errorHandler.setException(e);
      }
    } finally {
      this.completionListener.release();
    }
  }

  @Override
  public final void onError(@Nullable String status) {
    try {
      // A null status still fails the future, with an exception that carries no message.
      if (status == null) {
        errorHandler.setException(new zzblu());
      } else {
        errorHandler.setException(new zzblu(status));
      }
    } catch (IllegalStateException e) {
    } finally {
      this.completionListener.release();
    }
  }
}
