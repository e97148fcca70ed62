/*
 * Adapter that passes URL lists unchanged to UpdateImpressionUrlsCallback.onSuccess and error
 * messages unchanged to onFailure.
 */
package app.ads;

import com.google.android.gms.ads.query.UpdateImpressionUrlsCallback;

import java.util.List;

public final class UrlCallbackAdapter extends BaseCallback {
   public final UpdateImpressionUrlsCallback callback;

   public UrlCallbackAdapter(UpdateImpressionUrlsCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onUrls(List list) {
      this.callback.onSuccess(list);
   }

   @Override
   public final void onError(String string) {
      this.callback.onFailure(string);
   }
}
