/*
 * Reacts to a finished signal request: when the response carries a non-empty URL, it logs that URL
 * through the MeasurementBridge with the app Context. Errors are ignored.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzl;

import app.measurement.StringTable.StringDecoder;

public final class SignalListener2 implements ResultListener {
   public final Context context;
   public final MeasurementBridge helper;

   public SignalListener2(Context context, MeasurementBridge helper) {
      this.context = context;
      this.helper = helper;
   }

   @Override
   public final void onError(AdEvent event) {
   }

   @Override
   public final void onResult(SignalRequest2 request) {
      // TextUtils.isEmpty treats null and "" alike, so neither reaches the logger.
      if (!TextUtils.isEmpty(((AdResponseInfo) request.responseContext.response).url)) {
         MeasurementBridge bridge = this.helper;
         Context appContext = this.context;
         zzl adRequest = ((AdConfig) request.requestContext.adConfig).request;
         // The flag and availability checks only decide whether the queue lock is taken briefly;
         // the logging below runs either way.
         if ((Boolean) zzba.zzc().e0nA(AdSettingsKt.TEST_FLAG) && bridge.isAvailable(appContext)) {
            if (MeasurementBridge.isDynamiteLoadable(appContext)) {
               synchronized (bridge.queueLock) {
               }
            }
         }

         MeasurementBridge logger = this.helper;
         Context logContext = this.context;
         String url = ((AdResponseInfo) request.responseContext.response).url;
         logger.logEventInternal(logContext, StringDecoder.decodeString("ldvg"), url, null);
      }
   }
}
